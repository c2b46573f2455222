/*
 * Static helpers shared by the app's screens. They colour a matched substring as HTML, validate
 * and classify phone numbers, turn millisecond timestamps into relative Chinese labels, build
 * dialogs through DialogBuilder and ThemedDialog, and route three-digit jump codes to activities.
 * Both code routers gate some destinations through checkLogin. When no credentials are saved,
 * checkLogin shows a confirm dialog whose OK button runs LoginPromptListener.
 * startServerInfoService sends two start requests to KcCoreService: server info first, then
 * call-log loading.
 */
package com.fendatra;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.KcHtmlActivity;
import com.brasanix.recommend.KcMakeMoneyActivity;
import com.brasanix.service.KcBakContactActivity;
import com.brasanix.service.KcCustomerServiceActivity;
import com.brasanix.service.KcFavourableActivity;
import com.brasanix.service.KcRegisterActivity;
import com.brasanix.service.KcSearchBalanceActivity;
import com.brasanix.service.KcSettingActivity;
import com.brasanix.service.KcUpgradeActivity;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcCoreService;

import it.sauronsoftware.base64.Base64;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Lint-level annotation: ContactsContract, used by the contact helpers below, exists from API
 * level 5, and this marks the class as targeting that level.
 */
@TargetApi(5)
public class KcUtil {
  /**
   * Used with String.matches, which must match the whole string, so every character has to be 0-9;
   * the empty case is rejected earlier by isValidNumber.
   */
  private static String numberPattern = "[0-9]*";

  /**
   * Parsed once at class load from the string form of the SDK level, e.g. "8" becomes 8.
   */
  public static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

  public static Map cache = new HashMap();

  public static boolean initialized = false;
  
  /**
   * 按 key 指定的规则生成高亮文本，出错时返回 null
   */
  public static Spanned highlightMatch(String originalStr, String expectedStr,
      String rawStr, String phone, int key) {
    // 临时参照字符串
    StringBuffer tempStr = new StringBuffer();
    // Keys 0 and 1 share one path, and keys 2 to 4 colour only the first regex match. Any other
    // key leaves the switch and returns null. Each case turns its own exceptions into null, so
    // callers must accept a null Spanned.
    switch (key) {
    // 逐字符比对 expectedStr，与 originalStr 中对应片段相同的字符加粗高亮
    case 0:
    case 1:
      try {
        // The position of rawStr inside phone is used as a position inside originalStr, so the two
        // strings must line up character for character. If rawStr is absent, indexOf gives -1,
        // substring throws and the result is null.
        int indexOfRaw = phone.indexOf(rawStr);
        char[] rawCharArray = originalStr.substring(indexOfRaw,
            indexOfRaw + (rawStr.length())).toCharArray();
        int count = 0;
        char[] expectedCharArray = expectedStr.toCharArray();
        // A pointer into the raw slice moves on only at a match, so raw characters are bolded once
        // each, in order, and at their first fit in expectedStr. Example: originalStr and phone
        // "13812345678", rawStr "234" give index 4 and slice "234". Walking expectedStr
        // "13812345678" bolds the 2, 3 and 4 at positions 4 to 6 and leaves the rest plain.
        for (int i = 0; i < expectedStr.length(); i++) {
          if (count < rawCharArray.length
              && expectedCharArray[i] == rawCharArray[count]) {
            tempStr.append("<b><font color=" + "#32b7e8" + ">"
                + expectedCharArray[i] + "</font></b>");
            count++;
          } else {
            tempStr.append(expectedCharArray[i]);
          }
        }
        return Html.fromHtml(tempStr.toString());
      } catch (Exception e) {
        return null;
      }
    case 3:
      try {
        // Pattern.quote makes regex symbols in rawStr literal, and $1 puts the matched text back
        // inside the tag. Unlike the other keys, the match is coloured but not bolded.
        return Html.fromHtml(originalStr.replaceFirst("(" + Pattern.quote(rawStr) + ")",
            "<font color=" + "#32b7e8" + ">$1</font>"));
      } catch (Exception e) {
        return null;
      }
      // 忽略大小写后高亮
    case 4:
      // (?iu) matches without regard to case, non-ASCII letters included. Example: "Alice" with
      // rawStr "LI" gives "A<b><font color=#32b7e8>li</font></b>ce", keeping the original casing
      // because $1 copies the matched text.
      try {
        return Html.fromHtml(originalStr.replaceFirst(
            "(?iu)(" + Pattern.quote(rawStr) + ")",
            "<b><font color=" + "#32b7e8" + ">$1</font></b>"));
      } catch (Exception e) {
        return null;
      }
    case 2:
      try {
        // 把 rawStr 的每个字符换成查表得到的字符组，拼成正则(表中没有的字符按原样匹配)
        StringBuffer rawGroup = new StringBuffer();
        // Each character picks a table slot by subtracting 50 from its char code, so '2' maps to
        // slot 0. A group string inside [] matches any one of its characters, and characters
        // outside the table match literally. If building throws, the part built so far is used as
        // the pattern.
        try {
          for (int i = 0; i < rawStr.length(); i++) {
            int slot = rawStr.charAt(i) - 50;
            rawGroup.append(slot >= 0 && slot < LookupTables.letterGroups.length
                ? "[" + LookupTables.letterGroups[slot] + "]"
                : Pattern.quote(rawStr.substring(i, i + 1)));
          }
        } catch (Exception e) {
        }
        return Html.fromHtml(originalStr.replaceFirst("(" + rawGroup + ")",
            "<b><font color=" + "#32b7e8>$1</font></b>"));
      } catch (Exception e) {
        return null;
      }
    default:
    }
    return null;
  }

