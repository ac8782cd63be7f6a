/*
 * Sends HTTP requests through OkHttp and reduces each reply to its body string: the asynchronous
 * get and post methods hand it to a RequestCallback on the main thread, while fetchString,
 * fetchUrl and postSync block and return it. Most methods join baseUrl, relative and query into a
 * URL, usually with an m=1&time= suffix holding the current milliseconds, and send an
 * X-Requested-With header plus any caller headers. A failed call yields onSuccess(null) or a null
 * return. cancelRequest and cancelAll act on the shared client's dispatcher and on a RequestQueue
 * whose worker thread starts queued AsyncTasks while its running count stays below maxRequests.
 */
package bramevio.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All members are static, so the shared client, the task queue and the two settings below are held
 * once for the whole process.
 */
public class HttpHelper {

    /**
     * Single queue instance; its worker thread is not started here but on the first enqueue.
     */
    private static final RequestQueue queue = new RequestQueue();
    /**
     * Null until the first getClient call; after that every method that uses the shared client
     * reuses this instance and its dispatcher.
     */
    private static OkHttpClient client;

    /**
     * Runs r inline when already on the main thread, so it finishes before this returns; from any
     * other thread it is posted to the main looper and runs later. OkHttp calls enqueue callbacks
     * on its own threads, so the asynchronous methods always take the posting branch.
     */
    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        }
    }

    /**
     * Reports a request that cannot be built, such as a multipart with no parts, as a failure:
     * the callback gets null on the main thread, as after a failed call.
     */
    private static void deliverFailure(final RequestCallback callback) {
        // When an upload method fails to build on the main thread, the callback runs here before
        // that method returns, since runOnMainThread runs it inline.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Read at three points: once by getClient for the shared dispatcher, each time a fresh client
     * is built with useDefault false, and on every pass of QueueWorker's loop. Changing it after
     * the shared client exists affects only the latter two.
     */
    public static int maxRequests = 5;

    /**
     * Preference list handed to every client this class builds; OkHttp's builder rejects a list
     * that lacks HTTP_1_1, so that entry has to stay.
     */
    public static List<Protocol> protocols = new ArrayList<Protocol>(Arrays.asList(Protocol.HTTP_2, Protocol.SPDY_3, Protocol.HTTP_1_1));

    /**
     * Builds the shared client on first call, taking protocols and maxRequests as they are at that
     * moment.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(HttpHelper.protocols);
            client = builder.build();
            // The limit lives on the dispatcher, not the builder, so it is set after build; calls
            // enqueued beyond it wait in the dispatcher until a running one ends.
            client.dispatcher().setMaxRequests(HttpHelper.maxRequests);
        }
        return client;
    }

    /**
     * Flags the queue as stopped; pending tasks are cancelled when the worker next leaves its loop
     * (see RequestQueue.reset). The shared client's calls, from get and the post methods, are
     * cancelled at once.
     */
    public static void cancelAll() {
        queue.stop();
        // Calls cancelled here that were enqueued end in onFailure, so their callbacks still
        // receive onSuccess(null).
        getClient().dispatcher().cancelAll();
    }

    /**
     * Rebuilds the URL prefix that the request methods produce when they append the timestamp,
     * then cancels the first queued task and every shared-client call starting with it. Example:
     * baseUrl B, relative "items", query "?p=2" gives B + "items?p=2&m=1&time=", matching a get
     * sent with the same arguments whatever its millisecond value. Requests sent with
     * shouldAppendTimestamp false never match, because the prefix ends in the time parameter.
     */
    public static void cancelRequest(String baseUrl, String relative, String query) {
        // query carries its own leading "?", as in the request methods; null means no query, so
        // the time parameter opens the query string.
        if (query != null)
            query += "&";
        else
            query = "?";

        String loadingUrl = baseUrl + relative + query + "m=1&time=";

        queue.cancelByUrl(loadingUrl);

        // get and the post methods run their requests as calls on the shared client.
        Dispatcher dispatcher = getClient().dispatcher();
        // Queued and running calls are gathered into one list so both kinds are checked in a
        // single pass.
        List<Call> calls = new ArrayList<Call>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            // OkHttp keeps the URL in canonical form (for example spaces percent-encoded), so the
            // prefix matches only when baseUrl, relative and query were already written that way.
            if (call.request().url().toString().startsWith(loadingUrl))
                call.cancel();
        }
    }

    /**
     * The single string is passed as baseUrl with an empty relative and no query, so it must be
     * the full address; the timestamp then follows after "?".
     */
    public static void get(Context context, String relative, final RequestCallback callback) {
        get(context, relative, "", null, callback);
    }

    /**
     * Form POST on the shared client. callback must not be null, as its timestamp switch and
     * headers are read before the request is built. Unlike get, query enters the URL only together
     * with the timestamp: with shouldAppendTimestamp false the URL is baseUrl + relative alone.
     */
    public static void postForm(Context context, String baseUrl, String relative, String query,
                                String[] fieldNames, String[] fieldValues, final RequestCallback callback) {
        final OkHttpClient client = HttpHelper.getClient();
        String loadingUrl = baseUrl + relative;


        // Example: query "?id=7" gives B + relative + "?id=7&m=1&time=" + millis; a null query
        // gives "?m=1&time=" + millis.
        if (callback.shouldAppendTimestamp())
            loadingUrl += ((query != null) ? query + "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            // X-Requested-With goes first; Headers.Builder.add appends rather than replaces, so a
            // callback header with the same name is sent as a second value, not a substitute.
            hb.add("X-Requested-With", "XMLHttpRequest");
            for (Map.Entry<String, String> e : callback.getHeaders().entrySet())
                hb.add(e.getKey(), e.getValue());

            // A HashMap keeps no insertion order, so the fields may reach FormBodyBuilder in any
            // order, and a repeated name keeps only its last value.
            HashMap<String, String> fields = new HashMap<String, String>();

            if (fieldNames != null && fieldNames.length > 0) {
                // fieldValues needs at least as many entries as fieldNames; a shorter array throws
                // here.
                for (int i = 0; i < fieldNames.length; i++)
                    fields.put(fieldNames[i], fieldValues[i]);
            }


            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .method("POST", FormBodyBuilder.fromMap(fields))
                    .headers(hb.build());
            final Call call = client.newCall(builder.build());

            // The Call is handed over before enqueue so the caller can keep it and cancel this one
            // request; a cancel ends in onFailure and so in onSuccess(null).
            if (callback != null)
                callback.onCall(call);

            // Returns at once; OkHttp runs the call on its dispatcher threads within the
            // dispatcher's request limit.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A transport failure gives the same null as a multipart that cannot
                            // be built, so a callback sees no difference between them.
                            if (callback != null)
                                callback.onSuccess(null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here on OkHttp's thread because the read is network I/O,
                    // which Android refuses on the main thread. The status code is not checked, so
                    // an error response's body is delivered like any other.
                    final String responseString = response.body().string();

                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // If onSuccess throws while handling the string it is called again
                            // with null, so one request can reach the callback twice.
                            try {
                                if (callback != null)
                                    callback.onSuccess(responseString);
                            } catch (Exception ex) {
                                if (callback != null)
                                    callback.onSuccess(null);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * useDefault true: the request runs on the shared client, where cancelRequest and cancelAll
     * can reach it.
     */
    public static void get(Context context, String baseUrl, String relative, String query, final RequestCallback callback) {
        get(context, baseUrl, relative, query, callback, true);
    }
    /**
     * GET request. With useDefault false a new client is built for this call alone, with 6000 ms
     * connect, write and read timeouts; its dispatcher is not the one cancelRequest and cancelAll
     * search, so only the Call passed to onCall can cancel it.
     */
    public static void get(Context context, String baseUrl, String relative, String query,
                           final RequestCallback callback, final boolean useDefault) {
        OkHttpClient client;
        if (useDefault) {
            client = HttpHelper.getClient();
        } else {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(HttpHelper.protocols);
            builder.connectTimeout(6000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(6000, TimeUnit.MILLISECONDS);
            builder.readTimeout(6000, TimeUnit.MILLISECONDS);
            client = builder.build();
            client.dispatcher().setMaxRequests(HttpHelper.maxRequests);
        }

        // query is appended as given and the timestamp then joins with "&". Example: "?q=a" gives
        // B + relative + "?q=a&m=1&time=" + millis, null gives "?m=1&time=" + millis, and an empty
        // string still counts as present, giving "&m=1&time=" with no "?".
        boolean secondParam = false;
        String loadingUrl = baseUrl + relative;
        if (query != null) {
            loadingUrl += query;
            secondParam = true;
        }

        if (callback.shouldAppendTimestamp())
            loadingUrl += (secondParam ? "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");
            for (Map.Entry<String, String> e : callback.getHeaders().entrySet())
                hb.add(e.getKey(), e.getValue());

            // No method is set, so the builder sends GET.
            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .headers(hb.build());
            final Call call = client.newCall(builder.build());

            if (callback != null)
                callback.onCall(call);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSuccess(null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // As in postForm, the body is read off the main thread and any status code
                    // counts as a reply.
                    final String responseString = response.body().string();

                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null)
                                    callback.onSuccess(responseString);
                            } catch (Exception ex) {
                                if (callback != null)
                                    callback.onSuccess(null);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Multipart upload on the shared client: each bitmap is JPEG-compressed at quality 75 and sent
     * as an "image" part named title + ".jpg", preceded by a "title" text part with the same
     * title. images needs at least as many entries as titles; a shorter array throws outside the
     * per-image try, so the whole upload ends in onSuccess(null).
     */
    public static void postImagesWithTitles(Context context, String baseUrl, String relative, String query,
                                            String[] titles, Bitmap[] images, final RequestCallback callback) {
        final OkHttpClient client = HttpHelper.getClient();
        String mimeType = "image/jpeg";
        String loadingUrl = baseUrl + relative;

        if (callback.shouldAppendTimestamp())
            loadingUrl += ((query != null) ? query + "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");
            for (Map.Entry<String, String> e : callback.getHeaders().entrySet())
                hb.add(e.getKey(), e.getValue());

            final MediaType mediaType = MediaType.parse(mimeType);
            MultipartBody.Builder mbuilder = new MultipartBody.Builder();

            mbuilder.setType(MultipartBody.FORM);
            // With null or empty titles the multipart has no parts and build() throws. The outer
            // catch then calls the callback with null.
            if (titles != null && titles.length > 0) {
                for (int i = 0; i < titles.length; i++) {
                    Bitmap bm = images[i];
                    // A null bitmap or failed compression only shows a toast and drops that entry,
                    // title included, since both parts are added in one chain after compression
                    // succeeds; the upload goes on with the rest, and if every entry fails no part
                    // remains and the outer catch delivers null. The toast needs a thread with a
                    // Looper, normally the main thread.
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                        // The whole compressed image is held in memory before its part is created.
                        byte[] bitmapData = bos.toByteArray();


                        mbuilder
                                .addFormDataPart("title", titles[i])
                                .addFormDataPart("image", titles[i] + ".jpg",
                                        RequestBody.create(mediaType, bitmapData));
                    } catch (Exception ex) {
                        Toast.makeText(context, "Error while creating image.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .method("POST", mbuilder.build())
                    .headers(hb.build());
            final Call call = client.newCall(builder.build());

            if (callback != null)
                callback.onCall(call);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSuccess(null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseString = response.body().string();

                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null)
                                    callback.onSuccess(responseString);
                            } catch (Exception ex) {
                                if (callback != null)
                                    callback.onSuccess(null);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            deliverFailure(callback);
        }
    }

    /**
     * Same as postWithParamsFlag on the shared client.
     */
    public static void postWithParams(Context context, String baseUrl, String relative, String query,
                              String[] fieldNames, String[] fieldValues, final RequestCallback callback) {
        postWithParamsFlag(context, baseUrl, relative, query, fieldNames, fieldValues, callback, true);
    }

    /**
     * Form POST whose URL is built like get's, so query is kept even with the timestamp off,
     * unlike postForm. useDefault false gives a fresh client with 6000 ms timeouts, outside the
     * shared dispatcher the cancel methods search. Field order and repeated names behave as in
     * postForm.
     */
    public static void postWithParamsFlag(Context context, String baseUrl, String relative, String query,
                              String[] fieldNames, String[] fieldValues, final RequestCallback callback, final boolean useDefault) {
        OkHttpClient client;
        if (useDefault) {
            client = HttpHelper.getClient();
        } else {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.protocols(HttpHelper.protocols);
            builder.connectTimeout(6000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(6000, TimeUnit.MILLISECONDS);
            builder.readTimeout(6000, TimeUnit.MILLISECONDS);
            client = builder.build();
            client.dispatcher().setMaxRequests(HttpHelper.maxRequests);
        }
        String loadingUrl = baseUrl + relative;


        boolean secondParam = false;
        if (query != null) {
            loadingUrl += query;
            secondParam = true;
        }
        if (callback.shouldAppendTimestamp())
            loadingUrl += (secondParam ? "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");
            for (Map.Entry<String, String> e : callback.getHeaders().entrySet())
                hb.add(e.getKey(), e.getValue());

            HashMap<String, String> fields = new HashMap<String, String>();

            if (fieldNames != null && fieldNames.length > 0) {
                for (int i = 0; i < fieldNames.length; i++)
                    fields.put(fieldNames[i], fieldValues[i]);
            }


            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .method("POST", FormBodyBuilder.fromMap(fields))
                    .headers(hb.build());
            final Call call = client.newCall(builder.build());

            if (callback != null)
                callback.onCall(call);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSuccess(null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseString = response.body().string();

                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null)
                                    callback.onSuccess(responseString);
                            } catch (Exception ex) {
                                if (callback != null)
                                    callback.onSuccess(null);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * These three overloads fill in defaults: timestamp on and an empty header map.
     */
    public static String fetchString(Context context, String baseUrl, String relative, String query) {
        return fetchString(context, baseUrl, relative, query, true, new HashMap<String, String>());
    }

    public static String fetchString(Context context, String baseUrl, String relative, String query,
                                     boolean shouldAppendTimestamp) {
        return fetchString(context, baseUrl, relative, query, shouldAppendTimestamp, new HashMap<String, String>());
    }

    public static String fetchString(Context context, String baseUrl, String relative, String query,
                                     HashMap<String, String> headers) {
        return fetchString(context, baseUrl, relative, query, true, headers);
    }

    /**
     * Blocking GET on the shared client: execute() waits for the whole exchange, so this must run
     * off the main thread, where Android refuses network access. Returns the body for any status
     * code, and null when anything throws, including a cancel through cancelAll, which also
     * reaches synchronous calls on the shared dispatcher.
     */
    public static String fetchString(Context context, String baseUrl, String relative, String query,
                           boolean shouldAppendTimestamp, HashMap<String, String> headers) {
        final OkHttpClient client = HttpHelper.getClient();

        boolean secondParam = false;
        String loadingUrl = baseUrl + relative;
        if (query != null) {
            loadingUrl += query;
            secondParam = true;
        }

        if (shouldAppendTimestamp)
            loadingUrl += (secondParam ? "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");
            // headers must not be null; the shorter overloads pass an empty map.
            for (Map.Entry<String, String> e : headers.entrySet())
                hb.add(e.getKey(), e.getValue());

            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .headers(hb.build());
            Call call = client.newCall(builder.build());
            Response response = call.execute();

            if (response == null)
                return null;

            // string() reads the whole body into memory and closes it.
            return response.body().string();
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Blocking GET of loadingUrl exactly as given: no query handling, no timestamp, and no headers
     * beyond X-Requested-With. Threading and null results follow fetchString.
     */
    public static String fetchUrl(Context context, String loadingUrl) {
        final OkHttpClient client = HttpHelper.getClient();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");

            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .headers(hb.build());
            Call call = client.newCall(builder.build());
            Response response = call.execute();

            if (response == null)
                return null;

            return response.body().string();
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Posts json as the raw body on the shared client. The media type names no charset, so OkHttp
     * encodes the string as UTF-8 and adds charset=utf-8 to the Content-Type. As in postForm,
     * query appears only when the timestamp is appended.
     */
    public static void postJson(Context context, String baseUrl, String relative, String query, String json, final RequestCallback callback) {
        final OkHttpClient client = HttpHelper.getClient();
        String loadingUrl = baseUrl + relative;

        if (callback.shouldAppendTimestamp())
            loadingUrl += ((query != null) ? query + "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");
            for (Map.Entry<String, String> e : callback.getHeaders().entrySet())
                hb.add(e.getKey(), e.getValue());

            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .method("POST", RequestBody.create(MediaType.parse("application/json"), json))
                    .headers(hb.build());
            final Call call = client.newCall(builder.build());

            if (callback != null)
                callback.onCall(call);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSuccess(null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseString = response.body().string();

                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null)
                                    callback.onSuccess(responseString);
                            } catch (Exception ex) {
                                if (callback != null)
                                    callback.onSuccess(null);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Defaults as for fetchString: timestamp on and an empty header map.
     */
    public static String postSync(Context context, String baseUrl, String relative, String query,
                                  String[] fieldNames, String[] fieldValues) {
        return postSync(context, baseUrl, relative, query, fieldNames, fieldValues, true, new HashMap<String, String>());
    }

    public static String postSync(Context context, String baseUrl, String relative, String query,
                                  String[] fieldNames, String[] fieldValues, boolean shouldAppendTimestamp) {
        return postSync(context, baseUrl, relative, query, fieldNames, fieldValues, shouldAppendTimestamp, new HashMap<String, String>());
    }

    public static String postSync(Context context, String baseUrl, String relative, String query,
                                  String[] fieldNames, String[] fieldValues,
                                  HashMap<String, String> headers) {
        return postSync(context, baseUrl, relative, query, fieldNames, fieldValues, true, headers);
    }

    /**
     * Blocking form POST that keeps query whether or not the timestamp is added, as
     * postWithParamsFlag does, and returns the body or null under the same rules as fetchString.
     * Field order and repeated names behave as in postForm.
     */
    public static String postSync(Context context, String baseUrl, String relative, String query,
                                  String[] fieldNames, String[] fieldValues,
                                  boolean shouldAppendTimestamp, HashMap<String, String> headers) {
        final OkHttpClient client = HttpHelper.getClient();

        boolean secondParam = false;
        String loadingUrl = baseUrl + relative;
        if (query != null) {
            loadingUrl += query;
            secondParam = true;
        }

        if (shouldAppendTimestamp)
            loadingUrl += (secondParam ? "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");
            for (Map.Entry<String, String> e : headers.entrySet())
                hb.add(e.getKey(), e.getValue());

            HashMap<String, String> fields = new HashMap<String, String>();

            if (fieldNames != null && fieldNames.length > 0) {
                for (int i = 0; i < fieldNames.length; i++)
                    fields.put(fieldNames[i], fieldValues[i]);
            }

            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .method("POST", FormBodyBuilder.fromMap(fields))
                    .headers(hb.build());
            Call call = client.newCall(builder.build());
            Response response = call.execute();

            if (response == null)
                return null;

            return response.body().string();
        } catch (Exception ex) {
        }

        return null;
    }

    public static void postFiles(Context context, String baseUrl, String relative, String query,
                                 String[] names, File[] files, final RequestCallback callback) {
        final OkHttpClient client = HttpHelper.getClient();
        String mimeType = "image/*";
        String loadingUrl = baseUrl + relative;

        if (callback.shouldAppendTimestamp())
            loadingUrl += ((query != null) ? query + "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");
            for (Map.Entry<String, String> e : callback.getHeaders().entrySet())
                hb.add(e.getKey(), e.getValue());

            final MediaType mediaType = MediaType.parse(mimeType);
            MultipartBody.Builder mbuilder = new MultipartBody.Builder();

            // With null or empty names there are no parts and build() throws inside the outer try,
            // whose catch calls the callback with null.
            mbuilder.setType(MultipartBody.FORM);
            if (names != null && names.length > 0) {
                for (int i = 0; i < names.length; i++) {
                    File f = files[i];
                    // Try-with-resources closes both streams after each file, whether reading
                    // succeeded or not.
                    try (FileInputStream fileInputStream = new FileInputStream(f);
                         RandomAccessFile raf = new RandomAccessFile(f, "r")) {
                        // The cast keeps only the low 32 bits of the length: a 3 GiB file
                        // (3221225472 bytes) becomes -1073741824 and the allocation throws into
                        // the catch below. A missing or unreadable file also lands there, showing
                        // a toast and skipping that part.
                        byte[] fileData = new byte[(int) raf.length()];
                        raf.readFully(fileData);

                        mbuilder
                                .addFormDataPart("image", names[i],
                                        RequestBody.create(mediaType, fileData));
                    } catch (Exception ex) {
                        // The toast needs a thread with a Looper, as in postImagesWithTitles.
                        Toast.makeText(context, "Error while creating image.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .method("POST", mbuilder.build())
                    .headers(hb.build());
            final Call call = client.newCall(builder.build());

            if (callback != null)
                callback.onCall(call);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSuccess(null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseString = response.body().string();

                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null)
                                    callback.onSuccess(responseString);
                            } catch (Exception ex) {
                                if (callback != null)
                                    callback.onSuccess(null);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            deliverFailure(callback);
        }
    }

    public static void postImages(Context context, String baseUrl, String relative, String query,
                                  String[] names, Bitmap[] images, final RequestCallback callback) {
        final OkHttpClient client = HttpHelper.getClient();
        String mimeType = "image/*";
        String loadingUrl = baseUrl + relative;

        if (callback.shouldAppendTimestamp())
            loadingUrl += ((query != null) ? query + "&" : "?") + "m=1&time=" + System.currentTimeMillis();

        try {
            Headers.Builder hb = new Headers.Builder();
            hb.add("X-Requested-With", "XMLHttpRequest");
            for (Map.Entry<String, String> e : callback.getHeaders().entrySet())
                hb.add(e.getKey(), e.getValue());

            final MediaType mediaType = MediaType.parse(mimeType);
            MultipartBody.Builder mbuilder = new MultipartBody.Builder();

            mbuilder.setType(MultipartBody.FORM);
            if (names != null && names.length > 0) {
                for (int i = 0; i < names.length; i++) {
                    Bitmap bm = images[i];
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                        byte[] bitmapData = bos.toByteArray();

                        mbuilder
                                .addFormDataPart("image", names[i],
                                        RequestBody.create(mediaType, bitmapData));
                    } catch (Exception ex) {
                        Toast.makeText(context, "Error while creating image.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            Request.Builder builder = new Request.Builder()
                    .url(loadingUrl)
                    .method("POST", mbuilder.build())
                    .headers(hb.build());
            final Call call = client.newCall(builder.build());

            if (callback != null)
                callback.onCall(call);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSuccess(null);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseString = response.body().string();

                    HttpHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null)
                                    callback.onSuccess(responseString);
                            } catch (Exception ex) {
                                if (callback != null)
                                    callback.onSuccess(null);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            deliverFailure(callback);
        }
    }

    /**
     * Pairs an AsyncTask with the URL that cancelByUrl matches against and the three arguments
     * passed to it when the worker starts it.
     */
    private static class QueuedTask {
        public Context context;
        public String url;
        public AsyncTask<Object, String, String> task;
        public Object param1;
        public Object param2;

        public QueuedTask(String url, AsyncTask<Object, String, String> task, Context context, Object param1, Object param2) {
            this.url = url;
            this.task = task;
            this.context = context;
            this.param1 = param1;
            this.param2 = param2;
        }

        /**
         * Passes context, param1 and param2 as the task's varargs; an AsyncTask can be executed
         * only once, so a QueuedTask must not be started twice.
         */
        public synchronized void execute() {
            task.execute(context, param1, param2);
        }
    }

    /**
     * Body of the queue's worker thread; the queue reuses this one instance for each new Thread it
     * starts.
     */
    private static class QueueWorker implements Runnable {

        RequestQueue queue;

        public QueueWorker(RequestQueue queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            // Runs while the queue is active and holds tasks: starts the next task when the
            // running count is below maxRequests, otherwise polls every 100 ms. The worker only
            // ever raises the count; a slot frees only when release, decrementRunning or a cancel
            // path lowers it, or when reset zeroes it.
            while (queue.isActive() && queue.pendingCount() > 0) {
                if (queue.getRunning() < maxRequests) {
                    queue.incrementRunning();
                    queue.next().execute();
                } else {
                    try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
                }
            }

            // Example: maxRequests 5 and three queued tasks: all three start, pending drops to 0,
            // the loop exits and reset sets the count back to 0 while those tasks may still be
            // running.
            queue.reset();
        }
    }

    /**
     * FIFO of AsyncTasks with a running counter and an active flag; most methods lock on the
     * instance, and the worker thread is started by enqueue or restarted by reset.
     */
    private static class RequestQueue {
        private Thread worker;

        private final QueueWorker queueWorker;
        /**
         * Static, so the list belongs to the class rather than an instance; HttpHelper creates the
         * only instance.
         */
        private static Queue<QueuedTask> queue = new LinkedList<QueuedTask>();
        private int runningCount = 0;
        /**
         * Cleared by stop; the worker loop checks it on every pass and reset sets it back to true.
         */
        private boolean isActive = true;

        public RequestQueue() {
            queueWorker = new QueueWorker(this);
        }

        /**
         * Called by the worker as it exits, under the same lock as enqueue. After stop, every task
         * still queued is cancelled and dropped. Otherwise a task added after the loop's last
         * check, when enqueue still saw the old thread alive and started none, gets a new worker
         * here. Both branches zero the count and reactivate the queue.
         */
        private synchronized void reset() {
            if (!isActive) {
                for (QueuedTask task : queue)
                    task.task.cancel(true);

                queue.clear();
                isActive = true;
                runningCount = 0;
            } else {
                isActive = true;
                runningCount = 0;
                if (queue.size() > 0) {
                    worker = null;
                    worker = new Thread(queueWorker);
                    worker.start();
                }
            }
        }

        /**
         * Cancels and drops every queued task, lowering the count for each one reporting RUNNING;
         * cancel(true) allows a running task to be interrupted.
         */
        public void cancelAll() {
            for (QueuedTask task : queue) {
                if (task.task.getStatus() == AsyncTask.Status.RUNNING)
                    decrementRunning();

                task.task.cancel(true);
            }
            queue.clear();
        }

        /**
         * If no worker is alive, the flag stays cleared until the next enqueue starts one, whose
         * loop exits at once and whose reset cancels everything queued, the new task included.
         */
        public synchronized void stop() {
            isActive = false;
        }

        /**
         * Gives back one slot so the worker can start another task.
         */
        public synchronized void release() {
            decrementRunning();
        }

        /**
         * Adds to the tail and starts a worker thread when none is alive; a live worker picks the
         * task up on a later pass.
         */
        public synchronized void enqueue(QueuedTask task) {
            queue.add(task);
            if (worker == null || !worker.isAlive()) {
                worker = null;
                worker = new Thread(queueWorker);
                worker.start();
            }
        }

        public synchronized int pendingCount() {
            return queue.size();
        }

        public synchronized void incrementRunning() {
            runningCount++;
        }

        public synchronized int getRunning() {
            return runningCount;
        }

        public synchronized void decrementRunning() {
            runningCount--;
        }

        /**
         * Removes and returns the head, or null when the queue is empty.
         */
        public synchronized QueuedTask next() {
            return queue.poll();
        }

        public synchronized boolean isActive() {
            return isActive;
        }

        /**
         * Cancels and removes only the first queued task whose URL starts with url; tasks already
         * taken by the worker have left the queue and are not found.
         */
        public void cancelByUrl(String url) {
            QueuedTask task = null;
            for (QueuedTask t : queue) {
                if (t.url.startsWith(url)) {
                    task = t;
                    break;
                }
            }
            if (task != null) {
                if (task.task.getStatus() == AsyncTask.Status.RUNNING)
                    decrementRunning();

                task.task.cancel(true);
                queue.remove(task);
            }
        }
    }
}
