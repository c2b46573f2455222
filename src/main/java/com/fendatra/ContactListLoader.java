/*
 * Rebuilds the shared contact list held in static state on KcCoreService from a contacts cursor,
 * running as a Runnable. Each cursor row becomes a ContactItem with spellings from PhoneUtils, and
 * adjacent rows with the same contact id merge into one item. The list may then be sorted, is
 * copied into contactList and is announced by broadcast. The loaded flag is raised on entry and
 * lowered on exit, so a run started while another is in progress does nothing.
 */
package com.fendatra;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.quadalor.base.KcCoreService;

public class ContactListLoader implements Runnable {
    private final Context context;
    /**
     * Mode 0 enables the broadcast sent before iteration when the cursor has rows; any other value
     * skips it.
     */
    private final int mode;

    public ContactListLoader(Context context, int mode) {
        super();
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The loaded flag works as an in-progress guard. It is lowered only at the end of this
        // branch or when the cursor is null.
        if (KcCoreService.getLoaded()) {// 已经加载过了，，，
        } else {
            KcCoreService.setLoaded(true);
            KcCoreService.contactMap.clear();
            KcCoreService.contactGroups.clear();
            LogUtil.info("CONTACTLIST", "-------CONTACTLIST1-------");
            try (Cursor cursor = KcCoreService.queryContacts(context)) {
                if (cursor == null) {
                    // A null cursor ends the run with both flags reset. contactList is left
                    // unchanged and no refresh broadcast is sent.
                    KcCoreService.setLoaded(false);
                    KcCoreService.loadingContacts = false;
                    return;
                }
                if (cursor.getCount() > 0 && mode == 0) {
                    String action = PrefsHelper.getStringPref(context,
                            "DfineCURRENT_LOGD_CONTACTLISTACTION");
                    KcCoreService.sendBroadcastAction(context, action);
                }

                // 遍历
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // Each row has its own try, so a failing row is skipped and the loop goes
                        // on.
                        try {
                            cursor.moveToPosition(i);
                            String contactId = cursor.getString(4);
                            String name = cursor.getString(1);
                            name = PhoneUtils.normalizeName(name);
                            String rawNumber = "";
                            // A null number makes trim throw, and the empty default is kept
                            // instead.
                            try {
                                rawNumber = cursor.getString(2).trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            rawNumber = KcCoreService.normalizePhoneNumber(rawNumber);
                            // After normalization, dashes and spaces are stripped, so a normalized
                            // "555-12 34" becomes "5551234".
                            rawNumber = rawNumber.replaceAll("-", "");
                            String number = rawNumber.replaceAll(" ", "");

                            // Only an empty name falls back to the number; a null name stays null.
                            if (name != null && name.length() == 0) {
                                name = number;
                            }

                            if (KcCoreService.contactMap.get(contactId) == null) {
                                ContactItem contactItem = new ContactItem();
                                // The four split entries fill the pinyin and digit fields. Entry 2
                                // is converted again to give the sortKey used by the ordering step
                                // below.
                                String[] spelling = PhoneUtils.getInstance().splitName(name);
                                contactItem.name = name;
                                contactItem.key = contactId;
                                contactItem.number = number;
                                contactItem.phone = number;
                                contactItem.namePinyin = spelling[2];
                                contactItem.nameInitials = spelling[3];
                                contactItem.namePinyinFull = spelling[0];
                                contactItem.phoneDigits = spelling[1];
                                contactItem.numbers.add(number);
                                contactItem.sortKey = PhoneUtils.getInstance().toPinyin(spelling[2]);

                                // Only the last item is compared, so rows of one contact merge
                                // only when they are adjacent. Ids 7, 7, 9 give two items, and the
                                // first carries two numbers.
                                if (KcCoreService.contactGroups != null
                                        && KcCoreService.contactGroups.size() > 0
                                        && KcCoreService.contactGroups
                                                .get(KcCoreService.contactGroups.size() - 1).key
                                                .equals(contactItem.key)) {
                                    KcCoreService.contactGroups
                                            .get(KcCoreService.contactGroups.size() - 1).numbers
                                            .add(contactItem.number);
                                } else {
                                    KcCoreService.contactGroups.add(contactItem);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    // Unlike the loop above, an exception here reaches the outer handler and ends
                    // the loop, but the items built so far are still published.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        String contactId = cursor.getString(3);
                        String name = cursor.getString(1);
                        name = PhoneUtils.normalizeName(name);
                        // A null number column becomes an empty string rather than throwing;
                        // dashes and spaces are not stripped on this path.
                        String number = cursor.isNull(2) ? "" : cursor.getString(2).trim();
                        number = KcCoreService.normalizePhoneNumber(number);
                        if (name != null && name.length() == 0) {
                            name = number;
                        }

                        if (KcCoreService.contactMap.get(contactId) == null) {
                            ContactItem contactItem = new ContactItem();
                            String[] spelling = PhoneUtils.getInstance().splitName(name);
                            contactItem.name = name;
                            contactItem.key = contactId;
                            contactItem.number = number;
                            contactItem.phone = number;
                            contactItem.namePinyin = spelling[2];
                            contactItem.nameInitials = spelling[3];
                            contactItem.namePinyinFull = spelling[0];
                            contactItem.phoneDigits = spelling[1];
                            contactItem.numbers.add(number);
                            contactItem.sortKey = PhoneUtils.getInstance().toPinyin(spelling[2]);
                            if (KcCoreService.contactGroups != null
                                    && KcCoreService.contactGroups.size() > 0
                                    && KcCoreService.contactGroups
                                            .get(KcCoreService.contactGroups.size() - 1).key
                                            .equals(contactItem.key)) {
                                KcCoreService.contactGroups.get(KcCoreService.contactGroups.size() - 1).numbers
                                        .add(contactItem.number);
                            } else {
                                KcCoreService.contactGroups.add(contactItem);
                            }

                            LogUtil.info("KcCoreService",
                                    "+++++++++++++++++++++" + contactItem.name + contactItem.numbers.toString());
                        }
                    }
                }

                // Sorting runs only when sdkVersion is at or below FROYO; otherwise cursor order
                // is kept. The comparison ignores case, so keys "b" then "A" are swapped.
                if (KcCoreService.sdkVersion <= Build.VERSION_CODES.FROYO) {
                    // 排序（冒泡法）
                    for (int i = 0; i < KcCoreService.contactGroups.size(); i++) {
                        for (int j = 0; j < KcCoreService.contactGroups.size() - i - 1; j++) {
                            if (KcCoreService.contactGroups.get(j).sortKey.compareToIgnoreCase(KcCoreService.contactGroups.get(j + 1).sortKey) > 0) {
                                // 两两交换，小的排前面
                                ContactItem temp;
                                temp = KcCoreService.contactGroups.get(j + 1);
                                KcCoreService.contactGroups.set(j + 1, KcCoreService.contactGroups.get(j));
                                KcCoreService.contactGroups.set(j, temp);
                            }
                        }
                    }
                }
            } catch (Exception e) { // 异常提示
                e.printStackTrace();
            }
            // This runs even after an exception, replacing contactList with whatever contactGroups
            // holds at that point.
            KcCoreService.contactList.clear();
            KcCoreService.contactList.addAll(KcCoreService.contactGroups);
            KcCoreService.refreshAll(context);
            String broadcastAction = PrefsHelper.getStringPref(context, "DfineREFERSHLISTACTION");
            KcCoreService.sendBroadcastAction(context, broadcastAction);
            // The map is cleared and both flags are lowered last, so a later run can load again.
            // The PhoneUtils cache is dropped once all spellings have been computed.
            KcCoreService.contactMap.clear();
            KcCoreService.setLoaded(false);
            KcCoreService.loadingContacts = false;
            PhoneUtils.getInstance().clearCache();
        }
    }
}
