/*
 * Robolectric tests for the account home screen and the features reached from it: the timed
 * refresh, switching between saved accounts, credit, paying online, payment history with its date
 * range, and the start promo. The helpers log in through the real login screen with chosen saved
 * accounts, move to the screen started next once no server call is running, read and close the
 * screen's own alert, and pick an account from the contract line's list. The test server is
 * changed or told to fail a call before the action being checked, and results are read both from
 * the shown text and from the requests the server received. next() is also used by the other test
 * classes to follow screen changes.
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.ui2.DrawerActivity;
import lkgate.LkGateServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Account home, account switch, credit, pay online, payments history and the start promo. */
public class HomeTest extends AppTestBase {
    /**
     * Reads a string resource from the test application.
     */
    static String str(int id) { return RuntimeEnvironment.getApplication().getString(id); }

    /**
     * The preferences file the app keeps its settings and saved accounts in.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(str(R.string.storagename), 0);
    }

    /** Logs in through the login screen, the accounts given as login, password pairs saved before. */
    static HomeActivity login(String login, String password, String... saved) throws Exception {
        // The saved accounts are stored as a flat JSON array of alternating login and password, so
        // ("10002", "Passw0rd9") becomes ["10002","Passw0rd9"].
        prefs().edit().putBoolean("isNewUser", false).putBoolean("agreetmentConfirmed", true)
                .putString(str(R.string.userprofiles), new org.json.JSONArray(saved).toString()).commit();
        LoginActivity l = start(LoginActivity.class);
        l.loginInput.setText(login);
        l.passwordInput.setText(password);
        // The checkbox toggles on click, so it is clicked only when unchecked, which leaves it
        // checked.
        if (!l.savePassCheckBox.isChecked()) l.savePassCheckBox.performClick();
        l.mainButton.performClick();
        return (HomeActivity) next(l);
    }

    static DrawerActivity next(DrawerActivity a) throws Exception {
        // Waits until a screen start is queued and busyCount is zero, so no server call is still
        // running when the next screen is taken.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && a.busyCount == 0);
        // nextStarted takes the queued intent off the queue, so each start is followed only once.
        return (DrawerActivity) start(nextStarted(a));
    }

    /** The screen's own alert (showAlert) once shown; closes it. */
    static String alert(DrawerActivity a) {
        // The alert is shown from a server answer, so its appearance is polled.
        waitFor(() -> a.dialog != null && a.dialog.isShowing());
        Dialog d = a.dialog;
        String t = shownText(d.getWindow().getDecorView());
        d.dismiss();
        return t;
    }

    static void choose(HomeActivity a, String login) {
        a.findViewById(R.id.contracttext).performClick();
        // The contract line opens a list dialog of saved logins; the row equal to the given login
        // is clicked, and nothing is clicked when none matches.
        ListView list = a.dialog.mAlert.mListView;
        for (int i = 0; i < list.getCount(); i++)
            if (list.getAdapter().getItem(i).equals(login)) list.performItemClick(null, i, i);
    }

    @Test
    public void homeShowsTheAccountRefreshesOnTheTimerAndTheStartPush() throws Exception {
        HomeActivity a = login("10001", "Secret123");
        // 10001 has a start notice, shown as an alert on the home screen.
        assertTrue(alert(a).contains("Maintenance on 1 August."));
        String shown = shownText(a);
        for (String s : new String[] {"Іван Петренко", "10001", "125.50", "25.07.2030", "250.00", "100 " + str(R.string.mbitstr), str(R.string.home_credit_available)})
            assertTrue(s + " in " + shown, shown.contains(s));
        // With only one saved account there is nothing to switch to, so the switch icon is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.switch_account_icon).getVisibility());
        assertTrue(a.paysList.isShown());
        assertEquals(7, a.paysList.getCount());
        assertTrue(a.creditButton.isShown());
        // 10001 has no start promo, so the home screen starts nothing.
        assertNull(nextStarted(a));

        // cancel returns true only for a task that was still scheduled, which shows the timer was
        // running; the test then runs the task itself after the server's deposit changes to 99.
        assertTrue(a.refreshTask.cancel());
        LkGateServer.account("10001").put("deposit", 99);
        new Thread(a.refreshTask).start();
        waitFor(() -> a.accountText.getText().toString().contains("99.00"));
    }

