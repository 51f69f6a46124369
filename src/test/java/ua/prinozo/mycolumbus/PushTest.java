/*
 * Robolectric tests for push messages handled by MyFirebaseMessagingService and for the token
 * reports it sends when the token changes. A message is delivered as string extras on an intent
 * given to a freshly built service, and the test waits until the service stops itself before
 * asserting. The results are read from three places: notification id 101 in the
 * NotificationManager shadow, the last request LkGateServer recorded for a method name, and the
 * app's shared preferences. The confirmed-message test first logs in so that the app's token is
 * known to the server, and only then delivers a message carrying that token.
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import lkgate.LkGateServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Push messages and token updates, the push service played by the Firebase stand-in. */
public class PushTest extends AppTestBase {
    static Context app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Opens the same preferences file the app uses, named by R.string.storagename, in mode 0
     * (MODE_PRIVATE), so tests can seed and read keys such as "fcm_token" and "smsMessage".
     */
    static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.storagename), 0);
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a data message the way the push service does and waits until it is handled. */
    static void receive(String... pairs) {
        // Arguments alternate key, value: receive("title", "Оплата", "token", "T1") puts two
        // extras. An odd count makes pairs[k + 1] throw ArrayIndexOutOfBoundsException.
        Intent i = new Intent();
        for (int k = 0; k < pairs.length; k += 2) i.putExtra(pairs[k], pairs[k + 1]);
        ServiceController<MyFirebaseMessagingService> s = Robolectric.buildService(MyFirebaseMessagingService.class, i).create();
        // Flags 0 and start id 1 deliver the intent. The service stopping itself is the only
        // signal that handling is finished, so the wait below is what makes the later assertions
        // meaningful.
        s.startCommand(0, 1);
        waitFor(() -> shadowOf(s.get()).isStoppedBySelf());
    }

    /**
     * Gives an expiry in epoch seconds one minute ahead. Integer division drops the milliseconds,
     * so at 5,999 ms it gives 5 + 60 = "65".
     */
    static String inAMinute() {
        return String.valueOf(System.currentTimeMillis() / 1000 + 60);
    }

    @Test
    public void confirmedMessageIsNotifiedAndOpensHomeWhichShowsItOnce() throws Exception {
        // commit writes synchronously, so both flags are in place before LoginActivity starts and
        // reads them.
        prefs().edit().putBoolean("isNewUser", false).putBoolean("agreetmentConfirmed", true).commit();
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.logininput)).setText("10001");
        login.passwordInput.setText("Secret123");
        login.findViewById(R.id.mainbutton).performClick();
        // The login result starts HomeActivity asynchronously, so the test waits for the start
        // before launching it. Otherwise appState would not yet hold the token read below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        start(nextStarted(login));
        String token = login.appState.fcmToken;
        // The token the app holds must be the one it sent with "auth"; the message below carries
        // that same token.
        assertEquals(token, LkGateServer.last("auth").getString("fcmtoken"));

        receive("title", "Оплата", "message", "Рахунок поповнено", "token", token, "timeout", inAMinute());

        // Id 101 is where the app posts the message. Tapping it opens LoginActivity, which then
        // forwards to HomeActivity.
        Notification n = shadowOf(notifications()).getNotification(101);
        assertEquals("Оплата", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        Activity popup = start(open);
        waitFor(() -> shadowOf(popup).peekNextStartedActivity() != null);
        Intent home = nextStarted(popup);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        start(home);
        assertTrue(shownText(latestDialog().getWindow().getDecorView()).contains("Рахунок поповнено"));
        latestDialog().dismiss();
        // A second start of HomeActivity must not repeat the dialog text, so the stored message is
        // consumed on the first showing.
        start(HomeActivity.class);
        assertFalse(shownText(latestDialog().getWindow().getDecorView()).contains("Рахунок поповнено"));
    }

    @Test
    public void incompleteMessageShowsAndKeepsNothing() {
        // There is no "timeout" extra, so the message never reaches the checkneedshowmsg request,
        // and nothing is notified or kept in "smsMessage".
        receive("title", "Оплата", "message", "Рахунок поповнено", "token", "T1");
        assertNull(LkGateServer.last("checkneedshowmsg"));
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals("", prefs().getString("smsMessage", ""));
    }

    @Test
    public void declinedMessageShowsAndKeepsNothing() throws Exception {
        LkGateServer.account("10001").put("fcmtoken", "T1");
        // Timeout "1000" is an epoch second long past, unlike inAMinute(). The check request is
        // still sent with the token, yet nothing is notified or stored.
        receive("title", "Оплата", "message", "Рахунок поповнено", "token", "T1", "timeout", "1000");
        assertEquals("T1", LkGateServer.last("checkneedshowmsg").getString("fcmtoken"));
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals("", prefs().getString("smsMessage", ""));
    }

    @Test
    public void newTokenReplacesStoredOneAndIsReportedWithIt() throws Exception {
        prefs().edit().putString("fcm_token", "OLD").commit();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("NEW");
        // The report is awaited rather than checked at once, because it arrives after onNewToken
        // returns.
        waitFor(() -> LkGateServer.last("updatefcmtoken") != null);
        JSONObject sent = LkGateServer.last("updatefcmtoken");
        assertEquals("NEW", sent.getString("fcmtoken"));
        assertEquals("OLD", sent.getString("oldfcmtoken"));
        assertEquals("NEW", prefs().getString("fcm_token", ""));
    }

    @Test
    public void newTokenWithoutStoredOneSendsNothing() throws Exception {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("NEW");
        // There is no event to wait for when nothing should be sent, so a fixed 300 ms pause gives
        // any request time to appear before its absence is asserted.
        Thread.sleep(300);
        assertNull(LkGateServer.last("updatefcmtoken"));
        // Without an old token the new one is not stored either.
        assertNull(prefs().getString("fcm_token", null));
    }
}