  /**
   * Reads the "content" entry of the private preferences file named by AppConfig.payPrefsName;
   * gives "" when it was never stored.
   */
  public static String getFavourableInfo(Context context) {
    LogUtil.info("KcUtil", "Entering KcUtil.getFavourableInfo(Context context)...");
    SharedPreferences sp = context.getSharedPreferences(
        AppConfig.payPrefsName, Context.MODE_PRIVATE);
    return sp.getString("content", "");
  }
  
  /**
   * Returns the argument unchanged when isValidNumber accepts it, otherwise null.
   */
  public static String getValidPhoneNumber(Context context,String tempStr){
    LogUtil.info("KcUtil", "Entering KcUtil.getValidPhoneNumber(Context context,String tempStr)...");
   if(!isValidNumber(tempStr)){
       return null;
   }
    return tempStr;
  }

  /**
   * Accepts 1 to 24 ASCII digits. "" and strings over 24 characters fail before the regex;
   * "13812345678" passes, while "138-1234" fails on the dash. A null argument throws at length().
   */
  private static boolean isValidNumber(String str) {
    if ("".equals(str) || str.length() > 24) {
      return false;
    } else {
      return str.matches(numberPattern);
    }
  }

  /**
   * Compares calendar days in yyyy-MM-dd form in the device time zone, checking the timestamp's
   * day against today and against the day before. Today gives "今天 HH:mm", yesterday gives "昨天
   * HH:mm", and any other day, past or future, gives "MM月dd日 HH:mm" without leading zeros. A null
   * timestamp throws when it is unboxed.
   */
  public static String formatTimestamp(Long timestamp){
    LogUtil.info("KcUtil", "timestamp="+timestamp+"=");
    java.text.SimpleDateFormat dFormat;
    String today=""; 
    Calendar ca=Calendar.getInstance();
    dFormat= new SimpleDateFormat("yyyy-MM-dd");
    java.util.Date date=ca.getTime();
    java.util.Date timeDate=new Date(timestamp);
    today=dFormat.format(date);
   String timeText="";
   //昨天
    ca.add(Calendar.DAY_OF_MONTH, -1);
    java.util.Date yesterdayDate=ca.getTime();
    String yesterday=dFormat.format(yesterdayDate);
    String timeStr=dFormat.format(timeDate);
    if(timeStr.equals(today)){
      dFormat= new SimpleDateFormat("HH:mm");
      timeText="今天"+" "+dFormat.format(new Date(timestamp));
    }else if(timeStr.equals(yesterday)){
      dFormat= new SimpleDateFormat("HH:mm");
      timeText="昨天"+" "+dFormat.format(new Date(timestamp));
    }else{
      dFormat= new SimpleDateFormat("MM月dd日 HH:mm");
      timeText=dFormat.format(new Date(timestamp));
      // Index 3 is the day's tens digit because 月 is one char. It is stripped before the month's
      // zero at index 0 so that index 3 is not shifted. Example: "03月05日 14:20" becomes "03月5日
      // 14:20", then "3月5日 14:20".
      if('0'==timeText.charAt(3)){
        timeText=timeText.substring(0,3)+timeText.substring(4);
      }
      if('0'==timeText.charAt(0)){
        timeText=timeText.substring(1);
      }
    }
    return timeText;
  }

