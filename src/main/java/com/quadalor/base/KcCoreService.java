/*
 * Sends requests to the app's HTTP API and keeps a local call log and contact list in step with
 * the device's providers. Start intents carry an "action" extra. onStart turns the other extras
 * plus version and brand fields into a parameter table and hands it to an endpoint wrapper. The
 * wrapper either queues ParamServiceTask on AppConfig.threadPool or starts a contact task on a new
 * thread. requestServer performs the HTTP call and fails over to alternate hosts.
 * requestAndBroadcast reports each answer as a broadcast carrying a msg extra. Call-log rows are
 * written to the app's phonecallhistory provider and mirrored in the static callLogGroups list,
 * and each change is followed by the DfineACTION_SHOW_CALLLOG broadcast. Every caller and worker
 * thread shares state through the static fields.
 */
package com.quadalor.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.util.Log;
import android.widget.Toast;

import com.brasanix.phone.KcCallScreenActivity;
import com.brasanix.tools.EncrypMD5;
import com.fendatra.AppConfig;
import com.fendatra.CallLogGroup;
import com.fendatra.CallLogItem;
import com.fendatra.CallLogLoadThread;
import com.fendatra.ContactsObserver;
import com.fendatra.CallLogTimeComparator;
import com.fendatra.ContactBackupTask;
import com.fendatra.ContactCheckTask;
import com.fendatra.ContactCounter;
import com.fendatra.ContactItem;
import com.fendatra.ContactListLoader;
import com.fendatra.ContactLookup;
import com.fendatra.ContactNameCollector;
import com.fendatra.ContactRenewTask;
import com.fendatra.JsonResultException;
import com.fendatra.JsonArrayResult;
import com.fendatra.HttpRequest;
import com.fendatra.JsonResult;
import com.fendatra.LocalDataLoader;
import com.fendatra.LogUtil;
import com.fendatra.NetworkTypeHelper;
import com.fendatra.ParamServiceTask;
import com.fendatra.PhoneChecker;
import com.fendatra.PrefsHelper;
import com.fendatra.CallLogObserver;
import com.fendatra.ServiceBinder;
import com.fendatra.DownloadFileTask;
import com.fendatra.ServiceHandler;
import com.fendatra.SignUtil;
import com.fendatra.SysCallLogLoadThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Bound and started service whose instance registers the contacts and call-log observers and
 * dispatches start intents; most helpers are static so activities and worker threads can call them
 * with any Context.
 */
@SuppressLint("NewApi")
public class KcCoreService extends Service {

    public static boolean loadingContacts = false;

    public static ContactLookup contactLookup = ContactLookup.create();

    /**
     * In-memory call log with one CallLogGroup per number; a group is identified by the callNumber
     * of its first item (see findCallGroup), and the loaders and saveCallLogItem append to it.
     */
    public static ArrayList callLogGroups = new ArrayList();

    public static List pendingList = new ArrayList();

    public static Map contactMap = new HashMap();

    /**
     * Contact entries whose location and localNames are filled by refreshContactGroups; when it is
     * empty, ensureContactsLoaded starts loading group 0, and startContactUpload copies it before
     * handing it to a worker.
     */
    public static List<ContactItem> contactGroups = new ArrayList<ContactItem>(200);

    /**
     * Parsed from the legacy string SDK field; queryContacts compares it with 8 to choose the
     * projection and sort column.
     */
    public static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
    public static ArrayList contactList = new ArrayList();

    /**
     * startContactUpload starts a collector only while this list is empty.
     */
    public static List contactNames = new ArrayList();

    public static boolean syncing = false;
    private static Boolean initialized = false;
    /**
     * While false, loadContactsIfNotLoaded starts loading contact group 0; setLoaded changes it.
     */
    private static boolean loaded = false;
    private static HashMap sessionParams = new HashMap();
    /**
     * Refers to the service itself, so instance methods pass it wherever a Context is needed.
     */
    public Context context = this;
    /**
     * Kept as fields so onDestroy unregisters the same instances that onCreate registered.
     */
    public ContentObserver contactsObserver = new ContactsObserver(this,
            new Handler());
    public Timer timer = new Timer();
    private ContentObserver callLogObserver = new CallLogObserver(this,
            new Handler());
    /**
     * Returned by onBind for every bind; it wraps this instance.
     */
    private final IBinder binder = new ServiceBinder(this);
    boolean connecting = false;
    private Handler handler = new ServiceHandler(this);

    /**
     * 服务器连接失败时,重新获取地址
     */
    public static JsonResult requestServer(String url, Context context) {
        // Sends url through ContactCounter.requestJson. When the DfineIsOpenDetectionServer
        // preference is on, consecutive null results are counted in the TimeoutCount preference,
        // and any non-null result resets that count to 0. Any exception makes the method return
        // null.
        JsonResult result = null;
        try {
            ContactCounter counter = new ContactCounter();
            result = counter.requestJson(url, isWifiConnected(context));
            if (PrefsHelper.getBooleanPref(context, "DfineIsOpenDetectionServer", false)) {
                if (result == null) {
                    int timeoutCount = PrefsHelper.getIntPrefOrZero(context, "TimeoutCount");
                    // Failover starts only on the fourth consecutive null result. A stored 2
                    // becomes 3 and is saved. A stored 3 becomes 4, which exceeds 3 and probes
                    // instead of saving. While probing keeps failing, the stored value stays 3, so
                    // every later failure probes again.
                    if (++timeoutCount > 3) {
                        // Network type 0 resets the counter instead of probing alternate hosts.
                        if (NetworkTypeHelper.getNetworkType(context) == 0) {
                            PrefsHelper.putIntPref(context, "TimeoutCount", 0);
                        } else {
                            String ipaddr = "";
                            JsonResult addrResult = null;
                            try {
                                // The address service is expected to return an ipaddr field. If
                                // this request returns null, the dereference throws, the outer
                                // catch handles it, and requestServer returns null.
                                addrResult = counter.requestJson(PrefsHelper.getStringPref(context, "DfineAddrurl"), isWifiConnected(context));
                                ipaddr = addrResult.getString("ipaddr");
                            } catch (JsonResultException e) {
                                e.printStackTrace();
                            }

                            // Newlines and spaces are removed before splitting on commas, so
                            // "a:80, b:80\n" yields the hosts "a:80" and "b:80".
                            String host = ipaddr.replace("\n", "").replace(" ", "");
                            String[] hosts = host.split(",");
                            for (int i = 0; i < hosts.length; i++) {

                                String hostPrefix = "http://" + hosts[i];
                                // Each candidate replaces the configured DfineUri_prefix inside
                                // url with the candidate host. The first non-null answer wins: it
                                // is saved as both UriPrefix and DfineUri_prefix for later
                                // requests, and it resets the counter.
                                result = counter.requestJson(url.replace(PrefsHelper.getStringPref(context, "DfineUri_prefix"), hostPrefix), isWifiConnected(context));
                                if (result != null) {
                                    PrefsHelper.putStringPref(context, "UriPrefix", hostPrefix);
                                    PrefsHelper.putStringPref(context, "DfineUri_prefix", hostPrefix);
                                    PrefsHelper.putIntPref(context, "TimeoutCount", 0);
                                    break;
                                }

                            }
                        }

                    } else {
                        PrefsHelper.putIntPref(context, "TimeoutCount", timeoutCount);
                    }
                } else {
                    PrefsHelper.putIntPref(context, "TimeoutCount", 0);
                }

            }

            return result;


        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }


        return result;
    }

