/*
 * Robolectric tests for moving between screens: the side menu, the bottom bar, Back, and the ways
 * a session ends. The static login() and row() helpers are also used by the other test classes;
 * login() goes through the real login screen and row() clicks a side-menu row, and both hand back
 * the screen that was started next through HomeTest.next. Every screen opened this way is a
 * DrawerActivity, and each move finishes the screen it leaves. A session ends on a server refusal
 * or an empty contract, and then the login screen is started and the token emptied.
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.prinozo.mycolumbus.HomeTest.next;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import app.ui2.DrawerActivity;
import lkgate.LkGateServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Side menu, bottom bar, Back, session end. */
public class DrawerNavigationTest extends AppTestBase {
    /**
     * Reads a string resource from the test application.
     */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Logs in as 10001 through the login screen and returns the account screen. */
    static DrawerActivity login() throws Exception {
        CustomApp app = (CustomApp) RuntimeEnvironment.getApplication();
        // Without these two flags the login screen sends the user to onboarding or to the
        // agreement instead of logging in.
        app.getSharedPreferences(app.getString(R.string.storagename), 0).edit()
                .putBoolean("isNewUser", false).putBoolean("agreetmentConfirmed", true).commit();
        LoginActivity l = start(LoginActivity.class);
        ((TextView) l.findViewById(R.id.logininput)).setText("10001");
        ((TextView) l.findViewById(R.id.passwordinput)).setText("Secret123");
        l.findViewById(R.id.mainbutton).performClick();
        // Waits for the account screen the login starts and starts it in turn.
        return next(l);
    }

    /**
     * Clicks a side-menu row and returns the screen it opens, waiting until the old screen has no
     * server call running.
     */
    static DrawerActivity row(DrawerActivity a, int row) throws Exception {
        ListView list = a.findViewById(R.id.left_drawerlist);
        // The row's view is built through the adapter so the click carries a real view; the row
        // number serves as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(a);
    }

    @Test
    public void sideMenuMarksTheScreenOpensEachEntryAndLogsOut() throws Exception {
        // Indexed by side-menu row; row 7, logout, is not a screen and is clicked separately
        // below.
        Class<?>[] screens = {HomeActivity.class, SupportActivity.class, PromoActivity.class, SettingsActivity.class,
                PayHistoryActivity.class, FAQActivity.class, WebTvActivity.class};
        DrawerActivity a = login();
        // Row i % 7 opens rows 1 to 6 and then row 0, so the walk ends back on the home screen and
        // the row marked in the next round is always the one just opened (row 0 in the first
        // round).
        for (int i = 1; i <= 7; i++) {
            ListView list = a.findViewById(R.id.left_drawerlist);
            // Eight rows: seven screens and logout.
            assertEquals(8, list.getCount());
            for (int k = 0; k < 8; k++)
                assertEquals(k == i - 1, list.getAdapter().getView(k, null, list).isSelected());
            View drawer = a.findViewById(R.id.left_drawer);
            a.findViewById(R.id.menubutton).performClick();
            assertTrue(drawer.isShown());
            DrawerActivity prev = a;
            a = row(a, i % 7);
            // Choosing a row closes the drawer and finishes the screen it was chosen on, so
            // screens do not pile up.
            assertFalse(drawer.isShown());
            assertTrue(prev.isFinishing());
            assertEquals(screens[i % 7], a.getClass());
        }
        ListView list = a.findViewById(R.id.left_drawerlist);
        // Logout needs no row view; it starts the login screen with FLAG_ACTIVITY_CLEAR_TASK and
        // empties the session token.
        list.performItemClick(null, 7, 7);
        Intent i = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", a.appState.token);
    }

    @Test
    public void bottomBarMarksTheTabAndOpensTheOthers() throws Exception {
        DrawerActivity a = login();
        assertTrue(a.findViewById(R.id.home_button).isSelected());
        // Visits Support, Promo and Settings and ends on Home again.
        int[] buttons = {R.id.support_button, R.id.promo_button, R.id.settings_button, R.id.home_button};
        for (int b : buttons) {
            assertTrue(a.findViewById(b).performClick());
            a = next(a);
            assertTrue(a.findViewById(b).isSelected());
            // On the screen that a tab opens, that tab's button has no click listener, so
            // performClick returns false.
            assertFalse(a.findViewById(b).performClick());
        }
        assertEquals(HomeActivity.class, a.getClass());
    }

    @Test
    public void backExitsOnSecondPressAndLeavesSubScreensToTheLastTab() throws Exception {
        // Home, then Support from row 1, then FAQ from row 5.
        DrawerActivity faq = row(row(login(), 1), 5);
        // Back on a sub-screen opens the last bottom-bar tab, Support, instead of stepping back to
        // the previous screen.
        faq.onBackPressed();
        DrawerActivity support = next(faq);
        assertEquals(SupportActivity.class, support.getClass());
        // The first Back shows the double-press toast and keeps the screen open.
        support.onBackPressed();
        assertFalse(support.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(str(R.string.dblclkforexit), ShadowToast.getTextOfLatestToast());
        // A second of main-looper time has passed since the first press, so this press does not
        // finish the screen; the one right after it does.
        support.onBackPressed();
        assertFalse(support.isFinishing());
        support.onBackPressed();
        assertTrue(support.isFinishing());
    }

    @Test
    public void serverAnswer419EndsTheSession() throws Exception {
        DrawerActivity home = login();
        // From here the test server refuses the current session.
        LkGateServer.endSessions();
        ListView list = home.findViewById(R.id.left_drawerlist);
        // Row 4, payment history, needs a server call, which the refusal ends.
        list.performItemClick(null, 4, 4);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null && home.busyCount == 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Only the login screen was started, so the payment history screen was not opened as well.
        assertNull(nextStarted(home));
        assertEquals("", home.appState.token);
    }

    @Test
    public void emptyContractEndsTheSessionAndReturningChecksIt() throws Exception {
        DrawerActivity home = login();
        // The screen's first resume sends no session check; only a later pause and resume does.
        ActivityController<SupportActivity> c = Robolectric.buildActivity(SupportActivity.class).setup();
        assertNull(LkGateServer.last("checksessok"));
        c.pause().resume();
        waitFor(() -> LkGateServer.last("checksessok") != null);
        // With the contract emptied, any screen that starts sends the user to login and finishes
        // itself.
        home.appState.contract = "";
        SupportActivity s = start(SupportActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        assertTrue(s.isFinishing());
    }
}