  /**
   * Same day comparison as formatTimestamp with shorter labels: today gives only "HH:mm",
   * yesterday gives the fixed "昨天 " with a trailing space and no time, and other days give
   * "MM/dd".
   */
  public static String formatShortTimestamp(Long timestamp){
    LogUtil.info("KcUtil", "timestamp="+timestamp+"=");
    java.text.SimpleDateFormat dFormat;
    String today=""; 
    Calendar ca=Calendar.getInstance();
    dFormat= new SimpleDateFormat("yyyy-MM-dd");
    java.util.Date date=ca.getTime();
    java.util.Date timeDate=new Date(timestamp);
    today=dFormat.format(date);
   String timeText="";
   //昨天
    ca.add(Calendar.DAY_OF_MONTH, -1);
    java.util.Date yesterdayDate=ca.getTime();
    String yesterday=dFormat.format(yesterdayDate);
    String timeStr=dFormat.format(timeDate);
    if(timeStr.equals(today)){
      dFormat= new SimpleDateFormat("HH:mm");
      timeText=dFormat.format(new Date(timestamp));
    }else if(timeStr.equals(yesterday)){
      timeText="昨天 ";
    }else{
      dFormat= new SimpleDateFormat("MM/dd");
      timeText=dFormat.format(new Date(timestamp));
      // Same zero stripping on "MM/dd": "03/05" becomes "03/5", then "3/5".
      if('0'==timeText.charAt(3)){
        timeText=timeText.substring(0,3)+timeText.substring(4);
      }
      if('0'==timeText.charAt(0)){
        timeText=timeText.substring(1);
      }
    }
    return timeText;
  }

  /**
   * 检测手机或固话类型
   * 
   * @param oldStr
   * @return
   */
  public static String checkPhoneType(String oldStr) {
    Log.i("info", "oldString="+oldStr); 
    // Normalises before classifying: dashes and plus signs go first, then a leading 86, then one
    // listed prefix. Every listed prefix has five digits, so cutting the length of 12593 works for
    // each.
    String strPhone = oldStr.replace("-", "").replace("+", "");
    if(strPhone.matches("^86.*")){
      strPhone = strPhone.substring("86".length());
    }
    if(strPhone.matches("^12593.*|17951.*|17909.*|17911.*")){
    	strPhone = strPhone.substring("12593".length());
    }
    String matchRlt = "invalid_phone_number";
    // A string that starts with 0 and is all digits is treated as a fixed line. 8 to 12 digits
    // pass directly, and other lengths are left to PhoneChecker.isFixedPhone. Example:
    // "010-12345678" becomes "01012345678", 11 digits, so is_phone_number.
    if (strPhone.matches("^(0){1}[0-9]*$")) {
      if (strPhone.matches("[0-9]{8,12}")) {
        LogUtil.verbose("KcUtil", "isFixedPhone5");
        matchRlt = "is_phone_number";
      } else {
        if (PhoneChecker.isFixedPhone(strPhone)) {
          matchRlt = "is_phone_number";
        } else {
          LogUtil.verbose("KcUtil", "isFixedPhone6");
        } 
      }
    } else {//判定为手机号码
      LogUtil.verbose("KcUtil", "isFixedPhone7");
      // Anything else, non-digits included, counts as mobile once at least 9 characters remain.
      // Example: "+86-138-1234-5678" becomes "8613812345678", then "13812345678", length 11,
      // giving is_mobile_phone_number.
      if(strPhone.length()>=9){
        matchRlt = "is_mobile_phone_number";
      }
    }
    return matchRlt;
  }

