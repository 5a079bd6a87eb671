/*
 * Encrypts request text with AES under the shared key from Constants, and builds a date string
 * from the current clock; JsonParser sends the encrypted JSON wrapped under an Info field.
 */
package com.norbelor.dearlife.Volley;

import com.norbelor.dearlife.Utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Encrypt {

    public static String encryptStringResponse(String toStringResponse) {
        String enc = null;
        String key = Constants.ENCRYPTION_KEY;
        try {
            enc = new AESEncrypt().encrypt(toStringResponse, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enc.toString();
    }


    public static String encryptJsonObjectResponse(String toStringJson) {
        String enc = null;
        String key = Constants.ENCRYPTION_KEY;
        try {
            enc = new AESEncrypt().encrypt(toStringJson, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enc;
    }

    public static String getCurrentDate() {
        String dateExcludingYear = getFormatedDate("MMddyy");
        String yearFirstDigits = getFormatedDate("yyyy").substring(0, 2);
        // The result is the year's first two digits followed by month, day and two-digit year,
        // giving eight characters in the default locale and time zone.
        return yearFirstDigits + dateExcludingYear;
    }

    private static String getFormatedDate(final String pattern) {
        final SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date());
    }
}
