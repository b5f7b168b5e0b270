// Stand-in for the app's backend (api.shop.example / api.mall.example): a local HTTP server that the
// app reaches as its http proxy (-Dhttp.proxyHost/-Dhttp.proxyPort); it answers from the Store.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final String DATA_FILE = "stubs/server/data.json";

    private final HttpServer http;
    public final Store store;

    private BackendServer(int port, Path dataFile) throws Exception {
        store = new Store(dataFile);
        // 每个模块把自己的路径登记进 store
        StoresModule.register(store);
        OtherModule.register(store);
        BuyingModule.register(store);
        AcademyModule.register(store);
        AssetsModule.register(store);
        CatalogModule.register(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static BackendServer start(int port, Path dataFile) throws Exception {
        return new BackendServer(port, dataFile);
    }

    public static BackendServer start(int port) throws Exception {
        return start(port, Paths.get(DATA_FILE));
    }

    public static BackendServer startOnFreePort() throws Exception {
        return start(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** java server.BackendServer [port] [data file] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = start(port, Paths.get(args.length > 1 ? args[1] : DATA_FILE));
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port()
                + " (use as http proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Store.pageUrl.set(ex.getRequestURI().toString());
            Object answer;
            if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                byte[] upload = store.uploads.get(path);
                answer = new Store.Raw("image/png", upload != null ? upload : placeholder(path));
            } else if (path.startsWith("/api.php/")) {
                answer = dispatch(path.substring("/api.php".length()), ex);
            } else {
                synchronized (store) {
                    answer = Store.html(linkTitle(store.data, ex.getRequestURI().toString()), "");
                }
            }
            byte[] bytes;
            String type;
            if (answer instanceof Store.Raw) {
                bytes = ((Store.Raw) answer).bytes;
                type = ((Store.Raw) answer).type;
            } else {
                bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(String path, HttpExchange ex) throws Exception {
        Store.Handler handler = store.routes.get(path);
        if (handler == null) {
            return Store.reply(2, "接口不存在", null);
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        readParams(ex, params, files);
        if (!Store.verifyOk(params)) {
            return Store.reply(2, "签名验证失败", null);
        }
        try {
            synchronized (store) {
                return handler.handle(store.new Req(path, params, files));
            }
        } catch (Store.Fail f) {
            return Store.reply(f.code, f.getMessage(), null);
        }
    }

    // ---- request params: query string, urlencoded / json / multipart body, and a "json" param ----

    private static void readParams(HttpExchange ex, LinkedHashMap<String, String> params, Map<String, byte[]> files) throws Exception {
        decodeForm(ex.getRequestURI().getRawQuery(), false, params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (type.contains("x-www-form-urlencoded") && !new String(body, StandardCharsets.UTF_8).trim().startsWith("{")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), true, params);
            } else {
                putJson(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        String json = params.remove("json");
        if (json != null) {
            putJson(json, params);
        }
    }

    private static void putJson(String text, Map<String, String> params) {
        try {
            JsonElement root = new JsonParser().parse(text);
            if (root.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), Store.str(root.getAsJsonObject(), e.getKey()));
                }
            }
        } catch (Exception ignored) {
            // 不是 json 的 body 不读
        }
    }

    private static void decodeForm(String text, boolean plusIsSpace, Map<String, String> params) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            params.put(percentDecode(key, plusIsSpace), percentDecode(value, plusIsSpace));
        }
    }

    /** %XX decoding (UTF-8); '+' is a space only in form bodies, since okhttp sends '+' as is in queries. */
    private static String percentDecode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void readMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            if (attr(head, "filename") != null) {
                files.put(name + "#" + files.size(), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The name that the data gives the H5 link of the URL (a home icon or zone, the boot ad), or "";
     * the app opens the link with its own params after it ("&userId=...").
     */
    private static String linkTitle(JsonElement e, String url) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                String title = linkTitle(item, url);
                if (!title.isEmpty()) {
                    return title;
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String link = Store.str(o, "link");
            if (!link.isEmpty() && (url.equals(link) || url.startsWith(link + "&"))) {
                for (String key : new String[]{"activity_name", "nav_name", "ad_name"}) {
                    if (!Store.str(o, key).isEmpty()) {
                        return Store.str(o, key);
                    }
                }
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                String title = linkTitle(entry.getValue(), url);
                if (!title.isEmpty()) {
                    return title;
                }
            }
        }
        return "";
    }

    /** A plain one-colour PNG for an image URL; the colour comes from the path, so images differ. */
    static byte[] placeholder(String path) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
