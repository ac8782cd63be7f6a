/*
 * Runs the same derivation as the other check values, fed by ThemAllTask's timestamp and its
 * repository's context. toString hashes the single signing certificate, Base64-encodes it without
 * line breaks, and builds timestamp + qe + that text + Android id. It then applies sha1Hex and
 * md5Hex. Zero or several signers, or any exception, yield an empty string.
 */
package bramevio.com.service;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import bramevio.com.utils.AppUtils;

/**
 * Derives the "c" check value for the combined listing request. It goes into the request's
 * headers, not the body.
 */
class SignatureDigestAlt {
    final ThemAllTask task;
    final long timestamp;

    SignatureDigestAlt(ThemAllTask task, long timestamp) {
        this.task = task;
        this.timestamp = timestamp;
    }

    /**
     * Two hex digits per byte, zero-padded by the OR with 256: byte 10 gives 10a, which is cut to
     * 0a, so the output is always 32 characters for MD5.
     */
    private String md5Hex(String input) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] result = md5.digest(input.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            int i = 0;
            while (true) {
                int length = result.length;
                if (i < length) {
                    sb.append(Integer.toHexString((result[i] & 255) | 256).substring(1, 3));
                    i++;
                } else {
                    return sb.toString();
                }
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * SHA-1 of the UTF-8 text as 40 hex digits. The uppercase %02X pairs are lowered using
     * Locale.ENGLISH so that the case mapping does not vary with the device's locale.
     */
    public String sha1Hex(String text) {
        MessageDigest md;
        String sha1hex = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            byte[] sha1hash;
            byte[] textBytes = text.getBytes("UTF-8");
            md.update(textBytes, 0, textBytes.length);
            sha1hash = md.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : sha1hash) {
                builder.append(String.format("%02X", b));
            }
            sha1hex = builder.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return sha1hex.toLowerCase(Locale.ENGLISH);
    }

    // Request check value: MD5 of the SHA-1 over timestamp, signing certificate hash and device id
    @Override
    public String toString() {
        String result = "";
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = task.repository.context.getPackageManager()
                    .getPackageInfo(task.repository.context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Exactly one signing certificate is required; with two or more the method returns
            // before hashing anything.
            if (info.signatures.length > 1) return result;
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String messageText = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                // For t = 1234 the hashed text begins with 1234qe, followed by the trimmed
                // certificate text and the device id.
                String finalMessageText = timestamp + "qe" + messageText.trim() + AppUtils.getAndroidId();
                String headerVerificationKeySHA1 = sha1Hex(finalMessageText);
                result = md5Hex(headerVerificationKeySHA1);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
