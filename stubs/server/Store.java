// Stand-in for the app's backend: the shared in-memory store (seeded from data.json), the routes,
// and the helpers every module uses for params, replies, failures and the request signature.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class Store {

    /** One path's handler: computes the answer from the request and the store. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A failure answer: {"resultCode": code, "resultMessage": message}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-JSON answer (an H5 page or an image). */
    public static class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final int PAGE_SIZE = 10;

    /** All data: the arrays and objects of data.json, changed in place by the handlers. */
    public final JsonObject data;
    /** Paths after /api.php (e.g. "/stores/login") to their handlers. */
    public final Map<String, Handler> routes = new HashMap<>();
    /** Uploaded files by their URL path. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The last SMS code sent to each mobile (the "SMS" is printed on the console). */
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public Store(Path dataFile) throws Exception {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    // ---- data helpers ----

    public JsonArray arr(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the array whose key has the value (compared as text), or null. */
    public JsonObject find(String array, String key, String value) {
        for (JsonElement e : arr(array)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** All objects of the array whose key has the value. */
    public List<JsonObject> all(String array, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(array)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of the object with only the given keys. */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.add(key, o.has(key) ? o.get(key) : new JsonPrimitive(""));
        }
        return copy;
    }

    /** Page n (from 1) of the list, PAGE_SIZE a page. */
    public static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Sends an SMS code: keeps it for the mobile and prints it (the stand-in's SMS). */
    public String sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        System.out.println("[sms] " + mobile + " code " + code);
        return code;
    }

    public void checkCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new Fail(2, "验证码错误");
        }
    }

    /** The account with this mobile, or null. */
    public JsonObject account(String mobile) {
        return find("accounts", "mobile", mobile);
    }

    // ---- replies ----

    public static JsonObject reply(int code, String message, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMessage", message);
        o.add("body", body == null ? JsonNull.INSTANCE : body);
        return o;
    }

    public static JsonObject ok(JsonElement body) {
        return reply(1, "成功", body);
    }

    public static JsonObject ok() {
        return ok(null);
    }

    public static JsonArray list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) {
            array.add(o);
        }
        return array;
    }

    /** The address of the page being answered, set by BackendServer.serve for its request's thread. */
    public static final ThreadLocal<String> pageUrl = new ThreadLocal<>();

    /** An H5 page; its is_share and share_info give the app's 分享 the page's title, text, address and an image. */
    public static Raw html(String title, String text) {
        JsonObject share = new JsonObject();
        share.addProperty("share_title", title);
        share.addProperty("share_content", text.replaceAll("<[^>]*>", " ").trim());
        // 以 .png 结尾的地址由 serve 答以占位图
        share.addProperty("share_image", String.valueOf(pageUrl.get()).replaceAll("[?#].*", "") + ".png");
        share.addProperty("share_app_icon", str(share, "share_image"));
        share.addProperty("share_link", pageUrl.get());
        share.addProperty("share_msg", title);
        share.addProperty("share_weibo", title + " " + pageUrl.get());
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><input type=\"hidden\" id=\"hidden_title\" name=\"hidden_title\" value=\"" + title + "\">"
                + "<input type=\"hidden\" id=\"is_share\" name=\"is_share\" value=\"1\"><input type=\"hidden\" id=\"share_info\" name=\"share_info\" value=\""
                + share.toString().replace("&", "&amp;").replace("\"", "&quot;") + "\"><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- the request signature ----

    /** The app's verify (StringUtils.convertToVerify): MD5 of the keys in ascending order as k1=v1&k2=v2. */
    public static String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"verify".equals(e.getKey())) {
                builder.append(builder.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(e.getValue() == null ? "" : e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks a request's verify. The app signs the params its map holds when it computes verify;
     * its maps keep insertion order, and some screens add a key after verify, so the signed keys
     * are a leading part of the params in the order sent: any such part that signs to verify passes.
     */
    public static boolean verifyOk(LinkedHashMap<String, String> params) {
        String verify = params.get("verify");
        if (verify == null) {
            return true;
        }
        Map<String, String> signed = new LinkedHashMap<>();
        if (verify.equals(sign(signed))) {
            return true;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"verify".equals(e.getKey())) {
                signed.put(e.getKey(), e.getValue());
                if (verify.equals(sign(signed))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- the request ----

    /** One request: its path after /api.php, its params in the order sent, its uploaded files. */
    public class Req {
        public final String path;
        public final LinkedHashMap<String, String> params;
        public final Map<String, byte[]> files;

        public Req(String path, LinkedHashMap<String, String> params, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public Store store() {
            return Store.this;
        }

        /** The param, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The param, failing with the message when it is empty. */
        public String need(String name, String message) {
            String v = p(name);
            if (v.isEmpty()) {
                throw new Fail(2, message);
            }
            return v;
        }

        public int page() {
            try {
                return Integer.parseInt(p("page"));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The logged-in account that sent id and token; else the app's "login expired" answer (10). */
        public JsonObject user() {
            JsonObject account = find("accounts", "id", p("id"));
            if (account == null || p("token").isEmpty() || !p("token").equals(str(account, "token"))) {
                throw new Fail(10, "账号登录过期,请重新登录");
            }
            return account;
        }
    }
}
