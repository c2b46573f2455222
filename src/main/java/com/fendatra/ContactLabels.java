/*
 * Translates between the display labels of contact fields and the integer type or protocol codes
 * of the Android contacts contract, in both directions, for phone numbers, relations, postal
 * addresses, instant messaging, email and websites. Each label-to-type method compares the label
 * against fixed strings and returns a default when nothing matches. Each type-to-label method
 * switches on the code and hands back the caller's own label when no case applies. No method reads
 * or writes shared state, so calls can come in any order. The string sets of each pair match, so a
 * matched label survives a round trip, except for one postal label.
 */
package com.fendatra;

import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

public class ContactLabels {
	
	private static int initialCode = 0;

	/**
	 * Matches the label exactly and case-sensitively against the twenty strings that
	 * phoneTypeToLabel emits; for example "手机" returns Phone.TYPE_MOBILE, which phoneTypeToLabel
	 * turns back into "手机". A null or unknown label matches nothing, because equals is called on
	 * the literal, and the method returns 0.
	 */
	public static int phoneLabelToType(Context cxt, String label){
		// None of the branches below yield 0, so a result of 0 marks an unrecognised label.
		int type = 0;
		if("住宅".equals(label)){
			type = Phone.TYPE_HOME;
		}else if("手机".equals(label)){
			type = Phone.TYPE_MOBILE;
		}else if("工作".equals(label)){
			type = Phone.TYPE_WORK;
		}else if("工作传真".equals(label)){
			type = Phone.TYPE_FAX_WORK;
		}else if("住宅传真".equals(label)){
			type = Phone.TYPE_FAX_HOME;
		}else if("寻呼机".equals(label)){
			type = Phone.TYPE_PAGER;
		}else if("其他".equals(label)){
			type = Phone.TYPE_OTHER;
		}else if("回拨号码".equals(label)){
			type = Phone.TYPE_CALLBACK;
		}else if("车载电话".equals(label)){
			type = Phone.TYPE_CAR;
		}else if("公司总机".equals(label)){
			type = Phone.TYPE_COMPANY_MAIN;
		}else if("ISDN".equals(label)){
			type = Phone.TYPE_ISDN;
		}else if("总机".equals(label)){
			type = Phone.TYPE_MAIN;
		}else if("其他传真".equals(label)){
			type = Phone.TYPE_OTHER_FAX;
		}else if("无线装置".equals(label)){
			type = Phone.TYPE_RADIO;
		}else if("电报".equals(label)){
			type = Phone.TYPE_TELEX;
		}else if("TTY TDD".equals(label)){
			type = Phone.TYPE_TTY_TDD;
		}else if("单位手机".equals(label)){
			type = Phone.TYPE_WORK_MOBILE;
		}else if("单位寻呼机".equals(label)){
			type = Phone.TYPE_WORK_PAGER;
		}else if("助理".equals(label)){
			type = Phone.TYPE_ASSISTANT;
		}else if("彩信".equals(label)){
			type = Phone.TYPE_MMS;
		}
		return type;
	}
	
	/**
	 * Same scheme as phoneLabelToType, using the fourteen English names that relationTypeToLabel
	 * emits; matching is case-sensitive, so "brother" gives 0.
	 */
	public static int relationLabelToType(String label){
		int type = 0;
		if("Assistant".equals(label)){
			type = Relation.TYPE_ASSISTANT;
		}else if("Brother".equals(label)){
			type = Relation.TYPE_BROTHER;
		}else if("Child".equals(label)){
			type = Relation.TYPE_CHILD;
		}else if("DomesticPartner".equals(label)){
			type = Relation.TYPE_DOMESTIC_PARTNER;
		}else if("Father".equals(label)){
			type = Relation.TYPE_FATHER;
		}else if("Friend".equals(label)){
			type = Relation.TYPE_FRIEND;
		}else if("Manager".equals(label)){
			type = Relation.TYPE_MANAGER;
		}else if("Mother".equals(label)){
			type = Relation.TYPE_MOTHER;
		}else if("Parent".equals(label)){
			type = Relation.TYPE_PARENT;
		}else if("Partner".equals(label)){
			type = Relation.TYPE_PARTNER;
		}else if("ReferredBy".equals(label)){
			type = Relation.TYPE_REFERRED_BY;
		}else if("Relative".equals(label)){
			type = Relation.TYPE_RELATIVE;
		}else if("Sister".equals(label)){
			type = Relation.TYPE_SISTER;
		}else if("Spouse".equals(label)){
			type = Relation.TYPE_SPOUSE;
		}
		
		return type;
	}
	
