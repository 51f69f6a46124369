/*
 * Holds one signed-in customer's session: saved credentials and flags from SharedPreferences, the
 * auth token, and data fetched from a JSON HTTPS API, such as client details, payment history,
 * promos, services and support threads. Every request goes through the static post, which turns
 * string pairs into a JSON object, sends it with the session token in a header and returns the
 * response body as text. Most load methods overwrite the matching public fields or lists in place
 * and return 0 on success or 1 on any failure, so callers read the fields afterwards. The token
 * starts empty and is filled by authorize, so that call comes before the token-dependent loads. A
 * 419 response hands control to a task run on the activity's UI thread.
 */
package ua.prinozo.mycolumbus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import app.ui2.BiometricLoginHelper;
import app.ui2.DrawerActivity;

import tasks.BioEnrollOrLogoutTask;

/**
 * activity is the one non-final reference here, and post reads session.activity on every 419
 * response.
 */
public final class AccountSession {
    public final CustomApp app;
    public DrawerActivity activity;
    public final SharedPreferences prefs;
    public final BiometricLoginHelper helper;

    /**
     * Empty until authorize succeeds; post sends whatever this holds as the "token" request
     * header.
     */
    public String token = "";
    public String savedLogin;
    public String savedPassword;
    public boolean isNewUser;
    public boolean agreementConfirmed;
    /**
     * Filled from the first two elements of the getagreement response; both entries stay null
     * until loadAgreement succeeds.
     */
    public final String[] agreementTexts = new String[2];

    public boolean pushEnabled = false;
    public String pushTitle = "";
    public String pushText = "";

    /**
     * Sent as "fcmtoken" with every auth request; it stays empty unless assigned from outside this
     * class.
     */
    public String fcmToken = "";

    public int cityId = 0;

    /**
     * A promo with two language variants of text and image, parsed from one JSON object of
     * base64-encoded images.
     */
    public static final class PromoBanner {
        public final int type;
        public boolean valid = false;
        public final String title;
        public final String titleEn;
        public final String content;
        public final String contentEn;
        public final boolean forPush;
        public Bitmap banner;
        public Bitmap bannerEn;

        /**
         * getString and getInt throw JSONException on a missing key, and this constructor lets it
         * propagate to the load method that catches it.
         */
        public PromoBanner(JSONObject p, boolean forPush) throws JSONException {
            type = p.getInt("type");
            title = p.getString("title");
            titleEn = p.getString("title_en");
            content = p.getString("content");
            contentEn = p.getString("content_en");
            String banner = p.getString("banner");
            String bannerEn = p.getString("banner_en");
            this.forPush = forPush;
            // Any empty string returns early, leaving valid false and both bitmaps null; the load
            // methods drop such promos.
            if (title.isEmpty() || titleEn.isEmpty() || content.isEmpty() || contentEn.isEmpty() || banner.isEmpty() || bannerEn.isEmpty()) return;
            try {
                byte[] bannerBuffer = Base64.decode(banner, Base64.DEFAULT);
                byte[] bannerEnBuffer = Base64.decode(bannerEn, Base64.DEFAULT);
                this.banner = BitmapFactory.decodeByteArray(bannerBuffer, 0, bannerBuffer.length);
                this.bannerEn = BitmapFactory.decodeByteArray(bannerEnBuffer, 0, bannerEnBuffer.length);
                // Reached only when neither base64 decode threw; a decode exception is swallowed
                // and valid stays false.
                valid = true;
            } catch (Exception ignored) {}
        }
    }

    public PromoBanner startPromo = null;

    public static final class FaqItem {
        public final String questionUa;
        public final String questionEn;
        public final String answerUa;
        public final String answerEn;

        public FaqItem(JSONObject json) throws JSONException {
            questionUa = json.getString("question_ua");
            questionEn = json.getString("question_en");
            answerUa = json.getString("answer_ua");
            answerEn = json.getString("answer_en");
        }
    }

