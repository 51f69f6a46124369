/*
 * Robolectric tests for the promo, WebTV and FAQ screens, each reached from the account screen
 * through the side menu with login() and row(). The promo test first fills the session's promo
 * list by hand to get a long text, then empties it so the screen shows the server's own promos.
 * The WebTV test follows the statistics the screen sends to the test server as it opens and as the
 * download button is pressed. The FAQ test checks that at most one answer is open at a time.
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ua.prinozo.mycolumbus.DrawerNavigationTest.login;
import static ua.prinozo.mycolumbus.DrawerNavigationTest.row;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui2.DrawerActivity;
import lkgate.LkGateServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Promos, WebTV and FAQ screens. */
public class ContentScreensTest extends AppTestBase {
    /**
     * ListView lays its rows out after the screen starts, so this waits until more than i rows
     * exist before taking the i-th laid-out row.
     */
    static View child(DrawerActivity a, int list, int i) {
        waitFor(() -> ((ListView) a.findViewById(list)).getChildCount() > i);
        return ((ListView) a.findViewById(list)).getChildAt(i);
    }

    /**
     * Native graphics let the banner be decoded into a real bitmap, which the second half of the
     * test checks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void promosShowTheServersPromosAndMoreExpandsALongText() throws Exception {
        DrawerActivity home = login();
        // Sixty copies of a 17-character sentence give 1020 characters, long enough that the card
        // starts shortened and shows More.
        String longText = "Long promo text. ".repeat(60);
        // A promo put in the session's list before the screen opens is what the list shows, so the
        // count below is exactly one.
        home.appState.promos.add(new AccountSession.PromoBanner(new JSONObject().put("type", 9)
                .put("title", "Long").put("title_en", "Long").put("content", longText).put("content_en", longText)
                .put("banner", "").put("banner_en", ""), false));
        // Row 2 of the side menu is the promo screen.
        DrawerActivity promo = row(home, 2);
        assertEquals(1, ((ListView) promo.findViewById(R.id.promo_list)).getCount());
        View r = child(promo, R.id.promo_list, 0);
        View more = r.findViewById(R.id.morebuttnon);
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        // Expanding lifts the line limit to Integer.MAX_VALUE and hides the button, so it cannot
        // be pressed twice.
        assertEquals(Integer.MAX_VALUE, ((TextView) r.findViewById(R.id.content)).getMaxLines());
        assertEquals(View.GONE, more.getVisibility());

        // With the session's list emptied, reopening the screen (from itself, row 2 again) shows
        // the two promos the server answers with.
        home.appState.promos.clear();
        promo = row(promo, 2);
        assertEquals(2, ((ListView) promo.findViewById(R.id.promo_list)).getCount());
        r = child(promo, R.id.promo_list, 0);
        assertTrue(shownText(r).contains("Internet 1 Gbit"));
        assertNotNull(((BitmapDrawable) ((ImageView) r.findViewById(R.id.banner)).getDrawable()).getBitmap());
        View shortMore = r.findViewById(R.id.morebuttnon);
        // This promo's text fits, so More ends up hidden; it is waited for because the decision
        // comes after layout.
        waitFor(() -> shortMore.getVisibility() == View.GONE);
        assertEquals(View.GONE, r.findViewById(R.id.downloadbuttnon).getVisibility());
    }

    @Test
    public void webTvListsTvPromosWithTheDownloadButton() throws Exception {
        // Row 6 is WebTV; opening it sends a pushstat with item id 2, and pressing download sends
        // one with item id 3.
        DrawerActivity tv = row(login(), 6);
        waitFor(() -> LkGateServer.last("pushstat") != null);
        assertEquals("2", LkGateServer.last("pushstat").getString("itemid"));
        View r = child(tv, R.id.webtv_list, 0);
        assertTrue(shownText(r).contains("TV 200 channels"));
        r.findViewById(R.id.downloadbuttnon).performClick();
        // The download button opens a Google Play address.
        Intent store = nextStarted(tv);
        assertTrue(store.getDataString().startsWith("https://play.google.com/"));
        // The second statistic is sent after the click, so it is polled rather than read at once.
        waitFor(() -> "3".equals(LkGateServer.last("pushstat").optString("itemid")));
    }

    @Test
    public void faqOpensOneAnswerAtATime() throws Exception {
        DrawerActivity faq = row(login(), 5);
        assertEquals(2, ((ListView) faq.findViewById(R.id.faq_list)).getCount());
        assertTrue(shownText(faq).contains("How do I top up?"));
        // Each step is {row clicked, row expected open}, with -1 for none: clicking 0 opens 0,
        // clicking 1 opens 1 and closes 0, clicking 1 again closes it.
        int[][] steps = {{0, 0}, {1, 1}, {1, -1}};
        for (int[] s : steps) {
            child(faq, R.id.faq_list, s[0]).performClick();
            for (int i = 0; i < 2; i++) {
                int want = i == s[1] ? View.VISIBLE : View.GONE;
                assertEquals(want, child(faq, R.id.faq_list, i).findViewById(R.id.content).getVisibility());
            }
        }
    }
}
