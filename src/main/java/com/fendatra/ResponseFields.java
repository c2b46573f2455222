/*
 * Reads a JsonResult field as a string, giving an empty string when the value renders as "null" or
 * any exception occurs.
 */
package com.fendatra;

public class ResponseFields {
    public static String getField(JsonResult js, String key) {
        String result = "";
        try {
            result = String.valueOf(js.get(key));
            if (result.equals("null"))
                result = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
