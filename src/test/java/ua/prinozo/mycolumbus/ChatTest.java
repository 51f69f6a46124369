/*
 * Robolectric tests drive the support chat end to end against the test server. A helper walks from
 * login through the support screen into ChatActivity. Attachments arrive through a picker result
 * served by the Files provider and a registered stream, and sends are awaited by polling the shown
 * text. Server requests are checked with LkGateServer.last, and failures are forced with failNext.
 * The keyboard test fakes a keyboard by shrinking the display and firing a global layout.
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.prinozo.mycolumbus.HomeTest.alert;
import static ua.prinozo.mycolumbus.HomeTest.login;
import static ua.prinozo.mycolumbus.HomeTest.next;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import app.ui2.DrawerActivity;
import lkgate.LkGateServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplay;

/** Support chat and the keyboard-aware layouts. */
public class ChatTest extends AppTestBase {
    /**
     * Texts of the seeded conversation: they show on the topic the chat opens with and under
     * otherButton, not under finance or technical.
     */
    static final String FIRST = "Не працює інтернет", REPLY = "Перезавантажте роутер, будь ласка.";

    /** The picker's files: name from the path, content = the name's bytes. */
    public static class Files extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // Size is the name's length, matching the stream attach registers, whose bytes are the
            // name: photo.jpg gives 9.
            c.addRow(new Object[] {u.getLastPathSegment(), u.getLastPathSegment().length()});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Each next(...) is cast to the activity the preceding click started.
     */
    static ChatActivity chat() throws Exception {
        HomeActivity h = login("10001", "Secret123");
        alert(h);
        h.findViewById(R.id.support_button).performClick();
        DrawerActivity s = next(h);
        s.findViewById(R.id.supportchatbtn).performClick();
        return (ChatActivity) next(s);
    }