  /**
   * Title and message are resource ids; OK is labelled 确定 and cancel 取消. The dialog is shown at
   * once, and the method returns without waiting for a choice.
   */
  protected static void showConfirmDialog(int titleId, int messageId,
      DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2,
      Context context) {
    DialogBuilder dialog = new DialogBuilder(context);
    dialog.setTitle(titleId);
    dialog.setMessage(messageId);
    dialog.setPositiveButton("确定", listener);
    dialog.setNegativeButton("取消", listener2);
    dialog.create().show();
  }

  /**
   * 根据标识弹出对话框
   */
  public static void showDialogWithCancel(int titleId, String message,int themeIndex,
      DialogInterface.OnClickListener listener, Context context,String butName,
      DialogInterface.OnCancelListener cancelListener) {
    // Any failure, e.g. resolving titleId, is printed and swallowed, so the caller gets neither a
    // dialog nor an error. The single button is labelled butName, and themeIndex is stored on the
    // ThemedDialog before showing.
    try {
    	DialogBuilder dialog = new DialogBuilder(context);
        dialog.setTitle(context.getResources().getString(titleId));
        dialog.setMessage(message);
        dialog.setPositiveButton(butName, listener);
        dialog.setOnCancelListener(cancelListener);
        ThemedDialog temDialog = dialog.create();
        temDialog.setTheme(themeIndex);
        temDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
  
  
  /**
   * 根据标识弹出对话框
   */
  public static void showDialogWithTwoButtons(int titleId, String message,int themeIndex,
      DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeListener, Context context,String butName,String negative) {
    // Same flow as showDialogWithCancel, with a second button labelled negative and no cancel
    // listener.
    try {
    	DialogBuilder dialog = new DialogBuilder(context);
        dialog.setTitle(context.getResources().getString(titleId));
        dialog.setMessage(message);
        dialog.setPositiveButton(butName, positiveListener);
        dialog.setNegativeButton(negative, negativeListener);
        ThemedDialog temDialog = dialog.create();
        temDialog.setTheme(themeIndex);
        temDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 根据标识执行跳转操作
   * @param reserved
   * @param context
   */

  public static void navigateByCodeWithDefault(String reserved,Context context){
	  // Unlike navigateByCode, codes 000 to 300 start KC2011, and 412 is not handled. For 100, 200
	  // and 300 the tab is selected after the start request. For 301, 303 and 304, tab 3 is
	  // selected before the detail screen opens. Unlisted codes do nothing, and a null code
	  // throws.
	  if (reserved.equals("000")) {
		      context.startActivity(new Intent(context,
		        KC2011.class));
	  } else if (reserved.equals("001")) {
		    context.startActivity(new Intent(context,
		    KC2011.class));
	  } else if (reserved.equals("100")) {
		    context.startActivity(new Intent(context,
		    KC2011.class));
		    KC2011.selectTab(1);
		  } else if (reserved.equals("200")) {
		    context.startActivity(new Intent(context,
		    KC2011.class));
		    KC2011.selectTab(2);
		  } else if (reserved.equals("300")) {
		    context.startActivity(new Intent(context,
		    KC2011.class));
		    KC2011.selectTab(3);
		  } else if (reserved.equals("301")) {// 优惠专区
		    KC2011.selectTab(3);
		    context.startActivity(new Intent(context,
		    KcFavourableActivity.class));
		  } else if (reserved.equals("303")) {// 每天赚赚赚
		    KC2011.selectTab(3);
		    context.startActivity(new Intent(context,
		    KcMakeMoneyActivity.class));
		  } else if (reserved.equals("304")) {// 通讯录 备份
		    KC2011.selectTab(3);
		    context.startActivity(new Intent(context,
		    KcBakContactActivity.class));
		  }else if (reserved.equals("400")) {// 设置
		      context.startActivity( new Intent(context,
			        KcSettingActivity.class));
			  }else if(reserved.equals("401")){//注册
		      context.startActivity( new Intent(context, KcRegisterActivity.class));
			  }else if (reserved.equals("402")){//登录
		      context.startActivity( new Intent(context, KcWelcomeNewLoginActivity.class));
			  }else if (reserved.equals("404")) {// 资费说明
				      // Bundled pages open in KcHtmlActivity through three extras: flag, an asset
				      // url and title.
				      Intent urlIntent=new Intent();
				      urlIntent.putExtra("flag","true");
				      urlIntent.putExtra("url","file:///android_asset/price.html");
				      urlIntent.putExtra("title","资费说明");
				      urlIntent.setClass(context, KcHtmlActivity.class);
				      context.startActivity( urlIntent);
			    } else if (reserved.equals("405")) {// 余额查询

			      // When checkLogin finds no saved credentials it shows the login prompt, and
			      // nothing opens.
			      if (checkLogin(R.string.seach_balance_login_prompt, context)) {
			        context.startActivity(new Intent(context,
				      KcSearchBalanceActivity.class));
			      }
			    } else if (reserved.equals("406")) {// 自动登录官网
			      // The stored password is digested with SignUtil and "index.php" is Base64
			      // encoded. The key is the digest of userId, password digest and encoded target
			      // joined in that order. The URL takes the form
			      // WAPURI/index.php?autoLogin/index/userId/<phone>/pwd/<digest>/targetUrl/<base64>/key/<key>
			      // and opens with flag "false".
			      Intent productIntent = new Intent();
			      String userId = PrefsHelper.getStringPref(
			          context, "jkey_userphone");// userPhone是登录者的手机号码
			      String pwd = PrefsHelper.getStringPref(context,
			          "jkey_userpwd");
			      String pwdMD5 = SignUtil.digest(pwd);
			      String targetUrl = Base64.encode("index.php");
			      String authInfo = SignUtil.digest(userId + pwdMD5
			          + targetUrl);
			      StringBuilder urlBuf = new StringBuilder();
			      urlBuf.append(context.getResources().getString(R.string.WAPURI)).append("/index.php?autoLogin/index/");
			      urlBuf.append("userId/").append(userId).append("/pwd/").append(pwdMD5);
			      urlBuf.append("/targetUrl/").append(targetUrl).append("/key/").append(authInfo);
			      String urlTo = urlBuf.toString();
			      productIntent.putExtra("flag", "false");
			      productIntent.putExtra("url",urlTo);
			      productIntent.putExtra("title",context.getResources().getString(R.string.product)+"官网");
			      productIntent.setClass(context, KcHtmlActivity.class);
			      context.startActivity(productIntent);
			    } else if (reserved.equals("407")) {// 客服中心
			      context.startActivity(new Intent(context,
			          KcCustomerServiceActivity.class));
			    } else if (reserved.equals("407")) {// 客服中心
			      context.startActivity(new Intent(context,
			          KcCustomerServiceActivity.class));
			    } else if (reserved.equals("408")) {// 帮助中心
			      Intent urlIntent=new Intent();
			      urlIntent.putExtra("flag","false");
			      urlIntent.putExtra("url","file:///android_asset/help.html");
			      urlIntent.putExtra("title","帮助中心");
			      urlIntent.setClass(context, KcHtmlActivity.class);
			      context.startActivity( urlIntent);
			    } else if (reserved.equals("409")) {// 版本升级
			      context.startActivity(new Intent(context,
			          KcUpgradeActivity.class));
			    }else if (reserved.equals("413")) {// 在线赠送
					if (checkLogin(R.string.seach_bill_login_prompt, context)) {
						DialHelper.openGiveActivity(context);
					}
			  }
  }
  
  
  
  /**
   * 通过跳转码分发跳转事件
   * @param reserved
   * @param context
   */
  public static void navigateByCode(String reserved,Context context) {
    // Plain tab codes here only call KC2011.selectTab without starting it, and 000 and 001 do
    // nothing. Unlisted codes fall through silently, and a null code throws.
    if (reserved.equals("000") || reserved.equals("001")) {
    } else if (reserved.equals("100")) {
      KC2011.selectTab(1);
    } else if (reserved.equals("200")) {
      KC2011.selectTab(2);
    } else if (reserved.equals("300")) {
      KC2011.selectTab(3);
    } else if (reserved.equals("301")) {// 优惠专区
      KC2011.selectTab(3);
      context.startActivity(new Intent(context,
          KcFavourableActivity.class));
    } else if (reserved.equals("303")) {// 每天赚赚赚
      KC2011.selectTab(3);
      context
          .startActivity(new Intent(context, KcMakeMoneyActivity.class));
    } else if (reserved.equals("304")) {// 通讯录 备份
      KC2011.selectTab(3);
      context.startActivity(new Intent(context,
          KcBakContactActivity.class));
    }else if (reserved.equals("400")) {// 设置
      context.startActivity( new Intent(context,
          KcSettingActivity.class));
    }else if(reserved.equals("401")){//注册
      context.startActivity( new Intent(context, KcRegisterActivity.class));
    }else if (reserved.equals("402")){//登录
      context.startActivity( new Intent(context, KcWelcomeNewLoginActivity.class));
    }else if (reserved.equals("404")) {// 资费说明
      Intent urlIntent=new Intent();
      urlIntent.putExtra("flag","true");
      urlIntent.putExtra("url","file:///android_asset/price.html");
      urlIntent.putExtra("title","资费说明");
      urlIntent.setClass(context, KcHtmlActivity.class);
      context.startActivity( urlIntent);
    } else if (reserved.equals("405")) {// 余额查询

      if (checkLogin(R.string.seach_balance_login_prompt, context)) {
        context.startActivity(new Intent(context,
	      KcSearchBalanceActivity.class));
      }
    } else if (reserved.equals("406")) {// 自动登录官网
      // Same auto-login URL construction as in navigateByCodeWithDefault.
      Intent productIntent = new Intent();
      String userId = PrefsHelper.getStringPref(
          context, "jkey_userphone");// userPhone是登录者的手机号码
      String pwd = PrefsHelper.getStringPref(context,
          "jkey_userpwd");
      String pwdMD5 = SignUtil.digest(pwd);
      String targetUrl = Base64.encode("index.php");
      String authInfo = SignUtil.digest(userId + pwdMD5
          + targetUrl);
      StringBuilder urlBuf = new StringBuilder();
      urlBuf.append(context.getResources().getString(R.string.WAPURI)).append("/index.php?autoLogin/index/");
      urlBuf.append("userId/").append(userId).append("/pwd/").append(pwdMD5);
      urlBuf.append("/targetUrl/").append(targetUrl).append("/key/").append(authInfo);
      String urlTo = urlBuf.toString();
      productIntent.putExtra("flag", "false");
      productIntent.putExtra("url",urlTo);
      productIntent.putExtra("title",context.getResources().getString(R.string.product)+"官网");
      productIntent.setClass(context, KcHtmlActivity.class);
      context.startActivity(productIntent);
    } else if (reserved.equals("407")) {// 客服中心
      context.startActivity(new Intent(context,
          KcCustomerServiceActivity.class));
    } else if (reserved.equals("407")) {// 客服中心
      context.startActivity(new Intent(context,
          KcCustomerServiceActivity.class));
    } else if (reserved.equals("408")) {// 帮助中心
      Intent urlIntent=new Intent();
      urlIntent.putExtra("flag","false");
      urlIntent.putExtra("url","file:///android_asset/help.html");
      urlIntent.putExtra("title","帮助中心");
      urlIntent.setClass(context, KcHtmlActivity.class);
      context.startActivity( urlIntent);
    } else if (reserved.equals("409")) {// 版本升级
      context.startActivity(new Intent(context,
          KcUpgradeActivity.class));
    } else if (reserved.equals("412")) {// 充值说明
      // Only this router handles 412, opening the bundled recharge page with flag "true".
      Intent urlIntent=new Intent();
      urlIntent.putExtra("flag","true");
      urlIntent.putExtra("url","file:///android_asset/recharge.html");
      urlIntent.putExtra("title","充值说明");
      urlIntent.setClass(context, KcHtmlActivity.class);
      context.startActivity( urlIntent);
    }else if (reserved.equals("413")) {// 在线赠送
			if (checkLogin(R.string.seach_bill_login_prompt, context)) {
				DialHelper.openGiveActivity(context);
			}
    }
  }
  
  /**
   * Login is judged only by PrefsHelper.isCredentialsSaved. When that is false, it shows a confirm
   * dialog titled lb_alter whose OK runs LoginPromptListener and whose cancel has no listener. It
   * then returns false at once.
   */
  public static boolean checkLogin(int promptId,Context context){
    boolean loggedIn = true;
    if(PrefsHelper.isCredentialsSaved(context)){
      
    }else{
      loggedIn = false;
      showConfirmDialog(R.string.lb_alter, promptId,
          new LoginPromptListener(), null, context);
    }
    return loggedIn;
  }

  /**
   * Sends two start requests to KcCoreService, each with an action extra. Server info goes first,
   * carrying the value of PrefsHelper.userPhoneKey under "phone"; the call-log load follows.
   */
  public static void startServerInfoService(Context context) {
    Bundle b = new Bundle();
    b.putString("action", "com.kc.logic.serverinfo");
    b.putString("phone",PrefsHelper.userPhoneKey);
    Intent i = new Intent(context, KcCoreService.class);
    i.putExtras(b);
    context.startService(i);
    /**
     * 加载通话记录
     */
    loadCallLog(context);
  }
  /**
   * 加载通话记录
   * @param context
   */
  private static void loadCallLog(Context context){
    Intent intent = new Intent(context,KcCoreService.class);
    Bundle b = new Bundle();
    b.putString("action", "com.kc.logic.loadcalllog");
    intent.putExtras(b);
    context.startService(intent);
  }
  
  /**
   * 编辑联系人
   */
  public static void editContact(Context context,String phone){
    Intent mIntent = new android.content.Intent(Intent.ACTION_INSERT_OR_EDIT);
    mIntent.setType("vnd.android.cursor.item/person");
    mIntent.setType("vnd.android.cursor.item/contact");     
    mIntent.setType("vnd.android.cursor.item/raw_contact");
   
    // The number is prefilled through Insert.PHONE. If no activity takes the intent, the exception
    // is printed and nothing else happens.
    mIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
    try
    {
      context.startActivity(mIntent);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * 新增联系人
   */
  public static void insertContact(Context context,String phone){
    Intent mIntent = new android.content.Intent(Intent.ACTION_INSERT);
    // Opens a new-contact form on the contacts URI with the number filled in; failures are printed
    // and ignored.
    mIntent.setData(ContactsContract.Contacts.CONTENT_URI);
    mIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
    
    try
    {
      context.startActivity(mIntent);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
      
  }
  
}
