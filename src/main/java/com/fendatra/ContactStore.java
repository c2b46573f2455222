package com.fendatra;

import android.content.Context;

import java.util.ArrayList;

/**
 * 把联系人资料写入手机通讯录
 */
public class ContactStore {

	public static void save(Context context, ArrayList contacts) {
		OperationBatch batch = new OperationBatch();
		try {
			for (int i = 0; i < contacts.size(); i++) {
				ContactInfo c = (ContactInfo) contacts.get(i);
				ContactBuilder builder = ContactBuilder.create(context, null, batch);
				builder.addStructuredName(c.displayName, c.firstName, c.lastName,
						null, null, null, null, null, null);
				builder.addNickname(c.nickname);
				builder.addOrganization(c.company, c.department, c.jobTitle);
				builder.addNote(c.note);
				if (c.phoneEntries != null) {
					for (Object o : c.phoneEntries) {
						LabeledPhoneEntry e = (LabeledPhoneEntry) o;
						builder.addPhoneLabeled(e.number, e.label, ContactLabels.phoneLabelToType(context, e.label));
					}
				}
				if (c.emailEntries != null) {
					for (Object o : c.emailEntries) {
						EmailEntry e = (EmailEntry) o;
						builder.addEmail(e.address, e.label, ContactLabels.emailLabelToType(context, e.label));
					}
				}
				if (c.websiteEntries != null) {
					for (Object o : c.websiteEntries) {
						WebsiteEntry e = (WebsiteEntry) o;
						builder.addWebsite(e.url, e.label, ContactLabels.websiteLabelToType(context, e.label));
					}
				}
				if (c.relationEntries != null) {
					for (Object o : c.relationEntries) {
						RelationEntry e = (RelationEntry) o;
						builder.addRelation(e.name, e.label, ContactLabels.relationLabelToType(e.label));
					}
				}
				if (c.addressEntries != null) {
					for (Object o : c.addressEntries) {
						AddressEntry e = (AddressEntry) o;
						builder.addPostalAddress(e.neighborhood, e.pobox, e.street, e.city, e.postcode,
								e.region, e.country, e.label, ContactLabels.addressLabelToType(context, e.label));
					}
				}
				if (c.imEntries != null) {
					for (Object o : c.imEntries) {
						ImEntry e = (ImEntry) o;
						builder.addIm(e.protocol, e.data, e.label, ContactLabels.imLabelToType(context, e.label),
								ContactLabels.imProtocolToType(e.protocol));
					}
				}
				// 一次提交的操作不宜过多
				if (batch.size() > 300) {
					batch.apply(context);
				}
			}
			batch.apply(context);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