    /**
     * Shared instance that the constructor moves back twelve months, so afterwards it holds
     * startDate rather than the current time.
     */
    public final Calendar calendar = Calendar.getInstance();

    public int navigationBarColor = 0;
    public String firstName = "";
    public String lastName = "";
    public String streetName = "";
    public String house = "";
    public String apartment = "";
    public String contract = "";
    public String deposit = "";
    public String payBeforeText = "";
    public String threshold = "";
    public String email = "";
    public String payUrl = "";
    /**
     * Stays null until loadClientInfo gets through its second phase.
     */
    public String[] phones = null;
    public String packageText = "";

    /**
     * One payment-history entry; kind maps the s_type code D to 1, S to 2, B to 3 and any other
     * code to 0.
     */
    public static final class Operation {
        public final String serviceName;
        public final int kind;
        public final String amount;
        public final String date;

        public Operation(JSONObject operation) throws JSONException {
            serviceName = operation.getString("s_name");
            String type = operation.getString("s_type");
            int kind = 0;
            switch (type) {
                case "D":
                    kind = 1;
                    break;
                case "S":
                    kind = 2;
                    break;
                case "B":
                    kind = 3;
                    break;
            }
            this.kind = kind;
            amount = operation.getString("amount");
            date = operation.getString("date");
        }
    }

    /**
     * paylist receives requests with a positive limit, alllist the date-range request made with
     * limit 0.
     */
    public final ArrayList<Operation> paylist = new ArrayList<>();
    public final ArrayList<Operation> alllist = new ArrayList<>();

    public static final class SupportMessage {
        public static final class Attachment {
            public final String name, size;
            public Attachment(String name, String size) {
                this.name = name;
                // size arrives as a string of an integer and is shown via formatTraffic, so "2048"
                // becomes "2.00Kb" (or the ua/ru suffix); a non-integer throws
                // NumberFormatException out of the enclosing constructor.
                this.size = formatTraffic(Integer.parseInt(size));
            }
        }

        public String message;
        public String date = "";
        public int type = 1;
        public boolean outgoing = false;
        public PendingFile file = null;
        public final ArrayList<Attachment> files = new ArrayList<>();
        public final ArrayList<SupportMessage> replies = new ArrayList<>();

        /**
         * A reply reads only msg and files; a top-level message also reads date, type and replies,
         * and builds each reply with reply=true, so nesting stops at one level.
         */
        public SupportMessage(JSONObject message, boolean reply) throws JSONException {
            this.message = message.getString("msg");
            JSONArray files = message.getJSONArray("files");
            this.files.clear();
            int length = files.length();
            for (int i = 0; i < length; i++) {
                JSONObject file = files.getJSONObject(i);
                // A file object can hold several keys, each mapped to a two-element [name, size]
                // array; the key names themselves are not kept.
                Iterator<String> it = file.keys();
                while (it.hasNext()) {
                    JSONArray fileProps = file.getJSONArray(it.next());
                    this.files.add(new Attachment(fileProps.getString(0), fileProps.getString(1)));
                }
            }
            if (reply) return;
            this.date = message.getString("date");
            this.type = message.getInt("type");
            JSONArray replies = message.getJSONArray("replies");
            this.replies.clear();
            length = replies.length();
            for (int i = 0; i < length; i++) {
                this.replies.add(new SupportMessage(replies.getJSONObject(i), true));
            }
        }

        /**
         * Builds a local outgoing entry for a file: message stays null, and date comes from the
         * device clock as dd-MM-yy HH:mm.
         */
        public SupportMessage(PendingFile file, int type) {
            this.type = type;
            this.file = file;
            this.outgoing = true;
            this.date = new SimpleDateFormat("dd-MM-yy HH:mm", Locale.getDefault()).format(Calendar.getInstance().getTime());
        }
    }