    static void attach(ChatActivity c, String name) {
        c.findViewById(R.id.attach_btn).performClick();
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://chatfiles/" + name);
        // The provider answers name and size queries, and this stream supplies the content; tests
        // register Files under the authority chatfiles before calling attach.
        shadowOf(c.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Idles so the picked file's row shows before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void send(ChatActivity c, String text) {
        c.messageInput.setText(text);
        c.findViewById(R.id.submit_btn).performClick();
    }

    static void sendAndWait(ChatActivity c, String text) {
        send(c, text);
        // The send completes on another thread, so this polls until the text shows after the
        // reload; plain send is used where no new row is expected.
        waitFor(() -> shownText(c).contains(text));
    }

    static void delete(ChatActivity c, int row) {
        c.chatList.rows.getChildAt(row).findViewById(R.id.closebutton).performClick();
    }

    @Test
    public void chatLoadsMessagesAndEachTopicShowsItsOwn() throws Exception {
        ChatActivity c = chat();
        String shown = shownText(c);
        assertTrue(shown, shown.contains(FIRST) && shown.contains(REPLY));
        // Finance hides the seed conversation; the message sent there appears only under finance,
        // not under otherButton.
        c.financeButton.performClick();
        assertFalse(shownText(c).contains(FIRST));
        sendAndWait(c, "Рахунок за липень");
        assertTrue(shownText(c).contains("Рахунок за липень"));
        c.otherButton.performClick();
        shown = shownText(c);
        assertTrue(shown.contains(FIRST) && !shown.contains("Рахунок за липень"));
        c.technicalButton.performClick();
        assertFalse(shownText(c).contains(FIRST));
    }

    @Test
    public void sendPostsTheMessageWithTheAttachedFilesAndShowsItAfterReload() throws Exception {
        ChatActivity c = chat();
        Robolectric.setupContentProvider(Files.class, "chatfiles");
        attach(c, "scan.pdf");
        attach(c, "photo.jpg");
        String shown = shownText(c);
        assertTrue(shown, shown.contains("scan.pdf") && shown.contains("photo.jpg"));
        assertEquals(2, c.appState.pendingFiles.size());
        sendAndWait(c, "Дивіться файли");
        JSONObject sent = LkGateServer.last("sendsupportmessage");
        assertEquals("Дивіться файли", sent.getString("msg"));
        // No topic button was pressed, so this is the type of the topic the chat opens with.
        assertEquals("1", sent.getString("type"));
        JSONArray files = new JSONArray(sent.getString("files"));
        // Files keep attach order: index 0 is scan.pdf and 1 is photo.jpg, whose 9 bytes give both
        // its size and its Base64 content.
        assertEquals("photo.jpg", files.getJSONObject(1).getString("name"));
        assertEquals("9", files.getJSONObject(1).getString("size"));
        assertEquals(Base64.encodeToString("photo.jpg".getBytes(), Base64.NO_WRAP), files.getJSONObject(1).getString("content"));
        shown = shownText(c);
        assertTrue(shown, shown.contains("Дивіться файли") && shown.contains("scan.pdf"));
    }

    @Test
    public void deletingAPendingFileAfterAnEarlierDeleteRemovesTheRightRows() throws Exception {
        ChatActivity c = chat();
        Robolectric.setupContentProvider(Files.class, "chatfiles");
        for (String f : new String[] {"a.txt", "b.txt", "c.txt"}) attach(c, f);
        delete(c, 1);
        // The second delete addresses the rows as they stand after the first removal; the expected
        // result is that only b.txt survives.
        delete(c, 2);
        String shown = shownText(c);
        assertTrue(shown, shown.contains("b.txt") && !shown.contains("a.txt") && !shown.contains("c.txt"));
        assertEquals(1, c.appState.pendingFiles.size());
        assertEquals("b.txt", c.appState.pendingFiles.get(0).name);
    }

    @Test
    public void switchingTopicsDropsThePendingFiles() throws Exception {
        ChatActivity c = chat();
        Robolectric.setupContentProvider(Files.class, "chatfiles");
        attach(c, "a.txt");
        attach(c, "b.txt");
        c.technicalButton.performClick();
        assertTrue(c.appState.pendingFiles.isEmpty());
        assertFalse(shownText(c).contains("a.txt"));
        // The reload for the technical topic holds one message in the seed state.
        assertEquals(1, c.appState.supportMessages.size());
    }

    @Test
    public void aFailedSendTellsTheUserAndKeepsThePendingFile() throws Exception {
        ChatActivity c = chat();
        Robolectric.setupContentProvider(Files.class, "chatfiles");
        attach(c, "a.txt");
        // Only the next sendsupportmessage call fails; the nonzero code takes the error branch
        // instead of resetChat, so the pending file stays.
        LkGateServer.failNext("sendsupportmessage");
        send(c, "Привіт");
        assertTrue(alert(c).contains(HomeTest.str(R.string.chatsenderrorstr)));
        assertEquals(1, c.appState.pendingFiles.size());
    }

    /** The device's keyboard: the visible frame shrinks by height (0 = closed), then the layout animates. */
    static void keyboard(Activity a, int height) {
        // FULL must already hold the full display height; it is set at the start of the keyboard
        // test.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(FULL - height);
        ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver().dispatchOnGlobalLayout();
        // 300 ms of looper time lets the shift animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static int FULL;

    @Test
    public void theKeyboardMovesTheLoginChatAndSettingsContentAndBack() throws Exception {
        FULL = ShadowDisplay.getDefaultDisplay().getHeight();
        int kb = FULL / 2;
        // commit() writes at once, so the flags are set before LoginActivity is built.
        HomeTest.prefs().edit().putBoolean("isNewUser", false).putBoolean("agreetmentConfirmed", true).commit();
        LoginActivity l = start(LoginActivity.class);
        View root = l.findViewById(R.id.loginrootView);
        keyboard(l, FULL / 2);
        // Login scrolls the root view, and closing the keyboard returns scrollY to 0.
        assertTrue(root.getScrollY() > 0);
        keyboard(l, 0);
        assertEquals(0, root.getScrollY());

        ChatActivity c = chat();
        View drawer = c.findViewById(R.id.drawer_layout);
        int h = drawer.getHeight();
        keyboard(c, kb);
        // The chat shrinks the drawer's layout height instead of scrolling, and closing the
        // keyboard restores the measured height h.
        assertTrue(drawer.getLayoutParams().height + " " + h, drawer.getLayoutParams().height < h);
        keyboard(c, 0);
        assertEquals(h, drawer.getLayoutParams().height);

        c.settingsButton.performClick();
        SettingsActivity s = (SettingsActivity) next(c);
        View content = s.findViewById(R.id.content_scroll);
        keyboard(s, FULL / 2);
        // Settings moves content_scroll by translation, ending back at exactly 0.
        assertTrue(content.getTranslationY() < 0);
        keyboard(s, 0);
        assertEquals(0f, content.getTranslationY(), 0f);
    }
}
