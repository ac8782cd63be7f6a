// Stand-in for org.sombrenuit.dk.sd.Sd (a closed native library), not the real library.
// Each renderN turns its arguments into a token (a SHA-256 hex of them); it decodes nothing.
package org.sombrenuit.dk.sd;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Sd {

    private static String token(int n, Context context, String key, String time) {
        try {
            String pkg = context == null ? "" : context.getPackageName();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((n + ":" + pkg + ":" + key + ":" + time).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String render0(Context context, String key, String time) {
        return token(0, context, key, time);
    }

    public static String render1(Context context, String key, String time) {
        return token(1, context, key, time);
    }

    public static String render3(Context context, String key, String time) {
        return token(3, context, key, time);
    }

    public static String render4(Context context, String key, String time) {
        return token(4, context, key, time);
    }

    public static String render5(Context context, String key, String time) {
        return token(5, context, key, time);
    }

    public static String render6(Context context, String key, String time) {
        return token(6, context, key, time);
    }

    public static String render7(Context context, String key, String time) {
        return token(7, context, key, time);
    }

    public static String render8(Context context, String key, String time) {
        return token(8, context, key, time);
    }

    public static String render9(Context context, String key, String time) {
        return token(9, context, key, time);
    }

    public static String render10(Context context, String key, String time) {
        return token(10, context, key, time);
    }

    public static String render11(Context context, String key, String time) {
        return token(11, context, key, time);
    }

    public static String render12(Context context, String key, String time) {
        return token(12, context, key, time);
    }

    public static String render13(Context context, String key, String time) {
        return token(13, context, key, time);
    }

    public static String render14(Context context, String key, String time) {
        return token(14, context, key, time);
    }

    public static String render15(Context context, String key, String time) {
        return token(15, context, key, time);
    }

    public static String render16(Context context, String key, String time) {
        return token(16, context, key, time);
    }

    public static String render17(Context context, String key, String time) {
        return token(17, context, key, time);
    }

    public static String render18(Context context, String key, String time) {
        return token(18, context, key, time);
    }

    public static String render19(Context context, String key, String time) {
        return token(19, context, key, time);
    }

    public static String render20(Context context, String key, String time) {
        return token(20, context, key, time);
    }

    public static String render21(Context context, String key, String time) {
        return token(21, context, key, time);
    }

    public static String render22(Context context, String key, String time) {
        return token(22, context, key, time);
    }

    public static String render23(Context context, String key, String time) {
        return token(23, context, key, time);
    }

    public static String render24(Context context, String key, String time) {
        return token(24, context, key, time);
    }

    public static String render25(Context context, String key, String time) {
        return token(25, context, key, time);
    }

    public static String render26(Context context, String key, String time) {
        return token(26, context, key, time);
    }

    public static String render27(Context context, String key, String time) {
        return token(27, context, key, time);
    }

    public static String render28(Context context, String key, String time) {
        return token(28, context, key, time);
    }

    public static String render29(Context context, String key, String time) {
        return token(29, context, key, time);
    }

    public static String render30(Context context, String key, String time) {
        return token(30, context, key, time);
    }

    public static String render31(Context context, String key, String time) {
        return token(31, context, key, time);
    }

    public static String render32(Context context, String key, String time) {
        return token(32, context, key, time);
    }
}