    public final ArrayList<SupportMessage> supportMessages = new ArrayList<>();

    /**
     * A file queued for a support message; sendSupportMessage sends name, size as a decimal string
     * and content unchanged.
     */
    public static final class PendingFile {
        public final String name;
        public final long size;
        public final String sizeText;
        public final String content;

        public PendingFile(long size, String name, String content) {
            this.name = name;
            this.size = size;
            sizeText = formatTraffic(size);
            this.content = content;
        }
    }

    public final ArrayList<FaqItem> faqs = new ArrayList<>();
    public final ArrayList<PromoBanner> promos = new ArrayList<>();
    public final ArrayList<PromoBanner> iptvPromos = new ArrayList<>();
    public final ArrayList<PromoBanner> banners = new ArrayList<>();
    public final ArrayList<PendingFile> pendingFiles = new ArrayList<>();

    public static final class ServiceItem {
        public final int id;
        public final String name;

        public ServiceItem(JSONObject service) throws JSONException {
            id = service.getInt("id");
            name = service.getString("name");
        }
    }

    public final ArrayList<ServiceItem> services = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, which saveUserProfiles preserves in its flat key/value
     * array.
     */
    public final LinkedHashMap<String, String> userProfiles = new LinkedHashMap<>();

    public int cannotCredit = 0;
    public Date endDate;
    public Date startDate;
    public int currentTab = 1;

    /**
     * No grouping and always two decimals, so 1234.5 formats as "1234.50" (the decimal separator
     * follows the default locale).
     */
    public static final DecimalFormat moneyFormat = new DecimalFormat("#########0.00");

    public AccountSession(CustomApp app, DrawerActivity activity) {
        this.app = app;
        this.activity = activity;
        // endDate is now and startDate twelve months earlier; loadPayStats sends this range when
        // its limit is 0.
        endDate = calendar.getTime();
        calendar.add(Calendar.MONTH, -12);
        startDate = calendar.getTime();

        // Defaults: empty login and password, isNewUser true, agreement not confirmed.
        prefs = app.getSharedPreferences(app.getString(R.string.storagename), Context.MODE_PRIVATE);
        savedLogin = prefs.getString("savedlogin", "");
        savedPassword = prefs.getString("savedpassword", "");
        isNewUser = prefs.getBoolean("isNewUser", true);
        agreementConfirmed = prefs.getBoolean("agreetmentConfirmed", false);

        helper = new BiometricLoginHelper(this);

        userProfiles.clear();
        try {
            // A malformed string or an odd element count throws JSONException on the way; pairs
            // put before that stay in the map.
            String userProfiles = prefs.getString(app.getString(R.string.userprofiles), "");
            if (!userProfiles.isEmpty()) {
                // Stored as a flat array of alternating keys and values
                JSONArray profiles = new JSONArray(userProfiles);
                for (int i = 0; i < profiles.length(); i += 2) {
                    this.userProfiles.put(profiles.getString(i), profiles.getString(i + 1));
                }
            }
        } catch (JSONException ignored) {}
    }

    /**
     * Returns 0 when both texts were read, 1 on any network or parse failure.
     */
    public int loadAgreement() {
        try {
            String agreement = post(this, "getagreement", null);
            JSONArray texts = new JSONArray(agreement);
            agreementTexts[0] = texts.getString(0);
            agreementTexts[1] = texts.getString(1);
            return 0;
        } catch (Exception ignored) {}
        return 1;
    }

