/*
 * Checks the app's own signing certificates against a stored hash and reports the outcome as a
 * numeric code. getSignatureCode asks PackageManager for the package's signatures, runs a chain of
 * digests and Base64 encodings over each one, and compares the result with
 * EXPECTED_SIGNATURE_HASH. sha256Hex and the private md5Hex serve as steps in that chain.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class SignatureVerifier {
    /**
     * The value is compared with the output of sha256Hex, so it must be in the same 64-character
     * lowercase hex form.
     */
    private static String EXPECTED_SIGNATURE_HASH = "6708b5ca5a90f11d5b2c81c1628b89afc601480bf66777eefb2ba4e305301aac";

    // 130 when a signing certificate matches the expected hash, 160 otherwise
    public static int getSignatureCode(Context context) {
        try
        { // Query for the signatures
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // a package can have more than one signature
            for (Signature signature : info.signatures)
            {
                // get a sha1 instance
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // The chain runs in this order: SHA-1 digest of the certificate bytes, Base64 of
                // that digest, MD5 hex of the Base64 text, Base64 of that hex text's UTF-8 bytes,
                // and finally SHA-256 hex. Base64.DEFAULT appends a newline, so the newlines are
                // part of the hashed text.
                String out = sha256Hex(Base64.encodeToString(md5Hex(Base64.encodeToString(md.digest(), Base64.DEFAULT)).getBytes("UTF-8"), Base64.DEFAULT));

                // One matching certificate is enough. Non-matching ones are skipped and the loop
                // moves on.
                if (EXPECTED_SIGNATURE_HASH.equals(out)) {
                    return 130;
                }
            }
        }
        catch (Exception e)
        {
        }
        // Reaching this line means no certificate matched, or an exception such as a missing
        // package or algorithm was swallowed above. Both cases give the same code.
        return 160;
    }

    /**
     * Hex digits are produced in uppercase and then lowercased, giving 40 characters.
     */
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

    /**
     * On any exception this returns an empty string, which cannot equal the 64-character expected
     * value, so getSignatureCode then treats it as a mismatch.
     */
    public static String sha256Hex(String str) {
        try {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            md.reset();
            byte[] buffer = str.getBytes("UTF-8");
            md.update(buffer);
            byte[] digest = md.digest();

            String hexStr = "";

            StringBuilder builder = new StringBuilder();

            for (byte b : digest) {
                builder.append(String.format("%02X", b));
            }
            
            hexStr = builder.toString();


            return hexStr.toLowerCase(Locale.ENGLISH);
        } catch (Exception e) {
            return "";
        }

    }

    private static String md5Hex(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() without a charset uses the platform default. Here the input is Base64
            // text, which is ASCII, so any ASCII-compatible default yields the same bytes.
            byte[] array = md5.digest(str.getBytes());

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

}
