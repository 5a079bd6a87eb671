// Stands in for the company's MobileAPI backend (a stand-in, for running the app under Robolectric).
// MobileApiServer: the HTTP side. POST /MobileAPI/api/MobileApp/<Method> with the app's body
// (plain JSON for the nine upload-type methods, else {"Info": AES ciphertext}), answered with plain
// JSON; GET /files/<name> serves uploaded images or a generated one-colour PNG placeholder.
package mobileapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class MobileApiServer {
    public static final String API_PATH = "/MobileAPI/api/MobileApp/";
    /** Methods JsonParser sends as plain JSON; all others come as {"Info": ciphertext}. */
    static final Set<String> PLAIN = new HashSet<>(Arrays.asList("KYCUpload", "UploadPAN", "UploadGST", "AadharUpload",
            "CreditRequsts_Member", "GravienceCell", "EncData", "IdCardUpload", "AddressProofUpload"));

    /** Constants.ENCRYPTION_KEY of the app; change it here too if the app's is changed. */
    public static volatile String encryptionKey = "REPLACE_WITH_KEY";

    private final HttpServer http;
    private final ExecutorService pool;
    final Db db;
    private final Api api;

    /** Starts on the given port of 127.0.0.1 (0 = a free one), seeded from /mobileapi/seed.json. */
    public MobileApiServer(int port) throws IOException {
        try { db = new Db(loadSeed()); } catch (JSONException e) { throw new IOException("Bad seed.json: " + e.getMessage(), e); }
        api = new Api(db);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        http.createContext(API_PATH, this::handleApi);
        http.createContext("/files/", this::handleFile);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "mobileapi"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
        System.out.println("[MobileAPI] stand-in listening at " + baseUrl());
    }

    public static MobileApiServer start(int port) throws IOException { return new MobileApiServer(port); }

    public int port() { return http.getAddress().getPort(); }

    /** The value for Constants.SERVER_ADDRESS. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + API_PATH; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    // ---- conveniences for tests (the SMS and the back office have no other way in) -----------

    /** The last OTP generated (also printed to stdout). */
    public String lastOtp() { synchronized (db) { return db.lastOtp; } }

    /** A member's stored record (idno, mobile or regid), e.g. to read the password of a new member. */
    public JSONObject member(String idnoMobileOrRegid) {
        synchronized (db) {
            try { JSONObject m = db.find(idnoMobileOrRegid); return m != null ? m : db.byMobile(idnoMobileOrRegid); }
            catch (JSONException e) { throw new IllegalStateException(e); }
        }
    }

    /** The E-wallet balance of a member (idno). */
    public double balance(String idno) {
        synchronized (db) {
            try { return db.balance(db.byIdno(idno)); } catch (JSONException e) { throw new IllegalStateException(e); }
        }
    }

    /** The back office's decision on a pending wallet credit request; approval credits the wallet. */
    public boolean decideCreditRequest(String reqCode, boolean approve, String remarks) {
        synchronized (db) {
            try { return db.decideCreditRequest(reqCode, approve, remarks); } catch (JSONException e) { throw new IllegalStateException(e); }
        }
    }

    public static void main(String[] args) throws IOException {
        MobileApiServer s = new MobileApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[MobileAPI] Constants.SERVER_ADDRESS = " + s.baseUrl() + "  (Ctrl-C stops)");
    }

    // ---- transport ----------------------------------------------------------------------------

    private static String loadSeed() throws IOException {
        try (InputStream in = MobileApiServer.class.getResourceAsStream("/mobileapi/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Run from the project root without the resources on the class path.
        return new String(Files.readAllBytes(Paths.get("stubs/server/resources/mobileapi/seed.json")), StandardCharsets.UTF_8);
    }

    static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return c;
    }

    public static String decrypt(String base64) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, encryptionKey).doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private void handleApi(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring(API_PATH.length()).replaceAll("/+$", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        try {
            answer = absolute(call(method, body)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            answer = "{\"Msg\":\"FAIL\",\"Message\":" + JSONObject.quote("Server error: " + e) + "}";
        }
        send(ex, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private Object call(String method, String body) throws JSONException {
        JSONObject request;
        try {
            JSONObject o = new JSONObject(body.trim().isEmpty() ? "{}" : body);
            boolean wrapped = o.length() == 1 && o.has("Info");
            if (PLAIN.contains(method) && !wrapped) {
                request = o;
            } else {
                if (o.isNull("Info") || o.optString("Info").isEmpty()) return Api.fail("Invalid request: no Info");
                request = new JSONObject(decrypt(o.getString("Info")));
            }
        } catch (Exception e) {
            return Api.fail("Invalid request: " + e.getMessage());
        }
        System.out.println("[MobileAPI] " + method + " " + brief(request));
        synchronized (db) {
            return api.call(method, new Api.Req(request));
        }
    }

    /** The request for the log, long (Base64) values shortened. */
    private static String brief(JSONObject o) {
        StringBuilder sb = new StringBuilder("{");
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next(), v = String.valueOf(o.opt(k)).replace('\n', ' ');
            sb.append(k).append('=').append(v.length() > 60 ? v.substring(0, 20) + "...(" + v.length() + " chars)" : v).append(it.hasNext() ? ", " : "");
        }
        return sb.append('}').toString();
    }

    /** Makes the stored relative /files/ paths absolute URLs of this server. */
    private Object absolute(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v, out = new JSONObject();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); out.put(k, absolute(o.get(k))); }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v, out = new JSONArray();
            for (int i = 0; i < a.length(); i++) out.put(absolute(a.get(i)));
            return out;
        }
        if (v instanceof String && ((String) v).startsWith("/files/")) return "http://127.0.0.1:" + port() + v;
        return v;
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] stored = db.files.get(name);
        if (stored != null) {
            send(ex, name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".png") ? "image/png" : "application/octet-stream", stored);
        } else {
            send(ex, "image/png", png(320, 200, 0x404040 | (name.hashCode() & 0xBFBFBF)));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { if (!head) out.write(bytes); }
    }

    /** A plain one-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;   // filter: none
            for (int x = 0; x < w; x++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        for (int s = 24; s >= 0; s -= 8) out.write(data.length >> s);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        long c = crc.getValue();
        for (int s = 24; s >= 0; s -= 8) out.write((int) (c >> s));
    }
}
