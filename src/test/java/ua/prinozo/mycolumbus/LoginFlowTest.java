/*
 * Robolectric tests for everything before the account screen: first-start routing, login with its
 * checks and saved accounts, password fields and keyboard actions, password recovery, the
 * onboarding screens with their city promos and callback requests, and the agreement. Each login
 * screen is started after clearing the app's dependencies, so its session is rebuilt from
 * preferences as on a later start of the app. The test server is told to fail a call before the
 * action that makes it, and after each action the main looper is drained. Alerts are read from the
 * screen's dialog and checked against string resources.
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.ui2.DrawerActivity;

import java.time.Duration;
import lkgate.LkGateServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Login, saved accounts, password recovery, onboarding and agreement. */
public class LoginFlowTest extends AppTestBase {
    /**
     * The test application, through which preferences and strings are read.
     */
    static CustomApp app() { return (CustomApp) RuntimeEnvironment.getApplication(); }

    static String str(int id) { return app().getString(id); }

    static SharedPreferences prefs() { return app().getSharedPreferences(str(R.string.storagename), 0); }

    /** A later start of the program: the session is read again from the preferences. */
    static LoginActivity restart() {
        app().dependencies = null;
        return start(LoginActivity.class);
    }

    static LoginActivity login() {
        // Marks onboarding and the agreement as done, so the login screen stays open.
        prefs().edit().putBoolean("isNewUser", false).putBoolean("agreetmentConfirmed", true).commit();
        return restart();
    }