	/**
	 * The label argument is the fallback result. A type with no case leaves it untouched:
	 * phoneTypeToLabel(cxt, "x", Phone.TYPE_WORK) returns "工作", but a code outside the twenty
	 * cases returns "x", and passing null then returns null.
	 */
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
	
	/**
	 * Inverse of relationLabelToType, with the same fallback as phoneTypeToLabel: an unlisted type
	 * returns the label passed in.
	 */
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
			type = StructuredPostal.TYPE_HOME;
		}else if("手机".equals(label)){
			// This branch yields the bare value 4 rather than a StructuredPostal constant.
			// addressTypeToLabel has no case for 4, so a round trip of "手机" returns whatever label
			// the caller passes in.
			type = 4;
		}else if("其他".equals(label)){
			type = StructuredPostal.TYPE_OTHER;
		}else if("工作".equals(label)){
			type = StructuredPostal.TYPE_WORK;
		}
		
		return type;
	}
	
	/**
	 * Converts a protocol name into an Im.PROTOCOL_* code; the nine names match those of
	 * imTypeToProtocol exactly.
	 */
	public static int imProtocolToType(String label){
		// The fallback is -1 rather than 0 because 0 is Im.PROTOCOL_AIM, so an unknown name cannot
		// be read as AIM.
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
	
	/**
	 * Only the three StructuredPostal constants have cases; any other code, including the 4 from
	 * addressLabelToType, returns the given label.
	 */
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
	
	/**
	 * Inverse of imProtocolToType; any unlisted code, including the -1 fallback, returns the label
	 * passed in.
	 */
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
	
	/**
	 * Uses the same three labels as the website and IM helpers, returning Email constants; an
	 * unmatched or null label gives 0.
	 */
	public static int emailLabelToType(Context cxt, String label){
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
	
	/**
	 * Pairs with websiteLabelToType over the same three labels; any other Website type falls back
	 * to the given label.
	 */
	public static String websiteTypeToLabel(Context cxt, String label, int type){
		switch(type){
		case Website.TYPE_HOME:
			label = "家庭";
			break;
		case Website.TYPE_WORK:
			label = "工作";
			break;
		case Website.TYPE_OTHER:
			label = "其他";
			break;
		}
		return label;
	}
	
	public static int websiteLabelToType(Context cxt, String label){
		int type = 0;
		if("家庭".equals(label)){
			type = Website.TYPE_HOME;
		}else if("工作".equals(label)){
			type = Website.TYPE_WORK;
		}else if("其他".equals(label)){
			type = Website.TYPE_OTHER;
		}
		
		return type;
	}
	
	/**
	 * Pairs with emailLabelToType; any other Email type, such as Email.TYPE_MOBILE, falls back to
	 * the given label.
	 */
	public static String emailTypeToLabel(Context cxt, String label, int type){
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
	
	/**
	 * Maps the IM entry's home, work or other label, as distinct from its protocol, which
	 * imProtocolToType handles. The codes returned are the Email type constants, which
	 * imTypeToLabel switches on.
	 */
	public static int imLabelToType(Context cxt, String label){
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
	
	/**
	 * Accepts the same Email constants that imLabelToType returns, so those codes come back as
	 * their labels; any other code returns the given label.
	 */
	public static String imTypeToLabel(Context cxt, String label, int type){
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
