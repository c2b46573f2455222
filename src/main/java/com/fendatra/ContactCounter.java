/*
 * Counts the rows in the device contacts provider, and fetches a URL whose response is wrapped as
 * a JsonResult. The request uses the system default proxy unless the caller reports Wi-Fi.
 */
package com.fendatra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Proxy;
import android.provider.ContactsContract;

@SuppressLint("NewApi")
public class ContactCounter {
    private static String TAG = "HttpTools";

    /**
     * Any failure yields 0, including a null cursor whose getCount call throws. Try-with-resources
     * closes the cursor and skips the close when it is null.
     */
    public static int getContactCount(Context context) {
        int count;
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }

        return count;
    }

    public JsonResult requestJson(String sUrl, boolean isWifi) {
        JsonResult jr = null;
        try {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            HttpRequest reqObj = new HttpRequest(sUrl);

            reqObj.setProxyHost(host);
            reqObj.setProxyPort(port);
            // On Wi-Fi the default proxy set just above is cleared, so the request goes direct.
            if (isWifi) {
                reqObj.setProxyHost(null);
                reqObj.setProxyPort(-1);
            }

            String sJson = reqObj.execute(20000L);
            // A null or empty body returns null, and any exception leaves jr null.
            if (sJson == null || sJson.length() <= 0) {
                return null;
            }
            if (sJson.indexOf("{") > -1) {
                jr = new JsonResult(sJson);
            } else {
                jr = new JsonResult("{\"ipaddr\": \"" + sJson + "\"}");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jr;
    }
}