    /**
     * Drains the main looper after the click so the work it posts has run before the checks.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(EditText f, String s) {
        // Appends one character at a time so the field's per-keystroke formatting runs, as with a
        // phone number typed on a keyboard.
        for (char c : s.toCharArray()) f.append(String.valueOf(c));
    }

    /**
     * The class name of the next started screen, or null when none was started; the intent is
     * taken off the queue.
     */
    static String next(Activity a) {
        Intent i = nextStarted(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    static Intent waitStarted(Activity a, Class<?> c) {
        // For starts that follow a server answer and so come later than the click.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = nextStarted(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The screen's message (waits for it), then closes it. */
    static String alert(DrawerActivity a) {
        // The message is shown from a server answer, so its appearance is polled.
        waitFor(() -> a.dialog != null && a.dialog.isShowing());
        String t = shownText(a.dialog.getWindow().getDecorView());
        a.dialog.dismiss();
        return t;
    }

    static void assertAlert(DrawerActivity a, int id) {
        String t = alert(a);
        assertTrue(t, t.contains(str(id)));
    }

    /**
     * Fills the callback request dialog and sends it, returning the dialog.
     */
    static Dialog fillCallback(String name, String contract, String phone) {
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.name_rec)).setText(name);
        ((EditText) d.findViewById(R.id.contract_rec)).setText(contract);
        type(d.findViewById(R.id.phone_rec), phone);
        click(d.findViewById(R.id.okbutton));
        return d;
    }

    @Test
    public void firstStartRoutesNewUserAndUnconfirmedAgreement() {
        // On fresh preferences the login screen sends a new user to the greeting screen.
        assertEquals(HelloActivity.class.getName(), next(start(LoginActivity.class)));
        prefs().edit().putBoolean("isNewUser", false).commit();
        // Not a new user but the agreement not confirmed: the agreement screen.
        assertEquals(ConfirmActivity.class.getName(), next(restart()));
        LoginActivity a = login();
        assertNull(next(a));
        assertFalse(a.isFinishing());
        // The push token arrives asynchronously and is then stored in preferences under fcm_token.
        waitFor(() -> !a.appState.fcmToken.isEmpty());
        assertEquals(a.appState.fcmToken, prefs().getString("fcm_token", ""));
    }

    @Test
    public void loginRefusesWrongAndSavesTheAccount() throws Exception {
        LoginActivity a = login();
        // The checks run in order: login first, then password, then the server's answer.
        click(a.mainButton);
        assertAlert(a, R.string.enterloginstr);
        a.loginInput.setText("10001");
        click(a.mainButton);
        assertAlert(a, R.string.enterpasswordstr);
        a.passwordInput.setText("Secret12");
        click(a.mainButton);
        assertAlert(a, R.string.wrongloginstr);
        // A refused login ends the in-progress state, so another try is possible.
        assertFalse(a.loginInProgress);
        click(a.savePassCheckBox);
        a.passwordInput.setText("Secret123");
        click(a.mainButton);
        assertTrue(shownText(start(waitStarted(a, HomeActivity.class))).contains("Петренко"));
        // A successful login with the save box checked stores the account among the saved
        // profiles.
        assertTrue(prefs().getString(str(R.string.userprofiles), "").contains("10001"));

        LoginActivity b = restart();
        assertEquals("10001", b.loginInput.getText().toString());
        // The password field shows the placeholder string, not the saved password itself.
        assertEquals(str(R.string.passchablonstr), b.passwordInput.getText().toString());
        assertEquals(1, b.loginAdapter.getCount());
        b.loginInput.setText("");
        b.loginInput.showDropDown();
        // Choosing the only saved account from the dropdown fills the login and keeps the real
        // password in the session.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(b.loginInput.dropDownShown);
        assertEquals("10001", b.loginInput.getText().toString());
        assertEquals("Secret123", b.appState.savedPassword);
        // Done on the keyboard logs in like the main button.
        b.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitStarted(b, HomeActivity.class);
    }

    @Test
    public void passwordIconsAndKeyboardActions() {
        LoginActivity a = login();
        a.loginInput.setText("10002");
        // Next on the login field moves focus to the password field.
        a.loginInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(a.passwordInput.hasFocus());
        a.passwordInput.setText("Passw0rd9");
        click(a.showPassIcon);
        assertEquals(EditorInfo.TYPE_CLASS_TEXT, a.passwordInput.getInputType());
        click(a.showPassIcon);
        // 129 is TYPE_CLASS_TEXT (1) with TYPE_TEXT_VARIATION_PASSWORD (128), the masked input
        // type.
        assertEquals(129, a.passwordInput.getInputType());
        a.loginInput.requestFocus();
        // Clearing the login empties the password as well.
        click(a.clearLoginIcon);
        assertEquals("", a.loginInput.getText().toString());
        assertEquals("", a.passwordInput.getText().toString());
    }

    @Test
    public void recoveryChecksFieldsResetsPasswordAndNewOneLogsIn() throws Exception {
        LoginActivity a = login();
        click(a.forgotPasswordText);
        Dialog d = latestDialog();
        EditText login = d.findViewById(R.id.contract_rec), phone = d.findViewById(R.id.phone_rec);
        View ok = d.findViewById(R.id.okbutton);
        // Each row pairs a login and a phone with the message it should bring: no login, a
        // contract too short, no phone, a phone too short.
        String[][] bad = {{"", ""}, {"100", ""}, {"10001", ""}, {"10001", "050123"}};
        int[] msg = {R.string.enterloginstr, R.string.entercontractcorrectstr, R.string.enterphonestr, R.string.enterphonecorrectstr};
        for (int i = 0; i < bad.length; i++) {
            login.setText(bad[i][0]);
            phone.setText("");
            type(phone, bad[i][1]);
            click(ok);
            assertAlert(a, msg[i]);
        }
        phone.setText("");
        type(phone, "0671112233");
        click(ok);
        // A well-formed phone the server does not accept for this account gives the sending error.
        assertAlert(a, R.string.sendconfpasserrorstr);
        phone.setText("");
        type(phone, "0501234567");
        // Typed digits are formatted as they come in, while the server receives them without
        // formatting.
        assertEquals("(050) 123-45-67", phone.getText().toString());
        click(ok);
        // A correct phone closes the dialog and opens a second one asking for the temporary
        // password.
        waitFor(() -> !d.isShowing() && latestDialog().findViewById(R.id.temppass_rec) != null);
        assertEquals("0501234567", LkGateServer.last("sendconfpass").getString("phone"));

        Dialog r = latestDialog();
        EditText temp = r.findViewById(R.id.temppass_rec), pass = r.findViewById(R.id.newpass_rec), again = r.findViewById(R.id.confirmpass_rec);
        // Each row is temporary, new and repeated password: the mismatch is reported even with no
        // temporary password, then a missing temporary password, a missing new one, and one
        // without a capital letter.
        String[][] weak = {{"", "Abcdefg1", "Abcdefg2"}, {"", "Abcdefg1", "Abcdefg1"}, {"x", "", ""}, {"x", "abcdefg1", "abcdefg1"}};
        int[] why = {R.string.passwordsnoreqstr, R.string.entertemppasswstr, R.string.enternewpasswstr, R.string.newpasswordmustbestr};
        for (int i = 0; i < weak.length; i++) {
            temp.setText(weak[i][0]);
            pass.setText(weak[i][1]);
            again.setText(weak[i][2]);
            click(r.findViewById(R.id.okbutton));
            assertAlert(a, why[i]);
        }
        temp.setText("000000");
        pass.setText("Abcdefg1");
        again.setText("Abcdefg1");
        // Done on the last field submits like OK; a temporary password the server does not know
        // gives the change error.
        again.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertAlert(a, R.string.passwchangeerrorstr);
        // The server's own temporary password for 10001 makes the change succeed.
        temp.setText(LkGateServer.account("10001").getString("temppass"));
        click(r.findViewById(R.id.okbutton));
        assertAlert(a, R.string.passwchangedstr);
        assertFalse(r.isShowing());
        // After a change the dialog closes and the login is filled in, so only the new password
        // needs entering.
        assertEquals("10001", a.loginInput.getText().toString());
        a.passwordInput.setText("Abcdefg1");
        click(a.mainButton);
        waitStarted(a, HomeActivity.class);
    }

    @Test
    public void loginNetworkFailureSaysSo() {
        LoginActivity a = login();
        a.loginInput.setText("10002");
        a.passwordInput.setText("Passw0rd9");
        // The login call fails once, which gives the network message and starts no screen.
        LkGateServer.failNext("auth");
        click(a.mainButton);
        assertAlert(a, R.string.neterrorstr);
        assertNull(next(a));
    }

    @Test
    public void helloButtonsLeadToPromosLoginAndRestoreRequest() throws Exception {
        HelloActivity h = start(HelloActivity.class);
        click(h.findViewById(R.id.mainpromobutton));
        // The promo button opens the promo greeting screen and marks the user new.
        assertEquals(HelloPromoActivity.class.getName(), next(h));
        assertTrue(h.appState.isNewUser);
        click(h.findViewById(R.id.mainbutton));
        // The main button leads to the agreement and marks the user not new.
        assertEquals(ConfirmActivity.class.getName(), next(h));
        assertFalse(h.appState.isNewUser);
        click(h.findViewById(R.id.mainolduserbutton));
        fillCallback("Іван", "10001", "0501234567");
        // The request is sent in the background; the screen clears submitting once it is done.
        waitFor(() -> LkGateServer.last("sendcallbackrequest") != null && !h.submitting);
        JSONObject sent = LkGateServer.last("sendcallbackrequest");
        // Requests from this screen carry type 1 and the contract entered.
        assertEquals("1", sent.getString("type"));
        assertEquals("10001", sent.getString("contract"));
    }

    @Test
    public void promoScreenPicksCityOpensPromosAndSendsCallback() throws Exception {
        HelloPromoActivity p = start(HelloPromoActivity.class);
        // The city list comes from the services the server sends, three here.
        waitFor(() -> p.appState.services.size() == 3);
        click(p.findViewById(R.id.mainpromobutton));
        assertTrue(p.promoDialog.isShowing());
        ListView list = p.promoDialog.mAlert.mListView;
        assertEquals(3, list.getAdapter().getCount());
        LkGateServer.failNext("getpromocontent");
        list.performItemClick(null, 1, 1);
        // A failed promo load shows the network message and opens no promo list.
        assertAlert(p, R.string.neterrorstr);
        assertFalse(p.promoShown);
        list.performItemClick(null, 1, 1);
        waitStarted(p, HelloPromoListActivity.class);
        // The second row, position 1, gives city id 2.
        assertEquals(2, p.appState.cityId);
        Activity promos = start(new Intent(p, HelloPromoListActivity.class));
        assertEquals(2, ((ListView) promos.findViewById(R.id.promo_list)).getAdapter().getCount());

        click(p.findViewById(R.id.mainbutton));
        fillCallback("Олена", "", "0671112233");
        waitFor(() -> LkGateServer.last("sendcallbackrequest") != null && !p.submitting);
        // Requests from the promo screen carry type 3, and an empty contract is accepted here.
        assertEquals("3", LkGateServer.last("sendcallbackrequest").getString("type"));
    }

    @Test
    public void cityChosenAgainAfterBackOpensItsPromos() throws Exception {
        HelloPromoActivity p = start(HelloPromoActivity.class);
        waitFor(() -> p.appState.services.size() == 3);
        // Chooses cities 0 and 1 in turn, coming back with Back each time; the city id is the row
        // plus one and the dialog stays closed on return.
        for (int city = 0; city < 2; city++) {
            click(p.findViewById(R.id.mainpromobutton));
            p.promoDialog.mAlert.mListView.performItemClick(null, city, city);
            start(waitStarted(p, HelloPromoListActivity.class)).onBackPressed();
            assertEquals(city + 1, p.appState.cityId);
            assertFalse(p.promoDialog.isShowing());
        }
    }

    @Test
    public void failedServicesLoadOpensNoDialog() {
        // With the services load failed the city list would be empty, so the promo button opens no
        // dialog at all.
        LkGateServer.failNext("getservices");
        HelloPromoActivity p = start(HelloPromoActivity.class);
        waitFor(() -> LkGateServer.last("getservices") != null);
        click(p.findViewById(R.id.mainpromobutton));
        assertNull(p.promoDialog);
    }

    @Test
    public void agreementIsReadAcceptedAndKept() throws Exception {
        prefs().edit().putBoolean("isNewUser", false).commit();
        // The agreement's first load fails, and the screen still opens.
        LkGateServer.failNext("getagreement");
        ConfirmActivity c = start(ConfirmActivity.class);
        waitFor(() -> LkGateServer.last("getagreement") != null);
        TextView link = c.findViewById(R.id.confirmtext);
        // The agreement link is the first clickable span in the text.
        ClickableSpan span = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0];
        LkGateServer.failNext("getagreement");
        // A failed load on clicking the link gives the network message; the next click opens the
        // agreement.
        span.onClick(link);
        assertAlert(c, R.string.neterrorstr);
        span.onClick(link);
        waitStarted(c, AgreementActivity.class);
        assertTrue(shownText(start(new Intent(c, AgreementActivity.class))).contains("User agreement"));

        View accept = c.findViewById(R.id.mainbutton);
        // Accept stays disabled until the confirmation box is checked.
        assertFalse(accept.isEnabled());
        click(c.findViewById(R.id.confirmbutton));
        assertTrue(accept.isEnabled());
        click(accept);
        assertEquals(LoginActivity.class.getName(), next(c));
        // The confirmation is kept, so a later start stays on the login screen.
        assertNull(next(restart()));
    }
}
