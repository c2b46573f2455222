/*
 * Appends ContentProviderOperation inserts for one contact to a shared OperationBatch. The public
 * constructor adds a raw-contact insert. Each add method then fills the reused values map and,
 * when its input is non-empty, calls commitRow to append a data-row insert. Data rows point at the
 * raw contact through a back reference to the index that insert took in the batch, so the batch
 * must later be applied in order as one list. Every add method returns this, so calls chain.
 */
package com.fendatra;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

public class ContactBuilder{
    /**
     * Builder for the operation most recently appended; commitRow replaces it for each data row.
     */
    private ContentProviderOperation.Builder builder;
    /**
     * Operation list shared with the caller; it may already hold operations from other contacts,
     * which is why the constructor records its size.
     */
    private final OperationBatch batch;
    /**
     * Batch index of this contact's raw-contact insert, read as batch.size() before that insert is
     * added; e.g. with 3 operations already queued it is 3, and each data row's RAW_CONTACT_ID
     * resolves to the id produced by operation 3.
     */
    private int backReferenceId;
    /**
     * Written into data rows as RAW_CONTACT_ID only when useBackReference is false.
     */
    private long rawContactId;
    /**
     * Chooses between the back reference and the fixed rawContactId when commitRow links a data
     * row; the public constructor sets it true.
     */
    private boolean useBackReference;
    /**
     * True until the first data row is committed; commitRow clears it, so later rows of this
     * contact are built with yieldAllowed false.
     */
    private boolean yieldAllowed = true;
    /**
     * Scratch column values shared by every add method; each clears it first so one row's columns
     * never carry into the next.
     */
    private final ContentValues values = new ContentValues();
    /**
     * Stores only the batch; it appends no operation and leaves useBackReference false.
     */
    private ContactBuilder(Context context, OperationBatch batch){
        this.batch = batch;
    }
    public ContactBuilder(Context context, String accountName, OperationBatch batch){
        this(context, batch);
        // Read before the add below, so the index is that of the raw-contact insert itself rather
        // than of the operation queued before it.
        this.backReferenceId = this.batch.size();
        this.useBackReference = true;
        // Raw-contact insert built from the still-empty values map, with yield allowed, on the
        // sync-adapter form of RawContacts.CONTENT_URI.
        this.builder = newDataInsert(ContactsContract.RawContacts.CONTENT_URI, true).withValues(this.values);
        this.batch.add(this.builder.build());
    }
    /**
     * Starts an insert on the sync-adapter form of uri; used both for the raw-contact row and for
     * every data row.
     */
    public static ContentProviderOperation.Builder newDataInsert(Uri uri, boolean yieldAllowed){
        return ContentProviderOperation.newInsert(ContactBuilder.withSyncAdapterFlag(uri)).withYieldAllowed(yieldAllowed);
    }
    /**
     * Adds caller_is_syncadapter=true to the query string, which tells the contacts provider the
     * insert comes from a sync adapter.
     */
    private static Uri withSyncAdapterFlag(Uri uri){
        return uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
    }
    /**
     * Static shorthand for the public constructor, so the raw-contact insert is appended at call
     * time.
     */
    public static ContactBuilder create(Context context, String accountName, OperationBatch batch){
        return new ContactBuilder(context, accountName, batch);
    }
    /**
     * Turns the current values into a Data insert linked to this contact's raw contact and appends
     * it to the batch; the caller must have put MIMETYPE and the data columns first.
     */
    private void commitRow(){
        if(!this.useBackReference){
            this.values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, this.rawContactId);
        }
        // Each row gets a fresh builder; the previous one has already been built into the batch.
        this.builder = newDataInsert(withSyncAdapterFlag(ContactsContract.Data.CONTENT_URI), this.yieldAllowed);