    /**
     * Runs in two phases: the required fields first, then package, threshold and phones; a failure
     * in either returns 1, possibly after some fields were already overwritten.
     */
    public int loadClientInfo() {
        JSONObject json;
        try {
            String clientInfo = post(this, "getclientinfo", null);
            json = new JSONObject(clientInfo);
            firstName = json.getString("first_name");
            lastName = json.getString("last_name");
            streetName = json.getString("street_name");
            house = json.getString("house");
            apartment = json.getString("apartment");
            contract = json.getString("contract");
            email = json.getString("email");
            cannotCredit = json.getInt("cannotcredit");
            deposit = moneyFormat.format(json.getDouble("deposit"));
            payUrl = json.getString("pay_url_1");
        } catch (Exception ignored) {
            return 1;
        }
        try {
            Context context = app;
            int packageSpeed = json.getInt("pack_speed");
            // Speeds of 1000 or more use integer division, so 1500 shows as "1" plus the gigabit
            // string and 500 as "500" plus the megabit string; zero or less leaves packageText as
            // it was.
            if (packageSpeed > 0) {
                packageText = context.getString(R.string.yourpackstr) + " "
                        + (packageSpeed >= 1000
                        ? packageSpeed / 1000 + " " + context.getString(R.string.gigabitstr)
                        : packageSpeed + " " + context.getString(R.string.mbitstr));
                if (json.getBoolean("has_tv")) {
                    packageText += " + " + context.getString(R.string.tvstr);
                }
            }
            // A positive threshold builds a two-line pay-before text with date and amount;
            // otherwise payBeforeText is cleared but this.threshold keeps its earlier value.
            double threshold = json.getDouble("threshold");
            if (threshold > 0) {
                this.threshold = moneyFormat.format(threshold);
                payBeforeText = context.getString(R.string.paybeforestr)
                        + "\n" + json.getString("pay_before_date") + (" " + context.getString(R.string.yearshortstr))
                        + " - " + (this.threshold + " " + context.getString(R.string.grnstr));
            } else {
                payBeforeText = "";
            }
            // phones arrives as a string that itself holds a JSON array, so it is parsed a second
            // time.
            JSONArray phones = new JSONArray(json.getString("phones"));
            this.phones = new String[phones.length()];
            for (int i = 0; i < phones.length(); i++) this.phones[i] = phones.getString(i);
            return 0;
        } catch (Exception ignored) {}
        return 1;
    }

