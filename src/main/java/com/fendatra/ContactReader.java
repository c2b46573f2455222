/*
 * Reads every row of the contacts provider's Data table and folds the rows into one ContactInfo
 * per contact_id, skipping rows whose display name equals the excluded literal. Each row carries
 * one MIME type, and the matching blocks copy its dataN columns into the contact. Some go into
 * single fields, where the last row wins; others go into lists created on first use. Phone, email,
 * postal and website rows feed two views: per-type fields or buckets, and labelled entry lists
 * whose labels come from ContactLabels. saveContacts passes a non-empty list to ContactStore.
 */
package com.fendatra;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactReader {
    /**
     * Returns null when the resolver gives no cursor, otherwise a list with one ContactInfo per
     * distinct contact_id, which is empty if no rows match. The list follows HashMap iteration
     * order, not the query's order, so callers must not rely on contacts being sorted. The
     * projection is null, so every column is fetched, because each MIME type reads a different set
     * of dataN columns.
     */
    public static ArrayList readContacts(Context context) {
        ArrayList result;
        ArrayList contactList = new ArrayList();

        // The selection is a raw SQL fragment on display_name, so rows with that exact name are
        // skipped. Rows with a null display_name are dropped too, since SQL's <> against null
        // yields null rather than true.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                null,
                "display_name <> '我的名片' ",
                null,
                null);

        // Keyed by the boxed contact_id; it gathers the many Data rows of one contact, in whatever
        // order the cursor returns them, into a single ContactInfo.
        HashMap contactMap = new HashMap();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));

                ContactInfo contact;
                // The first row for an id creates the ContactInfo; later rows for the same id
                // reuse it, so list fields grow and single fields are overwritten.
                if (!contactMap.containsKey(contactId)) {
                    contact = new ContactInfo();
                    contactMap.put(contactId, contact);
                } else {
                    contact = (ContactInfo) contactMap.get(contactId);
                }

                // Set again on every row of the contact; contactId is the same value each time,
                // and displayName keeps whatever the last row carries.
                contact.contactId = contactId;
                contact.displayName = cursor.getString(cursor.getColumnIndex("display_name"));

                // Each Data row holds one kind of detail, named by its mimetype. The blocks below
                // are independent ifs, not else-ifs, so a phone, email, website or postal row
                // enters two blocks.
                String mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));

                // Nickname
                if ("vnd.android.cursor.item/nickname".equals(mimeType)) {
                    contact.nickname = cursor.getString(cursor.getColumnIndex("data1"));
                }

                // Structured name
                if ("vnd.android.cursor.item/name".equals(mimeType)) {
                    // Structured-name columns: data2 given name, data3 family name, data4 prefix,
                    // data5 middle name, data6 suffix, and data7 to data9 the phonetic given,
                    // middle and family names. A second name row for the same contact replaces all
                    // eight fields.
                    String namePrefix = cursor.getString(cursor.getColumnIndex("data4"));
                    String firstName = cursor.getString(cursor.getColumnIndex("data2"));
                    String lastName = cursor.getString(cursor.getColumnIndex("data3"));
                    String middleName = cursor.getString(cursor.getColumnIndex("data5"));
                    String phoneticFirst = cursor.getString(cursor.getColumnIndex("data7"));
                    String phoneticMiddle = cursor.getString(cursor.getColumnIndex("data8"));
                    String phoneticLast = cursor.getString(cursor.getColumnIndex("data9"));
                    String nameSuffix = cursor.getString(cursor.getColumnIndex("data6"));
                    contact.firstName = firstName;
                    contact.lastName = lastName;
                    contact.namePrefix = namePrefix;
                    contact.middleName = middleName;
                    contact.phoneticFirstName = phoneticFirst;
                    contact.phoneticMiddleName = phoneticMiddle;
                    contact.phoneticLastName = phoneticLast;
                    contact.nameSuffix = nameSuffix;
                }

                // Organization
                if ("vnd.android.cursor.item/organization".equals(mimeType)) {
                    // Organization columns are data1 company, data4 title and data5 department;
                    // with several organization rows, the last one wins.
                    contact.company = cursor.getString(cursor.getColumnIndex("data1"));
                    contact.jobTitle = cursor.getString(cursor.getColumnIndex("data4"));
                    contact.department = cursor.getString(cursor.getColumnIndex("data5"));
                }

                // Group membership
                if ("vnd.android.cursor.item/group_membership".equals(mimeType)) {
                    // groupIds is created lazily, so it stays null rather than empty for a contact
                    // with no memberships, and readers must null-check it. data1 here is the group
                    // row id.
                    if (contact.groupIds == null) {
                        contact.groupIds = new ArrayList();
                    }
                    int groupId = cursor.getInt(cursor.getColumnIndex("data1"));
                    contact.groupIds.add(Integer.valueOf(groupId));
                }

                // Phone numbers (v2)
                if ("vnd.android.cursor.item/phone_v2".equals(mimeType)) {
                    String phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
                    int phoneType = cursor.getInt(cursor.getColumnIndex("data2"));
                    // data2 is the phone type code. Mobile, other and any unlisted type, including
                    // custom type 0, all land in mobilePhones. Each of the remaining buckets takes
                    // only its own type.
                    switch (phoneType) {
                        case Phone.TYPE_HOME:
                            if (contact.homePhones == null) contact.homePhones = new ArrayList();
                            contact.homePhones.add(phoneNumber);
                            break;
                        case Phone.TYPE_MOBILE:
                        case Phone.TYPE_OTHER:
                            if (contact.mobilePhones == null) contact.mobilePhones = new ArrayList();
                            contact.mobilePhones.add(phoneNumber);
                            break;
                        case Phone.TYPE_WORK:
                            if (contact.workPhones == null) contact.workPhones = new ArrayList();
                            contact.workPhones.add(phoneNumber);
                            break;
                        case Phone.TYPE_FAX_WORK:
                            if (contact.workFaxPhones == null) contact.workFaxPhones = new ArrayList();
                            contact.workFaxPhones.add(phoneNumber);
                            break;
                        case Phone.TYPE_FAX_HOME:
                            if (contact.homeFaxPhones == null) contact.homeFaxPhones = new ArrayList();
                            contact.homeFaxPhones.add(phoneNumber);
                            break;
                        case Phone.TYPE_PAGER:
                            if (contact.pagerPhones == null) contact.pagerPhones = new ArrayList();
                            contact.pagerPhones.add(phoneNumber);
                            break;
                        default: // TYPE_CUSTOM etc
                            if (contact.mobilePhones == null) contact.mobilePhones = new ArrayList();
                            contact.mobilePhones.add(phoneNumber);
                            break;
                    }
                }

                // Email addresses (v2)
                if ("vnd.android.cursor.item/email_v2".equals(mimeType)) {
                    String emailAddress = cursor.getString(cursor.getColumnIndex("data1"));
                    int emailType = cursor.getInt(cursor.getColumnIndex("data2"));
                    // Only the home, work and other email types are kept in these lists; mobile or
                    // custom emails are dropped here but still reach emailEntries below.
                    switch (emailType) {
                        case Email.TYPE_HOME:
                            if (contact.homeEmails == null) contact.homeEmails = new ArrayList();
                            contact.homeEmails.add(emailAddress);
                            break;
                        case Email.TYPE_WORK:
                            if (contact.workEmails == null) contact.workEmails = new ArrayList();
                            contact.workEmails.add(emailAddress);
                            break;
                        case Email.TYPE_OTHER:
                            if (contact.otherEmails == null) contact.otherEmails = new ArrayList();
                            contact.otherEmails.add(emailAddress);
                            break;
                        default:
                            break;
                    }
                }

                // Postal address (v2)
                if ("vnd.android.cursor.item/postal-address_v2".equals(mimeType)) {
                    String address = cursor.getString(cursor.getColumnIndex("data1"));
                    String postcode = cursor.getString(cursor.getColumnIndex("data9"));
                    int addrType = cursor.getInt(cursor.getColumnIndex("data2"));
                    // Postal data1 is the formatted address and data9 the postcode. One address
                    // per kind is kept, with the last row of that type winning. Other types are
                    // ignored here but still go into addressEntries.
                    switch (addrType) {
                        case StructuredPostal.TYPE_HOME:
                            contact.homeAddress = address;
                            contact.homePostcode = postcode;
                            break;
                        case StructuredPostal.TYPE_WORK:
                            contact.workAddress = address;
                            contact.workPostcode = postcode;
                            break;
                        case StructuredPostal.TYPE_OTHER:
                            contact.otherAddress = address;
                            contact.otherPostcode = postcode;
                            break;
                        default:
                            break;
                    }
                }

                // Website
                if ("vnd.android.cursor.item/website".equals(mimeType)) {
                    String websiteUrl = cursor.getString(cursor.getColumnIndex("data1"));
                    int websiteType = cursor.getInt(cursor.getColumnIndex("data2"));
                    // Only the home, blog, work and other site types are stored as single URLs,
                    // with the last row winning; other types reach websiteEntries only.
                    switch (websiteType) {
                        case Website.TYPE_HOME:
                            contact.homepageUrl = websiteUrl;
                            break;
                        case Website.TYPE_BLOG:
                            contact.blogUrl = websiteUrl;
                            break;
                        case Website.TYPE_WORK:
                            contact.otherUrl = websiteUrl;
                            break;
                        case Website.TYPE_OTHER:
                            contact.otherUrl = websiteUrl;
                            break;
                        default:
                            break;
                    }
                }

                // Note
                if ("vnd.android.cursor.item/note".equals(mimeType)) {
                    // A later note row replaces an earlier one.
                    contact.note = cursor.getString(cursor.getColumnIndex("data1"));
                }

                // Contact event
                if ("vnd.android.cursor.item/contact_event".endsWith(mimeType)) {
                    contact.event = cursor.getString(cursor.getColumnIndex("data1"));
                }

                // Phone entries (v2 - detailed)
                if ("vnd.android.cursor.item/phone_v2".equals(mimeType)) {
                    if (contact.phoneEntries == null) {
                        contact.phoneEntries = new ArrayList();
                    }
                    String number = cursor.getString(cursor.getColumnIndex("data1"));
                    int type = cursor.getInt(cursor.getColumnIndex("data2"));
                    String label = cursor.getString(cursor.getColumnIndex("data3"));
                    LabeledPhoneEntry entry = new LabeledPhoneEntry();
                    // Both data3, the custom label column, and the type code go to ContactLabels,
                    // which produces the stored label.
                    entry.label = ContactLabels.phoneTypeToLabel(context, label, type);
                    entry.number = number;
                    contact.phoneEntries.add(entry);
                }

                // Email entries (v2 - detailed)
                if ("vnd.android.cursor.item/email_v2".equals(mimeType)) {
                    if (contact.emailEntries == null) {
                        contact.emailEntries = new ArrayList();
                    }
                    String emailAddr = cursor.getString(cursor.getColumnIndex("data1"));
                    int type = cursor.getInt(cursor.getColumnIndex("data2"));
                    String label = cursor.getString(cursor.getColumnIndex("data3"));
                    EmailEntry entry = new EmailEntry();
                    entry.address = emailAddr;
                    entry.label = ContactLabels.emailTypeToLabel(context, label, type);
                    contact.emailEntries.add(entry);
                }

                // Website entries
                if ("vnd.android.cursor.item/website".equals(mimeType)) {
                    if (contact.websiteEntries == null) {
                        contact.websiteEntries = new ArrayList();
                    }
                    String url = cursor.getString(cursor.getColumnIndex("data1"));
                    int type = cursor.getInt(cursor.getColumnIndex("data2"));
                    String label = cursor.getString(cursor.getColumnIndex("data3"));
                    WebsiteEntry entry = new WebsiteEntry();
                    entry.url = url;
                    entry.label = ContactLabels.websiteTypeToLabel(context, label, type);
                    contact.websiteEntries.add(entry);
                }

                // Relation entries
                if ("vnd.android.cursor.item/relation".equals(mimeType)) {
                    if (contact.relationEntries == null) {
                        contact.relationEntries = new ArrayList();
                    }
                    String relationName = cursor.getString(cursor.getColumnIndex("data1"));
                    int type = cursor.getInt(cursor.getColumnIndex("data2"));
                    String label = cursor.getString(cursor.getColumnIndex("data3"));
                    RelationEntry entry = new RelationEntry();
                    entry.name = relationName;
                    // Unlike the other label helpers, relationTypeToLabel is called without a
                    // Context.
                    entry.label = ContactLabels.relationTypeToLabel(label, type);
                    contact.relationEntries.add(entry);
                }

                // Address entries (detailed)
                if ("vnd.android.cursor.item/postal-address_v2".equals(mimeType)) {
                    if (contact.addressEntries == null) {
                        contact.addressEntries = new ArrayList();
                    }
                    // Postal parts are read individually here: data4 street, data5 PO box, data6
                    // neighbourhood, data7 city, data8 region, data9 postcode and data10 country.
                    // The formatted data1 used above is not copied into the entry.
                    int type = cursor.getInt(cursor.getColumnIndex("data2"));
                    String street = cursor.getString(cursor.getColumnIndex("data4"));
                    String city = cursor.getString(cursor.getColumnIndex("data7"));
                    String country = cursor.getString(cursor.getColumnIndex("data10"));
                    String postcode = cursor.getString(cursor.getColumnIndex("data9"));
                    String region = cursor.getString(cursor.getColumnIndex("data8"));
                    String label = cursor.getString(cursor.getColumnIndex("data3"));
                    String neighborhood = cursor.getString(cursor.getColumnIndex("data6"));
                    String pobox = cursor.getString(cursor.getColumnIndex("data5"));
                    AddressEntry entry = new AddressEntry();
                    entry.street = street;
                    entry.city = city;
                    entry.country = country;
                    entry.postcode = postcode;
                    entry.region = region;
                    entry.neighborhood = neighborhood;
                    entry.pobox = pobox;
                    entry.label = ContactLabels.addressTypeToLabel(context, label, type);
                    contact.addressEntries.add(entry);
                }

                // IM entries
                if ("vnd.android.cursor.item/im".equals(mimeType)) {
                    if (contact.imEntries == null) {
                        contact.imEntries = new ArrayList();
                    }
                    // IM rows carry two codes. data2 is the type used for the label, and data5 is
                    // the protocol, passed to imTypeToProtocol together with the custom protocol
                    // name in data6.
                    int typeId = cursor.getInt(cursor.getColumnIndex("data2"));
                    int protocolId = cursor.getInt(cursor.getColumnIndex("data5"));
                    String customProtocol = cursor.getString(cursor.getColumnIndex("data6"));
                    String imHandle = cursor.getString(cursor.getColumnIndex("data1"));
                    String label = cursor.getString(cursor.getColumnIndex("data3"));
                    ImEntry entry = new ImEntry();
                    entry.label = ContactLabels.imTypeToLabel(context, label, typeId);
                    entry.protocol = ContactLabels.imTypeToProtocol(customProtocol, protocolId);
                    entry.data = imHandle;
                    contact.imEntries.add(entry);
                }
            }

            // The cursor is closed only after the loop, once the grouping in contactMap is
            // complete and before the values are copied out.
            cursor.close();
            // With no matching rows this leaves an empty list, not null.
            contactList.addAll(contactMap.values());
            result = contactList;
        } else {
            // A null cursor gives a null result, distinct from the empty list returned when the
            // query ran but matched nothing.
            result = null;
        }
        return result;
    }

    /**
     * Returns false without saving when the list is null or empty. Otherwise it calls
     * ContactStore.save and returns true; the result shows only that the call was made, since
     * nothing from save is examined.
     */
    public static boolean saveContacts(ArrayList contacts, Context context) {
        boolean result = false;
        if (contacts != null && contacts.size() != 0) {
            ContactStore.save(context, contacts);
            result = true;
        }
        return result;
    }
}