    /**
     * Returns the newest calltimestamp from phonecallhistory. It returns null when the context is
     * null, when the table is empty (the read on an empty cursor throws and is caught), or when
     * the value is empty or "0".
     */
    public static String getLastCallTimestamp(Context context) {
        String result = null;

        if (context != null) {
            // The table lives in the app's own provider, whose authority comes from the
            // DfineProjectAUTHORITY preference; the other call-log methods build the same Uri.
            Uri uri = Uri.parse("content://" + PrefsHelper.getStringPref(context, "DfineProjectAUTHORITY") + "/phonecallhistory");
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, null,
                        null, null,
                        "calltimestamp desc limit 1");
                if (cursor == null) {
                    return result;
                }
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex("calltimestamp"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            LogUtil.info("KcCoreService", "callLogData= " + result);
            if (result == null || result.equals("") || result.equals("0")) {
                result = null;
            }
        }

        return result;
    }

    /**
     * Removes every '-' and '+', then one leading 86, then one leading five-digit dialing prefix
     * from the listed set. For example, "+86-138-0000-0000" becomes "8613800000000" and then
     * "13800000000", and "1795113800000000" becomes "13800000000". Null is returned unchanged.
     */
    public static String normalizePhoneNumber(String callNumber) {
        String normalizedNumber = callNumber;

        try {
            if (!(callNumber == null)) {
                callNumber = callNumber.replaceAll("-", "");
                callNumber = callNumber.replace("+", "");

                if (callNumber.matches("^86.*")) {
                    callNumber = callNumber.substring("86".length());
                }

                // matches() must cover the whole string, so each alternative effectively anchors
                // at the start; every listed prefix has five digits, hence the fixed cut of five
                // characters.
                if (callNumber.matches("^12593.*|17951.*|17909.*|17911.*")) {
                    callNumber = callNumber.substring("12593".length());
                }

                normalizedNumber = callNumber;
            }
        } catch (Exception e) {
        }

        return normalizedNumber;
    }

    /**
     * Returns MD5(MD5(password) + ts) and does not use context. buildQueryString sends the result
     * as passwordmd, with the same ts as the sign parameter.
     */
    public static String buildSign(String password, long ts, Context context) {
        return EncrypMD5.getInstance().encryptByMD5(
                EncrypMD5.getInstance().encryptByMD5(password) + ts).toString();
    }

    /**
     * Runs ContactListLoader for the given group on a new thread. The synchronized keyword covers
     * only starting that thread, not the load itself.
     */
    public static synchronized void loadContactGroup(Context context, int groupIndex) {
        Thread thread = new Thread(new ContactListLoader(context, groupIndex));
        thread.start();
    }

    /**
     * Reads every row of uri, newest first, into callLogGroups. It then broadcasts
     * DfineACTION_SHOW_CALLLOG, even when the query returned rows only partly or failed.
     */
    public static void loadCallLogFromUri(Context context, Uri uri) {
        if (context != null) {
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, null, null,
                        null,
                        "calltimestamp desc");
                if (cursor == null) {
                    return;
                }

                Integer cursorCount = cursor.getCount();
                cursor.moveToFirst();

                // When moveToNext passes the last row, the position equals the count and the loop
                // ends. An empty cursor is already at position 0, equal to the count, after
                // moveToFirst, so no row is read.
                while (cursor.getPosition() != cursorCount) {
                    CallLogItem entity = new CallLogItem();
                    entity.callName = cursor.getString(cursor
                            .getColumnIndex("callname"));
                    entity.callNumber = cursor.getString(cursor
                            .getColumnIndex("callnumber"));
                    entity.callDuration = cursor.getString(cursor
                            .getColumnIndex("calltimelength"));
                    // A non-numeric calltimestamp throws here and ends the whole loop, leaving the
                    // rows read so far in callLogGroups.
                    entity.callTimestamp = Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("calltimestamp")));
                    entity.callType = cursor.getString(cursor
                            .getColumnIndex("calltype"));
                    entity.local = cursor.getString(cursor
                            .getColumnIndex("calllocal"));

                    entity.directCall = cursor.getInt(cursor
                            .getColumnIndex("directCall"));

                    // Rows with the same number go into one group; because rows arrive newest
                    // first, a new group's first item is that number's latest call.
                    CallLogGroup group = findCallGroup(entity.callNumber);

