/*
 * Stand-in for the app's backend: the maker's own server for sign-in, init info, remote config, ad
 * config, events, rewards and withdrawals, which is not part of this source and is not rebuilt
 * here. A small HTTP server on 127.0.0.1 that speaks com.to.base.network2.ApiClient's protocol:
 *
 *   request  POST <base><api>, JSON {api, caller, requestId, time, traceId, sign, param:{...}}
 *   answer   HTTP 200, JSON {status, msg, data}; status 200 carries data as
 *            Base64(AES/CBC/PKCS5Padding(JSON)) under the response key and IV
 *
 * The app is pointed here by the system property "tosdk.server" (read in SdkApi.init). The
 * response key and IV come from the setting the net.idik CipherClient stand-in reads for the app
 * (ApiClient.setAesKeys in CleanerApp): -Dcipher.so.AES_RESP_KEY / -Dcipher.so.AES_RESP_IV, else
 * assets/cipher.so.properties, which ships blank, so a run sets them.
 *
 * Not compiled into the app. Plain Java 8 and the JDK's com.sun.net.httpserver, one file:
 *   java -Dcipher.so.AES_RESP_KEY=<16 chars> -Dcipher.so.AES_RESP_IV=<16 chars> \
 *        stubs/server/backend/LocalBackend.java [--port N] [--config FILE] [--scenes FILE]
 *        [--exit-ad FILE] [--online-seconds N]
 * or, from a test: LocalBackend.start(0) ... baseUrl() ... calls() ... stop().
 *
 * The remote config (getPayOldClientConfig) is the text of a file, in the form RemoteConfig reads
 * it: its keys are the hidden strings of RemoteConfig, which decode to blank here, so every entry
 * reads the one blank key. "${server}" in it becomes this server's address. The ad config per
 * scene (getPayPlanScene) is the text of another file: scene id -> list of platform entries. The
 * exit ad's switch (getExitAdConfig) is the text of a third: {"status": 1} turns it on.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LocalBackend {

    /** The app's setting: base URL of the backend, e.g. http://127.0.0.1:8080/ */
    public static final String SERVER_PROPERTY = "tosdk.server";
    /** Default data files, relative to the project root. */
    public static final String DEFAULT_CONFIG_FILE = "stubs/server/backend/remote_config.json";
    public static final String DEFAULT_SCENES_FILE = "stubs/server/backend/ad_scenes.json";
    public static final String DEFAULT_EXIT_AD_FILE = "stubs/server/backend/exit_ad.json";
    /** Size of the speed-test file served at /speedtest.bin. */
    private static final int SPEED_TEST_BYTES = 256 * 1024;
    /** Cash granted by an award call that names no amount. */
    private static final String DEFAULT_CASH_AWARD = "0.30";
    /** Gold granted per task. */
    private static final int TASK_GOLD = 10;

    /** One request as it came in. */
    public static final class Call {
        public final String api;
        public final String traceId;
        public final String caller;
        public final String sign;
        public final Map<String, Object> param;
        public final long time;

        Call(String api, String traceId, String caller, String sign, Map<String, Object> param) {
            this.api = api;
            this.traceId = traceId;
            this.caller = caller;
            this.sign = sign;
            this.param = param;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return api + " traceId=" + traceId + " " + Json.write(param);
        }
    }

    /** What a user holds on the server side. */
    private static final class User {
        final String appUserId;
        final String sysUserId;
        boolean initSeen;
        int gold;
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal lastAward = BigDecimal.ZERO;
        int activeValue;
        final List<Map<String, Object>> orders = new ArrayList<>();

        User(String appUserId, String sysUserId) {
            this.appUserId = appUserId;
            this.sysUserId = sysUserId;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final byte[] aesKey;
    private final byte[] aesIv;
    private final String baseUrl;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> errors = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private volatile File configFile = new File(DEFAULT_CONFIG_FILE);
    private volatile File scenesFile = new File(DEFAULT_SCENES_FILE);
    private volatile File exitAdFile = new File(DEFAULT_EXIT_AD_FILE);
    private volatile int onlineSeconds = 30;
    private volatile String traceId = "";

    private LocalBackend(int port, String key, String iv) throws IOException {
        this.aesKey = key.getBytes(StandardCharsets.US_ASCII);
        this.aesIv = iv.getBytes(StandardCharsets.UTF_8);
        if ((aesKey.length != 16 && aesKey.length != 24 && aesKey.length != 32) || aesIv.length != 16) {
            throw new IllegalArgumentException("AES_RESP_KEY must be 16, 24 or 32 characters and AES_RESP_IV 16"
                    + " (set -Dcipher.so.AES_RESP_KEY=... -Dcipher.so.AES_RESP_IV=..., the same for the app)");
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /**
     * Starts on the given port (0: any free one) with the response key and IV of the CipherClient
     * stand-in.
     */
    public static LocalBackend start(int port) throws IOException {
        return start(port, Keys.respKey(), Keys.respIv());
    }

    public static LocalBackend start(int port, String respKey, String respIv) throws IOException {
        return new LocalBackend(port, respKey, respIv);
    }

    /** The value for the app's setting (system property tosdk.server). */
    public String baseUrl() {
        return baseUrl;
    }

    public LocalBackend configFile(File file) {
        this.configFile = file;
        return this;
    }

    public LocalBackend scenesFile(File file) {
        this.scenesFile = file;
        return this;
    }

    public LocalBackend exitAdFile(File file) {
        this.exitAdFile = file;
        return this;
    }

    /** The heartbeat interval handed out by getInitInfo (userOnlineTime). */
    public LocalBackend onlineSeconds(int seconds) {
        this.onlineSeconds = seconds;
        return this;
    }

    /** Answers the api with this status (not 200) until cleared with 200. */
    public LocalBackend failApi(String api, int status) {
        if (status == 200) {
            errors.remove(api);
        } else {
            errors.put(api, status);
        }
        return this;
    }

    /** The requests received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The trace id last handed out by doCommonUserInfo ("" before). */
    public String traceId() {
        return traceId;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String api = path.startsWith("/") ? path.substring(1) : path;
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String answer;
            Object parsed;
            try {
                parsed = Json.parse(body);
            } catch (IllegalArgumentException e) {
                parsed = null;
            }
            if (!(parsed instanceof Map)) {
                answer = envelope(400, "request is not a JSON object", null);
            } else {
                answer = answer(api, asMap(parsed));
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        if ("/speedtest.bin".equals(path)) {
            byte[] data = new byte[SPEED_TEST_BYTES];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) i;
            }
            send(exchange, 200, "application/octet-stream", data);
        } else if ("/agreement.html".equals(path) || "/privacy.html".equals(path)) {
            String title = "/agreement.html".equals(path) ? "User agreement" : "Privacy policy";
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>Local stand-in page.</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ protocol

    private String answer(String api, Map<String, Object> request) {
        String sign = str(request.get("sign"));
        Object param = request.get("param");
        if (sign.isEmpty() || !(param instanceof Map)) {
            return envelope(400, "unsigned request", null);
        }
        if (!api.equals(str(request.get("api")))) {
            return envelope(400, "api does not match the path", null);
        }
        Map<String, Object> p = asMap(param);
        calls.add(new Call(api, str(request.get("traceId")), str(request.get("caller")), sign, p));

        Integer status = errors.get(api);
        if (status != null) {
            return envelope(status, "error set for " + api, null);
        }
        try {
            Object data = dispatch(api, p);
            if (data == Unknown.API) {
                return envelope(404, "unknown api " + api, null);
            }
            return envelope(200, "", data);
        } catch (Refused e) {
            return envelope(e.status, e.getMessage(), null);
        }
    }

    private String envelope(int status, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("msg", msg);
        if (status == 200 && data != null) {
            String json = data instanceof String ? (String) data : Json.write(data);
            out.put("data", encrypt(json));
        } else {
            out.put("data", "");
        }
        return Json.write(out);
    }

    private String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("AES key/IV not usable: " + e, e);
        }
    }

    private enum Unknown { API }

    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The answer's data for each api the app sends (null: no data). */
    private Object dispatch(String api, Map<String, Object> p) {
        switch (api) {
            // ---- start
            case "doCommonUserInfo": {
                traceId = UUID.randomUUID().toString().replace("-", "");
                user(p);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("traceId", traceId);
                m.put("isMatched", true);
                m.put("channel", str(p.get("channel")));
                m.put("adPlatform", "");
                m.put("adChannel", "");
                m.put("unionSite", "");
                return m;
            }
            case "getInitInfo": {
                User u = user(p);
                Map<String, Object> m = new LinkedHashMap<>();
                synchronized (u) {
                    m.put("isNewUser", u.initSeen ? 0 : 1);
                    u.initSeen = true;
                }
                m.put("userOnlineTime", onlineSeconds);
                return m;
            }
            case "getServerTime":
                return obj("serverTime", System.currentTimeMillis() / 1000);
            case "getAgreementConfig":
                return obj("agreementStatus", 0,
                        "privacyAgreementUrl", baseUrl + "privacy.html",
                        "serviceAgreementUrl", baseUrl + "agreement.html",
                        "remark", "");
            case "getPayOldClientConfig":
                return obj("isMatched", true, "config", readFile(configFile).replace("${server}", baseUrl.substring(0, baseUrl.length() - 1)));
            case "getPayPlanScene":
                return readFile(scenesFile);
            case "getJsonParam":
            case "getExternalAdConfig":
            case "getWithdrawWidgetsConfig":
            case "getListPayCostConfig":
            case "getCosSign":
                return new LinkedHashMap<String, Object>();
            case "getExitAdConfig":
                return readFile(exitAdFile);
            case "getCpaConfig":
                return obj("cpa", "");
            case "getPayAppConfigInfo":
                return obj("appId", str(p.get("appId")), "productName", "", "companyName", "",
                        "contactName", "", "contactTel", "", "contactAddress", "", "wxAppId", "", "wxAppKey", "");
            // ---- events and reports: nothing to answer
            case "doDotAction":
            case "doCommonLoginHis":
            case "callbackEvent":
            case "reportAdvertiserInfo":
            case "doFeedbackInfo":
            case "doUserAccountInfoBind":
            case "doBindingUser":
            case "doUpdateCheckIn":
            case "doDelBindUser":
                return null;
            // ---- user and assets
            case "getSysUserInfo": {
                User u = user(p);
                synchronized (u) {
                    return userInfo(u, str(p.get("appId")));
                }
            }
            case "getUserRedPacketInfo": {
                User u = user(p);
                synchronized (u) {
                    return asset(u, str(p.get("appId")));
                }
            }
            case "getAdsRedpacketConfig":
                return obj("currentRedPacketSeq", 1, "documents", "", "once", 1, "two", 1, "there", 1,
                        "four", 1, "five", 1, "gap", 30, "probability", 100);
            case "getCommonUserGold": {
                User u = user(p);
                synchronized (u) {
                    return obj("gold", u.gold);
                }
            }
            case "getTaskGold":
                return obj("gold", TASK_GOLD);
            case "":                    // sendAwardRequest: its api name is a hidden string
            case "doGoldAward":
                return changeGold(p, 1);
            case "doGoldConsume":
                return changeGold(p, -1);
            case "clearCommonUserGoldCoin": {
                User u = user(p);
                synchronized (u) {
                    u.gold = 0;
                    return asset(u, str(p.get("appId")));
                }
            }
            case "doRedPacketAward":
            case "doRedPacketAwardByThere":
            case "doCostAward": {
                User u = user(p);
                String value = str(p.get("awardValue"));
                BigDecimal amount = new BigDecimal(isNumber(value) ? value : DEFAULT_CASH_AWARD);
                synchronized (u) {
                    u.cash = u.cash.add(amount);
                    u.lastAward = amount;
                    return asset(u, str(p.get("appId")));
                }
            }
            case "getCommonUserNum":
            case "handleCommonUserNum":
                // The value handed in travels inside encryptStr, under a hidden key: none is kept.
                return obj("num", 0);
            case "getCommonUserConfig":
            case "setCommonUserConfig":
                return obj("config", "");
            case "getUserActiveValue":
            case "reportUserActiveValue": {
                User u = user(p);
                synchronized (u) {
                    if (p.containsKey("value") && isNumber(str(p.get("value")))) {
                        u.activeValue = new BigDecimal(str(p.get("value"))).intValue();
                    }
                    return obj("id", 1, "appId", str(p.get("appId")), "appUserId", u.appUserId,
                            "sysUserId", u.sysUserId, "planId", "", "activeDayCount", 1,
                            "value", u.activeValue, "lastActiveDate", "", "lastUpdateDate", "");
                }
            }
            // ---- withdraw
            case "getWithdrawConfigList":
            case "listPayWithdrawConfigList":
            case "getRedPacketConfigList": {
                List<Object> list = new ArrayList<>();
                String appId = str(p.get("appId"));
                int type = isNumber(str(p.get("typeValue"))) ? Integer.parseInt(str(p.get("typeValue"))) : 1;
                list.add(withdrawOption("1", appId, type, "0.3", "3000", 1, 0));
                list.add(withdrawOption("2", appId, type, "1", "10000", 0, 0));
                // The largest one unlocks at user level 3 (conditionType 1).
                list.add(withdrawOption("3", appId, type, "5", "50000", 0, 3));
                return list;
            }
            case "doWithdrawApply":
            case "doWithdrawApplyByThere": {
                User u = user(p);
                String income = str(p.containsKey("income") ? p.get("income") : p.get("inValue"));
                String gold = str(p.get("gvalue"));
                synchronized (u) {
                    if (isNumber(gold)) {
                        int cost = new BigDecimal(gold).intValue();
                        if (cost > u.gold) {
                            throw new Refused(500, "金币不足");
                        }
                        u.gold -= cost;
                    }
                    Map<String, Object> order = obj("orderId", "O" + sequence.incrementAndGet(),
                            "appId", str(p.get("appId")), "sysUserId", u.sysUserId, "income", income,
                            "gold", gold, "orderStatus", 2, "orderStatusName", "提现成功",
                            "applyTime", System.currentTimeMillis(), "createdDate", "",
                            "finishedTime", "", "failErrorMsg", "");
                    u.orders.add(0, order);
                    Map<String, Object> result = new LinkedHashMap<>(order);
                    result.put("isPoll", 0);
                    result.put("pollNum", 0);
                    return result;
                }
            }
            case "getWithdrawList": {
                User u = user(p);
                synchronized (u) {
                    int page = isNumber(str(p.get("current"))) ? Integer.parseInt(str(p.get("current"))) : 1;
                    return page <= 1 ? new ArrayList<Object>(u.orders) : new ArrayList<Object>();
                }
            }
            case "getPayWithdrawDetails": {
                String orderId = str(p.get("orderId"));
                for (User u : users.values()) {
                    synchronized (u) {
                        for (Map<String, Object> order : u.orders) {
                            if (orderId.equals(order.get("orderId"))) {
                                return order;
                            }
                        }
                    }
                }
                throw new Refused(404, "no order " + orderId);
            }
            // ---- lottery: no activity running
            case "draw/getConfig":
                return obj("id", 1, "appId", str(p.get("appId")), "status", false, "title", "");
            case "draw/getPrizeConfig":
            case "draw/getPrizeMsgList":
                return new ArrayList<Object>();
            case "draw/getProgress":
                return obj("curProgressValue", 0, "targetProgressValue", 0);
            case "draw/getChangeCount":
                return obj("curTotalCount", 0, "limitCount", 0, "restLimitCount", 0);
            case "draw/getCheckInConfig":
                return obj("toadyIsCheckIn", 0, "checkInConfigList", new ArrayList<Object>());
            case "draw/doDraw":
            case "draw/addChange":
            case "draw/doCheckIn":
                throw new Refused(500, "活动未开启");
            default:
                return Unknown.API;
        }
    }

    private User user(Map<String, Object> p) {
        String id = str(p.get("appUserId"));
        User u = users.get(id);
        if (u == null) {
            users.putIfAbsent(id, new User(id, "S" + (1000 + sequence.incrementAndGet())));
            u = users.get(id);
        }
        return u;
    }

    private Object changeGold(Map<String, Object> p, int sign) {
        User u = user(p);
        String value = str(p.get("awardValue"));
        if (!isNumber(value)) {
            throw new Refused(400, "awardValue missing");
        }
        int amount = new BigDecimal(value).intValue();
        synchronized (u) {
            if (sign < 0 && amount > u.gold) {
                throw new Refused(500, "金币不足");
            }
            u.gold += sign * amount;
            return asset(u, str(p.get("appId")));
        }
    }

    private static Map<String, Object> asset(User u, String appId) {
        return obj("appId", appId, "appUserId", u.appUserId, "sysUserId", u.sysUserId,
                "leftGold", String.valueOf(u.gold), "leftRedpacket", u.cash.toPlainString(),
                "currentRedpacket", u.lastAward.toPlainString(), "currentRedPacketSeq", 1,
                "isNewUserRedPacket", 0, "isNewUserWithdraw", 0, "isTodayChekcin", 0,
                "continuousChekcinDays", 0, "totalCheckinDays", 0, "totalLoginDays", 1,
                "leftCost", u.cash, "newLeftRedpacket", u.cash.toPlainString(),
                "newSumRedpacket", u.cash.toPlainString());
    }

    private static Map<String, Object> userInfo(User u, String appId) {
        return obj("appId", appId, "appUserId", u.appUserId, "sysUserId", u.sysUserId,
                "wechatHeadImgurl", "", "wechatNickname", "", "wechatOpenId", "", "wechatUnionId", "",
                "createdDate", "", "updatedDate", "", "extraInfo", "", "payUserRedpacketInfoBo", asset(u, appId));
    }

    private static Map<String, Object> withdrawOption(String id, String appId, int type, String income,
                                                      String gold, int newUser, int level) {
        return obj("id", id, "appId", appId, "typeValue", type, "typeName", "", "income", income,
                "gold", gold, "isNewUser", newUser, "leftCount", 1, "applyCount", 0, "withdrawDay", 0,
                "grade", level, "loginDay", 0, "orderStatus", 0, "orderStatusName", "", "conditionType", level > 0 ? 1 : 0,
                "ctActiveDay", 0, "ctEventName", "", "ctFinishValue", 0, "adId", "", "adIcon", "",
                "adIsWatchFirst", 0, "goneMessage", "", "goneResetMessage", "", "cornerUrl", "");
    }

    private static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new Refused(500, "cannot read " + file + ": " + e.getMessage());
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean isNumber(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        try {
            new BigDecimal(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ keys

    /**
     * The response key and IV from the same setting the CipherClient stand-in
     * (stubs/net/idik/lib/cipher/so) reads: the system property cipher.so.<name>, else the entry
     * <name> of assets/cipher.so.properties (on the class path, else src/main/assets/ under the
     * working directory), else blank.
     */
    static final class Keys {
        static final String SETTINGS_RESOURCE = "assets/cipher.so.properties";
        static final String SETTINGS_FILE = "src/main/assets/cipher.so.properties";

        static String respKey() {
            return get("AES_RESP_KEY");
        }

        static String respIv() {
            return get("AES_RESP_IV");
        }

        private static String get(String name) {
            String value = System.getProperty("cipher.so." + name);
            if (value != null) {
                return value;
            }
            java.util.Properties settings = new java.util.Properties();
            try {
                InputStream in = LocalBackend.class.getClassLoader() == null ? null
                        : LocalBackend.class.getClassLoader().getResourceAsStream(SETTINGS_RESOURCE);
                if (in == null && new File(SETTINGS_FILE).isFile()) {
                    in = new java.io.FileInputStream(SETTINGS_FILE);
                }
                if (in != null) {
                    try {
                        settings.load(in);
                    } finally {
                        in.close();
                    }
                }
            } catch (IOException e) {
                settings.clear();
            }
            return settings.getProperty(name, "").trim();
        }
    }

    // ------------------------------------------------------------------ JSON

    /** Just enough JSON for the requests and answers above. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            p.space();
            Object value = p.value();
            p.space();
            if (p.i != p.s.length()) {
                throw new IllegalArgumentException("trailing text at " + p.i);
            }
            return value;
        }

        private Object value() {
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (peek('}')) {
                    i++;
                    return m;
                }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    space();
                    m.put(key, value());
                    space();
                    if (peek(',')) {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (peek(']')) {
                    i++;
                    return l;
                }
                while (true) {
                    space();
                    l.add(value());
                    space();
                    if (peek(',')) {
                        i++;
                    } else {
                        expect(']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            if (start == i) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + i);
            }
            return new BigDecimal(s.substring(start, i));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw new IllegalArgumentException("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u':
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: b.append(e);
                }
            }
        }

        private boolean peek(char c) {
            return i < s.length() && s.charAt(i) == c;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw new IllegalArgumentException("expected '" + c + "' at " + i);
            }
            i++;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        private static void write(StringBuilder b, Object o) {
            if (o == null) {
                b.append("null");
            } else if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object v : (List<?>) o) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(b, v);
                }
                b.append(']');
            } else if (o instanceof BigDecimal) {
                b.append(((BigDecimal) o).toPlainString());
            } else if (o instanceof Number || o instanceof Boolean) {
                b.append(o);
            } else {
                quote(b, String.valueOf(o));
            }
        }

        private static void quote(StringBuilder b, String v) {
            b.append('"');
            for (int k = 0; k < v.length(); k++) {
                char c = v.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            b.append(String.format("\\u%04x", (int) c));
                        } else {
                            b.append(c);
                        }
                }
            }
            b.append('"');
        }
    }

    // ------------------------------------------------------------------ command

    public static void main(String[] args) throws Exception {
        int port = 8080;
        LocalBackend.Options o = new LocalBackend.Options();
        for (int k = 0; k < args.length; k++) {
            String a = args[k];
            if ("--port".equals(a)) {
                port = Integer.parseInt(args[++k]);
            } else if ("--config".equals(a)) {
                o.config = new File(args[++k]);
            } else if ("--scenes".equals(a)) {
                o.scenes = new File(args[++k]);
            } else if ("--exit-ad".equals(a)) {
                o.exitAd = new File(args[++k]);
            } else if ("--online-seconds".equals(a)) {
                o.onlineSeconds = Integer.parseInt(args[++k]);
            } else {
                System.err.println("usage: LocalBackend [--port N] [--config FILE] [--scenes FILE] [--exit-ad FILE]"
                        + " [--online-seconds N]");
                System.exit(2);
            }
        }
        final LocalBackend server = start(port);
        if (o.config != null) {
            server.configFile(o.config);
        }
        if (o.scenes != null) {
            server.scenesFile(o.scenes);
        }
        if (o.exitAd != null) {
            server.exitAdFile(o.exitAd);
        }
        if (o.onlineSeconds > 0) {
            server.onlineSeconds(o.onlineSeconds);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("backend stand-in on " + server.baseUrl());
        System.out.println("point the app at it with -D" + SERVER_PROPERTY + "=" + server.baseUrl());
    }

    private static final class Options {
        File config;
        File scenes;
        File exitAd;
        int onlineSeconds;
    }
}
