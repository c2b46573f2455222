package com.fendatra;

import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

public class ContactLabels {
	
	private static int initialCode = 0;

	public static int phoneLabelToType(Context cxt, String label){
		int type = 0;
		if("住宅".equals(label)){
			type = 1;
		}else if("手机".equals(label)){
			type = 2;
		}else if("工作".equals(label)){
			type = 3;
		}else if("工作传真".equals(label)){
			type = 4;
		}else if("住宅传真".equals(label)){
			type = 5;
		}else if("寻呼机".equals(label)){
			type = 6;
		}else if("其他".equals(label)){
			type = 7;
		}else if("回拨号码".equals(label)){
			type = 8;
		}else if("车载电话".equals(label)){
			type = 9;
		}else if("公司总机".equals(label)){
			type = 10;
		}else if("ISDN".equals(label)){
			type = 11;
		}else if("总机".equals(label)){
			type = 12;
		}else if("其他传真".equals(label)){
			type = 13;
		}else if("无线装置".equals(label)){
			type = 14;
		}else if("电报".equals(label)){
			type = 15;
		}else if("TTY TDD".equals(label)){
			type = 16;
		}else if("单位手机".equals(label)){
			type = 17;
		}else if("单位寻呼机".equals(label)){
			type = 18;
		}else if("助理".equals(label)){
			type = 19;
		}else if("彩信".equals(label)){
			type = 20;
		}
		return type;
	}
	
	public static int relationLabelToType(String label){
		int type = 0;
		if("Assistant".equals(label)){
			type = 1;
		}else if("Brother".equals(label)){
			type = 2;
		}else if("Child".equals(label)){
			type = 3;
		}else if("DomesticPartner".equals(label)){
			type = 4;
		}else if("Father".equals(label)){
			type = 5;
		}else if("Friend".equals(label)){
			type = 6;
		}else if("Manager".equals(label)){
			type = 7;
		}else if("Mother".equals(label)){
			type = 8;
		}else if("Parent".equals(label)){
			type = 9;
		}else if("Partner".equals(label)){
			type = 10;
		}else if("ReferredBy".equals(label)){
			type = 11;
		}else if("Relative".equals(label)){
			type = 12;
		}else if("Sister".equals(label)){
			type = 13;
		}else if("Spouse".equals(label)){
			type = 14;
		}
		
		return type;
	}
	
	public static String phoneTypeToLabel(Context cxt, String label, int type){
		switch(type){
		case Phone.TYPE_ASSISTANT:
			label = "助理";
			break;
		case Phone.TYPE_CALLBACK:
			label = "回拨号码";
			break;
		case Phone.TYPE_CAR:
			label = "车载电话";
			break;
		case Phone.TYPE_COMPANY_MAIN:
			label = "公司总机";
			break;
		case Phone.TYPE_FAX_HOME:
			label = "住宅传真";
			break;
		case Phone.TYPE_FAX_WORK:
			label = "工作传真";
			break;
		case Phone.TYPE_HOME:
			label = "住宅";
			break;
		case Phone.TYPE_ISDN:
			label = "ISDN";
			break;
		case Phone.TYPE_MAIN:
			label = "总机";
			break;
		case Phone.TYPE_MMS:
			label = "彩信";
			break;
		case Phone.TYPE_MOBILE:
			label = "手机";
			break;
		case Phone.TYPE_OTHER:
			label = "其他";
			break;
		case Phone.TYPE_OTHER_FAX:
			label = "其他传真";
			break;
		case Phone.TYPE_PAGER:
			label = "寻呼机";
			break;
		case Phone.TYPE_RADIO:
			label = "无线装置";
			break;
		case Phone.TYPE_TELEX:
			label = "电报";
			break;
		case Phone.TYPE_TTY_TDD:
			label = "TTY TDD";
			break;
		case Phone.TYPE_WORK:
			label = "工作";
			break;
		case Phone.TYPE_WORK_MOBILE:
			label = "单位手机";
			break;
		case Phone.TYPE_WORK_PAGER:
			label = "单位寻呼机";
			break;
		}

		return label;
	}
	
	public static String relationTypeToLabel(String label, int type){
		switch(type){
		case Relation.TYPE_ASSISTANT:
			label = "Assistant";
			break;
		case Relation.TYPE_BROTHER:
			label = "Brother";
			break;
		case Relation.TYPE_CHILD:
			label = "Child";
			break;
		case Relation.TYPE_DOMESTIC_PARTNER:
			label = "DomesticPartner";
			break;
		case Relation.TYPE_FATHER:
			label = "Father";
			break;
		case Relation.TYPE_FRIEND:
			label = "Friend";
			break;
		case Relation.TYPE_MANAGER:
			label = "Manager";
			break;
		case Relation.TYPE_MOTHER:
			label = "Mother";
			break;
		case Relation.TYPE_PARENT:
			label = "Parent";
			break;
		case Relation.TYPE_PARTNER:
			label = "Partner";
			break;
		case Relation.TYPE_REFERRED_BY:
			label = "ReferredBy";
			break;
		case Relation.TYPE_RELATIVE:
			label = "Relative";
			break;
		case Relation.TYPE_SISTER:
			label = "Sister";
			break;
		case Relation.TYPE_SPOUSE:
			label = "Spouse";
			break;
		}
		
		return label;
	}
	
