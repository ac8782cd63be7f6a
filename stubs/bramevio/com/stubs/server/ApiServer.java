// Stand-in for the app's API server (a local replacement for runs and tests), not the real server.
// Serves every method of bramevio.com.service.ApiClient.ApiService as POST /<methodName> (form
// fields) on 127.0.0.1 from data.json beside this file and from the state the calls build up.
package bramevio.com.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import bramevio.com.service.ApiClient;

public class ApiServer {
    /** Data file; the system property "bramevio.server.data" can name another. */
    public static final String DATA_FILE = "stubs/bramevio/com/stubs/server/data.json";

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject data;
    private static JsonObject state;

    /** Starts on a free port of 127.0.0.1 and points ApiClient at it; returns the base URL. */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        stop();
        try {
            File file = new File(System.getProperty("bramevio.server.data", System.getProperty("user.dir") + "/" + DATA_FILE));
            data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            state = JsonParser.parseString("{\"seq\":100,\"apps\":{},\"accounts\":[],\"deviceTokens\":{},\"history\":{},\"saved\":{},"
                    + "\"activity\":{},\"comments\":[],\"votes\":{},\"contacts\":[],\"prefs\":{},\"pushTokens\":{},\"tokens\":{},\"mails\":[],\"hits\":{}}").getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("server replacement did not start", e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ApiClient.setBaseUrl(baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The state the calls built up (accounts, saved, history, comments, prefs, tokens...). */
    public static synchronized JsonObject state() {
        return state;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        String out;
        try {
            Map<String, String> f = fields(ex);
            String path = ex.getRequestURI().getPath();
            String method = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/articles/") || path.startsWith("/news/")) {
                type = "text/html; charset=utf-8";
                JsonObject a = find(path.startsWith("/news/") ? "news" : "articles", "ID", method);
                if (a == null) {
                    code = 404;
                    out = "<html><body>Not found</body></html>";
                } else {
                    out = "<html><head><title>" + s(a, "title") + "</title><script>var x = 1;</script></head><body><h1>" + s(a, "title")
                            + "</h1>" + s(a, "content") + "</body></html>";
                }
            } else {
                JsonElement reply;
                synchronized (ApiServer.class) {
                    reply = call(method, f, ex.getRequestHeaders().getFirst("AppID"), ex.getRequestHeaders().getFirst("AccountID"));
                }
                if (reply == null) {
                    code = 404;
                    reply = error("unknown method " + method);
                } else if (reply.isJsonObject() && reply.getAsJsonObject().has("refused")) {
                    code = 403;
                    reply.getAsJsonObject().remove("refused");
                }
                out = reply.toString();
            }
        } catch (Exception e) {
            code = 500;
            out = error(String.valueOf(e)).toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonElement call(String m, Map<String, String> f, String appId, String accountId) throws IOException {
        String lang = f.get("lang");
        String app = f.containsKey("appKey") ? f.get("appKey") : appId;
        switch (m) {
            case "getLanguages":
                return list(data.getAsJsonArray("languages"), "paths", paths());
            case "getGazeteList": {
                JsonArray gazeteler = new JsonArray();
                for (JsonObject g : filter("newspapers", o -> match(o, "lang", lang))) {
                    JsonObject c = g.deepCopy();
                    c.addProperty("sum", articles(a -> a.get("gid").getAsInt() == g.get("ID").getAsInt()).size());
                    gazeteler.add(c);
                }
                return list(gazeteler, "paths", paths(), "categories", array(filter("categories", o -> match(o, "lang", lang))), "languages", data.get("languages"));
            }
            case "getCategories":
                return list(array(filter("categories", o -> match(o, "lang", lang))));
            case "getYazarList":
                return list(array(filter("authors", o -> match(o, "lang", lang) && (!numeric(f.get("source")) || o.get("gid").getAsString().equals(f.get("source"))))));
            case "getThemAll": {
                List<JsonObject> found = articles(a -> match(a, "lang", lang) && match(a, "gid", f.get("gazeteId")) && match(a, "yid", f.get("yazarId")) && match(a, "cid", f.get("catId")));
                if ("1".equals(f.get("getCurrent"))) {
                    // the newest article of each author
                    List<String> seen = new ArrayList<>();
                    found.removeIf(a -> seen.contains(s(a, "yid")) || !seen.add(s(a, "yid")));
                }
                JsonArray counts = new JsonArray();
                for (JsonObject g : filter("newspapers", o -> match(o, "lang", lang))) {
                    JsonObject c = new JsonObject();
                    c.add("ID", g.get("ID"));
                    c.addProperty("sum", articles(a -> a.get("gid").getAsInt() == g.get("ID").getAsInt()).size());
                    counts.add(c);
                }
                return list(yazilar(limit(found, f.get("getAll"))), "paths", paths(), "popup", data.get("popup"), "gazete_yazi_sayilari", counts);
            }
            case "getYazi": {
                JsonObject a = articles(o -> s(o, "ID").equals(f.get("yaziId"))).stream().findFirst().orElse(null);
                if (a == null) {
                    return error("no article " + f.get("yaziId"));
                }
                JsonObject hits = state.getAsJsonObject("hits");
                hits.addProperty(s(a, "ID"), (hits.has(s(a, "ID")) ? hits.get(s(a, "ID")).getAsInt() : 0) + 1);
                addTo("history", user(f, app), a.get("ID"));
                return list(array(Arrays.asList(detail(a))), "userId", new Gson().toJsonTree(user(f, app)));
            }
            case "getDailyYazi":
            case "getLast5Yazi": {
                List<String> ids = ids(f.get("yazarIds"));
                JsonObject self = articles(o -> s(o, "ID").equals(f.get("yaziId"))).stream().findFirst().orElse(null);
                if (self != null) {
                    ids.add(s(self, "yid"));
                }
                List<JsonObject> found = articles(a -> ids.contains(s(a, "yid")) && !s(a, "ID").equals(f.get("yaziId")));
                if (m.equals("getDailyYazi")) {
                    List<String> seen = new ArrayList<>();
                    found.removeIf(a -> seen.contains(s(a, "yid")) || !seen.add(s(a, "yid")));
                }
                return list(yazilar(limit(found, "5")));
            }
            case "getUserHistory":
            case "getUserSaved":
            case "getUserActivity": {
                String user = user(f, app);
                String key = m.equals("getUserHistory") ? "history" : m.equals("getUserSaved") ? "saved" : "activity";
                JsonArray kept = state.getAsJsonObject(key).has(user) ? state.getAsJsonObject(key).getAsJsonArray(user) : new JsonArray();
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement id : kept) {
                    found.addAll(articles(a -> s(a, "ID").equals(id.getAsString())));
                }
                JsonArray results = yazilar(found);
                if (key.equals("activity")) {
                    for (JsonElement y : results) {
                        String yid = y.getAsJsonObject().get("ID").getAsString();
                        y.getAsJsonObject().addProperty("comment", filter(state.getAsJsonArray("comments"), c -> s(c, "yid").equals(yid) && s(c, "userId").equals(user)).size());
                        y.getAsJsonObject().addProperty("emoji", 0);
                    }
                }
                return list(results, "userId", new Gson().toJsonTree(user));
            }
            case "putUserSaved": {
                if (articles(a -> s(a, "ID").equals(f.get("yazi_id"))).isEmpty()) {
                    return simple(null);
                }
                addTo("saved", user(f, app), new Gson().toJsonTree(Long.parseLong(f.get("yazi_id"))));
                return simple(new JsonObject());
            }
            case "deleteUserHistory":
            case "deleteUserSaved":
            case "deleteUserActivity": {
                String key = m.equals("deleteUserHistory") ? "history" : m.equals("deleteUserSaved") ? "saved" : "activity";
                String user = user(f, app);
                JsonArray kept = state.getAsJsonObject(key).has(user) ? state.getAsJsonObject(key).getAsJsonArray(user) : new JsonArray();
                List<String> ids = ids(f.get("ids"));
                if (f.get("id") != null) {
                    ids.add(f.get("id"));
                }
                int before = kept.size();
                JsonArray left = new JsonArray();
                for (JsonElement id : kept) {
                    if (!"1".equals(f.get("deleteAll")) && !ids.contains(id.getAsString())) {
                        left.add(id);
                    }
                }
                state.getAsJsonObject(key).add(user, left);
                JsonObject deleted = new JsonObject();
                deleted.addProperty("deleted", before - left.size());
                return list(array(Arrays.asList(deleted)));
            }
            case "getComments": {
                JsonArray comments = new JsonArray();
                for (JsonObject c : filter(state.getAsJsonArray("comments"), o -> s(o, "yid").equals(f.get("yaziId")))) {
                    comments.add(c);
                }
                return list(comments);
            }
            case "putComment": {
                if (blank(f.get("message")) || articles(a -> s(a, "ID").equals(f.get("postId"))).isEmpty()) {
                    return simpleError("an article id and a message are needed");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", next());
                c.addProperty("yid", Integer.parseInt(f.get("postId")));
                c.addProperty("user", f.get("userName"));
                c.addProperty("comment", f.get("message"));
                c.addProperty("tarih", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                c.addProperty("icon", f.get("icon"));
                c.addProperty("replyTo", f.get("commentReplyId"));
                c.addProperty("appKey", app);
                c.addProperty("userId", user(f, app));
                state.getAsJsonArray("comments").add(c);
                addTo("activity", user(f, app), c.get("yid"));
                JsonObject r = new JsonObject();
                r.add("id", c.get("id"));
                return simple(r);
            }
            case "deleteComment": {
                JsonArray comments = state.getAsJsonArray("comments");
                boolean removed = false;
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (s(c, "id").equals(f.get("comment_id")) && (s(c, "appKey").equals(app) || s(c, "userId").equals(f.get("userId")))) {
                        comments.remove(i);
                        removed = true;
                    }
                }
                JsonObject r = list(new JsonArray());
                r.getAsJsonObject("data").addProperty("status", removed);
                return r;
            }
            case "getYaziActivity": {
                List<JsonObject> found = filter(state.getAsJsonArray("comments"), c -> s(c, "yid").equals(f.get("confId")));
                int offset = f.get("offset") == null ? 0 : Integer.parseInt(f.get("offset"));
                JsonArray results = new JsonArray();
                for (JsonObject c : found.subList(Math.min(offset, found.size()), found.size())) {
                    JsonObject r = new JsonObject();
                    r.addProperty("comment", c.get("id").getAsInt());
                    r.addProperty("emoji", 0);
                    results.add(r);
                }
                JsonObject totals = new JsonObject();
                totals.addProperty("total", found.size());
                return list(results, "totals", totals);
            }
            case "putYazarCategory": {
                if (find("authors", "ID", f.get("yazarId")) == null || find("categories", "ID", f.get("categoryId")) == null) {
                    return simpleError("unknown author or category");
                }
                JsonObject votes = state.getAsJsonObject("votes");
                String key = f.get("yazarId") + ":" + f.get("categoryId");
                votes.addProperty(key, (votes.has(key) ? votes.get(key).getAsInt() : 0) + 1);
                JsonObject r = new JsonObject();
                r.addProperty("yazarId", f.get("yazarId"));
                r.addProperty("categoryId", f.get("categoryId"));
                r.add("votes", votes.get(key));
                return simple(r);
            }
            case "putContactForm": {
                if (blank(f.get("name")) || blank(f.get("message"))) {
                    return error("name and message are needed");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", next());
                c.addProperty("name", f.get("name"));
                c.addProperty("message", f.get("message"));
                c.addProperty("appKey", app);
                state.getAsJsonArray("contacts").add(c);
                return list(array(Arrays.asList(c)));
            }
            case "accountRegister": {
                if (blank(f.get("mail")) || blank(f.get("password")) || find(state.getAsJsonArray("accounts"), "email", f.get("mail")) != null) {
                    return simpleError("e-mail taken or fields empty");
                }
                JsonObject acc = new JsonObject();
                acc.addProperty("id", next());
                acc.addProperty("email", f.get("mail"));
                acc.addProperty("password", f.get("password"));
                acc.add("devices", new JsonArray());
                state.getAsJsonArray("accounts").add(acc);
                addDevice(acc, app);
                return simple(login(acc));
            }
            case "accountLogin": {
                // an access token given out by accountAddDevice, or "e-mail:password"
                String token = String.valueOf(f.get("access_token"));
                JsonObject acc = null;
                if (state.getAsJsonObject("deviceTokens").has(token)) {
                    acc = find(state.getAsJsonArray("accounts"), "id", state.getAsJsonObject("deviceTokens").remove(token).getAsString());
                } else if (token.contains(":")) {
                    JsonObject byMail = find(state.getAsJsonArray("accounts"), "email", token.substring(0, token.lastIndexOf(':')));
                    acc = byMail != null && s(byMail, "password").equals(token.substring(token.lastIndexOf(':') + 1)) ? byMail : null;
                }
                if (acc == null) {
                    return simpleError("unknown access token or wrong password");
                }
                addDevice(acc, app);
                return simple(login(acc));
            }
            case "accountForgotPassword": {
                JsonObject acc = find(state.getAsJsonArray("accounts"), "email", f.get("email"));
                if (acc == null) {
                    return simpleError("unknown e-mail");
                }
                // no mail can go out from here: the new password is kept in the outbox
                String password = UUID.randomUUID().toString().substring(0, 8);
                acc.addProperty("password", password);
                JsonObject mail = new JsonObject();
                mail.addProperty("to", f.get("email"));
                mail.addProperty("password", password);
                state.getAsJsonArray("mails").add(mail);
                return simple(login(acc));
            }
            case "accountChangePassword": {
                JsonObject acc = find(state.getAsJsonArray("accounts"), "id", accountId);
                if (acc == null || !s(acc, "password").equals(f.get("password")) || blank(f.get("new_password"))) {
                    return simpleError("wrong password");
                }
                acc.addProperty("password", f.get("new_password"));
                return simple(login(acc));
            }
            case "accountGetDevices": {
                JsonObject acc = find(state.getAsJsonArray("accounts"), "id", blank(f.get("userId")) ? accountId : f.get("userId"));
                return acc == null ? simpleError("unknown account") : simple(login(acc));
            }
            case "accountAddDevice": {
                JsonObject acc = find(state.getAsJsonArray("accounts"), "id", accountId);
                if (acc == null || blank(f.get("new_access_token"))) {
                    return simpleError("log in first");
                }
                state.getAsJsonObject("deviceTokens").addProperty(f.get("new_access_token"), s(acc, "id"));
                return simple(login(acc));
            }
            case "accountRemoveDevice": {
                JsonObject acc = find(state.getAsJsonArray("accounts"), "id", accountId);
                if (acc == null) {
                    return simpleError("log in first");
                }
                JsonArray devices = acc.getAsJsonArray("devices");
                for (int i = devices.size() - 1; i >= 0; i--) {
                    if (s(devices.get(i).getAsJsonObject(), "id").equals(f.get("id"))) {
                        devices.remove(i);
                    }
                }
                return simple(login(acc));
            }
            case "getUserInfo": {
                String user = user(f, app);
                JsonObject info = new JsonObject();
                JsonObject acc = find(state.getAsJsonArray("accounts"), "id", accountId);
                info.addProperty("id", acc == null ? 0 : acc.get("id").getAsInt());
                info.addProperty("email", acc == null ? null : s(acc, "email"));
                info.addProperty("name", user);
                return list(array(Arrays.asList(info)), "userId", new Gson().toJsonTree(user));
            }
            case "putUserPref": {
                JsonObject prefs = state.getAsJsonObject("prefs").has(app) ? state.getAsJsonObject("prefs").getAsJsonObject(app) : new JsonObject();
                if (f.get("name") != null) {
                    prefs.addProperty(f.get("name"), f.get("value"));
                }
                // what a request doesn't send stays as stored
                if (f.get("suppresses") != null) {
                    prefs.add("suppresses", parse(f.get("suppresses")));
                }
                if (f.get("topics") != null) {
                    prefs.add("topics", parse(f.get("topics")));
                }
                state.getAsJsonObject("prefs").add(app, prefs);
                JsonObject r = new JsonObject();
                r.addProperty("name", f.get("name"));
                r.addProperty("value", f.get("value"));
                return simple(r);
            }
            case "putUserPushNotificationToken": {
                JsonObject props = JsonParser.parseString(f.get("properties")).getAsJsonObject();
                state.getAsJsonObject("pushTokens").add(app, props.getAsJsonArray("properties").get(0).getAsJsonObject().get("PushNotificationToken"));
                return list(new JsonArray());
            }
            case "getConstantsAndroid": {
                JsonObject c = data.getAsJsonObject("constants").deepCopy();
                c.addProperty("privacyPolicy", baseUrl + s(c, "privacyPolicy"));
                c.addProperty("top_bg_img", baseUrl + s(c, "top_bg_img"));
                return list(array(Arrays.asList(c)));
            }
            case "getToken": {
                // the app sends base64 of a JSON object
                JsonObject sent = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(f.get("token")), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject t = new JsonObject();
                t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                t.addProperty("secret", UUID.randomUUID().toString().replace("-", ""));
                t.add("request", sent);
                state.getAsJsonObject("tokens").add(s(t, "token"), t);
                return t;
            }
            case "getTutorial": {
                JsonObject tutorial = data.getAsJsonObject("tutorial");
                return list(tutorial.has(f.get("key")) ? tutorial.getAsJsonArray(f.get("key")) : new JsonArray());
            }
            case "getContentWithMercury":
                return mercury(f.get("url"));
            case "getNewsSources":
                return list(array(filter("newsSources", o -> match(o, "lng", lang))), "iconpath", new Gson().toJsonTree(baseUrl + "img/news/icon/"),
                        "categories", data.get("newsCategories"), "languages", data.get("languages"));
            case "getNews":
                return news(f, lang);
            case "subscriptionCreate":
            case "subscriptionCancel":
            case "subscriptionCheckHuawei": {
                JsonObject r = simpleError("no purchase can be verified by this server");
                r.addProperty("refused", true);
                return r;
            }
            default:
                return null;
        }
    }

    private static JsonObject news(Map<String, String> f, String lang) {
        List<String> sids = ids(f.get("sid"));
        List<String> wanted = ids(f.get("ids"));
        String min = f.get("minTimestamp");
        String max = f.get("maxTimestamp");
        List<JsonObject> found = filter("news", n -> match(n, "lang", lang) && (sids.isEmpty() || sids.contains(s(n, "sid")))
                && (blank(f.get("cat")) || s(n, "cid").equals(f.get("cat"))) && (!"1".equals(f.get("hasIds")) || wanted.isEmpty() || wanted.contains(s(n, "ID")))
                && (blank(min) || n.get("timestamp").getAsLong() < Long.parseLong(min)) && (blank(max) || n.get("timestamp").getAsLong() > Long.parseLong(max)));
        // oldest first, so the first result is the page's min and the last its max
        found.sort((a, b) -> Long.compare(a.get("timestamp").getAsLong(), b.get("timestamp").getAsLong()));
        if (found.size() > 20) {
            found = blank(max) ? found.subList(found.size() - 20, found.size()) : found.subList(0, 20);
        }
        JsonArray results = new JsonArray();
        for (JsonObject n : found) {
            JsonObject c = n.deepCopy();
            JsonObject source = find("newsSources", "id", s(n, "sid"));
            c.addProperty("source", source == null ? "" : s(source, "name"));
            c.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(n.get("timestamp").getAsLong() * 1000)));
            c.addProperty("url", baseUrl + "news/" + s(n, "ID"));
            c.addProperty("img", s(n, "ID") + ".jpg");
            results.add(c);
        }
        return list(results, "imgpath", new Gson().toJsonTree(baseUrl + "img/news/320/"), "iconpath", new Gson().toJsonTree(baseUrl + "img/news/icon/"));
    }

    private static JsonElement mercury(String url) throws IOException {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return error("no url");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        String html;
        try (InputStream in = connection.getInputStream()) {
            html = new String(read(in), StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        String text = html.replaceAll("(?is)<(script|style|head)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?i)<(br|/p|/div|/h[1-6]|/li)[^>]*>", "\n")
                .replaceAll("(?s)<[^>]*>", " ")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")
                .replaceAll("[ \\t\\x0B\\f\\r]+", " ").replaceAll(" *\\n[ \\n]*", "\n").trim();
        JsonObject r = new JsonObject();
        r.addProperty("title", title.find() ? title.group(1).trim() : "");
        r.addProperty("content", text);
        r.addProperty("url", url);
        return r;
    }

    // ---- helpers

    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!part.isEmpty()) {
                int eq = part.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                f.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject list(JsonArray results, Object... extras) {
        JsonObject d = new JsonObject();
        d.addProperty("status", true);
        d.add("results", results);
        for (int i = 0; i < extras.length; i += 2) {
            d.add((String) extras[i], (JsonElement) extras[i + 1]);
        }
        JsonObject root = new JsonObject();
        root.add("data", d);
        return root;
    }

    private static JsonObject simple(JsonObject results) {
        JsonObject root = new JsonObject();
        root.addProperty("status", results != null);
        root.add("results", results);
        return root;
    }

    private static JsonObject simpleError(String message) {
        JsonObject root = simple(null);
        root.addProperty("error", message);
        return root;
    }

    private static JsonObject error(String message) {
        JsonObject root = new JsonObject();
        root.addProperty("error", message);
        return root;
    }

    private static JsonObject paths() {
        JsonObject p = new JsonObject();
        p.addProperty("root", baseUrl + "img/");
        p.addProperty("lang", "lang/");
        p.addProperty("cat", "cat/");
        p.addProperty("teaser", "teaser/");
        p.addProperty("gazete", "gz/");
        p.addProperty("ads", "yazi/ads/");
        p.addProperty("yazar", baseUrl + "img/yz/");
        return p;
    }

    private static List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        return filter(data.getAsJsonArray(table), test);
    }

    private static List<JsonObject> filter(JsonArray table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject find(String table, String key, String value) {
        return find(data.getAsJsonArray(table), key, value);
    }

    private static JsonObject find(JsonArray table, String key, String value) {
        List<JsonObject> found = filter(table, o -> s(o, key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The articles joined with their author and newspaper, newest first. */
    private static List<JsonObject> articles(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonObject yazar = find("authors", "ID", s(a, "yid"));
            JsonObject gazete = find("newspapers", "ID", s(yazar, "gid"));
            JsonObject category = find("categories", "ID", s(yazar, "cid"));
            a.addProperty("yazar", s(yazar, "yazar"));
            a.add("gid", gazete.get("ID"));
            a.addProperty("gazete", s(gazete, "gazete"));
            a.addProperty("favicon", s(gazete, "favicon"));
            a.addProperty("lang", s(yazar, "lang"));
            a.addProperty("cid", s(yazar, "cid"));
            a.addProperty("category", category == null ? "" : s(category, "name"));
            if (test.test(a)) {
                found.add(a);
            }
        }
        found.sort((x, y) -> s(y, "tarih").compareTo(s(x, "tarih")));
        return found;
    }

    private static JsonArray yazilar(List<JsonObject> articles) {
        JsonArray out = new JsonArray();
        for (JsonObject a : articles) {
            JsonObject y = new JsonObject();
            for (String k : new String[]{"ID", "yid", "gid", "yazar", "gazete", "title", "dscr", "tarih", "lang", "favicon", "cid", "category", "readtime"}) {
                y.add(k, a.get(k));
            }
            JsonObject hits = state.getAsJsonObject("hits");
            y.addProperty("total", hits.has(s(a, "ID")) ? hits.get(s(a, "ID")).getAsInt() : 0);
            y.addProperty("floor", 0);
            JsonObject teaser = new JsonObject();
            teaser.addProperty("img", s(a, "ID") + ".jpg");
            teaser.addProperty("text", s(a, "dscr"));
            y.add("teaser", teaser);
            out.add(y);
        }
        return out;
    }

    private static JsonObject detail(JsonObject a) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"ID", "yazar", "gazete", "content", "title", "tarih", "lang", "favicon"}) {
            d.add(k, a.get(k));
        }
        d.add("yazarID", a.get("yid"));
        d.add("gazeteID", a.get("gid"));
        d.addProperty("url", baseUrl + "articles/" + s(a, "ID"));
        d.addProperty("bramevio_url", baseUrl + "articles/" + s(a, "ID"));
        d.add("hit", state.getAsJsonObject("hits").get(s(a, "ID")));
        d.addProperty("comment", filter(state.getAsJsonArray("comments"), c -> s(c, "yid").equals(s(a, "ID"))).size());
        JsonObject language = find("languages", "ID", s(a, "lang"));
        d.addProperty("lang_audio", s(language, "lang_code"));
        d.addProperty("lang_country", s(language, "country_code"));
        return d;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static List<JsonObject> limit(List<JsonObject> items, String count) {
        return numeric(count) && items.size() > Integer.parseInt(count) ? items.subList(0, Integer.parseInt(count)) : items;
    }

    /** The user id the app sends, or the one this device (app key) was given. */
    private static String user(Map<String, String> f, String app) {
        if (!blank(f.get("userId"))) {
            return f.get("userId");
        }
        JsonObject apps = state.getAsJsonObject("apps");
        if (!apps.has(String.valueOf(app))) {
            apps.addProperty(String.valueOf(app), "u" + next());
        }
        return apps.get(String.valueOf(app)).getAsString();
    }

    private static void addTo(String key, String user, JsonElement id) {
        JsonObject lists = state.getAsJsonObject(key);
        JsonArray kept = lists.has(user) ? lists.getAsJsonArray(user) : new JsonArray();
        JsonArray updated = new JsonArray();
        updated.add(id);
        for (JsonElement e : kept) {
            if (!e.getAsString().equals(id.getAsString())) {
                updated.add(e);
            }
        }
        lists.add(user, updated);
    }

    private static void addDevice(JsonObject account, String app) {
        JsonArray devices = account.getAsJsonArray("devices");
        if (find(devices, "appKey", app) == null) {
            JsonObject device = new JsonObject();
            device.addProperty("id", String.valueOf(next()));
            device.addProperty("appKey", app);
            devices.add(device);
        }
    }

    private static JsonObject login(JsonObject account) {
        JsonObject r = new JsonObject();
        r.add("id", account.get("id"));
        r.add("email", account.get("email"));
        r.add("devices", account.get("devices"));
        return r;
    }

    private static int next() {
        int n = state.get("seq").getAsInt() + 1;
        state.addProperty("seq", n);
        return n;
    }

    private static boolean match(JsonObject o, String key, String wanted) {
        return blank(wanted) || s(o, key).equalsIgnoreCase(wanted);
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(list).split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("null")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static JsonElement parse(String json) {
        try {
            return json == null ? null : JsonParser.parseString(json);
        } catch (Exception e) {
            return new Gson().toJsonTree(json);
        }
    }

    private static boolean numeric(String s) {
        return s != null && s.matches("\\d+");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
