/*
 * Stand-in for the Cello server (its "adm" and "tms" services) that the GMK driver app talks to.
 * The real server cannot be had here; this one answers every call the app makes (the *Api
 * interfaces and NavigationService) from its own data, seeded from seed.json beside this file:
 *   POST /cello/{adm|tms}/integration/json/{CODE}   JSON in, JSON out (errorcode 0 = success)
 *   POST /cello/adm/daFileAttach/upload.do          multipart upload; GET .../download.do?docId=
 *   GET  /cello/app/{file}                          the app's update file (deployUrl)
 *   GET  /stub/state                                the server's current state, for tests
 * It keeps an RSA key pair made at start (login fields arrive as hex RSA/PKCS#1 v1.5), checks
 * passwords against salted hashes, counts wrong passwords and locks, issues sessions, stores
 * terms consent, changes/resets/extends passwords, and keeps shipments, stops (ETA/ATA/ATD),
 * ASNs, nodes, quantities, ULD counts, GPS fixes and uploaded files in memory.
 * HTTPS only (TLS 1.2), with a self-signed certificate made at start by keytool; listens on the
 * loopback address.
 *
 * Run (from the project root):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar \
 *        stubs/server/CelloStandInServer.java [port=8443] [seed=stubs/server/seed.json]
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CelloStandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Object LOCK = new Object();
    static final SecureRandom RND = new SecureRandom();
    static final Pattern SERVICE = Pattern.compile("^/cello/(adm|tms)/integration/json/([A-Z0-9_]+)$");
    static final long MIN = 60_000L, DAY = 24 * 60 * MIN;

    static long start;
    static KeyPair rsa;
    static JsonObject policy, app;
    static final Map<String, JsonObject> users = new LinkedHashMap<>();      // by loginId (lower case)
    static final Map<String, JsonObject> groups = new LinkedHashMap<>();     // by userGrpId
    static final Map<String, JsonObject> browsers = new LinkedHashMap<>();   // by strBrowserUid
    static final Map<String, JsonObject> sessions = new LinkedHashMap<>();   // by sessionKey
    static final Map<String, JsonObject> nodes = new LinkedHashMap<>();      // by locId
    static final Map<String, JsonObject> files = new LinkedHashMap<>();      // by docId
    static final Map<String, byte[]> fileData = new HashMap<>();
    static List<JsonObject> terms, shipments, asns, noAsnNodes, uldItems, qtyPerf, mobileConfig;
    static final List<JsonObject> consents = new ArrayList<>(), gpsFixes = new ArrayList<>(),
            uldHistory = new ArrayList<>(), mails = new ArrayList<>();
    static byte[] appFile;
    static int docSeq = 0;

    /** A refusal: answered as {errorcode, errormsg}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File seedFile = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        if (args.length < 2 && !seedFile.exists()) seedFile = new File("seed.json");
        start = System.currentTimeMillis();
        load(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));

        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048, RND);
        rsa = kpg.generateKeyPair();

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
        SSLContext ssl = selfSignedContext(loopback);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = ssl.getDefaultSSLParameters();
                p.setProtocols(new String[]{"TLSv1.2"});
                params.setSSLParameters(p);
            }
        });
        server.createContext("/", CelloStandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop(0)));
        System.out.println("Cello stand-in server ready on https://" + loopback.getHostAddress() + ":" + port
                + " (seed " + seedFile.getPath() + ")");
    }

    // ---------------------------------------------------------------- set-up

    static SSLContext selfSignedContext(InetAddress loopback) throws Exception {
        File dir = Files.createTempDirectory("cello-standin").toFile();
        File ks = new File(dir, "server.p12");
        char[] pw = Long.toHexString(RND.nextLong()).toCharArray();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "cello", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=localhost, OU=Stand-in, O=Cello stand-in",
                "-ext", "SAN=dns:localhost,ip:" + loopback.getHostAddress(), "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", new String(pw), "-keypass", new String(pw))
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { store.load(in, pw); }
        ks.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pw);
        SSLContext ctx = SSLContext.getInstance("TLSv1.2");
        ctx.init(kmf.getKeyManagers(), null, RND);
        return ctx;
    }

    static void load(String json) throws Exception {
        JsonObject seed = new JsonParser().parse(json).getAsJsonObject();
        policy = seed.getAsJsonObject("policy");
        app = seed.getAsJsonObject("app");
        for (JsonObject g : list(seed, "groups")) groups.put(s(g, "userGrpId"), g);
        for (JsonObject n : list(seed, "nodes")) nodes.put(s(n, "locId"), n);
        terms = list(seed, "terms");
        for (JsonObject u : list(seed, "users")) {
            u.addProperty("pwHash", hash(s(u, "password")));
            u.remove("password");
            u.addProperty("pwChgDtm", start - (long) (num(u, "pwChangedDaysAgo", 0) * DAY));
            u.remove("pwChangedDaysAgo");
            u.addProperty("pwErrCnt", 0);
            u.addProperty("pwInit", false);
            if (bool(u, "termsAgreed")) {
                for (JsonObject t : terms) consents.add(obj("userId", s(u, "userId"), "prsInfoTcd", s(t, "prsInfoTcd"),
                        "svcTcd", s(t, "svcTcd"), "consentVerNo", s(t, "consentVerNo"), "prsInfoSeqNo", s(t, "prsInfoSeqNo"),
                        "langCd", s(t, "langCd"), "consentDtm", start - DAY));
            }
            u.remove("termsAgreed");
            users.put(s(u, "loginId").toLowerCase(Locale.ROOT), u);
        }
        shipments = list(seed, "shipments");
        for (JsonObject sh : shipments) {
            for (JsonObject st : stops(sh)) {
                for (String k : new String[]{"eta", "ata", "atd"}) {
                    if (st.has(k + "Min")) st.addProperty(k, start + (long) (num(st, k + "Min", 0) * MIN));
                    st.remove(k + "Min");
                }
            }
        }
        asns = list(seed, "asns");
        for (JsonObject a : asns) {
            JsonObject sh = shipment(s(a, "shmptNo"));
            if (sh != null) a.addProperty("shprId", s(sh, "shprId"));
            a.addProperty("insDtm", start - DAY);
        }
        noAsnNodes = list(seed, "noAsnNodes");
        uldItems = list(seed, "uldItems");
        qtyPerf = list(seed, "qtyPerf");
        mobileConfig = list(seed, "mobileConfig");
        appFile = buildAppFile();
    }

    /** The downloadable update: a small zip (an APK is a zip) of about fileSizeKb, the same on every start. */
    static byte[] buildAppFile() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/VERSION.txt"));
            zip.write(("appNm=" + s(app, "appNm") + "\nversionCode=" + s(app, "deployAppVersion")
                    + "\nversionName=" + s(app, "versionName") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/payload.bin"));
            byte[] payload = new byte[(int) num(app, "fileSizeKb", 64) * 1024];
            new Random(7).nextBytes(payload);
            zip.write(payload);
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if ("GET".equals(method) && "/stub/state".equals(path)) {
                synchronized (LOCK) { send(ex, 200, "application/json;charset=UTF-8", json(stateView())); }
            } else if ("GET".equals(method) && "/cello/adm/daFileAttach/download.do".equals(path)) {
                download(ex);
            } else if ("GET".equals(method) && path.equals(deployPath())) {
                send(ex, 200, "application/vnd.android.package-archive", appFile);
            } else if ("POST".equals(method) && "/cello/adm/daFileAttach/upload.do".equals(path)) {
                byte[] body = ex.getRequestBody().readAllBytes();
                JsonObject res;
                synchronized (LOCK) { res = answer(() -> upload(ex.getRequestHeaders(), body)); }
                log("upload.do", res);
                send(ex, 200, "application/json;charset=UTF-8", json(res));
            } else {
                Matcher m = SERVICE.matcher(path);
                if (!"POST".equals(method) || !m.matches()) {
                    send(ex, 404, "application/json;charset=UTF-8", json(obj("errorcode", -1, "errormsg", "No such service: " + method + " " + path)));
                    return;
                }
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonElement parsed = text.isEmpty() ? null : new JsonParser().parse(text);
                JsonObject req = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                JsonObject res;
                synchronized (LOCK) { res = answer(() -> dispatch(m.group(1), m.group(2), req, ex.getRequestHeaders())); }
                log(m.group(2), res);
                send(ex, 200, "application/json;charset=UTF-8", json(res));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "application/json;charset=UTF-8", json(obj("errorcode", -1, "errormsg", String.valueOf(e)))); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    interface Work { JsonObject run() throws Exception; }

    static JsonObject answer(Work w) throws Exception {
        try {
            JsonObject res = w.run();
            if (!res.has("errorcode")) res.addProperty("errorcode", 0);
            return res;
        } catch (Fail f) {
            return obj("errorcode", f.code, "errormsg", f.getMessage());
        }
    }

    static void log(String what, JsonObject res) {
        String result = s(res, "resultCode") != null ? s(res, "resultCode") : s(res, "resultCd") != null ? "resultCd=" + s(res, "resultCd") : "";
        System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + what + " -> errorcode=" + s(res, "errorcode")
                + (result.isEmpty() ? "" : " " + result) + (s(res, "errormsg") != null ? " " + s(res, "errormsg") : ""));
    }

    static void send(HttpExchange ex, int status, String type, Object body) throws Exception {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static JsonObject dispatch(String svc, String code, JsonObject req, Headers h) throws Exception {
        if ("adm".equals(svc)) {
            switch (code) {
                case "ADM_ATH_19_027": return loginEnvironment(req);
                case "ADM_ATH_19_021": return userInfo(req);
                case "ADM_ATH_19_020": return login(req);
                case "ADM_ATH_25_007": return obj("objId", put(need(h, req), "objId", "OBJ" + token(8)));
                case "ADM_ATH_22_011": return ajaxUid(req);
                case "ADM_ATH_19_025": if (user(s(req, "loginId")) == null) throw new Fail(-1, "Unknown login id."); return obj();
                case "ADM_ATH_15_039": return extendPassword(need(h, req));
                case "ADM_ATH_18_002": return checkNewPassword(req);
                case "ADM_ATH_15_027": return changePassword(req, h);
                case "ADM_ATH_15_029": { JsonObject u = user(s(req, "loginId")); return obj("acitmScd", u == null ? null : s(u, "status")); }
                case "ADM_ATH_19_003": return obj("pw", resetUser(req) == null ? "0" : "1");
                case "ADM_ATH_15_006": return resetPassword(req);
                case "ADM_ENV_16_022": return obj("prsInfoMain", termsFor(need(h, req)));
                case "ADM_ENV_16_002": return obj("prsInfoMain", termsFor(session(h, req)));
                case "ADM_ENV_16_015": return saveConsent(need(h, req), req);
                case "ADM_VER_01_004": return appVersion(req);
                default: break;
            }
        } else {
            JsonObject ses = need(h, null);
            if (!eq(h.getFirst("cellosessionkey"), s(ses, "sessionKey"))) throw new Fail(-4, "Session expired. Please log in again.");
            if (!eq(h.getFirst("ajaxUid"), s(ses, "ajaxUid"))) throw new Fail(-8, "The page authority (ajaxUid) does not match the session.");
            JsonObject u = userById(s(ses, "userId"));
            if (u == null || !"APPR".equals(s(u, "status"))) throw new Fail(-9, "The account can no longer use the service.");
            if ("TMS_MBL_96_001".equals(code)) return latestApp(req);
            if (code.startsWith("TMS_MBL_01_")) return Tms.call(code.substring(11), req, ses, u);
        }
        throw new Fail(-1, "Unknown service code " + svc + "/" + code);
    }

    // ---------------------------------------------------------------- adm: login and session

    static JsonObject loginEnvironment(JsonObject req) {
        String uid = "BRW" + token(12);
        browsers.put(uid, obj("strBrowserUid", uid, "useGcd", s(req, "useGcd"), "issuedDtm", now()));
        RSAPublicKey pub = (RSAPublicKey) rsa.getPublic();
        return obj("strBrowserUid", uid, "strRsaKey", pub.getModulus().toString(16), "strExpKey", pub.getPublicExponent().toString(16));
    }

    /** ADM_ATH_19_021: checks id and password, answers resultCd and the user's groups. */
    static JsonObject userInfo(JsonObject req) throws Exception {
        JsonObject browser = browser(req);
        String loginId = dec(req, "loginId"), pw = dec(req, "loginPw");
        browser.addProperty("langCd", dec(req, "langCd"));
        JsonObject u = user(loginId);
        JsonObject res = obj("loginId", loginId);
        int rc = u == null ? 3 : checkLogin(u, pw);
        res.addProperty("resultCd", rc);
        if (u != null) res.addProperty("pswdErrCnt", (int) num(u, "pwErrCnt", 0));
        if (rc == 0) {
            JsonArray list = new JsonArray();
            for (JsonElement g : u.getAsJsonArray("groups")) if (groups.containsKey(g.getAsString())) list.add(groups.get(g.getAsString()).deepCopy());
            res.add("userGrpIdList", list);
            browser.addProperty("loginId", s(u, "loginId"));
        }
        return res;
    }

    /** 0 ok, 1 not approved, 2 wrong password, 3 bad password or id, 8 locked, 9 rejected. */
    static int checkLogin(JsonObject u, String pw) throws Exception {
        String st = s(u, "status");
        if ("LOCK".equals(st)) return 8;
        if ("REJT".equals(st)) return 9;
        if ("RQST".equals(st)) return 1;
        if (pw == null || pw.isEmpty()) return 4;
        if (!verify(pw, s(u, "pwHash"))) {
            int cnt = (int) num(u, "pwErrCnt", 0) + 1;
            u.addProperty("pwErrCnt", cnt);
            if (cnt >= num(policy, "maxPasswordErrors", 5)) {
                u.addProperty("status", "LOCK");
                return 8;
            }
            return 2;
        }
        u.addProperty("pwErrCnt", 0);
        return 0;
    }

    /** ADM_ATH_19_020: logs in with the chosen group and opens a session. */
    static JsonObject login(JsonObject req) throws Exception {
        JsonObject browser = browser(req);
        String loginId = dec(req, "loginId"), pw = dec(req, "loginPw"), grpId = dec(req, "userGrpId"), lang = dec(req, "langCd");
        JsonObject u = user(loginId);
        int rc = u == null ? 3 : checkLogin(u, pw);
        if (rc != 0) throw new Fail(-1, loginMessage(rc, u));
        JsonObject g = groups.get(grpId);
        if (g == null || !contains(u.getAsJsonArray("groups"), grpId)) throw new Fail(-1, "No authority for user group " + grpId + ".");
        String lssId = s(req, "lssId");
        if (!empty(lssId) && !lssId.equals(s(g, "lssId"))) throw new Fail(-1, "User group " + grpId + " does not belong to " + lssId + ".");
        String key = token(16);
        JsonObject ses = obj("sessionKey", key, "sessionId", "SID" + token(10), "userId", s(u, "userId"), "loginId", s(u, "loginId"),
                "userGrpId", grpId, "lssId", s(g, "lssId"), "langCd", empty(lang) ? s(u, "langCd") : lang,
                "browserUid", s(browser, "strBrowserUid"), "cnnctCcd", s(req, "cnnctCcd"), "loginDtm", now(), "lastAccess", now());
        sessions.put(key, ses);
        browser.addProperty("sessionKey", key);
        JsonObject res = obj("loginId", s(u, "loginId"), "userId", s(u, "userId"), "userNm", s(u, "userNm"), "emailAddr", s(u, "emailAddr"),
                "lssId", s(g, "lssId"), "userGrpId", grpId, "useGcd", s(g, "useGcd"), "shprId", s(g, "lspShprId"), "langCd", s(ses, "langCd"),
                "sessionKey", key, "sessionId", s(ses, "sessionId"), "pwChgDtm", num(u, "pwChgDtm", 0),
                "pwChgCd", now() - num(u, "pwChgDtm", 0) > num(policy, "passwordExpireDays", 90) * DAY ? 1 : 0,
                "pwInitCd", bool(u, "pwInit") ? 1 : 0, "loginTimestamp", now(), "resultCd", 0);
        if (u.has("lastLoginDtm")) res.add("lastLoginDtm", u.get("lastLoginDtm"));
        u.addProperty("lastLoginDtm", now());
        return res;
    }

    static String loginMessage(int rc, JsonObject u) {
        switch (rc) {
            case 1: return "The account is not approved yet.";
            case 2: return "Wrong password (" + (int) num(u, "pwErrCnt", 0) + " errors).";
            case 8: return "The account is locked.";
            case 9: return "The account was rejected.";
            default: return "Wrong id or password.";
        }
    }

    static JsonObject ajaxUid(JsonObject req) {
        JsonObject ses = sessions.get(s(req, "sessionKey"));
        if (ses == null || expired(ses)) throw new Fail(-4, "Session expired. Please log in again.");
        if (!eq(s(req, "browserUid"), s(ses, "browserUid"))) throw new Fail(-1, "The browser uid does not belong to this session.");
        if (!ses.has("objId")) throw new Fail(-1, "No uid was requested for this session.");
        if (!contains(policy.getAsJsonArray("resources"), s(req, "rscId"))) return obj("rscId", s(req, "rscId"));
        ses.addProperty("rscId", s(req, "rscId"));
        return obj("ajaxUid", put(ses, "ajaxUid", "AJX" + token(12)), "browserUid", s(ses, "browserUid"), "rscId", s(req, "rscId"));
    }

    static JsonObject browser(JsonObject req) {
        JsonObject b = browsers.get(s(req, "strBrowserUid"));
        if (b == null) throw new Fail(-1, "Unknown login environment; fetch it again (ADM_ATH_19_027).");
        return b;
    }

    /** The caller's session: by cellosessionkey, else by the browser uid (header or body). */
    static JsonObject session(Headers h, JsonObject req) {
        JsonObject ses = sessions.get(h.getFirst("cellosessionkey"));
        if (ses == null) {
            String uid = h.getFirst("browserUid");
            if (uid == null && req != null) uid = s(req, "strBrowserUid");
            JsonObject b = uid == null ? null : browsers.get(uid);
            ses = b == null ? null : sessions.get(s(b, "sessionKey"));
        }
        if (ses == null || expired(ses)) return null;
        ses.addProperty("lastAccess", now());
        return ses;
    }

    static JsonObject need(Headers h, JsonObject req) {
        JsonObject ses = session(h, req);
        if (ses == null) throw new Fail(-4, "Session expired. Please log in again.");
        return ses;
    }

    static boolean expired(JsonObject ses) {
        if (now() - num(ses, "lastAccess", 0) <= num(policy, "sessionTimeoutMin", 120) * MIN) return false;
        sessions.remove(s(ses, "sessionKey"));
        return true;
    }

    // ---------------------------------------------------------------- adm: passwords

    static JsonObject extendPassword(JsonObject ses) {
        JsonObject u = userById(s(ses, "userId"));
        u.addProperty("pwChgDtm", now());
        u.addProperty("pwInit", false);
        return obj();
    }

    static String passwordProblem(JsonObject u, String pw) throws Exception {
        if (pw == null || !Pattern.matches(s(policy, "passwordRule"), pw)) return s(policy, "passwordRuleMessage");
        if (pw.toLowerCase(Locale.ROOT).contains(s(u, "loginId").toLowerCase(Locale.ROOT))) return "The password must not contain the login id.";
        if (verify(pw, s(u, "pwHash"))) return "The new password must differ from the current one.";
        return null;
    }

    static JsonObject checkNewPassword(JsonObject req) throws Exception {
        JsonObject u = user(dec(req, "loginId"));
        if (u == null) return obj("pswdValid", false, "pswdMsg", "Unknown login id.");
        String problem = passwordProblem(u, dec(req, "pswd"));
        return obj("pswdValid", problem == null, "pswdMsg", problem == null ? "" : problem);
    }

    /** ADM_ATH_15_027: resultCd "0" changed, "1" wrong current password, "2" no permission, "3" rule broken. */
    static JsonObject changePassword(JsonObject req, Headers h) throws Exception {
        JsonObject ses = session(h, req);
        String userId = dec(req, "userId"), current = dec(req, "currentPw"), next = dec(req, "loginPw");
        JsonObject u = userById(userId);
        if (ses == null || u == null || !userId.equals(s(ses, "userId"))) return obj("resultCd", "2");
        if (!verify(current, s(u, "pwHash"))) return obj("resultCd", "1");
        String problem = passwordProblem(u, next);
        if (problem != null) return obj("resultCd", "3", "pswdMsg", problem);
        setPassword(u, next, false);
        return obj("resultCd", "0", "sessionId", s(ses, "sessionId"));
    }

    static JsonObject resetUser(JsonObject req) {
        JsonObject u = user(s(req, "loginId"));
        String mail = s(req, "emailAddr");
        return u != null && mail != null && mail.trim().equalsIgnoreCase(s(u, "emailAddr")) ? u : null;
    }

    /** ADM_ATH_15_006: a temporary password is set and "mailed" (kept in the state's mails). */
    static JsonObject resetPassword(JsonObject req) throws Exception {
        JsonObject u = resetUser(req);
        if (u == null) return obj("resultCd", 2);
        if (!"APPR".equals(s(u, "status"))) return obj("resultCd", 3);
        String letters = "abcdefghjkmnpqrstuvwxyz", digits = "23456789", all = letters + digits;
        StringBuilder pw = new StringBuilder();
        pw.append(letters.charAt(RND.nextInt(letters.length()))).append(digits.charAt(RND.nextInt(digits.length())));
        while (pw.length() < 12) pw.append(all.charAt(RND.nextInt(all.length())));
        setPassword(u, pw.toString(), true);
        mails.add(obj("to", s(u, "emailAddr"), "loginId", s(u, "loginId"), "subject", "Temporary password",
                "tempPassword", pw.toString(), "sentDtm", now()));
        return obj("resultCd", 0);
    }

    static void setPassword(JsonObject u, String pw, boolean temporary) throws Exception {
        u.addProperty("pwHash", hash(pw));
        u.addProperty("pwChgDtm", now());
        u.addProperty("pwInit", temporary);
        u.addProperty("pwErrCnt", 0);
    }

    // ---------------------------------------------------------------- adm: terms, version, files

    static JsonArray termsFor(JsonObject ses) {
        JsonArray list = new JsonArray();
        for (JsonObject t : terms) {
            JsonObject c = t.deepCopy();
            JsonObject given = ses == null ? null : consentOf(s(ses, "userId"), t);
            c.addProperty("consentYn", given != null ? "Y" : "N");
            if (given != null) c.add("consentDtm", given.get("consentDtm"));
            list.add(c);
        }
        return list;
    }

    static JsonObject consentOf(String userId, JsonObject t) {
        for (JsonObject c : consents) {
            if (eq(s(c, "userId"), userId) && eq(s(c, "prsInfoTcd"), s(t, "prsInfoTcd")) && eq(s(c, "svcTcd"), s(t, "svcTcd"))
                    && eq(s(c, "consentVerNo"), s(t, "consentVerNo"))) return c;
        }
        return null;
    }

    static JsonObject saveConsent(JsonObject ses, JsonObject req) {
        List<JsonObject> data = list(req, "saveData");
        if (data.isEmpty()) throw new Fail(-1, "Nothing to save.");
        int saved = 0;
        for (JsonObject d : data) {
            if (!"Y".equals(s(d, "consentYn"))) continue;
            JsonObject t = null;
            for (JsonObject x : terms) if (eq(s(x, "prsInfoSeqNo"), s(d, "prsInfoSeqNo"))) t = x;
            if (t == null) throw new Fail(-1, "Unknown terms " + s(d, "prsInfoSeqNo") + ".");
            if (!eq(s(t, "consentVerNo"), s(d, "consentVerNo"))) throw new Fail(-1, "The terms have changed; please read them again.");
            if (consentOf(s(ses, "userId"), t) == null) {
                consents.add(obj("userId", s(ses, "userId"), "prsInfoTcd", s(t, "prsInfoTcd"), "svcTcd", s(t, "svcTcd"),
                        "consentVerNo", s(t, "consentVerNo"), "prsInfoSeqNo", s(t, "prsInfoSeqNo"), "langCd", s(t, "langCd"),
                        "consentDtm", num(d, "consentDtm", now())));
            }
            saved++;
        }
        if (saved == 0) throw new Fail(-1, "No consent given.");
        return obj();
    }

    static String deployPath() { return "/cello/app/" + s(app, "fileName"); }

    static JsonObject appVersion(JsonObject req) {
        JsonObject res = obj("deployAppVersion", 0, "minimumAppVersion", 0);
        JsonArray list = new JsonArray();
        if (eq(s(req, "appNm"), s(app, "appNm")) && num(req, "osTyp", 0) == 0) {
            res.addProperty("deployAppVersion", (int) num(app, "deployAppVersion", 0));
            res.addProperty("minimumAppVersion", (int) num(app, "minimumAppVersion", 0));
            list.add(obj("minorVer", s(app, "deployAppVersion"), "majorVer", s(req, "currentAppMajorVer"),
                    "deployTyp", s(app, "deployTyp"), "deployUrl", deployPath()));
        }
        res.add("appUpdateResponseDetailVoList", list);
        return res;
    }

    static JsonObject latestApp(JsonObject req) {
        if (!eq(s(req, "refNo"), s(app, "appNm"))) return obj("rsltCd", "FAIL", "rsltMsg", "Unknown application " + s(req, "refNo") + ".");
        return obj("rsltCd", "SUCCESS", "rsltMsg", "", "comnEtc", obj("strField1", s(app, "appNm"), "strField2", s(app, "versionName"),
                "strField3", deployPath(), "intField1", num(app, "deployAppVersion", 0), "intField2", num(app, "minimumAppVersion", 0)));
    }

    static JsonObject upload(Headers h, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(h.getFirst("Content-Type")));
        if (!b.find()) throw new Fail(-1, "Expected multipart/form-data.");
        Map<String, String> fields = new HashMap<>();
        byte[] data = null;
        String fileName = null;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int partStart = pos + delim.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            int next = indexOf(body, delim, partStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) { fileName = file.group(1); data = content; }
            else if (name.find()) fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
        JsonObject ses = sessions.get(h.getFirst("cellosessionkey"));
        if (ses == null) ses = sessions.get(fields.get("sessionKey"));
        if (ses == null || expired(ses)) throw new Fail(-4, "Session expired. Please log in again.");
        if (data == null || data.length == 0) return obj("succ", false, "result", new JsonArray());
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String docId = "DOC" + Long.toString(start, 36).toUpperCase(Locale.ROOT) + String.format("%05d", ++docSeq);
        String grp = empty(fields.get("atchFileGrpNo")) || "Y".equals(fields.get("genAtchFileGrpNoPerDocId")) ? "GRP" + docId : fields.get("atchFileGrpNo");
        JsonObject info = obj("name", name, "size", data.length, "url", "/cello/adm/daFileAttach/download.do?docId=" + docId,
                "code", "0", "message", "OK", "atchFileGrpNo", grp, "atchSeqNo", "1", "extention", ext,
                "docCtgryCd", fields.getOrDefault("docCtgryAlias", ""), "jobDocId", docId, "fileAllPathVal", "/da/" + grp + "/" + name,
                "docId", docId, "daUseYn", "Y");
        files.put(docId, obj("info", info, "userId", s(ses, "userId"), "callType", fields.get("callType"), "uploadDtm", now()));
        fileData.put(docId, data);
        JsonArray result = new JsonArray();
        result.add(json(info));
        return obj("succ", true, "result", result);
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void download(HttpExchange ex) throws Exception {
        String docId = null;
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) if (kv.startsWith("docId=")) docId = URLDecoder.decode(kv.substring(6), "UTF-8");
        byte[] data;
        String ext;
        synchronized (LOCK) {
            data = docId == null ? null : fileData.get(docId);
            ext = data == null ? "" : s(files.get(docId).getAsJsonObject("info"), "extention");
        }
        if (data == null) {
            send(ex, 404, "application/json;charset=UTF-8", json(obj("errorcode", -1, "errormsg", "No file " + docId)));
            return;
        }
        String type = "png".equals(ext) ? "image/png" : "jpg".equals(ext) || "jpeg".equals(ext) ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    // ---------------------------------------------------------------- tms

    static class Tms {
        static JsonObject call(String no, JsonObject req, JsonObject ses, JsonObject u) {
            try {
                return run(no, req, ses, u);
            } catch (Fail f) {
                if (f.code != 0) throw f;
                JsonObject res = fail("FAIL", f.getMessage());
                if ("006".equals(no) || "015".equals(no)) asnResult(res, s(req, "shmptNo"), new ArrayList<>());
                return res;
            }
        }

        static JsonObject run(String no, JsonObject req, JsonObject ses, JsonObject u) {
            switch (no) {
                case "001": return shipmentList(req, ses, u);
                case "002": return stopList(req, u, ses);
                case "003": return asnList(req, u);
                case "004": return arrive(req, u);
                case "005": return complete(req, u);
                case "006": return insertAsns(req, ses, u);
                case "007": return gps(req, u);
                case "008": return configList(req, ses);
                case "009": return landingImage(req, u);
                case "010": return nodeSearch(req);
                case "011": return changeNode(req, u, ses);
                case "012": { JsonObject sh = ship(req, u); String p = completionProblem(sh, stop(sh, req)); return p == null ? ok(null) : fail("FAIL", p); }
                case "013": return uldItems(req, ses);
                case "014": return saveUld(req, u);
                case "015": return checkAsns(req, u);
                case "016": return noAsn(req);
                case "017": return qty(req, u, ses);
                case "018": return saveQty(req, u);
                default: throw new Fail(-1, "Unknown service code TMS_MBL_01_" + no);
            }
        }

        static JsonObject ok(String msg) { return obj("resultCode", "SUCCESS", "resultMessage", msg == null ? "" : msg); }
        static JsonObject fail(String code, String msg) { return obj("resultCode", code, "resultMessage", msg); }

        static JsonObject ship(JsonObject req, JsonObject u) {
            JsonObject sh = shipment(s(req, "shmptNo"));
            if (sh == null || !eq(s(sh, "userId"), s(u, "userId"))) throw new Fail(0, "Shipment " + s(req, "shmptNo") + " is not assigned to you.");
            return sh;
        }

        /** The stop a request means: by seqNo, else by nodeCd (and nodeCcd). */
        static JsonObject stop(JsonObject sh, JsonObject req) {
            for (JsonObject st : stops(sh)) {
                if (!empty(s(req, "seqNo")) ? eq(s(st, "seqNo"), s(req, "seqNo"))
                        : eq(s(st, "nodeCd"), s(req, "nodeCd")) && (empty(s(req, "nodeCcd")) || eq(s(st, "nodeCcd"), s(req, "nodeCcd")))) return st;
            }
            throw new Fail(0, "Shipment " + s(sh, "shmptNo") + " has no such stop.");
        }

        static String lang(JsonObject ses) { return s(ses, "langCd"); }

        static JsonObject shipmentList(JsonObject req, JsonObject ses, JsonObject u) {
            long days = num(req, "duration", 0) > 0 ? (long) num(req, "duration", 0) : 3;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sh : shipments) {
                if (!eq(s(sh, "userId"), s(u, "userId"))) continue;
                List<JsonObject> st = stops(sh);
                JsonObject last = st.get(st.size() - 1);
                if (Math.abs(num(last, "eta", 0) - now()) > days * DAY) continue;
                rows.add(obj("shmptNo", s(sh, "shmptNo"), "mnfNo", s(sh, "mnfNo"), "shprId", s(sh, "shprId"), "shmptScd", status(sh),
                        "consolNo", s(sh, "consolNo"), "nodeNm", nodeName(s(last, "nodeCd"), lang(ses)), "eta", num(last, "eta", 0),
                        "vhclNo", s(sh, "vhclNo"), "signId", s(sh, "signId"), "lndImgId", s(sh, "lndImgId"), "gpsYn", s(sh, "gpsYn")));
            }
            rows.sort((a, b) -> !s(a, "shmptScd").equals(s(b, "shmptScd")) ? s(a, "shmptScd").compareTo(s(b, "shmptScd"))
                    : Double.compare(num(a, "eta", 0), num(b, "eta", 0)));
            JsonObject res = ok(null);
            res.addProperty("driverYn", s(u, "driverYn"));
            res.add("shipmentVoList", arr(rows));
            return res;
        }

        static JsonObject stopList(JsonObject req, JsonObject u, JsonObject ses) {
            JsonObject sh = ship(req, u);
            if (!empty(s(req, "shprId")) && !eq(s(req, "shprId"), s(sh, "shprId"))) return fail("FAIL", "Shipment " + s(sh, "shmptNo") + " is not of shipper " + s(req, "shprId") + ".");
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> st = stops(sh);
            for (int i = 0; i < st.size(); i++) {
                JsonObject x = st.get(i);
                JsonObject row = obj("shmptNo", s(sh, "shmptNo"), "seqNo", s(x, "seqNo"), "nodeCcd", s(x, "nodeCcd"), "nodeCd", s(x, "nodeCd"),
                        "nodeNm", nodeName(s(x, "nodeCd"), lang(ses)), "finalNodeYn", i == st.size() - 1 ? "Y" : "N",
                        "dlyReasonCd", s(x, "dlyReasonCd"), "dlyReason", s(x, "dlyReason"), "shmptScd", status(sh),
                        "nodeScd", x.has("atd") ? "03" : x.has("ata") ? "02" : "01", "asnCnt", asnsOf(s(sh, "shmptNo"), s(x, "nodeCd")).size());
                for (String k : new String[]{"eta", "ata", "atd"}) if (x.has(k)) row.add(k, x.get(k));
                rows.add(row);
            }
            JsonObject res = ok(null);
            res.add("shipmentDetailVoList", arr(rows));
            JsonArray head = new JsonArray();
            head.add(obj("shmptNo", s(sh, "shmptNo"), "mnfNo", s(sh, "mnfNo"), "shprId", s(sh, "shprId"), "shmptScd", status(sh),
                    "signId", s(sh, "signId"), "lndImgId", s(sh, "lndImgId"), "gpsYn", s(sh, "gpsYn"), "consolNo", s(sh, "consolNo"), "vhclNo", s(sh, "vhclNo")));
            res.add("shipmentVoList", head);
            return res;
        }

        static JsonObject asnList(JsonObject req, JsonObject u) {
            JsonObject sh = ship(req, u);
            JsonObject res = ok(null);
            res.add("asnVoList", arr(asnsOf(s(sh, "shmptNo"), s(req, "nodeCd"))));
            return res;
        }

        static JsonObject arrive(JsonObject req, JsonObject u) {
            JsonObject sh = ship(req, u);
            JsonObject st = stop(sh, req);
            List<JsonObject> all = stops(sh);
            int i = all.indexOf(st);
            if ("03".equals(status(sh))) return fail("FAIL", "The shipment is already completed.");
            if (st.has("ata")) return fail("FAIL", "Arrival at this stop was already reported.");
            if (i > 0 && !all.get(i - 1).has("atd")) return fail("FAIL", "The previous stop is not completed yet.");
            boolean finalUnloading = "02".equals(s(st, "nodeCcd")) && i == all.size() - 1;
            long limit = (long) Double.parseDouble(config(finalUnloading ? "OPT_UNLND_DLY_TIME" : "OPT_LND_DLY_TIME", finalUnloading ? "15" : "30"));
            String reasonCd = s(req, "dlyReasonCd"), reason = s(req, "dlyReason");
            if (now() - num(st, "eta", 0) > limit * MIN && empty(reasonCd)) return fail("FAIL", "Arrival is more than " + limit + " minutes late: a delay reason is required.");
            if (!empty(reasonCd) && reasonCd.endsWith("99") && empty(reason)) return fail("FAIL", "The delay reason text is required.");
            st.addProperty("ata", now());
            if (!empty(reasonCd)) { st.addProperty("dlyReasonCd", reasonCd); st.addProperty("dlyReason", reason == null ? "" : reason); }
            st.addProperty("arrivedBy", s(u, "userId"));
            return ok(null);
        }

        static String completionProblem(JsonObject sh, JsonObject st) {
            if (!st.has("ata")) return "Arrival at this stop has not been reported yet.";
            if (st.has("atd")) return "This stop is already completed.";
            if ("01".equals(s(st, "nodeCcd")) && !noAsnNode(s(sh, "shprId"), s(st, "nodeCd")) && asnsOf(s(sh, "shmptNo"), s(st, "nodeCd")).isEmpty())
                return "No ASN is registered for this loading stop yet.";
            return null;
        }

        static JsonObject complete(JsonObject req, JsonObject u) {
            JsonObject sh = ship(req, u);
            JsonObject st = stop(sh, req);
            String problem = completionProblem(sh, st);
            if (problem != null) return fail("FAIL", problem);
            String signId = s(req, "signId");
            if (!empty(signId)) {
                if (!files.containsKey(signId)) return fail("FAIL", "Unknown signature file " + signId + ".");
                sh.addProperty("signId", signId);
            }
            st.addProperty("atd", now());
            st.addProperty("completedBy", s(u, "userId"));
            return ok(null);
        }

        static List<JsonObject> requested(JsonObject req) {
            List<JsonObject> in = CelloStandInServer.list(req, "shmptAsnVoList");
            if (in.isEmpty()) throw new Fail(0, "No ASN was sent.");
            return in;
        }

        static JsonObject asnResult(JsonObject res, String shmptNo, List<JsonObject> errors) {
            List<JsonObject> err = new ArrayList<>();
            for (JsonObject e : errors) err.add(obj("asnNo", s(e, "asnNo"), "shmptNo", shmptNo));
            res.add("errAsnVoList", arr(err));
            res.add("asnVoList", arr(asnsOf(shmptNo, null)));
            return res;
        }

        /** Where an ASN may be added: a loading stop of the shipment that is not completed. */
        static String asnStopProblem(JsonObject sh, JsonObject req) {
            JsonObject st = stop(sh, req);
            if ("02".equals(s(st, "nodeCcd"))) return "ASNs cannot be added at an unloading stop.";
            if (st.has("atd")) return "The stop is already completed.";
            return null;
        }

        static JsonObject checkAsns(JsonObject req, JsonObject u) {
            JsonObject sh = ship(req, u);
            List<JsonObject> in = requested(req);
            String p = asnStopProblem(sh, req);
            if (p != null) return asnResult(fail("FAIL", p), s(sh, "shmptNo"), in);
            List<JsonObject> dup = new ArrayList<>(), other = new ArrayList<>();
            StringBuilder elsewhere = new StringBuilder();
            for (JsonObject a : in) {
                String no = s(a, "asnNo");
                if (asnIn(s(sh, "shmptNo"), no)) dup.add(a);
                else for (JsonObject x : asns) {
                    if (eq(s(x, "asnNo"), no)) { other.add(a); elsewhere.append(elsewhere.length() == 0 ? "" : ", ").append(no).append(" (").append(s(x, "shmptNo")).append(")"); break; }
                }
            }
            if (!dup.isEmpty()) return asnResult(fail("FAIL.DUP", "Already registered to this shipment: " + join(dup) + "."), s(sh, "shmptNo"), dup);
            if (!other.isEmpty()) return asnResult(fail("FAIL.LLP", "Registered to another shipment: " + elsewhere + ". Register them here as well?"), s(sh, "shmptNo"), other);
            return asnResult(ok(null), s(sh, "shmptNo"), new ArrayList<>());
        }

        static JsonObject insertAsns(JsonObject req, JsonObject ses, JsonObject u) {
            JsonObject sh = ship(req, u);
            List<JsonObject> in = requested(req);
            String p = asnStopProblem(sh, req);
            if (p != null) return asnResult(fail("FAIL", p), s(sh, "shmptNo"), in);
            List<JsonObject> bad = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject a : in) {
                String no = s(a, "asnNo") == null ? "" : s(a, "asnNo").trim();
                if (no.isEmpty() || !no.matches("[A-Za-z0-9-]+") || seen.contains(no) || asnIn(s(sh, "shmptNo"), no)) bad.add(a);
                seen.add(no);
            }
            if (!bad.isEmpty()) return asnResult(fail("FAIL", "Not saved; already registered or invalid: " + join(bad) + "."), s(sh, "shmptNo"), bad);
            for (JsonObject a : in) {
                String nodeCd = empty(s(a, "nodeCd")) ? s(req, "nodeCd") : s(a, "nodeCd");
                asns.add(obj("asnNo", s(a, "asnNo").trim(), "shmptNo", s(sh, "shmptNo"), "nodeCd", nodeCd,
                        "depNodeCd", empty(s(a, "depNodeCd")) ? nodeCd : s(a, "depNodeCd"), "mnfNo", s(sh, "mnfNo"),
                        "shprOrderNo", empty(s(a, "shprOrderNo")) ? s(a, "asnNo").trim() : s(a, "shprOrderNo"), "shprId", s(sh, "shprId"),
                        "lssId", s(ses, "lssId"), "insUserId", s(u, "userId"), "insDtm", now()));
            }
            JsonObject res = asnResult(ok(in.size() + " ASN(s) saved."), s(sh, "shmptNo"), new ArrayList<>());
            res.addProperty("updateCount", in.size());
            return res;
        }

        static JsonObject gps(JsonObject req, JsonObject u) {
            JsonObject sh = ship(req, u);
            if (!empty(s(req, "mnfNo")) && !eq(s(req, "mnfNo"), s(sh, "mnfNo"))) return fail("FAIL", "Manifest " + s(req, "mnfNo") + " is not of this shipment.");
            double lat = num(req, "lat", 0), lon = num(req, "lon", 0);
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) return fail("FAIL", "Position out of range.");
            gpsFixes.add(obj("userId", s(u, "userId"), "hpNo", s(req, "hpNo"), "shmptNo", s(sh, "shmptNo"), "mnfNo", s(sh, "mnfNo"),
                    "lat", lat, "lon", lon, "rcvDtm", now()));
            JsonObject res = ok(null);
            res.addProperty("updateCount", (int) gpsFixes.stream().filter(g -> eq(s(g, "shmptNo"), s(sh, "shmptNo"))).count());
            return res;
        }

        static JsonObject configList(JsonObject req, JsonObject ses) {
            String comp = s(req, "compTcd");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : mobileConfig) {
                if (empty(comp) || "*".equals(comp) || eq(comp, s(c, "compTcd"))) {
                    JsonObject r = c.deepCopy();
                    r.addProperty("lssId", s(ses, "lssId"));
                    rows.add(r);
                }
            }
            JsonObject res = ok(null);
            res.add("mobileConfigVoList", arr(rows));
            return res;
        }

        static JsonObject landingImage(JsonObject req, JsonObject u) {
            JsonObject sh = ship(req, u);
            String id = s(req, "lndImgId");
            if (empty(id) || !files.containsKey(id)) return fail("FAIL", "Unknown image file " + id + ".");
            sh.addProperty("lndImgId", id);
            return ok(null);
        }

        static JsonObject nodeSearch(JsonObject req) {
            String text = s(req, "nodeNm") == null ? "" : s(req, "nodeNm").trim().toLowerCase(Locale.ROOT);
            if (text.length() < 2) return fail("FAIL", "Enter at least two characters.");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : nodes.values()) {
                if ((s(n, "locEngNm") + "\n" + s(n, "locNm") + "\n" + s(n, "locId")).toLowerCase(Locale.ROOT).contains(text)) {
                    JsonObject r = n.deepCopy();
                    r.remove("locNm");
                    rows.add(r);
                }
            }
            JsonObject res = ok(null);
            res.add("nodeVoList", arr(rows));
            return res;
        }

        /** TMS_MBL_01_011: nodeNm carries the stop's current node code, nodeCd the new one. */
        static JsonObject changeNode(JsonObject req, JsonObject u, JsonObject ses) {
            JsonObject sh = ship(req, u);
            String oldCd = s(req, "nodeNm"), newCd = s(req, "nodeCd");
            if (!nodes.containsKey(newCd)) return fail("FAIL", "Unknown node " + newCd + ".");
            for (JsonObject st : stops(sh)) {
                if (!eq(s(st, "nodeCd"), oldCd) || st.has("atd")) continue;
                if (eq(oldCd, newCd)) return fail("FAIL", "The stop is already at " + newCd + ".");
                for (JsonObject a : asns) if (eq(s(a, "shmptNo"), s(sh, "shmptNo")) && eq(s(a, "nodeCd"), oldCd)) a.addProperty("nodeCd", newCd);
                st.addProperty("nodeCd", newCd);
                st.addProperty("changedFrom", oldCd);
                return ok(nodeName(newCd, lang(ses)));
            }
            return fail("FAIL", "No open stop at " + oldCd + " in shipment " + s(sh, "shmptNo") + ".");
        }

        static JsonObject uldItems(JsonObject req, JsonObject ses) {
            List<JsonObject> rows = new ArrayList<>();
            int seq = 0;
            for (JsonObject it : CelloStandInServer.uldItems) {
                if (!eq(s(it, "nodeId"), s(req, "nodeCd")) || (!empty(s(req, "shprId")) && !eq(s(it, "shprId"), s(req, "shprId")))) continue;
                JsonObject r = it.deepCopy();
                r.addProperty("seqNo", ++seq);
                r.addProperty("lssId", s(ses, "lssId"));
                r.addProperty("nodeNm", nodeName(s(it, "nodeId"), lang(ses)));
                r.addProperty("dfValBak", s(it, "dfVal"));
                rows.add(r);
            }
            JsonObject res = ok(null);
            res.add("nodeItemUldVoList", arr(rows));
            return res;
        }

        static JsonObject saveUld(JsonObject req, JsonObject u) {
            List<JsonObject> in = CelloStandInServer.list(req, "nodeItemUldVoList");
            if (in.isEmpty()) return fail("FAIL", "Nothing to save.");
            List<JsonObject[]> pairs = new ArrayList<>();
            for (JsonObject r : in) {
                JsonObject it = null;
                for (JsonObject x : uldItems) if (eq(s(x, "nodeId"), s(r, "nodeId")) && eq(s(x, "itemCd"), s(r, "itemCd"))
                        && (empty(s(r, "shprId")) || eq(s(x, "shprId"), s(r, "shprId")))) it = x;
                if (it == null) return fail("FAIL", "Unknown item " + s(r, "itemCd") + " at " + s(r, "nodeId") + ".");
                if (s(r, "dfVal") == null || !s(r, "dfVal").matches("\\d{1,4}")) return fail("FAIL", "Invalid count for " + s(r, "itemCd") + ": " + s(r, "dfVal"));
                if (!empty(s(r, "shmptNo"))) ship(r, u);
                pairs.add(new JsonObject[]{it, r});
            }
            int changed = 0;
            for (JsonObject[] p : pairs) {
                String old = s(p[0], "dfVal"), val = String.valueOf(Integer.parseInt(s(p[1], "dfVal")));
                if (val.equals(old)) continue;
                p[0].addProperty("dfVal", val);
                uldHistory.add(obj("shmptNo", s(p[1], "shmptNo"), "nodeId", s(p[0], "nodeId"), "itemCd", s(p[0], "itemCd"),
                        "from", old, "to", val, "userId", s(u, "userId"), "updDtm", now()));
                changed++;
            }
            JsonObject res = ok(" (" + changed + ")");
            res.addProperty("updateCount", changed);
            return res;
        }

        static JsonObject noAsn(JsonObject req) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : noAsnNodes) if (eq(s(n, "shprId"), s(req, "shprId"))) rows.add(n.deepCopy());
            JsonObject res = ok(null);
            res.add("vaaSeqNodeList", arr(rows));
            return res;
        }

        static JsonObject qtyRecord(JsonObject sh, JsonObject st, boolean create) {
            for (JsonObject q : qtyPerf) if (eq(s(q, "shmptNo"), s(sh, "shmptNo")) && eq(s(q, "nodeCd"), s(st, "nodeCd")) && eq(s(q, "nodeCcd"), s(st, "nodeCcd"))) return q;
            JsonObject q = obj("shmptNo", s(sh, "shmptNo"), "nodeCd", s(st, "nodeCd"), "nodeCcd", s(st, "nodeCcd"), "palletQty", 0, "rackQty", 0, "ldnQty", 0, "unldnQty", 0);
            if (create) qtyPerf.add(q);
            return q;
        }

        static final String[] QTY = {"palletQty", "rackQty", "ldnQty", "unldnQty"};

        static JsonObject qty(JsonObject req, JsonObject u, JsonObject ses) {
            JsonObject sh = ship(req, u);
            JsonObject st = stop(sh, obj("nodeCd", s(req, "nodeCd"), "nodeCcd", s(req, "nodeCcd")));
            JsonObject q = qtyRecord(sh, st, false).deepCopy();
            q.addProperty("lssId", s(ses, "lssId"));
            q.addProperty("shprId", s(sh, "shprId"));
            q.addProperty("seqNo", s(st, "seqNo"));
            q.addProperty("arApCmptYn", empty(s(sh, "arApCmptYn")) ? "N" : s(sh, "arApCmptYn"));
            JsonObject res = ok(null);
            res.add("qgtPerf", q);
            return res;
        }

        static JsonObject saveQty(JsonObject req, JsonObject u) {
            JsonObject in = req.getAsJsonObject("qgtPerfVo");
            if (in == null) return fail("FAIL", "No quantities were sent.");
            JsonObject sh = ship(in, u);
            JsonObject st = stop(sh, obj("nodeCd", s(in, "nodeCd"), "nodeCcd", s(in, "nodeCcd")));
            if ("Y".equals(s(sh, "arApCmptYn"))) return fail("FAIL", "Settlement is completed; quantities can no longer change.");
            JsonObject q = qtyRecord(sh, st, false);
            int changed = 0;
            for (String k : QTY) {
                if (!in.has(k) || in.get(k).isJsonNull()) continue;
                double v = num(in, k, -1);
                if (v < 0 || v > 999 || v != Math.floor(v)) return fail("FAIL", "Invalid " + k + ": " + s(in, k));
                if ("02".equals(s(st, "nodeCcd")) && (k.equals("palletQty") || k.equals("rackQty")) && v != num(q, k, 0))
                    return fail("FAIL", "Pallet and rack quantities can only change at a loading stop.");
                if (v != num(q, k, 0)) changed++;
            }
            q = qtyRecord(sh, st, true);
            for (String k : QTY) if (in.has(k) && !in.get(k).isJsonNull()) q.addProperty(k, (long) num(in, k, 0));
            q.addProperty("userId", s(u, "userId"));
            q.addProperty("updDtm", now());
            JsonObject res = ok(null);
            res.addProperty("updateCount", changed);
            return res;
        }
    }

    // ---------------------------------------------------------------- data helpers

    static JsonObject user(String loginId) { return loginId == null ? null : users.get(loginId.trim().toLowerCase(Locale.ROOT)); }

    static JsonObject userById(String userId) {
        for (JsonObject u : users.values()) if (eq(s(u, "userId"), userId)) return u;
        return null;
    }

    static JsonObject shipment(String shmptNo) {
        for (JsonObject sh : shipments) if (eq(s(sh, "shmptNo"), shmptNo)) return sh;
        return null;
    }

    static List<JsonObject> stops(JsonObject sh) { return list(sh, "stops"); }

    /** "03" all stops done, "01" under way, "02" planned. */
    static String status(JsonObject sh) {
        boolean all = true, any = false;
        for (JsonObject st : stops(sh)) { all &= st.has("atd"); any |= st.has("ata") || st.has("atd"); }
        return all ? "03" : any ? "01" : "02";
    }

    static String nodeName(String nodeCd, String lang) {
        JsonObject n = nodes.get(nodeCd);
        if (n == null) return nodeCd;
        return "KO".equalsIgnoreCase(lang) && !empty(s(n, "locNm")) ? s(n, "locNm") : s(n, "locEngNm");
    }

    static List<JsonObject> asnsOf(String shmptNo, String nodeCd) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : asns) if (eq(s(a, "shmptNo"), shmptNo) && (empty(nodeCd) || eq(s(a, "nodeCd"), nodeCd))) out.add(a);
        return out;
    }

    static boolean asnIn(String shmptNo, String asnNo) {
        for (JsonObject a : asnsOf(shmptNo, null)) if (eq(s(a, "asnNo"), asnNo == null ? null : asnNo.trim())) return true;
        return false;
    }

    static boolean noAsnNode(String shprId, String nodeCd) {
        for (JsonObject n : noAsnNodes) if (eq(s(n, "shprId"), shprId) && eq(s(n, "nodeId"), nodeCd)) return true;
        return false;
    }

    static String config(String cd, String dflt) {
        for (JsonObject c : mobileConfig) if (eq(s(c, "cd"), cd)) return s(c, "cdVal");
        return dflt;
    }

    static String join(List<JsonObject> asnList) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject a : asnList) sb.append(sb.length() == 0 ? "" : ", ").append(s(a, "asnNo"));
        return sb.toString();
    }

    static JsonObject stateView() {
        JsonArray us = new JsonArray();
        for (JsonObject u : users.values()) { JsonObject c = u.deepCopy(); c.remove("pwHash"); us.add(c); }
        JsonArray fs = new JsonArray();
        for (JsonObject f : files.values()) fs.add(f.deepCopy());
        return obj("startedAt", start, "now", now(), "users", us, "sessions", arr(new ArrayList<>(sessions.values())),
                "shipments", arr(shipments), "asns", arr(asns), "qtyPerf", arr(qtyPerf), "uldItems", arr(uldItems),
                "uldHistory", arr(uldHistory), "gps", arr(gpsFixes), "files", fs, "consents", arr(consents), "mails", arr(mails));
    }

    // ---------------------------------------------------------------- crypto

    static String dec(JsonObject req, String key) throws Exception {
        String hex = s(req, key);
        if (empty(hex)) return null;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(c.doFinal(hex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(-1, "Field " + key + " could not be decrypted with the current key; fetch the login environment again.");
        }
    }

    static byte[] hex(String h) {
        if (h.length() % 2 == 1) h = "0" + h;
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String hash(String pw) throws Exception {
        byte[] salt = new byte[16];
        RND.nextBytes(salt);
        return "pbkdf2$20000$" + toHex(salt) + "$" + toHex(pbkdf2(pw, salt, 20000));
    }

    static boolean verify(String pw, String stored) throws Exception {
        if (pw == null || stored == null) return false;
        String[] p = stored.split("\\$");
        return MessageDigest.isEqual(hex(p[3]), pbkdf2(pw, hex(p[2]), Integer.parseInt(p[1])));
    }

    static byte[] pbkdf2(String pw, byte[] salt, int rounds) throws Exception {
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(pw.toCharArray(), salt, rounds, 256)).getEncoded();
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return toHex(b).toUpperCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- JSON helpers

    static long now() { return System.currentTimeMillis(); }

    static String json(JsonElement e) { return GSON.toJson(e); }

    static boolean eq(String a, String b) { return a == null ? b == null : a.equals(b); }

    static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : e.getAsString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k, double dflt) {
        try { String v = s(o, k); return v == null || v.trim().isEmpty() ? dflt : Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    static boolean bool(JsonObject o, String k) { return "true".equalsIgnoreCase(s(o, k)); }

    static boolean contains(JsonArray a, String v) {
        if (a != null) for (JsonElement e : a) if (!e.isJsonNull() && e.getAsString().equals(v)) return true;
        return false;
    }

    static String put(JsonObject o, String k, String v) { o.addProperty(k, v); return v; }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    /** obj("k1", v1, "k2", v2, ...): null values are left out (the app's Gson omits them too). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) o.add(k, new JsonPrimitive(((Double) v).longValue()));
            else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) o.add(k, new JsonPrimitive((Boolean) v));
            else o.add(k, new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }
}
