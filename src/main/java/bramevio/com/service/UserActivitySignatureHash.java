/*
 * Produces the c field of the user-activity request. It takes the SHA digest of the app's first
 * signing certificate and Base64-encodes it, then joins it with the request timestamp, "qe" and
 * the Android id. That text is hashed with SHA-1 and then MD5, giving 32 lowercase hex characters.
 * More than one signer, no signer, or an exception during the lookup or the digest gives an empty
 * string instead.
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

class UserActivitySignatureHash {

  private final UserActivityTask task;
  private final long timestamp;

  UserActivitySignatureHash(UserActivityTask task, long timestamp) {
    this.task = task;
    this.timestamp = timestamp;
  }

  /**
   * Gives lowercase MD5 hex, always 32 characters. Byte 0x0A becomes "0a" because "0" is prefixed
   * and only the last two characters are kept. Returns "" if MD5 or UTF-8 is unavailable.
   */
  private String md5Hex(String data) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] b = md.digest(data.getBytes("UTF-8"));
      StringBuffer res = new StringBuffer();
      for (int i = 0; i < b.length; i++) {
        // Masking with 0xFF turns a signed byte into 0..255 before formatting, so -1 becomes 255
        // and then "ff" instead of a negative hex string.
        String a = "0" + Integer.toHexString(0xFF & b[i]);
        res.append(a.substring(a.length() - 2));
      }
      return res.toString();
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      return "";
    }
  }

  /**
   * Gives SHA-1 as 40 lowercase hex characters. "%02X" prints a negative byte such as -13 as "F3".
   */
  public String sha1Hex(String data) {
    String sha1 = null;
    try {
      MessageDigest msgDigest = MessageDigest.getInstance("SHA-1");
      byte[] dataBytes = data.getBytes("UTF-8");
      msgDigest.update(dataBytes, 0, dataBytes.length);
      byte[] digest = msgDigest.digest();
      StringBuilder hexString = new StringBuilder();
      for (byte hashByte : digest) {
        hexString.append(String.format("%02X", hashByte));
      }
      sha1 = hexString.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    // %02X gives uppercase digits, so the result is lowercased; the fixed locale keeps the outcome
    // independent of the device language.
    return sha1.toLowerCase(Locale.ENGLISH);
  }

  @Override
  public String toString() {
    String sig = "";
    try {
      PackageManager pm = task.repository.context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(task.repository.context.getPackageName(), PackageManager.GET_SIGNATURES);
      // An app with more than one signer sends an empty value.
      if (packageInfo.signatures.length > 1)
        return "";

      Signature[] signaturesArray = packageInfo.signatures;
      // An empty signer array also leaves sig as "".
      if (signaturesArray.length > 0) {
        Signature signatureBytes = signaturesArray[0];
        // "SHA" names SHA-1 in the standard Java providers, hence the 20-byte digest.
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signatureBytes.toByteArray());
        // Takes the SHA digest of the first signer, Base64 without line breaks: 20 bytes become 28
        // characters.
        String signature = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        // time stamp, app signature hash and device id, hashed with SHA-1 then MD5
        sig = timestamp + "qe" + signature.trim() + AppUtils.getAndroidId();
        // SHA-1 yields 40 hex characters, which MD5 then hashes as UTF-8 text into 32.
        sig = md5Hex(sha1Hex(sig));
      }
    } catch (Exception e) {
    }

    return sig;
  }
}
