/*
 * Hashes a string's UTF-8 bytes and returns lowercase hex: 32 characters for md5Hex, 40 for
 * sha1Hex.
 */
package bramevio.com.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class HashUtils {
    public static String md5Hex(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] array = md5.digest(str.getBytes("UTF-8"));

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing with 0x100 forces a three-digit hex string, so substring(1,3) keeps the
                // leading zero. For example, byte 0x0A gives "10a" and then "0a".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        // If MD5 or UTF-8 is unavailable, the empty catch lets control fall through to this
        // empty-string result.
        return "";
    }

    public static String sha1Hex(String str) {
        MessageDigest md = null;
        String returnValue;
        try {
            md = MessageDigest.getInstance("SHA-1");

            byte[] textBytes = str.getBytes("UTF-8");

            md.update(textBytes, 0, textBytes.length);

            byte[] sha1hash = md.digest();

            StringBuilder builder = new StringBuilder();

            for (byte b : sha1hash) {
                // "%02X" writes two uppercase digits per byte, negative bytes included. The final
                // toLowerCase makes the output match md5Hex's letter case.
                builder.append(String.format("%02X", b));
            }

            returnValue = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            returnValue = null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            returnValue = null;
        }
        return returnValue.toLowerCase(Locale.ENGLISH);
    }
}