	public static int addressLabelToType(Context cxt, String label){
		int type = 0;
		if("家庭".equals(label)){
			type = 1;
		}else if("手机".equals(label)){
			type = 4;
		}else if("其他".equals(label)){
			type = 3;
		}else if("工作".equals(label)){
			type = 2;
		}
		
		return type;
	}
	
	public static int imProtocolToType(String label){
		int type = -1;
		if("AIM".equals(label)){
			type = Im.PROTOCOL_AIM;
		}else if("MSN".equals(label)){
			type = Im.PROTOCOL_MSN;
		}else if("Yahoo".equals(label)){
			type = Im.PROTOCOL_YAHOO;
		}else if("Skype".equals(label)){
			type = Im.PROTOCOL_SKYPE;
		}else if("QQ".equals(label)){
			type = Im.PROTOCOL_QQ;
		}else if("GoogleTalk".equals(label)){
			type = Im.PROTOCOL_GOOGLE_TALK;
		}else if("ICQ".equals(label)){
			type = Im.PROTOCOL_ICQ;
		}else if("Jabber".equals(label)){
			type = Im.PROTOCOL_JABBER;
		}else if("NetMeeting".equals(label)){
			type = Im.PROTOCOL_NETMEETING;
		}
		
		return type;
	}
	
	public static String addressTypeToLabel(Context cxt, String label, int type){
		switch(type){
		case StructuredPostal.TYPE_HOME:
			label = "家庭";
			break;
		case StructuredPostal.TYPE_OTHER:
			label = "其他";
			break;
		case StructuredPostal.TYPE_WORK:
			label = "工作";
			break;
		}
		
		return label;
	}
	
	public static String imTypeToProtocol(String label, int type){
		switch(type){
		case Im.PROTOCOL_AIM:
			label = "AIM";
			break;
		case Im.PROTOCOL_GOOGLE_TALK:
			label = "GoogleTalk";
			break;
		case Im.PROTOCOL_ICQ:
			label = "ICQ";
			break;
		case Im.PROTOCOL_JABBER:
			label = "Jabber";
			break;
		case Im.PROTOCOL_MSN:
			label = "MSN";
			break;
		case Im.PROTOCOL_NETMEETING:
			label = "NetMeeting";
			break;
		case Im.PROTOCOL_QQ:
			label = "QQ";
			break;
		case Im.PROTOCOL_SKYPE:
			label = "Skype";
			break;
		case Im.PROTOCOL_YAHOO:
			label = "Yahoo";
			break;
		}
		
		return label;
	}
	
	public static int primaryLabelToType(Context cxt, String label){
		int type = 0;
		if("家庭".equals(label)){
			type = Email.TYPE_HOME;
		}else if("工作".equals(label)){
			type = Email.TYPE_WORK;
		}else if("其他".equals(label)){
			type = Email.TYPE_OTHER;
		}

		return type;
	}
	
	public static String extendedTypeToLabel(Context cxt, String label, int type){
		switch(type){
		case 4:
			label = "家庭";
			break;
		case 5:
			label = "工作";
			break;
		case 7:
			label = "其他";
			break;
		}
		return label;
	}
	
	public static int extendedLabelToType(Context cxt, String label){
		int type = 0;
		if("家庭".equals(label)){
			type = 4;
		}else if("工作".equals(label)){
			type = 5;
		}else if("其他".equals(label)){
			type = 7;
		}
		
		return type;
	}
	
	public static String primaryTypeToLabel(Context cxt, String label, int type){
		switch(type){
		case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
			label = "家庭";
			break;
		case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
			label = "其他";
			break;
		case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
			label = "工作";
			break;
		}
		return label;
	}
	
	public static int basicLabelToType(Context cxt, String label){
		int type = 0;
		if("家庭".equals(label)){
			type= ContactsContract.CommonDataKinds.Email.TYPE_HOME;
		}else if("工作".equals(label)){
			type= ContactsContract.CommonDataKinds.Email.TYPE_WORK;
		}else if("其他".equals(label)){
			type= ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
		}
		
		return type;
	}
	
	public static String basicTypeToLabel(Context cxt, String label, int type){
		switch(type){
		case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
			label = "家庭";
			break;
		case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
			label = "其他";
			break;
		case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
			label = "工作";
			break;
		}
		return label;
	}
}
