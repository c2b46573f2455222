/*
 * Holds preference key names and some process-wide mutable values as static fields, and wraps
 * reads and writes to the private SharedPreferences file PREFS_KC2011. Every accessor opens that
 * file by name on each call, so no instance or cached reference is kept. Writes go through commit.
 * The two credential checks test whether a stored phone and password are each at least three
 * characters long.
 */
package com.fendatra;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Most fields named ...Key hold preference entry names. The rest, such as the order and card
     * strings and the flags, start empty, false or zero in the static block. They are plain
     * mutable statics shared across the process, and this class does not persist them.
     */
    public static String aboutKey;
    public static String succeededCardNos;
    public static String agentIdKey;
    public static String orderCardPwds;
    public static String agreementKey;
    public static String succeededCardPwds;
    public static boolean autoSpeakerFlag;
    public static String callbackDidKey;
    public static String helpKey;
    public static String failedCardPwd;
    public static String infoKey;
    public static String orderIds;
    public static String orderCardNos;
    public static String logoutButtonKey;
    public static String mandatoryKey;
    public static boolean ordersSubmitted;
    public static String regDidKey;
    public static String resetDidKey;
    public static String failedCardNo;
    public static String ringerModeKey;
    /**
     * The only field initialised at its declaration; all others are set in the static block.
     */
    public static String listenCallStateKey = "jkey_listen_callstate";
    public static String settingAutoCallKey;
    public static String settingVoiceKey;
    public static String failedOrdersText;
    public static String sipPort;
    public static String speakerOnKey;
    public static String subbIdKey;
    public static String tempValue;
    public static String urlKey;
    public static String userPhoneKey;
    public static String userPwdKey;
    public static String versionKey;
    public static String succeededOrdersText;
    public static String autoCallSetting;
    public static String upgradeKey;
    public static long ordersSubmitTime;
    public static int orderTraceState;

    static {
        // Runs once when the class is first loaded; reassigning these statics elsewhere changes
        // the keys seen by every later caller.
        tempValue = "";
        agentIdKey = "jkey_agentid";
        subbIdKey = "jkey_subbid";
        userPhoneKey = "jkey_userphone";
        userPwdKey = "jkey_userpwd";
        regDidKey = "jkey_regdid";
        callbackDidKey = "jkey_callbackdid";
        aboutKey = "jkey_about";
        agreementKey = "jkey_agreement";
        resetDidKey = "jkey_resetdid";
        helpKey = "jkey_help";
        settingVoiceKey = "jkey_setting_voice";
        settingAutoCallKey = "jkey_setting_autocall";
        logoutButtonKey = "islogoutbutton";
        speakerOnKey = "jkey_media_speakerOn";
        ringerModeKey = "jkey_media_RingerMode";
        
        orderIds = "";
        orderCardNos = "";
        orderCardPwds = "";
        orderTraceState = 0;
        succeededCardNos = "";
        succeededCardPwds = "";
        failedCardNo = "";
        failedCardPwd = "";
        succeededOrdersText = "";
        autoCallSetting = "";
        failedOrdersText = "";
        sipPort = "";
        upgradeKey = "jKey_isupgrade";
        urlKey = "jKey_url";
        versionKey = "jKey_version";
        infoKey = "jKey_info";
        mandatoryKey = "UpgradeMandatory";
        
        autoSpeakerFlag = false;
        ordersSubmitted = false;
        ordersSubmitTime = 0;
    }

    public static int getIntPref(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    public static String getStringPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        return prefs.getString(key, "");
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // discarded here.
        editor.commit();
    }

    /**
     * Reads the two credential entries by literal keys, which match userPhoneKey and userPwdKey as
     * set in the static block; missing entries give null. Both values must be longer than two
     * characters, so "abc" passes and "ab" fails.
     */
    public static boolean isCredentialsSaved(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        String phone = prefs.getString("jkey_userphone", null);
        String pwd = prefs.getString("jkey_userpwd", null);
        return phone != null && pwd != null && phone.length() > 2 && pwd.length() > 2;
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static int getIntPrefOrZero(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Applies the same length rule as isCredentialsSaved, but through getStringPref and the static
     * key fields, so absent entries come back as empty strings and fail. If the key fields were
     * reassigned, the two checks could read different entries.
     */
    public static boolean hasSavedAccount(Context context) {
        String phone = getStringPref(context, userPhoneKey);
        String pwd = getStringPref(context, userPwdKey);
        return phone != null && pwd != null && phone.length() > 2 && pwd.length() > 2;
    }
}