    @Test
    public void failedRefreshKeepsTheShownAccount() throws Exception {
        HomeActivity a = login("10001", "Secret123");
        LkGateServer.account("10001").put("deposit", 99);
        // The refresh's client-info call fails once, so the screen should keep 125.50.
        LkGateServer.failNext("getclientinfo");
        Thread t = new Thread(a.refreshTask);
        t.start();
        t.join();
        // Joining the thread and then draining the main looper lets any update the refresh posted
        // run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.accountText.getText().toString().contains("125.50"));
    }

    @Test
    public void contractLineSwitchesToAnotherSavedAccount() throws Exception {
        HomeActivity a = login("10001", "Secret123", "10002", "Passw0rd9");
        assertEquals(View.VISIBLE, a.findViewById(R.id.switch_account_icon).getVisibility());
        choose(a, "10002");
        assertFalse(a.dialog.isShowing());
        HomeActivity b = (HomeActivity) next(a);
        String shown = shownText(b);
        // 10002 has a negative balance of -42.00, for which credit is unavailable and its button
        // hidden.
        assertTrue(shown, shown.contains("Олена Коваль") && shown.contains("-42.00") && shown.contains(str(R.string.home_credit_unavailable)));
        assertFalse(b.creditButton.isShown());
        // After a switch, the switched-to login becomes the saved login.
        assertEquals("10002", prefs().getString("savedlogin", ""));
    }

    @Test
    public void failedSwitchKeepsTheCurrentAccount() throws Exception {
        HomeActivity a = login("10001", "Secret123", "10002", "wrong");
        // Closes the start notice of 10001 first.
        alert(a);
        choose(a, "10002");
        assertTrue(alert(a).contains(str(R.string.home_switch_failed)));
        // The switch did try to log in as 10002, and on its failure the saved login and password
        // stay those of 10001 and no screen is started.
        assertEquals("10002", LkGateServer.last("auth").getString("login"));
        assertEquals("10001", a.appState.savedLogin);
        assertEquals("Secret123", a.appState.savedPassword);
        assertNull(nextStarted(a));
    }

    @Test
    public void startNoticeFollowsTheLatestLoginAndSwitch() throws Exception {
        HomeActivity a = login("10001", "Secret123");
        assertTrue(alert(a).contains("Maintenance on 1 August."));
        ((ListView) a.findViewById(R.id.left_drawerlist)).performItemClick(null, 7, 7);
        LoginActivity l = (LoginActivity) start(nextStarted(a));
        l.loginInput.setText("10002");
        l.passwordInput.setText("Passw0rd9");
        l.mainButton.performClick();
        HomeActivity b = (HomeActivity) next(l);
        // 10002 has a start promo instead of a notice, so a PushActivity is started and no alert
        // is shown.
        assertEquals(PushActivity.class.getName(), nextStarted(b).getComponent().getClassName());
        assertNull(b.dialog);
        choose(b, "10001");
        // Switching back to 10001 shows its notice again on the new home screen.
        assertTrue(alert((HomeActivity) next(b)).contains("Maintenance on 1 August."));
    }

    @Test
    public void payOpensThePaymentAddressAndMorePaymentsTheHistory() throws Exception {
        HomeActivity a = login("10001", "Secret123");
        a.findViewById(R.id.paybutton).performClick();
        Intent pay = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The payment address carries the contract number as a query parameter.
        assertEquals("https://pay.example/?contract=10001", pay.getDataString());
        a.findViewById(R.id.morepaysbutton).performClick();
        assertEquals(PayHistoryActivity.class, next(a).getClass());
    }

    @Test
    public void creditAsksPostsOnceAndShowsTheResult() throws Exception {
        HomeActivity a = login("10001", "Secret123");
        // Closes the start notice so the credit dialogs can be followed.
        alert(a);
        a.creditButton.performClick();
        assertTrue(shownText(a.dialog.getWindow().getDecorView()).contains(str(R.string.home_credit_confirm)));
        LkGateServer.failNext("activatecredit");
        a.dialog.findViewById(R.id.okbutton).performClick();
        assertTrue(alert(a).contains(str(R.string.home_credit_failed)));
        // The failed attempt's request object is kept so the next request can be told apart from
        // it.
        JSONObject failed = LkGateServer.last("activatecredit");
        a.creditButton.performClick();
        View ok = a.dialog.findViewById(R.id.okbutton);
        ok.performClick();
        // Polls for up to 500 × 10 ms = 5 seconds until the server has received a new credit
        // request.
        for (int i = 0; i < 500 && LkGateServer.last("activatecredit") == failed; i++) Thread.sleep(10);
        JSONObject first = LkGateServer.last("activatecredit");
        // A second press on the same OK button while the first request runs must not send another
        // request.
        ok.performClick();
        assertTrue(alert(a).contains(str(R.string.home_credit_done)));
        assertFalse(a.dialog.isShowing());
        assertFalse(a.creditInProgress);
        String shown = shownText(a);
        // The credit of 250.00 added to the deposit of 125.50 gives 375.50, and once taken credit
        // is no longer available.
        assertTrue(shown, shown.contains("375.50") && shown.contains(str(R.string.home_credit_unavailable)));
        assertEquals("Кредит", ((AccountSession.Operation) a.paysList.getItemAtPosition(0)).serviceName);
        // Gives any second request time to arrive; the last one must still be the first.
        Thread.sleep(300);
        assertSame(first, LkGateServer.last("activatecredit"));
    }

