// Stands in for the app's backend (AppControl.baseUrl(), form-encoded POST per method) and the map web service (apis.map.qq.com).
// /img/<key> answers the object the OSS stand-in stored in the app's bucket under the folder stub.oss, or else a placeholder PNG.
package com.raltedex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class ApiServer {
    static final String API = "/buyer/v1/";
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer http;
    private final Store store;
    private final String root;
    private byte[] png;

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream(System.getProperty("stub.seed", "stubs/server/com/raltedex/stubserver/seed.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            store = new Store(r, log);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Throwable t) {
                    t.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        http.start();
    }

    public String baseUrl() {
        return root + API.substring(1);
    }

    public String mapBase() {
        return root;
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod()) && path.startsWith(API)) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            p.putAll(form(new String(body.toByteArray(), StandardCharsets.UTF_8)));
            String method = path.substring(API.length());
            JsonObject env = new JsonObject();
            JsonElement data = JsonNull.INSTANCE;
            int code = 0;
            String msg = "ok";
            try {
                Object d = store.call(method, p);
                if (d != null) data = d instanceof JsonElement ? (JsonElement) d : Store.G.toJsonTree(d);
            } catch (Store.ApiError e) {
                code = e.code;
                msg = e.getMessage();
            }
            if (code == 404) {
                send(ex, 404, "text/plain", "no such method".getBytes(StandardCharsets.UTF_8));
                return;
            }
            store.say("POST " + method + " -> " + code + (code == 0 ? "" : " " + msg));
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("data", data);
            json(ex, env);
        } else if (path.startsWith("/ws/place/v1/")) {
            // Map requests are answered whatever the key parameter holds, or with none at all,
            // whereas the map service refuses a request that lacks a valid key.
            json(ex, store.map(path.substring(13), p));
        } else if (path.startsWith("/img/")) {
            String oss = System.getProperty("stub.oss");
            File stored = oss == null ? null : new File(oss, "images/" + path.substring(5));
            if (stored != null && stored.isFile()) {
                send(ex, 200, URLConnection.guessContentTypeFromName(stored.getName()), Files.readAllBytes(stored.toPath()));
            } else {
                send(ex, 200, "image/png", png());
            }
        } else {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", OUT.toJson(o).replace("{host}", root).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            m.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0xDDDDDD);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            png = b.toByteArray();
        }
        return png;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.println("map: " + s.mapBase());
    }
}
