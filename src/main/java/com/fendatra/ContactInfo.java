package com.fendatra;

import java.util.ArrayList;

/**
 * 从通讯录读出的一个联系人的全部资料
 */
public class ContactInfo {
	public int contactId;
	public String displayName;
	public String nickname;
	public String firstName;
	public String lastName;
	public String namePrefix;
	public String middleName;
	public String phoneticFirstName;
	public String phoneticMiddleName;
	public String phoneticLastName;
	public String nameSuffix;
	public String company;
	public String jobTitle;
	public String department;
	public ArrayList groupIds;
	public ArrayList homePhones;
	public ArrayList mobilePhones;
	public ArrayList workPhones;
	public ArrayList workFaxPhones;
	public ArrayList homeFaxPhones;
	public ArrayList pagerPhones;
	public ArrayList homeEmails;
	public ArrayList workEmails;
	public ArrayList otherEmails;
	public String homeAddress;
	public String homePostcode;
	public String workAddress;
	public String workPostcode;
	public String otherAddress;
	public String otherPostcode;
	public String homepageUrl;
	public String blogUrl;
	public String otherUrl;
	public String note;
	public String event;
	public ArrayList phoneEntries;
	public ArrayList emailEntries;
	public ArrayList websiteEntries;
	public ArrayList relationEntries;
	public ArrayList addressEntries;
	public ArrayList imEntries;
}