    /**
     * Opens the date picker behind the given button, sets it daysAgo days before today and
     * confirms.
     */
    static void pick(PayHistoryActivity h, int button, int daysAgo) {
        h.findViewById(button).performClick();
        DatePickerDialog d = (DatePickerDialog) latestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Today minus daysAgo days in the screen's dd-MM-yyyy form.
     */
    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(c.getTime());
    }

    @Test
    public void historyRangeReloadsFromTheServerAndAnEmptyOneShowsNothingFound() throws Exception {
        HomeActivity a = login("10001", "Secret123");
        a.findViewById(R.id.morepaysbutton).performClick();
        PayHistoryActivity h = (PayHistoryActivity) next(a);
        // The default range holds six payments.
        assertEquals(6, h.historyList.getCount());
        pick(h, R.id.selectperiodbtn, 50);
        // Moving the start 50 days back reloads from the server, which then returns three
        // payments.
        waitFor(() -> h.historyList.getCount() == 3);
        assertEquals(day(50), h.dateFromText.getText().toString());
        // Confirming a date resets the flag that was set while the picker was open.
        assertFalse(h.dateChanged);

        pick(h, R.id.selectendperiodbtn, 45);
        // A range ending 45 days ago has no payments, so the empty notice replaces the list.
        waitFor(() -> h.emptyWrapper.isShown());
        assertEquals(day(45), h.dateToText.getText().toString());
        assertEquals(View.GONE, h.historyList.getVisibility());
        // The end date is sent to the server as yyyy-MM-dd, while the screen shows it as
        // dd-MM-yyyy.
        assertEquals(LkGateServer.last("getpaystat").getString("enddate"),
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(h.appState.endDate));

        h.findViewById(R.id.selectendperiodbtn).performClick();
        // Opening the picker sets dateChanged, and cancelling it clears the flag once the main
        // looper has run.
        assertTrue(h.dateChanged);
        latestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(h.dateChanged);
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void startPromoShowsItsTextMoreAndOkOnce() throws Exception {
        // 10002 has a start promo, opened right after login.
        HomeActivity a = login("10002", "Passw0rd9");
        Intent promo = nextStarted(a);
        assertEquals(PushActivity.class.getName(), promo.getComponent().getClassName());
        // A configuration change recreates the screen, which still shows the promo.
        PushActivity p = Robolectric.buildActivity(PushActivity.class, promo).setup().recreate().get();
        assertTrue(shownText(p).contains("20% off the first month."));
        waitFor(() -> p.findViewById(R.id.morebuttnon).getVisibility() == View.GONE);
        p.findViewById(R.id.okbuttnon).performClick();
        assertTrue(p.isFinishing());
        // OK clears the session's start promo, so a new home screen starts nothing.
        assertNull(a.appState.startPromo);
        assertNull(nextStarted(start(HomeActivity.class)));

        // Forty lines, each ending in a newline, so the text lays out as 41 lines, the last one
        // empty.
        String text = "Знижка 20% на перший місяць.\n".repeat(40);
        a.appState.startPromo = new AccountSession.PromoBanner(new JSONObject().put("type", 4).put("title", "Літо")
                .put("title_en", "Summer").put("content", text).put("content_en", text).put("banner", "").put("banner_en", ""), false);
        // The same intent is started again, now showing the long promo put into the session.
        PushActivity q = (PushActivity) start(promo);
        TextView content = q.findViewById(R.id.content);
        View more = q.findViewById(R.id.morebuttnon);
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        // The shortened height is kept to check that the text was cut to more than one line and
        // fewer than forty.
        int cut = content.getMaxLines();
        more.performClick();
        assertEquals(View.GONE, more.getVisibility());
        assertTrue(cut > 1 && cut < 40);
        waitFor(() -> content.getLineCount() == 41);
    }
}