    /**
     * A positive limit asks for the latest operations with empty dates; limit 0 sends the stored
     * range as yyyy-MM-dd strings.
     */
    public int loadPayStats(int limit) {
        JSONArray stats;
        try {
            String start = "";
            String end = "";
            if (limit == 0) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                start = format.format(startDate);
                end = format.format(endDate);
            }
            String stat = post(this, "getpaystat", new String[][] {
                {"limit", String.valueOf(limit)},
                {"startdate", start},
                {"enddate", end}
            });
            stats = new JSONArray(stat);
        } catch (Exception ignored) {
            return 1;
        }
        try {
            // The target list is cleared only after the response parsed as an array; if an
            // Operation throws midway, the list keeps the entries added so far and 1 is returned.
            if (limit > 0) paylist.clear(); else alllist.clear();
            for (int i = 0; i < stats.length(); i++) {
                Operation operation = new Operation(stats.getJSONObject(i));
                if (limit > 0) paylist.add(operation); else alllist.add(operation);
            }
            return 0;
        } catch (Exception ignored) {}
        return 1;
    }

    /**
     * Acts as a cache: a non-empty list for the requested kind returns 0 without a request.
     */
    public int loadPromos(boolean iptv) {
        try {
            if (!promos.isEmpty() && !iptv) return 0;
            if (!iptvPromos.isEmpty() && iptv) return 0;
            String promos = post(this, "getpromocontent", new String[][] {
                {"iptv", iptv ? "1" : "0"}
            });
            JSONArray promoList = new JSONArray(promos);
            // The check repeats after the response, so a list that became non-empty during the
            // request is left as is rather than appended to.
            if ((!this.promos.isEmpty() && !iptv) || (!this.iptvPromos.isEmpty() && iptv)) return 0;
            for (int i = 0; i < promoList.length(); i++) {
                PromoBanner promo = new PromoBanner(promoList.getJSONObject(i), iptv);
                if (promo.valid) {
                    if (iptv) iptvPromos.add(promo);
                    else this.promos.add(promo);
                }
            }
            return 0;
        } catch (Exception ignored) {}
        return 1;
    }

    /**
     * Expects an array of [status, title, text, promo object]; pushEnabled is reset first so any
     * failure leaves it false.
     */
    public void loadStartPush() {
        pushEnabled = false;
        try {
            String country = Locale.getDefault().getCountry();
            // Countries ua and ru send "1", any other "0".
            boolean isUkraine = country.equalsIgnoreCase("ua") || country.equalsIgnoreCase("ru");
            String push = post(this, "getstartpush", new String[][] {
                {"isukrain", isUkraine ? "1" : "0"}
            });
            JSONArray startPush = new JSONArray(push);
            if (startPush.getInt(0) == 0) {
                pushTitle = startPush.getString(1);
                pushText = startPush.getString(2);
                pushEnabled = !pushTitle.isEmpty() && !pushText.isEmpty();
            }
            // Parsed whatever the status; a failure earlier in the try leaves startPromo
            // unchanged.
            startPromo = new PromoBanner(startPush.getJSONObject(3), false);
        } catch (Exception ignored) {}
    }

    /**
     * The list is cleared only once the response parses as an array; a bad message later leaves it
     * partly filled and returns 1.
     */
    public int loadSupportMessages() {
        JSONArray messages;
        try {
            String message = post(this, "getsupportmessages", null);
            messages = new JSONArray(message);
        } catch (Exception ignored) {
            return 1;
        }
        try {
            supportMessages.clear();
            for (int i = 0; i < messages.length(); i++) {
                supportMessages.add(new SupportMessage(messages.getJSONObject(i), false));
            }
            return 0;
        } catch (Exception ignored) {}
        return 1;
    }

    /**
     * Returns 0 for a non-empty token, 2 when post threw with message "401" (post puts the HTTP
     * status in the exception message), and 1 for everything else.
     */
    public int authorize(String login, String password) {
        String token;
        try {
            String auth = post(this, "auth", new String[][] {
                {"login", login},
                {"password", password},
                {"fcmtoken", fcmToken}
            });
            // The field is assigned even when the token is empty, in which case 1 is returned.
            token = this.token = new JSONObject(auth).getString("token");
        } catch (Exception e) {
            return Objects.equals(e.getMessage(), "401") ? 2 : 1;
        }
        return token.isEmpty() ? 1 : 0;
    }

    /**
     * Above 1,000,000 divides by 1,024,000; above 1000 divides by 1024; e.g. 5,000,000 gives
     * "4.88Mb", 1500 gives "1.46Kb", and exactly 1000 stays "1000.00B". The suffix is localized
     * when the country is ua or ru.
     */
    public static String formatTraffic(double v) {
        boolean isUkraine = Locale.getDefault().getCountry().equalsIgnoreCase("ua")
                || Locale.getDefault().getCountry().equalsIgnoreCase("ru");
        String postfix;
        if (v > 1000000d) {
            v /= 1024d * 1000;
            postfix = isUkraine ? "Мб" : "Mb";
        } else if (v > 1000d) {
            v /= 1024;
            postfix = isUkraine ? "Кб" : "Kb";
        } else {
            postfix = isUkraine ? "Б" : "B";
        }
        return moneyFormat.format(v) + postfix;
    }

    public static void onUnauthorized(AccountSession session) {
        // Posts BioEnrollOrLogoutTask with code 12 to the UI thread, so this may be called from a
        // network thread.
        session.activity.runOnUiThread(new BioEnrollOrLogoutTask(12, session));
    }

    /**
     * Static and sessionless, so no token header is sent; every failure is ignored.
     */
    public static void updateFcmToken(String token, String oldToken) {
        try {
            post(null, "updatefcmtoken", new String[][] {
                {"fcmtoken", token},
                {"oldfcmtoken", oldToken}
            });
        } catch (Exception ignored) {}
    }

    /**
     * Each params row is a {key, value} pair; null params sends an empty body.
     */
    public static String post(AccountSession session, String method, String[][] params) throws IOException, JSONException {
        String data = "";
        if (params != null) {
            JSONStringer stringer = new JSONStringer().object();
            for (String[] param : params) stringer.key(param[0]).value(param[1]);
            data = stringer.endObject().toString();
        }

        // An empty method throws before any connection is opened.
        if (method.isEmpty()) throw new IOException();

        byte[] requestData = data.getBytes(StandardCharsets.UTF_8);
        // The endpoint is the lkgate.base system property, or the built-in default, followed by
        // the method name.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(System.getProperty("lkgate.base", "https://billing.example/lk_gate/api/") + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setReadTimeout(60 * 1000);
        connection.setConnectTimeout(60 * 1000);
        connection.setDoOutput(true);
        // Redirects are not followed, so a 3xx status lands in the non-200 branch below and
        // throws.
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Content-Length", String.valueOf(requestData.length));

        // Static callers pass null and send no token.
        if (session != null) connection.setRequestProperty("token", session.token);

        OutputStream out = connection.getOutputStream();
        out.write(requestData);
        int responseCode = connection.getResponseCode();
        // 419 is passed to the activity instead of being thrown
        if (responseCode == 419 && session != null && session.activity.hasDrawer) {
            onUnauthorized(session);
        } else if (responseCode != 200) {
            throw new IOException(String.valueOf(responseCode));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder response = new StringBuilder();
        String inputLine;
        while ((inputLine = in.readLine()) != null) response.append(inputLine).append("\n");
        return response.toString();
    }

    public int activateCredit() {
        try {
            // Returns the server's first array element as the status, or 1 when the call or parse
            // fails.
            return new JSONArray(post(this, "activatecredit", null)).getInt(0);
        } catch (Exception ignored) {}
        return 1;
    }

    public int loadServices() {
        try {
            JSONArray list = new JSONArray(post(this, "getservices", null));
            // Cleared only after the response parsed as an array.
            services.clear();
            for (int i = 0; i < list.length(); i++) services.add(new ServiceItem(list.getJSONObject(i)));
            return 0;
        } catch (Exception ignored) {}
        return 1;
    }

    public int sendSupportMessage(String text, int type) {
        try {
            // Every queued file is serialized, and the resulting array string is sent as the
            // string value of "files", not as a nested array; pendingFiles is not cleared here.
            JSONStringer files = new JSONStringer().array();
            for (PendingFile entry : pendingFiles) {
                files.object().key("name").value(entry.name).key("size").value(String.valueOf(entry.size))
                        .key("content").value(entry.content).endObject();
            }
            String result = post(this, "sendsupportmessage", new String[][] {
                {"msg", text},
                {"type", String.valueOf(type)},
                {"files", files.endArray().toString()}
            });
            return new JSONArray(result).getInt(0);
        } catch (Exception ignored) {}
        return 1;
    }

    public void saveCredentials(String login, String password, boolean save) {
        // save=false stores empty strings, which clears any saved credentials; apply writes
        // asynchronously.
        this.savedLogin = save ? login : "";
        this.savedPassword = save ? password : "";
        prefs.edit().putString("savedlogin", savedLogin).putString("savedpassword", savedPassword).apply();
    }

    public void saveUserProfiles() {
        try {
            // Writes the flat alternating key/value array that the constructor reads back two
            // elements at a time.
            JSONStringer profiles = new JSONStringer().array();
            for (Map.Entry<String, String> profile: userProfiles.entrySet()) {
                profiles.value(profile.getKey()).value(profile.getValue());
            }
            String content = profiles.endArray().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(app.getString(R.string.userprofiles), content);
            editor.apply();
        } catch (Exception ignored) {}
    }
}
