/*
 * Holds process-wide mutable state as public static fields: labels, feature switches, server and
 * session values, shared lists and one fixed thread pool, with no synchronization here. Only
 * dataDirectory is final, so any class can reassign any other field and every reader sees the
 * change. logEvent is the one behaviour: it appends an event record to eventLog.
 */
package com.fendatra;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppConfig
{
	public static String	newContactLabel		= "新建联系人";
	public static String	addToExistingLabel	= "添加到已有联系人";
	public static boolean  directPhone=false;
	public static boolean openDetectionServer =true;
	public static boolean loadRechargePackage =false;
	
	public static  String	versionName			= "1.0.0";
	public static String   channelId          = "14";
	/*配置参数*/
	public static String queryType="q";
	public static String phoneQueryUrl="http://127.0.0.1:18765/admin/api/PhoneNumberQuery.dat";
	/**
	 * Built once at class load from the external storage root, a "data" folder and an app folder,
	 * and ends in a separator so a file name can be appended directly.
	 */
	public static final String dataDirectory = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "data"
			+ File.separator + "lpbxsd" + File.separator;
	/**
	 * Five worker threads shared by the whole process; tasks beyond five wait in the executor's
	 * unbounded queue, and nothing here shuts the pool down.
	 */
	public static ExecutorService threadPool = Executors
			.newFixedThreadPool(5);

    /**
     * A raw list: elements are not type-checked on insertion, so readers must cast, and a wrong
     * type only fails with a ClassCastException when it is read.
     */
    public static List pendingMessages = new ArrayList();
    public static boolean debugEnabled = false;

    // Message keys
    public static String msgIdKey = "msg_id";
    public static String displayTypeKey = "display_type";
    public static String titleKey = "title";
    public static String contentKey = "content";
    public static String buttonTextKey = "button_text";
    public static String redirectTypeKey = "redirect_type";
    public static String redirectTargetKey = "redirect_target";

    // Server address
    public static String serverHost = "203.0.113.10";
    public static int serverPort = 18700;

    public static String accountNumber = "";
    public static String accountPassword = "";
    public static String readSysMsgIdKey = "ISREADSYSMSGID";

    // Address book backup
    public static ArrayList savedContacts = new ArrayList();
    public static String backupContactsKey = "BACKUP_CONTACTS";

    // Dial settings
    public static String userDialSettingKey = "UserDialSettingValue";

    public static List contactSearchResults = new ArrayList();

    public static List blacklist = new ArrayList();

    public static String lastDialNumber = "";
    public static String lastCallerName = "";
    public static String dialPrefix = "";
    public static String countryCode = "";
    public static String regionName = "";
    public static int retryCount = 0;
    public static String balance = "";
    public static String ownNumber = "";
    public static String callbackNumber = "";

    public static String proxyHost = "";
    public static String proxyPort = "";
    public static String serverRealm = "";
    public static String sipUser = "";
    public static String sipPassword = "";

    public static String deviceToken = "";
    public static String lastError = "";
    public static String lastWarning = "";

    public static int callCount = 0;
    /**
     * Receives every record built by logEvent; nothing in this class clears it.
     */
    public static JsonArrayResult eventLog = new JsonArrayResult();


    public static List favourableList = new ArrayList();
    public static List payList = new ArrayList();

    public static String favourableInfo = "";
    public static String payInfo = "";
    public static String payOrderId = "";

    public static String brand = "anto";
    public static int versionCode = 0;
    public static String protocolVersion = "1";
    public static boolean autoStart = true;
    public static boolean vibrateEnabled = true;

    public static boolean isOffline = false;
    public static boolean isRegistered = false;
    public static int maxRetry = 2;
    public static String lastNotice = "";
    public static int maxMessageLength = 18;
    public static boolean isUpgrading = false;
    public static boolean isPaid = false;
    public static String upgradeUrl = "";

    public static int currentIndex = -1;
    public static String sessionKey = "";
    public static String sessionSecret = "";
    public static String confirmValue = "yes";

    public static String mobileNumber = "";
    public static String pinCode = "";
    public static String nickname = "";
    public static String avatarUrl = "";
    public static String signature = "";
    public static String remark = "";
    public static String favourablePrefsName = "PREFS_FAVOURABLE_INFO";
    public static String payPrefsName = "PREFS_PAY_INFO";

    public AppConfig() {
    }

    /**
     * Builds a JSON object with key "A" for the event id and key "T" for the timestamp, then
     * appends it to eventLog. Callers in these files pass seconds, e.g. 5000123 ms / 1000 gives
     * 5000. If put or add throws JsonResultException, the stack trace is printed and the event is
     * dropped, so that exception never reaches the caller.
     */
    public static void logEvent(int eventId, long timestamp) {
        try {
            JsonResult json = new JsonResult();
            json.put("A", eventId);
            json.put("T", timestamp);
            eventLog.add(json);
        }
        catch (JsonResultException e) {
            e.printStackTrace();
        }
    }
}
