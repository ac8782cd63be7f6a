/*
 * Computes the "c" request value for NewsRequest from the app's signing certificate, the request
 * timestamp and the device Android ID. toString hashes the certificate and joins it with the
 * timestamp and the ID. It then runs that string through sha1Hex and md5Hex, giving a 32-character
 * lowercase hex string, or "" when any step fails.
 */
package bramevio.com.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import bramevio.com.utils.AppUtils;

class SignatureHash {
    final NewsRequest request;
    final long timestamp;

    SignatureHash(NewsRequest request, long timestamp) {
        this.request = request;
        this.timestamp = timestamp;
    }

    private String md5Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                // OR-ing in 256 forces three hex digits, so the substring keeps two digits
                // including any leading zero: byte -1 gives "1ff", kept as "ff", and byte 5 gives
                // "105", kept as "05".
                stringBuffer.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e2) {
        }
        // Reached only if MD5 or UTF-8 is unavailable; the empty string then becomes the
        // signature.
        return "";
    }

    public String sha1Hex(String str) {
        String str2 = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            byte[] bytes = str.getBytes("UTF-8");
            instance.update(bytes, 0, bytes.length);
            byte[] digest = instance.digest();
            StringBuilder stringBuilder = new StringBuilder();
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                // %02X prints each byte as two uppercase digits, with negative bytes shown as
                // their unsigned value (-1 as "FF"). The result is lowercased on return, giving 40
                // characters.
                stringBuilder.append(String.format("%02X", digest[i]));
            }
            str2 = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        return str2.toLowerCase(Locale.ENGLISH);
    }

    @Override
    public String toString() {
        String str = "";
        try {
            PackageInfo packageInfo = this.request.repository.context.getPackageManager().getPackageInfo(this.request.repository.context.getPackageName(), PackageManager.GET_SIGNATURES);
            // More than one signer certificate returns "" at once; with zero signers the block
            // below is skipped and "" is returned as well.
            if (packageInfo.signatures.length > 1) {
                return "";
            }
            Signature[] signatureArr = packageInfo.signatures;
            if (signatureArr.length > 0) {
                Signature signature = signatureArr[0];
                MessageDigest instance = MessageDigest.getInstance("SHA");
                instance.update(signature.toByteArray());
                // NO_WRAP keeps the Base64 text on one line, so no newline enters the hashed
                // input.
                String encodeToString = Base64.encodeToString(instance.digest(), Base64.NO_WRAP);
                StringBuilder stringBuilder = new StringBuilder();
                // The input is the timestamp, then the literal, then the Base64 digest, then the
                // Android ID, with nothing else between them. The timestamp is the one NewsRequest
                // sends as "t".
                stringBuilder.append(this.timestamp);
                stringBuilder.append("qe");
                stringBuilder.append(encodeToString.trim());
                stringBuilder.append(AppUtils.getAndroidId());
                str = md5Hex(sha1Hex(stringBuilder.toString()));
            }
        } catch (Exception e) {
        }
        return str;
    }
}
