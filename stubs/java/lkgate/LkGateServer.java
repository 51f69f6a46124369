// Stands in for the provider's account server (the lk_gate API the app posts to over HTTPS):
// an HTTPS server on localhost that answers every method from stubs/resources/lkgate/seed.json
// and its own state (sessions, passwords, settings, chat, fcm tokens, callback requests). The text
// message with a temporary password that it stands for is printed on the console. Payments made
// elsewhere (a cash desk) reach it through pay().
package lkgate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LkGateServer {
    static final char[] PASS = "lkgate".toCharArray();
    static final List<String> PUBLIC = Arrays.asList("auth", "getagreement", "getservices", "getpromocontent",
            "sendcallbackrequest", "sendconfpass", "changepass", "checkneedshowmsg", "updatefcmtoken");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yy HH:mm");

    static HttpsServer server;
    static String base;
    static JSONObject seed;
    static final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    static final Map<String, JSONObject> sessions = new HashMap<>();
    static final List<JSONObject> log = new ArrayList<>();
    static String failNext;
    /** The latest text message sent to a subscriber's phone. */
    public static volatile String textMessage;

    /** Starts once per JVM; returns the base address https://localhost:PORT/lk_gate/api/. */
    public static synchronized String start() throws Exception {
        if (server != null) return base;
        seed = new JSONObject(new String(resource("seed.json").readAllBytes(), StandardCharsets.UTF_8));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), PASS);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/lk_gate/api/", LkGateServer::handle);
        server.start();
        base = "https://localhost:" + server.getAddress().getPort() + "/lk_gate/api/";
        reset();
        return base;
    }

    /** Makes HttpsURLConnection (JVM-wide) trust this server's certificate for localhost. */
    public static void trust() throws Exception {
        KeyStore ks = keyStore(), trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("lkgate", ks.getCertificate(ks.aliases().nextElement()));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        HostnameVerifier prev = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier((h, s) -> "localhost".equals(h) || prev.verify(h, s));
    }

    /** Back to the seed: accounts, no sessions, empty request log, no pending failure. */
    public static synchronized void reset() throws JSONException {
        accounts.clear();
        sessions.clear();
        log.clear();
        failNext = null;
        JSONArray list = seed.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = new JSONObject(list.getJSONObject(i).toString());
            for (Object o : each(a.getJSONArray("payments")))
                ((JSONObject) o).put("date", LocalDate.now().minusDays(((JSONObject) o).getInt("days_ago")).format(DAY));
            for (Object o : each(a.getJSONArray("messages")))
                ((JSONObject) o).put("date", LocalDateTime.now().minusDays(((JSONObject) o).getInt("days_ago")).format(STAMP));
            a.put("fcmtoken", "");
            accounts.put(a.getString("login"), a);
        }
    }

    /** The live state of an account (password, temppass, email, phones, fcmtoken, messages, ...). */
    public static synchronized JSONObject account(String login) { return accounts.get(login); }

    /** Params of the latest request of a method (plus "method" and "token"), or null. */
    public static synchronized JSONObject last(String method) {
        for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).optString("method").equals(method)) return log.get(i);
        return null;
    }

    /** The next request of this method answers 500. */
    public static synchronized void failNext(String method) { failNext = method; }

    /** Forgets every session token: later calls with one get 419. */
    public static synchronized void endSessions() { sessions.clear(); }

    /** A payment made elsewhere (a cash desk) reaches the account: its balance and its payments. */
    public static synchronized void pay(String login, double amount) throws JSONException {
        JSONObject acc = accounts.get(login);
        if (acc == null) throw new IllegalArgumentException("no account " + login);
        payment(acc.put("deposit", acc.getDouble("deposit") + amount), "Оплата в касі", "D", amount);
    }

    static void payment(JSONObject acc, String name, String type, double amount) throws JSONException {
        acc.getJSONArray("payments").put(new JSONObject().put("s_name", name).put("s_type", type)
                .put("amount", String.format(java.util.Locale.ROOT, "%.2f", amount)).put("date", LocalDate.now().format(DAY)));
    }

    static synchronized void handle(HttpExchange ex) throws java.io.IOException {
        String method = ex.getRequestURI().getPath().substring("/lk_gate/api/".length());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = ex.getRequestHeaders().getFirst("token");
        int code = 200;
        String out;
        try {
            JSONObject p = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            log.add(new JSONObject(p.toString()).put("method", method).put("token", token == null ? "" : token));
            JSONObject acc = token == null ? null : sessions.get(token);
            if (method.equals(failNext)) {
                failNext = null;
                code = 500;
                out = "";
            } else if (acc == null && !PUBLIC.contains(method)) {
                code = 419;
                out = "";
            } else {
                out = answer(method, p, acc);
                if (out == null) code = 401;
                else if (out.isEmpty()) code = 404;
            }
        } catch (Exception e) {
            code = 400;
            out = String.valueOf(e.getMessage());
        }
        byte[] bytes = (out == null ? "" : out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static String answer(String method, JSONObject p, JSONObject acc) throws JSONException {
        switch (method) {
            case "auth": {
                JSONObject a = accounts.get(p.optString("login"));
                if (a == null || !a.getString("password").equals(p.optString("password"))) return null;
                if (!p.optString("fcmtoken").isEmpty()) a.put("fcmtoken", p.getString("fcmtoken"));
                String t = UUID.randomUUID().toString();
                sessions.put(t, a);
                return new JSONObject().put("token", t).toString();
            }
            case "getagreement": return seed.getJSONArray("agreement").toString();
            case "getservices": return seed.getJSONArray("services").toString();
            case "getfaq": return seed.getJSONArray("faq").toString();
            case "getpromocontent": {
                JSONArray r = new JSONArray();
                for (Object o : each(seed.getJSONArray("promos")))
                    if (String.valueOf(((JSONObject) o).getInt("iptv")).equals(p.optString("iptv", "0"))) r.put(promo((JSONObject) o));
                return r.toString();
            }
            case "getstartpush": {
                JSONObject s = acc.optJSONObject("start_push");
                String en = "1".equals(p.optString("isukrain")) ? "" : "_en";
                return new JSONArray().put(s == null ? 1 : 0).put(s == null ? "" : s.getString("title" + en))
                        .put(s == null ? "" : s.getString("text" + en)).put(promo(seed.getJSONObject("start_promo"))).toString();
            }
            case "getclientinfo": {
                JSONObject r = new JSONObject();
                for (String k : new String[] {"first_name", "last_name", "street_name", "house", "apartment", "contract", "email",
                        "cannotcredit", "deposit", "pay_url_1", "pack_speed", "has_tv", "threshold", "pay_before_date"}) r.put(k, acc.get(k));
                return r.put("phones", acc.getJSONArray("phones").toString()).toString();
            }
            case "getpaystat": {
                int limit = Integer.parseInt(p.getString("limit"));
                String from = p.optString("startdate"), to = p.optString("enddate");
                List<JSONObject> ops = new ArrayList<>();
                for (Object o : each(acc.getJSONArray("payments"))) {
                    LocalDate d = LocalDate.parse(((JSONObject) o).getString("date"), DAY);
                    if (limit > 0 || ((from.isEmpty() || !d.isBefore(LocalDate.parse(from)))
                            && (to.isEmpty() || !d.isAfter(LocalDate.parse(to))))) ops.add((JSONObject) o);
                }
                ops.sort((a, b) -> LocalDate.parse(b.optString("date"), DAY).compareTo(LocalDate.parse(a.optString("date"), DAY)));
                JSONArray r = new JSONArray();
                for (JSONObject o : ops.subList(0, limit > 0 ? Math.min(limit, ops.size()) : ops.size()))
                    r.put(new JSONObject().put("s_name", o.get("s_name")).put("s_type", o.get("s_type"))
                            .put("amount", o.get("amount")).put("date", o.get("date")));
                return r.toString();
            }
            case "getsupportmessages": {
                JSONArray r = new JSONArray();
                for (Object o : each(acc.getJSONArray("messages"))) {
                    JSONObject m = (JSONObject) o;
                    r.put(new JSONObject().put("msg", m.get("msg")).put("files", m.get("files")).put("date", m.get("date"))
                            .put("type", m.get("type")).put("replies", m.get("replies")));
                }
                return r.toString();
            }
            case "sendsupportmessage": {
                JSONArray in = new JSONArray(p.optString("files", "[]")), files = new JSONArray();
                int type = Integer.parseInt(p.optString("type", "0"));
                for (int i = 0; i < in.length(); i++)
                    files.put(new JSONObject().put("f" + i, new JSONArray().put(in.getJSONObject(i).getString("name"))
                            .put(in.getJSONObject(i).getString("size"))));
                if ((p.optString("msg").isEmpty() && files.length() == 0) || type < 1 || type > 3) return code(1);
                acc.getJSONArray("messages").put(new JSONObject().put("msg", p.optString("msg")).put("files", files)
                        .put("date", LocalDateTime.now().format(STAMP)).put("type", type).put("replies", new JSONArray()));
                return code(0);
            }
            case "activatecredit": {
                if (acc.getInt("cannotcredit") != 0 || acc.getDouble("threshold") <= 0) return code(2);
                acc.put("cannotcredit", 1).put("deposit", acc.getDouble("deposit") + acc.getDouble("threshold"));
                payment(acc, "Кредит", "B", acc.getDouble("threshold"));
                return code(0);
            }
            case "sendcallbackrequest":
            case "sendcallbackrequestbyauth":
                return code(digits(p.optString("phone")).length() == 10 ? 0 : 1);
            case "sendconfpass": {
                JSONObject a = accounts.get(p.optString("login"));
                if (a == null) return code(1);
                String phone = digits(p.optString("phone"));
                if (!a.getString("phone").equals(phone) && !a.getJSONArray("phones").toString().contains("\"" + phone + "\"")) return code(2);
                a.put("temppass", String.valueOf(100000 + new SecureRandom().nextInt(900000)));
                textMessage = "Temporary password " + a.getString("temppass");
                System.out.println("== SMS to " + phone + ": " + textMessage);
                return code(0);
            }
            case "changepass": {
                JSONObject a = accounts.get(p.optString("login"));
                if (a == null || a.optString("temppass").isEmpty() || !a.getString("temppass").equals(p.optString("temppass"))) return code(1);
                if (p.optString("newpass").length() < 6) return code(2);
                a.put("password", p.getString("newpass")).remove("temppass");
                return code(0);
            }
            case "savesettings": {
                String email = p.optString("email"), phone = digits(p.optString("phone"));
                if ((!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) || (!phone.isEmpty() && phone.length() != 10)) return code(1);
                acc.put("email", email);
                if (!phone.isEmpty()) {
                    JSONArray phones = new JSONArray().put(phone);
                    for (Object o : each(acc.getJSONArray("phones"))) if (!phone.equals(o)) phones.put(o);
                    acc.put("phones", phones);
                }
                return code(0);
            }
            case "checksessok":
            case "pushstat":
                return code(0);
            case "updatefcmtoken": {
                int n = 0;
                for (JSONObject a : accounts.values())
                    if (!p.optString("oldfcmtoken").isEmpty() && a.getString("fcmtoken").equals(p.optString("oldfcmtoken"))) {
                        a.put("fcmtoken", p.optString("fcmtoken"));
                        n++;
                    }
                return code(n > 0 ? 0 : 1);
            }
            case "checkneedshowmsg": {
                // fcmtimeout: the message's expiry in epoch seconds; n = seconds it may still be shown
                boolean known = false;
                for (JSONObject a : accounts.values()) known |= !p.optString("fcmtoken").isEmpty() && a.getString("fcmtoken").equals(p.optString("fcmtoken"));
                long left;
                try { left = Long.parseLong(p.optString("fcmtimeout")) - System.currentTimeMillis() / 1000; } catch (NumberFormatException e) { left = -1; }
                return new JSONArray().put(known && left >= 0 ? 0 : 1).put(known ? Math.max(left, 0) : 0).toString();
            }
            default:
                return "";
        }
    }

    static JSONObject promo(JSONObject o) throws JSONException {
        String png = seed.getString("banner_png");
        return new JSONObject().put("type", o.get("type")).put("title", o.get("title")).put("title_en", o.get("title_en"))
                .put("content", o.get("content")).put("content_en", o.get("content_en")).put("banner", png).put("banner_en", png);
    }

    static String code(int c) { return "[" + c + "]"; }

    static String digits(String s) { return s.replaceAll("[^0-9]", ""); }

    static List<Object> each(JSONArray a) throws JSONException {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.get(i));
        return l;
    }

    static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("localhost.p12")) { ks.load(in, PASS); }
        return ks;
    }

    static InputStream resource(String name) {
        return LkGateServer.class.getResourceAsStream("/lkgate/" + name);
    }
}