                    if (group != null) {
                        group.getItems().add(entity);
                    } else {
                        CallLogGroup newGroup = new CallLogGroup();
                        newGroup.getItems().add(entity);
                        callLogGroups.add(newGroup);
                    }

                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            Intent showCallLogBroadcast = new Intent();
            showCallLogBroadcast.setAction(PrefsHelper.getStringPref(context, "DfineACTION_SHOW_CALLLOG"));
            context.sendBroadcast(showCallLogBroadcast);
        }
    }

    /**
     * Stores one item in phonecallhistory, mirrors it in callLogGroups and asks listeners to
     * refresh. Unlike the bulk loaders, it writes no calllocal value.
     */
    public static void saveCallLogItem(Context context, CallLogItem kcCallLogItem) {
        Uri uri = Uri.parse("content://"
                + PrefsHelper.getStringPref(context, "DfineProjectAUTHORITY")
                + "/phonecallhistory");
        ContentValues values = new ContentValues();
        LogUtil.info("KcCoreService", "kcCallLogItem.callName="
                + kcCallLogItem.callName);

        values.put("calltimestamp", kcCallLogItem.callTimestamp);
        values.put("callname", kcCallLogItem.callName);
        values.put("callnumber", kcCallLogItem.callNumber);
        values.put("calltimelength", kcCallLogItem.callDuration);
        values.put("calltype", kcCallLogItem.callType);
        values.put("directCall", kcCallLogItem.directCall);

        context.getContentResolver().insert(uri, values);

        CallLogGroup logGroup = KcCoreService.findCallGroup(kcCallLogItem.callNumber);

        if (logGroup != null) {
            logGroup.getItems().add(kcCallLogItem);
            // The group is re-sorted because the new item may be newer or older than items already
            // in it; CallLogTimeComparator defines the order.
            Collections.sort(logGroup.getItems(),
                    new CallLogTimeComparator());
        } else {
            CallLogGroup newGroup = new CallLogGroup();
            newGroup.getItems().add(kcCallLogItem);
            // Only a new group gets a name looked up from the number; an existing group keeps its
            // current name.
            newGroup.setName(PhoneChecker.lookupLocalName(
                    kcCallLogItem.callNumber, false, context));
            callLogGroups.add(newGroup);
        }

        Intent showCallLogBroadcast = new Intent();
        showCallLogBroadcast.setAction(PrefsHelper.getStringPref(context, "DfineACTION_SHOW_CALLLOG"));
        context.sendBroadcast(showCallLogBroadcast);
    }

    public static void sendBroadcastAction(Context context, String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    private static void saveServerInfo(JsonResult json, Context context)
            throws JsonResultException {
        // Server info strings are copied into preferences only when status is "1"; any other
        // status leaves the stored values untouched.
        String status = json.getString("status");
        if ("1".equalsIgnoreCase(status)) {
            String regDid = json.getString("regdid");
            String callbackDid = json.getString("callbackdid");
            String about = json.getString("about");
            String agreement = json.getString("agreement");
            String resetDid = json.getString("resetdid");
            String help = json.getString("help");

            Log.v("serverinfo", "regdid: " + regDid);
            Log.v("serverinfo", "callbackdid: " + callbackDid);
            Log.v("serverinfo", "about: " + about);
            Log.v("serverinfo", "agreement: " + agreement);
            Log.v("serverinfo", "resetdid: " + resetDid);
            Log.v("serverinfo", "help: " + help);

            PrefsHelper.putStringPref(context, PrefsHelper.regDidKey, regDid);
            PrefsHelper.putStringPref(context, PrefsHelper.callbackDidKey,
                    callbackDid);
            PrefsHelper.putStringPref(context, PrefsHelper.aboutKey, about);
            PrefsHelper.putStringPref(context, PrefsHelper.agreementKey,
                    agreement);
            PrefsHelper.putStringPref(context, PrefsHelper.resetDidKey, resetDid);
            PrefsHelper.putStringPref(context, PrefsHelper.helpKey, help);
            PrefsHelper.putStringPref(context, "jkey_callbacktitle", json.getString("callbacktitle"));
            PrefsHelper.putStringPref(context, "jkey_callbackcontent", json.getString("callbackcontent"));
            PrefsHelper.putStringPref(context, "jkey_machinecalltitle", json.getString("machinecalltitle"));
            PrefsHelper.putStringPref(context, "jkey_machinecallcontent", json.getString("machinecallcontent"));
        }
    }

    /**
     * Static entry point that lets code holding a service reference reach the private
     * loadContactsIfNotLoaded.
     */
    public static void retryLoadContacts(KcCoreService service) {
        service.loadContactsIfNotLoaded();
    }

    public static void setInitialized(Boolean initialized) {
        KcCoreService.initialized = initialized;
    }

    /**
     * Fetches uriStr into PhoneNumberQuery.tmp and renames it to PhoneNumberQuery.dat, trying up
     * to three times until a complete 200 response has been stored. With trace set, every attempt
     * connects directly.
     */
    public static void downloadPhoneQuery(String uriStr, boolean trace,
                                          Context context) {
        OutputStream out = null;
        int status = -1;
        File tmpFile = new File(AppConfig.dataDirectory + "PhoneNumberQuery.tmp");
        File datFile = new File(AppConfig.dataDirectory + "PhoneNumberQuery.dat");
        // Remaining attempts; the finally block decrements it, so the attempts run with count 3, 2
        // and 1.
        int count = 3;

        while (status != 200 && count > 0) {
            HttpURLConnection con = null;
            try {
                boolean isProxy = false;
                java.net.Proxy p = null;

                // The system default proxy, if there is one, decides whether a proxy route is
                // available at all.
                String proxyHost = Proxy.getDefaultHost();
                int proxyPort = Proxy.getDefaultPort();

                if (proxyHost != null) {
                    isProxy = true;
                    p = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                            new InetSocketAddress(proxyHost, proxyPort));
                }

                URL url = new URL(uriStr);

                if (trace) {
                    con = (HttpURLConnection) url.openConnection();
                } else {
                    // With a proxy available, the route depends on AppConfig.isOffline as read at
                    // each attempt. When the flag is true, attempt 2 uses the proxy and the others
                    // connect directly. When it is false, attempt 2 connects directly and the
                    // others use the proxy.
                    if (isProxy) {
                        if (AppConfig.isOffline) {
                            if (count == 2) {
                                con = (HttpURLConnection) url.openConnection(p);
                            } else {
                                con = (HttpURLConnection) url.openConnection();
                            }
                        } else {
                            if (count == 2) {
                                con = (HttpURLConnection) url.openConnection();
                            } else {
                                con = (HttpURLConnection) url.openConnection(p);
                            }
                        }

                    } else {
                        con = (HttpURLConnection) url.openConnection();
                    }
                }

                con.setDoInput(true);
                con.setConnectTimeout(30 * 1000);
                con.setReadTimeout(30 * 1000);
                con.setRequestProperty("Accept-Charset", "utf-8");

                status = con.getResponseCode();
                int length = con.getContentLength();

                // the second attempt flips between proxy and direct connection
                if (count == 2) {
                    // The flag flips only after attempt 2 has received a response code, so attempt
                    // 3 already reads the new value. Starting from true, the attempts run direct,
                    // proxy, proxy, and the next call starts with the flag false.
                    if (AppConfig.isOffline) {
                        AppConfig.isOffline = false;
                    } else {
                        AppConfig.isOffline = true;
                    }
                }

                if (status == 200) {
                    try (InputStream input = con.getInputStream()) {

                        // The data directory is created only when the temp file is missing; an
                        // existing temp file is simply overwritten by the new stream.
                        if (tmpFile.exists()) {
                            System.out.println("exits");
                        } else {
                            new File(AppConfig.dataDirectory).mkdirs();
                            tmpFile.createNewFile();
                        }

                        out = new FileOutputStream(tmpFile);

                        int len = 0;
                        int readLength = 0;
                        byte[] buffer = new byte[4 * 1024];

                        while ((len = input.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            readLength += len;
                        }

                        // A short body, or a response without Content-Length (reported as -1),
                        // sets status back to -1 so the loop tries again. Only a byte count equal
                        // to the declared length replaces the .dat file.
                        if (readLength == length) {
                            tmpFile.renameTo(datFile);
                        } else {
                            status = -1;
                        }

                        out.flush();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                count--;
                if (con != null) {
                    con.disconnect();
                }

                try {
                    if (out != null) {
                        out.close();
                    }

                    System.out.println("success");
                } catch (Exception e) {
                    System.out.println("fail");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds version, brand and sub-brand fields to params, overwriting any caller values under
     * those keys, and queues the request. The argument order differs from postAsync, which takes
     * prefix before action.
     */
    public static void postWithDefaults(Hashtable params, String action,
                                        Context context, String prefix) {
        params.put("v", PrefsHelper.getStringPref(context, "DfineV"));
        params.put("pv", PrefsHelper.getStringPref(context, "DfinePv"));
        params.put("brandid", PrefsHelper.getStringPref(context, "DfineBrandid"));
        params.put("subbid", PrefsHelper.getStringPref(context, PrefsHelper.subbIdKey));
        postAsync(params, prefix, action);
    }

    /**
     * Performs the request synchronously on the calling thread and always broadcasts action with a
     * msg extra. On success msg is the raw JSON text; otherwise it is the DfineDefaultResult
     * preference. Ad configuration and server info answers are also persisted.
     */
    public static void requestAndBroadcast(Hashtable params,
                                           String prefix, String action) {
        String msg = PrefsHelper.getStringPref(KcApplication.getAppContext(),
                "DfineDefaultResult");
        Context context = KcApplication.getAppContext();

        try {
            String uri = PrefsHelper.getStringPref(context, "DfineUri_prefix") + prefix
                    + "?" + buildQueryString(params);
            // Only the path prefix is logged, not the full URL with its signed parameters.
            LogUtil.info("KcCoreService", "url=" + prefix);
            JsonResult result = KcCoreService.requestServer(uri, context);

            if (result != null) {
                msg = result.toString();

                if (action.equals("com.kc.getad")) {
                    KcCoreService.saveAdConfig(result, context);
                } else if (action.equals("com.kc.logic.serverinfo")) {
                    KcCoreService.saveServerInfo(result, context);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // This runs in finally, so the broadcast goes out even when the request or the
            // persisting step throws; listeners receive whatever msg held at that moment.
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("msg", msg);
            KcApplication.getAppContext().sendBroadcast(intent);
        }
    }

    public static void setLoaded(boolean set) {
        KcCoreService.loaded = set;
    }

    public static boolean isSdCardMounted() {

        // Any exception while reading the storage state counts as not mounted.
        boolean sdCardExist = false;

        try {
            sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return sdCardExist;
    }

    public static Boolean getInitialized() {
        return KcCoreService.initialized;
    }

    /**
     * Copies the first system call-log row newer than the newest phonecallhistory row into that
     * table. The finally block then always starts loadSystemCallLog, also when nothing newer
     * exists.
     */
    public static void loadLatestCallLog(Context context) {
        CallLogItem entity = new CallLogItem();
        Cursor cursor = null;

        try {
            ArrayList groups = new ArrayList(20);
            String callLogTimestamp = getLastCallTimestamp(context);

            if (callLogTimestamp == null) {
                // The method shows a short toast and returns, but the finally block still runs and
                // starts loadSystemCallLog.
                Toast.makeText(context, "无最新记录", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = Uri.parse("content://"
                    + PrefsHelper.getStringPref(context, "DfineProjectAUTHORITY")
                    + "/phonecallhistory");
            ContentResolver resolver = context.getContentResolver();
            // Ascending date order with "date > last" makes the first row the oldest call not yet
            // copied; only that one row is processed per call.
            cursor = KcApplication.getAppContext().getContentResolver()
                    .query(CallLog.Calls.CONTENT_URI, null,
                            "date>" + callLogTimestamp, null, "date ASC ");
            LogUtil.info("KcCoreService", "mCursor.Count="
                    + cursor.getCount());

            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                String date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));

                LogUtil.info("KcCoreService", "查询到的通话记录：姓名=" + name + "号码：" + number
                        + "呼叫时间=" + date);

                String type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));

                if (number != null && number.length() > 0) {
                    // Keeps only digits, so "+86 138-0000" becomes "861380000"; numbers left with
                    // fewer than three digits are skipped.
                    number = number.replaceAll("[^0-9]", "");
                }

                if (number == null || !(number.length() >= 3)) {
                    return;
                }

                entity.callNumber = number;
                entity.callName = (name == null || name.equals("") || name.length() == 0) ? number
                        : name;

                try {
                    entity.callTimestamp = Long.valueOf(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The duration is the fixed string "222" rather than a value read from the system
                // log.
                entity.callDuration = "222";
                entity.callType = type;

                CallLogGroup group = findCallGroup(entity.callNumber);

                if (group != null) {
                    group.getItems().add(entity);
                } else {
                    CallLogGroup newGroup = new CallLogGroup();
                    newGroup.getItems().add(entity);
                    groups.add(newGroup);
                }

                ContentValues values = new ContentValues();

                values.put("calltimestamp", entity.callTimestamp);
                values.put("callname", entity.callName);
                values.put("callnumber", entity.callNumber);
                values.put("calltimelength", entity.callDuration);
                values.put("calltype", entity.callType);
                values.put("calllocal", entity.local);
                values.put("directCall", entity.directCall);

                resolver.insert(uri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            KcCoreService.loadSystemCallLog(KcApplication.getAppContext());
        }
    }

    /**
     * Looks up a local name for every number of the group and appends it to localNames, then sets
     * location to the first entry. An exception, such as a bad index or a group with no numbers,
     * is printed and swallowed, leaving location unchanged.
     */
    public static void fillGroupLocalNames(Context context, int groupIndex) {
        try {
            for (int i = 0; i < contactGroups.get(groupIndex).numbers
                    .size(); i++) {
                contactGroups.get(groupIndex).localNames.add(PhoneChecker
                        .lookupLocalName(contactGroups.get(groupIndex).numbers
                                .get(i).toString(), false, context));
            }

            contactGroups.get(groupIndex).location = contactGroups
                    .get(groupIndex).localNames.get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops the in-memory groups whose first item has callNumber, deletes every matching row from
     * phonecallhistory through a bound selection argument, and broadcasts a refresh.
     */
    public static void deleteCallLogByNumber(Context context, String callNumber) {
        Uri uri = Uri.parse("content://"
                + PrefsHelper.getStringPref(context, "DfineProjectAUTHORITY")
                + "/phonecallhistory");

        if (context != null) {
            for (int i = 0; i < callLogGroups.size(); i++) {
                if (((CallLogGroup) callLogGroups.get(i)).getFirstItem().callNumber
                        .equals(callNumber)) {
                    callLogGroups.remove(i);
                }
            }

            context.getContentResolver().delete(uri, "callnumber=?",
                    new String[]{callNumber});

            Intent showCallLogBroadcast = new Intent();
            showCallLogBroadcast.setAction(PrefsHelper.getStringPref(context, "DfineACTION_SHOW_CALLLOG"));
            context.sendBroadcast(showCallLogBroadcast);
        }
    }

    /**
     * When status is "1", stores the item count of each of the four picture arrays. For every item
     * it then saves the link url and the pic file name under keys indexed from 0, and queues an
     * image download. For a pic ending in "img/a1.png", the stored name is "a1.png", the part
     * after the last '/'.
     */
    private static void saveAdConfig(JsonResult result, Context context)
            throws JsonResultException {
        if (result == null) {
            return;
        }

        String status = result.getString("status");

        if (status.equals("1")) {
            JsonArrayResult startArray = result.getArray("startpic");
            JsonArrayResult callWaitArray = result.getArray("callwaitpic");
            JsonArrayResult bannerArray = result.getArray("bannerpic");
            JsonArrayResult optionArray = result.getArray("optionpic");
            JsonResult adItem = null;
            Log.v("adNums", "bannerpic length: " + bannerArray.size());
            Log.v("adNums", "startArray length: " + startArray.size());
            // The indexed url and pic keys written below run from 0 to this count minus one for
            // the matching array.
            PrefsHelper.putIntPref(context, "jkey_adstartimage_num", startArray.size());
            PrefsHelper.putIntPref(context, "jkey_adcallwait_num", callWaitArray.size());
            PrefsHelper.putIntPref(context, "jkey_adbanner_num", bannerArray.size());
            PrefsHelper.putIntPref(context, "jkey_admore_num", optionArray.size());

            if ((startArray != null) && (startArray.size() > 0)) {

                for (int i = 0; i < startArray.size(); i++) {
                    adItem = (JsonResult) startArray.get(i);
                    PrefsHelper.putStringPref(context, "jkey_adstartimageurl" + i,
                            adItem.getString("url"));
                    PrefsHelper.putStringPref(context, "jkey_adstartimagepic" + i,
                            adItem.getString("pic").substring(
                                    adItem.getString("pic").lastIndexOf("/") + 1));
                    KcCoreService.downloadImageAsync(context, adItem.getString("pic"));
                }
            }

            if ((callWaitArray != null) && (callWaitArray.size() > 0)) {

                for (int i = 0; i < callWaitArray.size(); i++) {
                    adItem = (JsonResult) callWaitArray.get(i);
                    PrefsHelper.putStringPref(context, "jkey_adcallwaiturl" + i,
                            adItem.getString("url"));
                    PrefsHelper.putStringPref(context, "jkey_adcallwaitpic" + i,
                            adItem.getString("pic").substring(
                                    adItem.getString("pic").lastIndexOf("/") + 1));
                    KcCoreService.downloadImageAsync(context, adItem.getString("pic"));
                }
            }

            if ((bannerArray != null) && (bannerArray.size() > 0)) {

                for (int i = 0; i < bannerArray.size(); i++) {
                    adItem = (JsonResult) bannerArray.get(i);
                    PrefsHelper.putStringPref(context, "jkey_adbannerurl" + i,
                            adItem.getString("url"));
                    PrefsHelper.putStringPref(context, "jkey_adbannerpic" + i, adItem
                            .getString("pic")
                            .substring(adItem.getString("pic").lastIndexOf("/") + 1));
                    KcCoreService.downloadImageAsync(context, adItem.getString("pic"));
                }
            }

            if ((optionArray != null) && (optionArray.size() > 0)) {

                for (int i = 0; i < optionArray.size(); i++) {
                    adItem = (JsonResult) optionArray.get(i);
                    PrefsHelper.putStringPref(context, "jkey_admoreurl" + i,
                            adItem.getString("url"));
                    PrefsHelper.putStringPref(context, "jkey_admorepic" + i,
                            adItem.getString("pic").substring(adItem.getString("pic").lastIndexOf("/") + 1));
                    KcCoreService.downloadImageAsync(context, adItem.getString("pic"));
                }
            }
        }
    }

    /**
     * Static entry point that lets code holding a service reference reach the private
     * syncLatestCall.
     */
    public static void syncLatestCallOf(KcCoreService service) {
        service.syncLatestCall();
    }

    /**
     * Downloads uriStr into the SD data directory, or into the app files directory when storage is
     * not mounted, naming the file after the text past the last '/'. Data goes first to temp.tmp
     * and is renamed only when the byte count equals Content-Length. The method is synchronized
     * because every call writes the same temp file name.
     */
    public static synchronized void downloadFile(String uriStr, Context mContext) {
        // Null input and input shorter than two characters are ignored.
        if ((null == uriStr) || (uriStr.length() < 2)) {
            return;
        }

        String fileName = "";
        int start = uriStr.lastIndexOf("/");

        if ((start >= 0) && (start != uriStr.length())) {
            fileName = uriStr.substring(start + 1);
        }

        String fileRoot = "";

        if (isSdCardMounted()) {
            fileRoot = AppConfig.dataDirectory;
        } else {
            fileRoot = mContext.getFilesDir().getPath() + File.separator;
        }

        File rootDir = new File(fileRoot);

        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        if (null == fileRoot || "" == fileRoot) {
            return;
        }

        try {
            File file = new File(fileRoot + fileName);

            // A file already present under the derived name counts as complete, so nothing is
            // fetched for it again.
            if (file.exists()) {
                return;
            }

            File tmpFile = new File(fileRoot + "temp.tmp");
            URL url = new URL(uriStr);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            try (InputStream input = con.getInputStream();
                 OutputStream out = new FileOutputStream(tmpFile)) {
                int length = con.getContentLength();
                LogUtil.info("GDK", "urlStr=" + uriStr + "len=" + length);
                int len = 0;
                int readLength = 0;
                byte[] buffer = new byte[4 * 1024];

                con.connect();

                int response = con.getResponseCode();

                // Error statuses return without writing; try-with-resources still closes both
                // streams, and the finally block still disconnects.
                if (response >= 400) {
                    return;
                }

                while ((len = input.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    readLength += len;
                }

                if (readLength == length) {
                    tmpFile.renameTo(file);
                }

                out.flush();
            } finally {
                con.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues ParamServiceTask on AppConfig.threadPool, so the caller returns before any network
     * work starts.
     */
    public static void postAsync(Hashtable params, String prefix,
                                 String action) {
        ParamServiceTask task = new ParamServiceTask(params, prefix,
                action);
        AppConfig.threadPool.execute(task);
    }

    /**
     * True only when the normalized number has 11 digits and starts with 13, 14, 15 or 18. For
     * example, "+86-138-0000-0000" normalizes to "13800000000" and passes. Unlike
     * isValidPhoneNumber, a leading 17 is not accepted here.
     */
    public static boolean isMobileNumber(String phoneNumber) {
        String str = normalizePhoneNumber(phoneNumber);

        if ((str.startsWith("18") || str.startsWith("15")
                || str.startsWith("13") || str.startsWith("14"))
                && (str.length() == 11)) {
            return true;
        }

        return false;
    }

    public static String nullToEmpty(String str) {
        // Null and empty input both give the empty string; anything else is returned as is.
        if (str == null || str.length() <= 0) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Queues DownloadFileTask for uri on the shared thread pool.
     */
    public static void downloadImageAsync(Context context, String uri) {
        DownloadFileTask task = new DownloadFileTask(uri, context);
        AppConfig.threadPool.execute(task);
    }

    public static boolean getLoaded() {
        return loaded;
    }

    /**
     * True when a running process carries this package's name with IMPORTANCE_FOREGROUND; a null
     * process list gives false.
     */
    public static boolean isAppInForeground(Context paramContext) {
        boolean result = false;
        String packageName = paramContext.getPackageName();
        ActivityManager activityManager = (ActivityManager) paramContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        Iterator iterator = appProcesses.iterator();

        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator
                    .next();

            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return result;
    }

    /**
     * Reads only the newest system call-log row. If its number equals
     * KcCallScreenActivity.callbackNumber, that call is deleted from the system log and not
     * recorded. Otherwise the number is reduced to digits and stored through saveCallLogItem,
     * which also updates memory and listeners.
     */
    private void syncLatestCall() {
        Cursor cursor = null;
        CallLogItem entity = new CallLogItem();

        try {
            Uri callUri = CallLog.Calls.CONTENT_URI;
            cursor = context.getContentResolver().query(callUri, null, null,
                    null, CallLog.Calls.DEFAULT_SORT_ORDER + " limit 1");

            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(cursor
                        .getColumnIndex(CallLog.Calls.CACHED_NAME));
                String number = cursor.getString(cursor
                        .getColumnIndex(CallLog.Calls.NUMBER));

                if (number.equals(KcCallScreenActivity.callbackNumber)) {
                    // deleteCallRecord also removes rows whose number is "-1".
                    deleteCallRecord(number);

                    return;
                }

                String date = cursor.getString(cursor
                        .getColumnIndex(CallLog.Calls.DATE));
                String type = cursor.getString(cursor
                        .getColumnIndex(CallLog.Calls.TYPE));

                if (number != null && number.length() > 0) {
                    number = number.replaceAll("[^0-9]", "");
                }

                if (number == null || !(number.length() >= 3)) {
                    return;
                }

                entity.callNumber = number;
                entity.callName = (name == null || name.equals("") || name.length() == 0) ? number
                        : name;

                try {
                    entity.callTimestamp = Long.valueOf(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                entity.callDuration = "222";
                entity.callType = type;

                if ((entity.callNumber != null) && (!"".equals(entity.callNumber))) {
                    KcCoreService.saveCallLogItem(context, entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * If no contacts are loaded yet, starts loading group 0. Otherwise, if the last contact group
     * has an empty location or the last call-log group has an empty name, starts LocalDataLoader.
     * The logged time covers only starting the loader thread, because the loading runs on that
     * thread.
     */
    public static void ensureContactsLoaded(Context context) {
        try {
            if (contactGroups != null) {
                if (contactGroups.size() == 0) {
                    long startLoadTime = System.currentTimeMillis();
                    KcCoreService.loadContactGroup(context, 0);
                    LogUtil.info("KcCoreService",
                            "--LoadContactData--"
                                    + (System.currentTimeMillis() - startLoadTime));
                } else if ((contactGroups.size() > 0
                        && contactGroups.get(contactGroups.size() - 1).location
                        .length() == 0)
                        || (callLogGroups.size() > 0
                        && ((CallLogGroup) callLogGroups.get(callLogGroups.size() - 1))
                        .getName().length() == 0)) {
                    KcCoreService.startCallLogSync(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts 11-digit numbers starting with 13, 14, 15, 17 or 18. Numbers starting with 0 must be
     * at least four characters long and either start with "00" or have 10 to 12 digits. A "+86"
     * number is checked again without that prefix. Any other number is accepted only with 6 to 9
     * characters. For example, "13800000000" passes; "0101234" fails (second digit not 0, only 7
     * long); "95588" fails (5 characters).
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        boolean result = true;

        if (phoneNumber.startsWith("18") || phoneNumber.startsWith("15")
                || phoneNumber.startsWith("13") || phoneNumber.startsWith("14")
                || phoneNumber.startsWith("17")) {
            if (phoneNumber.length() == 11) {
                result = true;
            } else {
                result = false;
            }
        } else if (phoneNumber.startsWith("0") && (phoneNumber.length() >= 4)) {
            if (phoneNumber.charAt(1) == phoneNumber.charAt(0)
                    || (phoneNumber.length() >= 10 && phoneNumber.length() <= 12)) {
                result = true;
            } else {
                result = false;
            }
        } else if (phoneNumber.startsWith("+86")) {
            result = isValidPhoneNumber(phoneNumber.substring(3));
        } else if (phoneNumber.startsWith("+860")) {
            result = isValidPhoneNumber(phoneNumber.substring(4));
        } else if (!((phoneNumber.length() > 5) && (phoneNumber.length() < 10))) {
            result = false;
        }

        return result;
    }

    /**
     * Returns a cursor over all phone numbers in the contacts provider with id, display name,
     * number and contact id; the caller must close it. On API 8 or later it also projects the
     * primary sort key and sorts by the locale-aware sort_key; older levels sort by display name.
     */
    public static Cursor queryContacts(Context context) {
        Cursor cursor = null;

        if (sdkVersion >= 8) {
            Uri phonesUri = Uri.parse("content://com.android.contacts/data/phones");
            String[] PHONES_PROJECTION = new String[]{CommonDataKinds.Phone._ID,
                    CommonDataKinds.Phone.DISPLAY_NAME,
                    CommonDataKinds.Phone.NUMBER,
                    CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                    CommonDataKinds.Phone.CONTACT_ID};
            cursor = context.getContentResolver().query(phonesUri,
                    PHONES_PROJECTION, null, null,
                    "sort_key COLLATE LOCALIZED asc");

        } else {
            Uri phonesUri = Uri.parse("content://com.android.contacts/data/phones");
            String[] PHONES_PROJECTION = new String[]{
                    CommonDataKinds.Phone._ID,
                    CommonDataKinds.Phone.DISPLAY_NAME,
                    CommonDataKinds.Phone.NUMBER,
                    CommonDataKinds.Phone.CONTACT_ID};
            cursor = context.getContentResolver().query(phonesUri,
                    PHONES_PROJECTION, null, null,
                    " display_name COLLATE LOCALIZED asc");
        }

        return cursor;
    }

    /**
     * Builds a backup request from stored credentials. The password goes through SignUtil.encrypt.
     * sign is SignUtil.encrypt of phone, encrypted password, millisecond timestamp and the
     * DfineKey preference, joined in that order. cps_number carries the ContactLocalNum
     * preference, 0 when absent. The parameters then go to backupContacts.
     */
    private void backupUserData() {
        String phone = PrefsHelper.getStringPref(context,
                "jkey_userphone");
        String pwd = SignUtil.encrypt(PrefsHelper.getStringPref(context,
                "jkey_userpwd"));
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        String signKeyStr = phone + pwd + ts + PrefsHelper.getStringPref(context, "DfineKey");
        String sign = SignUtil.encrypt(signKeyStr);

        Hashtable params = new Hashtable();
        params.put("type", "ajson");
        params.put("kcid", phone);
        params.put("md5psw", pwd);
        params.put("cps_number", ""
                + PrefsHelper.getIntPrefOrZero(context, "ContactLocalNum"));
        params.put("timestamp", ts);
        params.put("sign", sign);
        params.put("v", PrefsHelper.getStringPref(context, "DfineV"));
        params.put("pv", PrefsHelper.getStringPref(context, "DfinePv"));
        params.put("brandid", PrefsHelper.getStringPref(context, "DfineBrandid"));
        backupContacts(params);
    }

    /**
     * Deletes system call-log rows whose number is "-1" or the given number. The deleted count, or
     * the exception, is logged and never thrown.
     */
    private void deleteCallRecord(String number) {
        try {
            Uri deleteUri = CallLog.Calls.CONTENT_URI;
            int deletedRows = context.getContentResolver().delete(deleteUri,
                    "number =? or number =? ", new String[]{"-1", number});
            LogUtil.info("KcCoreService", "删除通话记录=" + deletedRows);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.info("KcCoreService", "删除通话记录=" + ex.toString());
        }
    }

    /**
     * Linear scan that returns the first group whose first item's callNumber equals number, or
     * null. Groups without a first item are skipped. The comparison is exact, so "138-0000" and
     * "1380000" end up in different groups.
     */
    private static CallLogGroup findCallGroup(String number) {
        CallLogGroup result = null;

        for (Object item : callLogGroups) {
            CallLogGroup group = (CallLogGroup) item;
            if ((group.getFirstItem() != null)
                    && (group.getFirstItem().callNumber.equals(number))) {
                result = group;

                break;
            }
        }

        return result;
    }

    private void loadContactsIfNotLoaded() {
        if (!KcCoreService.loaded) {
            KcCoreService.loadContactGroup(context, 0);
        }
    }

    /**
     * 刷新通话记录和联系人
     */
    public static void refreshAll(Context context) {
        // Both steps start their own threads, so this returns at once.
        KcCoreService.startCallLogSync(context);
        KcCoreService.startContactUpload(context);
    }

    public static void startCallLogSync(Context context) {
        Thread thread = new Thread(new LocalDataLoader(context));
        thread.start();
    }

    /**
     * Once the LoadedSysCallLog preference is true, CallLogLoadThread runs; until then
     * SysCallLogLoadThread runs. Either way the work happens on a new thread.
     */
    public static void loadSystemCallLog(Context context) {
        if (PrefsHelper.getBooleanPref(context, "LoadedSysCallLog", false)) {
            CallLogLoadThread thread = new CallLogLoadThread(context);
            thread.start();
        } else {
            SysCallLogLoadThread thread = new SysCallLogLoadThread(context);
            thread.start();
        }
    }

    /**
     * Copies the 50 newest system call-log rows into callLogGroups and into phonecallhistory, one
     * insert per row, on the caller's thread. Rows whose number has fewer than three digits after
     * keeping only digits are skipped.
     */
    public static void importSystemCallLog(Context context) {
        long loadStartTime = System.currentTimeMillis();
        Uri dbUri = Uri.parse("content://"
                + PrefsHelper.getStringPref(context, "DfineProjectAUTHORITY")
                + "/phonecallhistory");

        try {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = context
                    .getContentResolver()
                    .query(CallLog.Calls.CONTENT_URI,
                            null,
                            null,
                            null,
                            "date desc limit 50");

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String name = cursor.getString(cursor
                        .getColumnIndex(CallLog.Calls.CACHED_NAME));
                String number = cursor.getString(cursor
                        .getColumnIndex(CallLog.Calls.NUMBER));
                String date = cursor.getString(cursor
                        .getColumnIndex(CallLog.Calls.DATE));
                String type = cursor.getString(cursor
                        .getColumnIndex(CallLog.Calls.TYPE));

                if (number != null && number.length() > 0) {
                    number = number.replaceAll("[^0-9]", "").replaceAll("-", "")
                            .replaceAll(" ", "");
                }

                if (number != null && number.length() >= 3) {
                    CallLogItem entity = new CallLogItem();

                    entity.callNumber = number;
                    entity.callName = (name == null || name.equals("") || name.length() == 0) ? number
                            : name;

                    // A date that is not a number leaves callTimestamp at the item's default, and
                    // the row is still stored.
                    try {
                        entity.callTimestamp = Long.valueOf(date);
                    } catch (Exception e) {
                    }

                    entity.callDuration = "222";
                    entity.callType = type;

                    CallLogGroup group = findCallGroup(entity.callNumber);

                    if (group != null) {
                        group.getItems().add(entity);
                    } else {
                        CallLogGroup newGroup = new CallLogGroup();
                        newGroup.getItems().add(entity);
                        KcCoreService.callLogGroups.add(newGroup);
                    }

                    ContentValues values = new ContentValues();

                    values.put("calltimestamp", entity.callTimestamp);
                    values.put("callname", entity.callName);
                    values.put("callnumber", entity.callNumber);
                    values.put("calltimelength", entity.callDuration);
                    values.put("calltype", entity.callType);
                    values.put("calllocal", entity.local);
                    values.put("directCall", entity.directCall);

                    resolver.insert(dbUri, values);
                }

                cursor.moveToNext();
            }

            cursor.close();

            LogUtil.info("KcCoreService",
                    "--加载系统通话记录并保存用时--"
                            + (System.currentTimeMillis() - loadStartTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds version and brand fields to params, overwriting existing values, and returns the
     * /api/getshare.php URL on the current DfineUri_prefix with the signed query string from
     * buildQueryString.
     */
    public static String buildShareUrl(Hashtable params) {
        params.put("v", PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfineV"));
        params.put("pv", PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfinePv"));
        params.put("brandid",
                PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfineBrandid"));

        return PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfineUri_prefix")
                + "/api/getshare.php" + "?" + buildQueryString(params);
    }

    /**
     * Fills in the name of every call-log group whose name is null or empty, using its first
     * item's number, then broadcasts a refresh; names already set are kept.
     */
    public static void refreshLocalNames(Context context) {
        for (int i = 0; i < callLogGroups.size(); i++) {
            if ((((CallLogGroup) callLogGroups.get(i)).getName() == null)
                    || (((CallLogGroup) callLogGroups.get(i)).getName().length() == 0)) {
                ((CallLogGroup) callLogGroups
                        .get(i))
                        .setName(
                                PhoneChecker.lookupLocalName(
                                        ((CallLogGroup) callLogGroups.get(i)).getFirstItem().callNumber,
                                        false, context));

                LogUtil.info("KcCoreService",
                        i
                                + ".callNumber="
                                + ((CallLogGroup) callLogGroups.get(i)).getFirstItem().callNumber
                                + "LocalName=" + ((CallLogGroup) callLogGroups.get(i)).getName());
            }
        }

        Intent showCallLogBroadcast = new Intent();
        showCallLogBroadcast.setAction(PrefsHelper.getStringPref(context, "DfineACTION_SHOW_CALLLOG"));
        context.sendBroadcast(showCallLogBroadcast);
    }

    /**
     * Empties callLogGroups and deletes every phonecallhistory row, then broadcasts a refresh.
     */
    public static void clearCallLog(Context context) {
        Uri uri = Uri.parse("content://"
                + PrefsHelper.getStringPref(context, "DfineProjectAUTHORITY")
                + "/phonecallhistory");

        if (context != null) {
            callLogGroups.clear();
            context.getContentResolver().delete(uri, null, null);

            Intent showCallLogBroadcast = new Intent();
            showCallLogBroadcast.setAction(PrefsHelper.getStringPref(context, "DfineACTION_SHOW_CALLLOG"));
            context.sendBroadcast(showCallLogBroadcast);
        }
    }

    /**
     * Compares the active network's type name with "WIFI"; no active network gives false.
     * requestServer passes the answer on to ContactCounter.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && ("WIFI".equals(info.getTypeName()));
    }

    /**
     * Groups with exactly one number get location straight from their number field; groups with
     * more go through fillGroupLocalNames. Afterwards the action named by the
     * DfineREFERSHLISTACTION preference is broadcast.
     */
    public static void refreshContactGroups(Context context) {
        for (int i = 0; i < contactGroups.size(); i++) {
            if (contactGroups.get(i).numbers.size() == 1) {
                contactGroups.get(i).location = PhoneChecker.lookupLocalName(
                        contactGroups.get(i).number, false, context);
            } else {
                KcCoreService.fillGroupLocalNames(context, i);
            }
        }

        sendBroadcastAction(context, PrefsHelper.getStringPref(context, "DfineREFERSHLISTACTION"));
    }

    /**
     * Builds the /api/usercdr.php URL the same way buildShareUrl builds its URL, overwriting
     * version and brand values in params.
     */
    public static String buildUserCdrUrl(Hashtable params) {
        params.put("v", PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfineV"));
        params.put("pv", PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfinePv"));
        params.put("brandid",
                PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfineBrandid"));

        return PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfineUri_prefix")
                + "/api/usercdr.php" + "?" + buildQueryString(params);
    }

    /**
     * Runs ContactNameCollector only while contactNames is empty. The collector gets a copy of
     * contactGroups, so later changes to the shared list do not alter what it iterates.
     */
    public static void startContactUpload(Context context) {
        if (contactNames.size() == 0) {
            List groups = new ArrayList();
            groups.addAll(contactGroups);
            ContactNameCollector collector = new ContactNameCollector(groups);
            Thread thread = new Thread(collector);
            thread.start();
        }
    }

    /**
     * Adds the stored user phone plus version and brand fields, then appends the signed query
     * string to the base URL held in the system_agentmall preference.
     */
    public static String buildAgentMallUrl(Hashtable params) {
        params.put("phone",
                PrefsHelper.getStringPref(KcApplication.getAppContext(), PrefsHelper.userPhoneKey));
        params.put("v", PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfineV"));
        params.put("pv", PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfinePv"));
        params.put("brandid",
                PrefsHelper.getStringPref(KcApplication.getAppContext(), "DfineBrandid"));

        return PrefsHelper.getStringPref(KcApplication.getAppContext(),
                "system_agentmall") + "?" + buildQueryString(params);
    }

    /**
     * Joins key=value pairs with '&' and passes each value through Uri.encode. Hashtable
     * enumeration order is not defined, so the pair order may vary. Every key and value must be a
     * String, or the cast fails.
     */
    public static String buildQueryString(Hashtable params) {
        StringBuffer query = null;

        for (Enumeration e = params.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();

            if (query == null) {
                query = new StringBuffer();
                query.append(key).append("=").append(Uri.encode((String) params.get(key)));
            } else {
                query.append("&").append(key).append("=").append(Uri.encode((String) params.get(key)));
            }
        }

        // Signing below requires a stored password longer than five characters; with a shorter
        // one, the query carries no sign or passwordmd field.
        String password = PrefsHelper.getStringPref(KcApplication.getAppContext(), "jkey_userpwd");
        LogUtil.info("TAG", "本地SharedPreferences保存的密码=" + "******");

        // with a stored password, append a timestamp and the password hash signed by it
        if (password.length() > 5) {
            // Timestamp in tenths of a second: 12345678900 ms gives 123456789. That value is sent
            // as sign and also mixed into passwordmd by buildSign.
            long ts = System.currentTimeMillis() / 100;
            query.append("&").append("sign").append("=").append(ts);
            query.append("&").append("passwordmd").append("=")
                    .append(buildSign(password, ts, KcApplication.getAppContext()));
        }

        return query.toString();
    }

    public void register(Hashtable params) {
        // Each wrapper below pairs an endpoint path with the action string passed to
        // ParamServiceTask and runs asynchronously on the shared pool.
        postAsync(params, "/mobile/register", "com.kc.logic.register");
    }

    public void login(Hashtable params) {
        postAsync(params, "/api/login.php", "com.kc.logic.login");
    }

    public void cardRegister(Hashtable params) {
        postAsync(params, "/api/cardreg.php", "com.kc.card_reg");
    }

    public void updateApp(Hashtable params) {
        postAsync(params, "/api/update.php", "com.kc.updateapp");
    }

    public void call(Hashtable params) {
        postAsync(params, "/api/call.php", "com.kc.logic.call");
    }

    public void getBalance(Hashtable params) {
        postAsync(params, "/api/getbalance.php", "com.kc.logic.search_balance");
    }

    public void recharge(Hashtable params) {
        // recharge, rechargeByAlipay and rechargeCard share /api/cardcharge.php and differ only in
        // their action string.
        postAsync(params, "/api/cardcharge.php", "com.kc.logic.recharge");
    }

    public void rechargeByAlipay(Hashtable params) {
        postAsync(params, "/api/cardcharge.php", "com.kc.logic.rechargealipay");
    }

    public void getSysMsg(Hashtable params) {
        postAsync(params, "/api/sysmsg.php", "com.kc.logic.sysmsg");
    }

    public void getServerInfo(Hashtable params) {
        // The com.kc.logic.serverinfo action is the one requestAndBroadcast answers by storing
        // server info in preferences.
        postAsync(params, "/api/serverinfo.php", "com.kc.logic.serverinfo");
    }

    public void getRechargeList(Hashtable params) {
        postAsync(params, "/api/paypacklist.php", "com.kc.rechargelist");
    }

    public void submitOrder(Hashtable params) {
        postAsync(params, "/api/paytype.php", "com.kc.submitorder");
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info("KcCoreService", "onBind()");
        return binder;
    }

    @Override
    public void onCreate() {
        LogUtil.info("KcCoreService",
                "onCreate()... this.toString() = " + this.toString());
        // Both observers are registered with notifyForDescendants true, so changes under either
        // URI also reach them.
        this.getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI,
                true, callLogObserver);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtil.info("KcCoreService", "onDestroy()");
        super.onDestroy();
        // Unregisters after super.onDestroy, using the same field instances that onCreate
        // registered.
        this.getContentResolver().unregisterContentObserver(contactsObserver);
        this.getContentResolver().unregisterContentObserver(callLogObserver);
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.info("KcCoreService", "onRebind()");
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Reached through the default onStartCommand. Every extra except action is copied into
        // params as a string. Version, sub-brand and brand fields are then added on top, and the
        // action is dispatched by suffix, so any prefix before the listed names is accepted. A
        // missing intent, bundle or action throws and is caught, so the request is dropped.
        LogUtil.info("KcCoreService",
                "onStart()..." + startId + "this.toString() = " + this.toString());
        super.onStart(intent, startId);

        try {
            Hashtable params = new Hashtable();
            Bundle bundle = intent.getExtras();
            String action = bundle.getString("action");

            for (String key : bundle.keySet()) {
                LogUtil.info("KcCoreService", key);

                if (!key.equals("action")) {
                    params.put(key, bundle.getString(key));
                }
            }

            params.put("v", PrefsHelper.getStringPref(context, "DfineV"));
            params.put("subbid", PrefsHelper.getStringPref(context, PrefsHelper.subbIdKey));
            params.put("pv", PrefsHelper.getStringPref(context, "DfinePv"));
            params.put("brandid", PrefsHelper.getStringPref(context, "DfineBrandid"));
            // Every start resets the shared HttpRequest timeout to 10 s. Only recharge raises it
            // to 30 s, and the value stays until the next start changes it again.
            HttpRequest.timeout = 10000;

            // No listed name is a suffix of another, so each action reaches exactly one branch; an
            // action matching none of them is ignored.
            if (action.endsWith("com.kc.logic.register")) {
                register(params);
            } else if (action.endsWith("com.kc.logic.login")) {
                login(params);
            } else if (action.endsWith("com.kc.logic.search_balance")) {
                getBalance(params);
            } else if (action.endsWith("com.kc.logic.auto_backup_conacts")) {
                // Automatic backup builds its own parameters from stored credentials and ignores
                // the extras collected above.
                backupUserData();
            } else if (action.endsWith("com.kc.logic.backup_conacts")) {
                backupContacts(params);
            } else if (action.endsWith("com.kc.logic.check_contacts")) {
                checkContacts(params);
            } else if (action.endsWith("com.kc.logic.renew_contacts")) {
                renewContacts(params);
            } else if (action.endsWith("com.kc.logic.sysmsg")) {
                getSysMsg(params);
            } else if (action.endsWith("com.kc.logic.call")) {
                call(params);
            } else if (action.endsWith("com.kc.logic.recharge")) {
                HttpRequest.timeout = 30 * 1000;
                recharge(params);
            } else if (action.endsWith("com.kc.logic.rechargealipay")) {
                rechargeByAlipay(params);
            } else if (action.endsWith("com.kc.logic.traceorder")) {
                traceOrder(params);
            } else if (action.endsWith("com.kc.logic.loadcalllog")) {
                loadSystemCallLog(context);
            } else if (action.endsWith("com.kc.card_reg")) {
                cardRegister(params);
            } else if (action.endsWith("com.kc.updateapp")) {
                updateApp(params);
            } else if (action.endsWith("com.kc.logic.serverinfo")) {
                getServerInfo(params);
            } else if (action.endsWith("com.kc.rechargelist")) {
                getRechargeList(params);
            } else if (action.endsWith("com.kc.submitorder")) {
                submitOrder(params);
            } else if (action.endsWith("com.kc.getad")) {
                getAd(params);
            } else if (action.endsWith("com.kc.rechargecard")) {
                rechargeCard(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the default result; the default implementation also calls onStart, which is
        // where requests are handled.
        LogUtil.info("KcCoreService", "onStartCommand()");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.info("KcCoreService", "onUnbind()");

        return super.onUnbind(intent);
    }

    public void getAd(Hashtable params) {
        // The com.kc.getad action is the one requestAndBroadcast answers by saving ad
        // configuration and queueing image downloads.
        postAsync(params, "/api/getad.php", "com.kc.getad");
    }

    public void rechargeCard(Hashtable params) {
        postAsync(params, "/api/cardcharge.php", "com.kc.rechargecard");
    }

    public void traceOrder(Hashtable params) {
        postAsync(params, "/mobile/traceorder", "com.kc.logic.traceorder");
        // The log line is written right after queueing, so it does not mean the request has
        // finished.
        LogUtil.info("KcCoreService", "KC_ACTION_TRACEORDER is here");
    }

    public void checkContacts(Hashtable params) {
        // Runs ContactCheckTask on a new thread with this service and the request parameters,
        // outside the shared pool used by postAsync.
        ContactCheckTask cpsMdTask = new ContactCheckTask(this,
                params);
        Thread thread = new Thread(cpsMdTask);
        thread.start();
    }

    public void backupContacts(Hashtable params) {
        // Runs ContactBackupTask on its own new thread; the automatic backup path reaches it too,
        // through backupUserData.
        ContactBackupTask backupTask = new ContactBackupTask(this, params);
        Thread thread = new Thread(backupTask);
        thread.start();
    }

    public void renewContacts(Hashtable params) {
        // Runs ContactRenewTask on its own new thread with this service and the request
        // parameters.
        ContactRenewTask renewTask = new ContactRenewTask(this, params);
        Thread thread = new Thread(renewTask);
        thread.start();
    }

}
