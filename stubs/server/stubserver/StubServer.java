/*
 * Stand-in for the app's backend, which cannot be had here: the API at
 * http://www.service-host.example:18080/ (task/Task.java) and the image upload host at
 * http://upload.example:18800/ (task/Async.postFile). It runs on 127.0.0.1:18080 and :18800 (the
 * test hosts file maps both names there), keeps users, SMS codes, tokens, profiles, resumes and
 * their states, and questions in memory starting from stubs/server/seed.json, and computes every
 * answer from that store and the request. It also serves a web page and a download file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class StubServer {

    public static final int API_PORT = 18080;
    public static final int UPLOAD_PORT = 18800;
    private static final String UPLOAD_URL = "http://upload.example:18800/";
    /** 咨询类别：界面序号 0..5 与 Task 发送的 source 名称 */
    private static final List<String> KINDS = Arrays.asList("law", "electrician", "abrasive", "logistics", "electroplating", "tech");
    /**
     * The running server is noted in the system properties (as JDK types), so start/stop/lastSmsCode
     * reach it from any class loader: Robolectric loads a copy of this class per sandbox.
     */
    private static final String KEY = "stubserver.running";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /**
     * The whole store is this one JSON tree parsed from the seed at construction and changed in
     * memory only. Nothing is written back, so each start() after a stop() begins again from the
     * seed.
     */
    private final JsonObject db;
    /** 有效的验证码（注册 / 改密后作废）与最近发出的验证码 */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int uploads;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final List<Thread> acceptors = new ArrayList<>();
    private ServerSocket api, upload;
    private ExecutorService pool;

    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(KEY) != null) {
                return;
            }
            try {
                StubServer s = new StubServer(System.getProperty("user.dir") + "/stubs/server/seed.json");
                s.open();
                Map<String, Object> handle = new HashMap<>();
                handle.put("stop", (Runnable) s::close);
                handle.put("sms", (Function<String, String>) s.sentCodes::get);
                System.getProperties().put(KEY, handle);
            } catch (IOException e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void stop() {
        synchronized (System.getProperties()) {
            Map<String, Object> handle = (Map<String, Object>) System.getProperties().remove(KEY);
            if (handle != null) {
                ((Runnable) handle.get("stop")).run();
            }
        }
    }

    /** 最近一次发给该手机号的验证码；没有则为 null */
    @SuppressWarnings("unchecked")
    public static String lastSmsCode(String mobile) {
        Map<String, Object> handle = (Map<String, Object>) System.getProperties().get(KEY);
        return handle == null ? null : ((Function<String, String>) handle.get("sms")).apply(mobile);
    }

    private StubServer(String seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        // 种子里的图片：每个名字一张纯色 PNG
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("images").entrySet()) {
            // Seed images are not real pictures. Each name gets a 96x96 PNG filled with the single
            // colour its seed string decodes to, and the upload host serves it under that name.
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(e.getValue().getAsString()).getRGB();
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            files.put(e.getKey(), out.toByteArray());
        }
    }

    private void open() throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        api = new ServerSocket();
        upload = new ServerSocket();
        try {
            api.bind(new InetSocketAddress("127.0.0.1", API_PORT));
            upload.bind(new InetSocketAddress("127.0.0.1", UPLOAD_PORT));
        } catch (IOException e) {
            quietly(api);
            quietly(upload);
            throw e;
        }
        for (ServerSocket server : new ServerSocket[]{api, upload}) {
            Thread t = new Thread(() -> accept(server, server == upload), "stub-server-accept");
            t.setDaemon(true);
            t.start();
            acceptors.add(t);
        }
        System.out.println("[StubServer] API on 127.0.0.1:" + API_PORT + ", upload on 127.0.0.1:" + UPLOAD_PORT);
    }

    /**
     * Closes the listeners and every open connection (a reused old connection gets no old data). A
     * listener blocked in accept() is only released when its thread returns, so the acceptors are
     * joined before stop() returns.
     */
    private void close() {
        quietly(api);
        quietly(upload);
        for (Thread t : acceptors) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (Socket c : clients) {
            quietly(c);
        }
        pool.shutdownNow();
    }

    private static void quietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------- HTTP
    // A small HTTP/1.1 loop of its own: the JDK HttpServer reads a target such as "//records" as an
    // authority with an empty path and rejects it before any handler runs.

    private void accept(ServerSocket server, boolean uploadHost) {
        while (!server.isClosed()) {
            Socket c = null;
            try {
                c = server.accept();
                clients.add(c);
                Socket accepted = c;
                pool.execute(() -> connection(accepted, uploadHost));
            } catch (IOException | RuntimeException e) {
                // closed by stop()
                if (c != null) {
                    quietly(c);
                }
            }
        }
    }

    private void connection(Socket c, boolean uploadHost) {
        try (Socket sock = c) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = new BufferedOutputStream(sock.getOutputStream());
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                Exchange ex = new Exchange();
                String[] parts = line.split(" ");
                ex.method = parts[0];
                String[] target = (parts.length > 1 ? parts[1] : "/").split("\\?", 2);
                ex.path = target[0].replaceAll("/+", "/");
                ex.query = target.length > 1 ? target[1] : "";
                while (!(line = readLine(in)).isEmpty()) {
                    int colon = line.indexOf(':');
                    ex.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
                // Request bodies are read only by Content-Length. A standard HTTP/1.1 server must
                // also parse a chunked body; here such a body is left in the stream and read as
                // the next request.
                int length = Integer.parseInt(ex.headers.getOrDefault("content-length", "0"));
                ex.body = in.readNBytes(length);
                serve(ex, uploadHost);
                StringBuilder head = new StringBuilder("HTTP/1.1 " + ex.status + (ex.status < 300 ? " OK" : " Error") + "\r\n");
                ex.out.put("Content-Length", String.valueOf(ex.data.length));
                for (Map.Entry<String, String> h : ex.out.entrySet()) {
                    head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
                }
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
                if (!"HEAD".equals(ex.method)) {
                    out.write(ex.data);
                }
                out.flush();
                if ("close".equalsIgnoreCase(ex.headers.get("connection"))) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away, or stop() closed the socket
        } finally {
            clients.remove(c);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    /** 一次请求与它的回答 */
    private static class Exchange {
        String method, path, query;
        final Map<String, String> headers = new HashMap<>();
        byte[] body;
        int status = 200;
        byte[] data = new byte[0];
        final Map<String, String> out = new LinkedHashMap<>();

        void send(int status, String type, byte[] data) {
            this.status = status;
            this.data = data;
            out.put("Content-Type", type);
        }
    }

    private void serve(Exchange ex, boolean uploadHost) {
        try {
            if (!"POST".equals(ex.method)) {
                get(ex, ex.path, uploadHost);
            } else if (uploadHost) {
                ex.send(200, "application/json; charset=utf-8", json(upload(ex)));
            } else {
                JsonObject answer;
                synchronized (this) {
                    answer = api(ex.path, new Req(ex));
                }
                ex.send(answer == null ? 404 : 200, "application/json; charset=utf-8",
                        json(answer == null ? fail(404, "接口不存在") : answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.send(500, "application/json; charset=utf-8", json(fail(500, String.valueOf(e))));
        }
    }

    private void get(Exchange ex, String path, boolean uploadHost) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (uploadHost && files.containsKey(name)) {
            ex.send(200, name.endsWith(".png") ? "image/png" : "application/octet-stream", files.get(name));
        } else if (!uploadHost && path.startsWith("/web/") && db.getAsJsonObject("pages").has(name)) {
            ex.send(200, "text/html; charset=utf-8",
                    db.getAsJsonObject("pages").get(name).getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (!uploadHost && path.startsWith("/download/") && db.getAsJsonObject("downloads").has(name)) {
            // Download bodies are synthetic: the seed gives only a byte count, and byte i is (i *
            // 31 + name length) cut to a byte. For a name of length 5, that gives 5, 36, 67, and
            // so on. Every request for one name gets the same bytes, so a resumed range lines up
            // with the part fetched earlier.
            byte[] data = new byte[db.getAsJsonObject("downloads").get(name).getAsInt()];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (i * 31 + name.length());
            }
            // 断点续传：Range: bytes=N-
            String range = ex.headers.get("range");
            // Only the open form bytes=N- is honoured. bytes=N-M, suffix ranges and multiple
            // ranges, which a standard server may answer with 206, get the whole body with 200
            // here. A start past the end is clamped to the length, giving an empty 206 where a
            // standard server answers 416.
            if (range != null && range.matches("bytes=\\d+-")) {
                int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), data.length);
                ex.out.put("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
                ex.send(206, "application/vnd.android.package-archive", Arrays.copyOfRange(data, from, data.length));
            } else {
                ex.send(200, "application/vnd.android.package-archive", data);
            }
        } else {
            ex.send(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] json(JsonObject o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** 请求参数：JSON {"param":{...},"token":"..."}（postAsyn）或表单（XTask） */
    private static class Req {
        final Map<String, String> param = new HashMap<>();
        String token;

        Req(Exchange ex) throws IOException {
            String text = new String(ex.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                if (o.has("param") && o.get("param").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("param").entrySet()) {
                        param.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                    }
                }
                token = o.has("token") && !o.get("token").isJsonNull() ? o.get("token").getAsString() : null;
            } else {
                for (String pair : (ex.query + "&" + text).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        param.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                token = param.get("token");
            }
        }

        String p(String key) {
            String v = param.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    // ---------------------------------------------------------------- API

    private JsonObject api(String path, Req q) {
        switch (path) {
            case "/sms": {
                String mobile = q.p("mobile");
                if (mobile.isEmpty()) {
                    return fail(1, "手机号不能为空");
                }
                // The code is only stored and printed to standard output, never sent as a message;
                // tests read it back through lastSmsCode.
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                sentCodes.put(mobile, code);
                System.out.println("[StubServer] SMS code for " + mobile + ": " + code);
                return ok("验证码已发送");
            }
            case "/register": {
                String mobile = q.p("username");
                if (!codeMatches(mobile, q.p("smsCode"))) {
                    return fail(1, "验证码错误");
                }
                if (userByMobile(mobile) != null) {
                    return fail(1, "用户已存在");
                }
                JsonObject u = new JsonObject();
                u.addProperty("id", nextId(db.getAsJsonArray("users"), "id"));
                u.addProperty("mobile", mobile);
                u.addProperty("password", q.p("password"));
                u.addProperty("userName", mobile);
                u.addProperty("photoUrl", "");
                db.getAsJsonArray("users").add(u);
                smsCodes.remove(mobile);
                return loginAnswer(u, "注册成功");
            }
            case "/user/login": {
                JsonObject u = userByMobile(q.p("username"));
                if (u == null) {
                    return fail(1, "用户不存在");
                }
                if (!s(u, "password").equals(q.p("password"))) {
                    return fail(1, "密码错误");
                }
                return loginAnswer(u, "登录成功");
            }
            case "/password": {
                String mobile = q.p("username");
                if (!codeMatches(mobile, q.p("smsCode"))) {
                    return fail(1, "验证码错误");
                }
                JsonObject u = userByMobile(mobile);
                if (u == null) {
                    return fail(1, "用户不存在");
                }
                u.addProperty("password", q.p("password"));
                smsCodes.remove(mobile);
                return ok("密码修改成功");
            }
            case "/profile": {
                JsonObject me = me(q);
                if (me == null) {
                    return fail(1, "请先登录");
                }
                JsonObject pf = profileOf(me, true);
                for (String k : new String[]{"age", "birthday", "disable", "email", "expectSalary", "idNo", "mobile", "sex", "userName", "workArea", "workTime"}) {
                    if (q.param.get(k) != null) {
                        pf.addProperty(k, q.p(k));
                    }
                }
                if (!q.p("userName").isEmpty()) {
                    me.addProperty("userName", q.p("userName"));
                }
                if (!q.p("photoUrl").isEmpty() && !"null".equals(q.p("photoUrl"))) {
                    me.addProperty("photoUrl", q.p("photoUrl"));
                }
                return ok("保存成功");
            }
            case "/profile/detail": {
                JsonObject me = me(q);
                if (me == null) {
                    return fail(1, "请先登录");
                }
                return data(profileOf(me, false));
            }
            case "/company/resume": {
                JsonObject me = me(q);
                if (me == null) {
                    return fail(1, "请先登录");
                }
                // style "read"：operate 1 已读 / 0 未读；style "store"：1 已收藏 / 0 未收藏
                boolean want = "1".equals(q.p("operate"));
                String flag = "store".equals(q.p("style")) ? "collected" : "read";
                JsonArray rows = new JsonArray();
                for (JsonObject d : deliveriesOf(me)) {
                    if (d.get(flag).getAsBoolean() == want) {
                        rows.add(receiveRow(d));
                    }
                }
                return list(rows);
            }
            case "/company/receive": {
                JsonObject me = me(q);
                if (me == null) {
                    return fail(1, "请先登录");
                }
                String kw = q.p("keyword");
                JsonArray rows = new JsonArray();
                for (JsonObject d : deliveriesOf(me)) {
                    JsonObject row = receiveRow(d);
                    String text = s(row, "userName") + s(row, "applyJob") + s(row, "workArea") + s(row, "expectSalary")
                            + s(row, "applyTime") + s(row.getAsJsonObject("resume"), "resumeName");
                    if (text.contains(kw)) {
                        rows.add(row);
                    }
                }
                return list(rows);
            }
            case "/resume/detail": {
                JsonObject r = resume(q.i("resumeId", -1));
                if (r == null) {
                    return fail(1, "简历不存在");
                }
                // 查看即标记为已读（对查看的企业用户）
                int company = q.i("companyUserId", 0);
                JsonObject me = company > 0 ? userById(company) : me(q.token);
                if (me != null) {
                    JsonObject d = delivery(me, s(r, "resumeId"));
                    if (d != null) {
                        d.addProperty("read", true);
                    }
                }
                return data(r.getAsJsonObject("data"));
            }
            case "/company/resume/operate": {
                JsonObject me = me(q);
                if (me == null) {
                    return fail(1, "请先登录");
                }
                JsonObject d = delivery(me, q.p("resumeId"));
                if (d == null) {
                    return fail(1, "简历不存在");
                }
                boolean collect = "1".equals(q.p("operate"));
                d.addProperty("collected", collect);
                if (collect) {
                    d.addProperty("read", true);
                }
                return ok(collect ? "收藏成功" : "已取消收藏");
            }
            case "/resume/list": {
                JsonObject me = me(q);
                if (me == null) {
                    return fail(1, "请先登录");
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("resumes")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("userId").getAsInt() == me.get("id").getAsInt()) {
                        JsonObject row = new JsonObject();
                        row.add("id", r.get("resumeId"));
                        row.add("resumeName", r.get("resumeName"));
                        row.add("updateTime", r.get("updateTime"));
                        rows.add(row);
                    }
                }
                return list(rows);
            }
            case "/ask": {
                JsonObject me = me(q);
                if (me == null) {
                    return fail(1, "请先登录");
                }
                String kind = kind(q.p("source"));
                if (kind == null) {
                    return fail(1, "咨询类别错误");
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", nextId(db.getAsJsonArray("questions"), "id"));
                o.addProperty("source", kind);
                o.add("userId", me.get("id"));
                o.addProperty("userName", q.param.get("userName") != null ? q.p("userName") : s(me, "userName"));
                o.addProperty("userMobile", q.param.get("userMobile") != null ? q.p("userMobile") : s(me, "mobile"));
                for (String k : new String[]{"contacter", "contactAddress", "contactMobile", "companyName", "companyId", "question"}) {
                    o.addProperty(k, q.p(k));
                }
                // Questions are never answered by this server: no request here sets endTime or
                // answer, so both stay empty.
                o.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                o.addProperty("endTime", "");
                o.addProperty("answer", "");
                db.getAsJsonArray("questions").add(o);
                return ok("提交成功");
            }
            case "/company/questions": {
                // 有 source 时为该类别的问题，否则为提问者自己的问题；keyword 过滤问题内容；新的在前
                boolean bySource = !q.p("source").isEmpty();
                String kind = kind(q.p("source"));
                JsonObject me = bySource ? null : me(q);
                if (bySource && kind == null) {
                    return fail(1, "咨询类别错误");
                }
                if (!bySource && me == null) {
                    return fail(1, "请先登录");
                }
                JsonArray rows = new JsonArray();
                JsonArray all = db.getAsJsonArray("questions");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject o = all.get(i).getAsJsonObject();
                    boolean mine = bySource ? kind.equals(s(o, "source")) : o.get("userId").getAsInt() == me.get("id").getAsInt();
                    if (mine && s(o, "question").contains(q.p("keyword"))) {
                        JsonObject row = new JsonObject();
                        for (String k : new String[]{"question", "startTime", "endTime", "answer"}) {
                            row.add(k, o.get(k));
                        }
                        rows.add(row);
                    }
                }
                return list(rows);
            }
            case "/announcement": {
                String kind = kind(q.p("source"));
                JsonObject a = db.getAsJsonObject("announcements");
                if (kind == null || !a.has(kind)) {
                    return fail(1, "暂无公告");
                }
                JsonObject d = new JsonObject();
                d.add("announcement", a.get(kind));
                return data(d);
            }
            case "/company/banners":
                return data(db.get("banners"));
            case "/industry": {
                JsonArray all = db.getAsJsonArray("industries");
                int from = Math.max(0, q.i("offset", 0));
                int to = Math.min(all.size(), from + Math.max(0, q.i("length", all.size())));
                JsonArray rows = new JsonArray();
                for (int i = from; i < to; i++) {
                    rows.add(all.get(i));
                }
                return list(rows);
            }
            case "/topkey":
                return data(db.get("topKeys"));
            case "/records": {
                JsonObject me = me(q);
                if (me == null) {
                    return fail(1, "请先登录");
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("records")) {
                    if (e.getAsJsonObject().get("userId").getAsInt() == me.get("id").getAsInt()) {
                        JsonObject row = e.getAsJsonObject().deepCopy();
                        row.remove("userId");
                        rows.add(row);
                    }
                }
                return list(rows);
            }
            case "/law": {
                // XTask 的表单请求，回答 ExecResult {code, errorMsg, data}
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("code", 0);
                o.addProperty("errorMsg", "");
                // The law list is the fixed seed array, the same for every request; the form
                // parameters are parsed but not used.
                o.add("data", db.get("laws"));
                return o;
            }
            default:
                return null;
        }
    }

    private JsonObject upload(Exchange ex) {
        String type = String.valueOf(ex.headers.get("content-type"));
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            // ISO-8859-1 maps each byte to one char, so the part's bytes come back unchanged
            String all = new String(ex.body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).matches("(?is).*name=\"file\".*")) {
                    continue;
                }
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                String file = m.find() ? m.group(1) : "file";
                byte[] data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                        .getBytes(StandardCharsets.ISO_8859_1);
                String name;
                synchronized (this) {
                    // Uploads are kept only in memory under a counter-prefixed, sanitised name,
                    // and only the upload host serves them back. For example, a third upload of
                    // "photo 1.jpg" is stored as 3_photo_1.jpg.
                    name = (++uploads) + "_" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                }
                files.put(name, data);
                JsonObject d = new JsonObject();
                d.addProperty("uploadurl", UPLOAD_URL + name);
                JsonObject o = data(d);
                o.addProperty("msg", "上传成功");
                return o;
            }
        }
        return fail(1, "没有上传文件");
    }

    // ---------------------------------------------------------------- store

    private boolean codeMatches(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private JsonObject loginAnswer(JsonObject u, String msg) {
        // Tokens are random UUID hex kept only in memory with no expiry. Each login adds another
        // one, and earlier tokens stay valid until stop().
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsInt());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "mobile", "userName", "photoUrl"}) {
            d.add(k, u.get(k));
        }
        d.addProperty("token", token);
        JsonObject o = data(d);
        o.addProperty("msg", msg);
        return o;
    }

    /** 请求的用户：token 对应的用户，没有 token 时取参数 userId（或 userid） */
    private JsonObject me(Req q) {
        JsonObject u = me(q.token);
        if (u == null) {
            int id = q.i("userId", q.i("userid", 0));
            u = id > 0 ? userById(id) : null;
        }
        return u;
    }

    private JsonObject me(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    private JsonObject userById(int id) {
        return find("users", "id", String.valueOf(id));
    }

    private JsonObject userByMobile(String mobile) {
        return mobile.isEmpty() ? null : find("users", "mobile", mobile);
    }

    private JsonObject resume(int id) {
        return find("resumes", "resumeId", String.valueOf(id));
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 用户的资料；没有时由用户信息生成（create 时存入） */
    private JsonObject profileOf(JsonObject me, boolean create) {
        JsonArray all = db.getAsJsonArray("profiles");
        JsonObject pf = find("profiles", "userid", s(me, "id"));
        if (pf == null) {
            pf = new JsonObject();
            pf.addProperty("id", create ? nextId(all, "id") : 0);
            pf.add("userid", me.get("id"));
            for (String k : new String[]{"age", "birthday", "disable", "email", "expectSalary", "idNo", "sex", "workArea", "workTime"}) {
                pf.addProperty(k, "");
            }
            pf.add("userName", me.get("userName"));
            pf.add("mobile", me.get("mobile"));
            if (create) {
                all.add(pf);
            }
        }
        return pf;
    }

    private List<JsonObject> deliveriesOf(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("deliveries")) {
            if (e.getAsJsonObject().get("companyUserId").getAsInt() == me.get("id").getAsInt()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject delivery(JsonObject me, String resumeId) {
        for (JsonObject d : deliveriesOf(me)) {
            if (s(d, "resumeId").equals(resumeId)) {
                return d;
            }
        }
        return null;
    }

    /** ReceiveBean.DataBean.DataListBean */
    private JsonObject receiveRow(JsonObject d) {
        JsonObject r = resume(d.get("resumeId").getAsInt());
        JsonObject data = r.getAsJsonObject("data");
        JsonObject row = new JsonObject();
        for (String k : new String[]{"photoUrl", "userName", "expectSalary", "workArea"}) {
            row.add(k, data.get(k));
        }
        row.add("applyJob", d.get("applyJob"));
        row.add("applyTime", d.get("applyTime"));
        JsonObject res = new JsonObject();
        for (String k : new String[]{"resumeId", "userId", "resumeName"}) {
            res.add(k, r.get(k));
        }
        row.add("resume", res);
        return row;
    }

    private static String kind(String source) {
        if (KINDS.contains(source)) {
            return source;
        }
        return source.matches("[0-5]") ? KINDS.get(Integer.parseInt(source)) : null;
    }

    private static int nextId(JsonArray all, String key) {
        int max = 0;
        for (JsonElement e : all) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = ok("");
        o.add("data", data);
        return o;
    }

    /** data.dataList */
    private static JsonObject list(JsonArray rows) {
        JsonObject d = new JsonObject();
        d.add("dataList", rows);
        return data(d);
    }
}
