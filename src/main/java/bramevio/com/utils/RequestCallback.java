/*
 * HttpHelper callback base: extra headers, a Call hook, a timestamp switch (default on), and
 * onSuccess receiving body or null.
 */
package bramevio.com.utils;

import java.util.HashMap;

import okhttp3.Call;

public abstract class RequestCallback {
    private HashMap<String, String> headers = new HashMap<String, String>();
    public HashMap<String, String> getHeaders() {return headers;}

    public void onCall(Call call) {}
    public boolean shouldAppendTimestamp() {return true;}
    public abstract void onSuccess(Object content);
}