        this.builder.withValues(values);
        // refer to the raw contact inserted earlier in the same batch
        if (this.useBackReference){
            this.builder.withValueBackReference(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, this.backReferenceId);
        }
        // Cleared after the first row, so only that row and the raw-contact insert carry
        // yieldAllowed true.
        this.yieldAllowed = false;
        this.batch.add(this.builder.build());
    }
    /**
     * Always appends a group-membership row: a groupId of 0 is replaced by group 1, e.g.
     * addGroupMembership(0) writes DATA1=1, while addGroupMembership(7) writes DATA1=7.
     */
    public ContactBuilder addGroupMembership(int groupId){
        values.clear();
        if(groupId!=0){
            this.values.put(ContactsContract.Data.DATA1, groupId);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
            commitRow();
        }else{
            this.values.put(ContactsContract.Data.DATA1, 1);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Appends a nickname row only when name is neither null nor empty; otherwise the batch is
     * unchanged.
     */
    public ContactBuilder addNickname(String name){
        values.clear();
        if(!TextUtils.isEmpty(name)){
            this.values.put(ContactsContract.Data.DATA1, name);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Appends a phone row with the number in DATA1 and the type in DATA2 but no label column; a
     * null or empty number adds nothing.
     */
    public ContactBuilder addPhone(String number, int type){
        this.values.clear();
        if(!TextUtils.isEmpty(number)){
            this.values.put(ContactsContract.Data.DATA1, number);
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Commits when either address or postcode is non-empty; the other is still written, possibly
     * as null, e.g. (null, "100", type) gives DATA1 null and DATA9 "100".
     */
    public ContactBuilder addPostalAddressBrief(String address, String postcode, int type){
        this.values.clear();
        if((!TextUtils.isEmpty(address))||(!TextUtils.isEmpty(postcode))){
            this.values.put(ContactsContract.Data.DATA1, address);
            this.values.put(ContactsContract.Data.DATA9, postcode);
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Commits when any of the three texts is non-empty, turning nulls into empty strings and
     * always using TYPE_WORK; e.g. ("X", null, null) writes DATA1 "X", DATA5 "" and DATA4 "".
     */
    public ContactBuilder addOrganization(String company, String department, String jobTitle){
        this.values.clear();
        if((!TextUtils.isEmpty(company))||(!TextUtils.isEmpty(department))||(!TextUtils.isEmpty(jobTitle))){
            if(company==null){
                company="";
            }
            this.values.put(ContactsContract.Data.DATA1, company);
            if(department==null){
                department="";
            }
            this.values.put(ContactsContract.Data.DATA5, department);
            if(jobTitle==null){
                jobTitle="";
            }
            this.values.put(ContactsContract.Data.DATA4, jobTitle);
            this.values.put(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Commits when customProtocol, handle or label is non-empty, so handle can be written as null.
     * label is stored only for type 0 and customProtocol only for protocol -1; protocol and type
     * are always written.
     */
    public ContactBuilder addIm(String customProtocol, String handle, String label, int type, int protocol){
        this.values.clear();
        if((!TextUtils.isEmpty(customProtocol))||(!TextUtils.isEmpty(handle))||(!TextUtils.isEmpty(label))){
            this.values.put(ContactsContract.Data.DATA1, handle);
            if(type==0){
                this.values.put(ContactsContract.Data.DATA3, label);
            }
            if(protocol==-1){
                this.values.put(ContactsContract.Data.DATA6, customProtocol);
            }
            this.values.put(ContactsContract.Data.DATA5, protocol);
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Commits only when street, postcode or city is non-empty; the other parts are written as
     * given, nulls included, and label only when type is 0.
     */
    public ContactBuilder addPostalAddress(String neighborhood, String pobox, String street, String city, String postcode, String region, String country, String label, int type){
        this.values.clear();
        if((!TextUtils.isEmpty(street))||(!TextUtils.isEmpty(postcode))||(!TextUtils.isEmpty(city))){
            this.values.put(ContactsContract.Data.DATA4, street);
            this.values.put(ContactsContract.Data.DATA7, city);
            this.values.put(ContactsContract.Data.DATA10, country);
            this.values.put(ContactsContract.Data.DATA9, postcode);
            this.values.put(ContactsContract.Data.DATA8, region);
            this.values.put(ContactsContract.Data.DATA6, neighborhood);
            this.values.put(ContactsContract.Data.DATA5, pobox);
            if(type==0){
                this.values.put(ContactsContract.Data.DATA3, label);
            }
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Puts a column for each non-empty name part and sets MIMETYPE with it, so the map stays empty
     * when every part is null or empty.
     */
    public ContactBuilder addStructuredName(String displayName, String givenName, String lastName, String middleName, String prefix, String suffix, String phoneticGivenName, String phoneticFamilyName, String phoneticMiddleName){
        this.values.clear();
        if(!TextUtils.isEmpty(displayName)){
            this.values.put(ContactsContract.Data.DATA1, displayName);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(!TextUtils.isEmpty(givenName)){
            this.values.put(ContactsContract.Data.DATA2, givenName);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(!TextUtils.isEmpty(lastName)){
            this.values.put(ContactsContract.Data.DATA3, lastName);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(!TextUtils.isEmpty(middleName)){
            this.values.put(ContactsContract.Data.DATA5, middleName);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(!TextUtils.isEmpty(prefix)){
            this.values.put(ContactsContract.Data.DATA4, prefix);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(!TextUtils.isEmpty(suffix)){
            this.values.put(ContactsContract.Data.DATA6, suffix);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(!TextUtils.isEmpty(phoneticGivenName)){
            this.values.put(ContactsContract.Data.DATA7, phoneticGivenName);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(!TextUtils.isEmpty(phoneticFamilyName)){
            this.values.put(ContactsContract.Data.DATA9, phoneticFamilyName);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(!TextUtils.isEmpty(phoneticMiddleName)){
            this.values.put(ContactsContract.Data.DATA8, phoneticMiddleName);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        }if(this.values.size()>0){
            commitRow();
        }
        return this;
    }
    /**
     * Appends a note row only for a non-empty note.
     */
    public ContactBuilder addNote(String note){
        this.values.clear();
        if(!TextUtils.isEmpty(note)){
            this.values.put(ContactsContract.Data.DATA1, note);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Appends an event row when start is non-empty, with start in DATA1, type in DATA2 and label
     * in DATA3 only when type is 0.
     */
    public ContactBuilder addEvent(String start, String label, int type){
        this.values.clear();
        if(!TextUtils.isEmpty(start)){
            this.values.put(ContactsContract.Data.DATA1, start);
            if(type==0){
                this.values.put(ContactsContract.Data.DATA3, label);
            }
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Same pattern as addEvent for a website row: the page in DATA1, label kept only for type 0.
     */
    public ContactBuilder addWebsite(String webpage, String label, int type){
        this.values.clear();
        if(!TextUtils.isEmpty(webpage)){
            this.values.put(ContactsContract.Data.DATA1, webpage);
            if(type==0){
                this.values.put(ContactsContract.Data.DATA3, label);
            }
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Same pattern for a relation row, with the related name in DATA1.
     */
    public ContactBuilder addRelation(String name, String label, int type){
        this.values.clear();
        if(!TextUtils.isEmpty(name)){
            this.values.put(ContactsContract.Data.DATA1, name);
            if(type==0){
                this.values.put(ContactsContract.Data.DATA3, label);
            }
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Same pattern for an email row, with the address in DATA1.
     */
    public ContactBuilder addEmail(String address, String label, int type){
        this.values.clear();
        if(!TextUtils.isEmpty(address)){
            this.values.put(ContactsContract.Data.DATA1, address);
            if(type==0){
                this.values.put(ContactsContract.Data.DATA3, label);
            }
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
    /**
     * Like addPhone, but also stores label in DATA3 when type is 0.
     */
    public ContactBuilder addPhoneLabeled(String number, String label, int type){
        this.values.clear();
        if(!TextUtils.isEmpty(number)){
            this.values.put(ContactsContract.Data.DATA1, number);
            if(type==0){
                this.values.put(ContactsContract.Data.DATA3, label);
            }
            this.values.put(ContactsContract.Data.DATA2, type);
            this.values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            commitRow();
        }
        return this;
    }
}
