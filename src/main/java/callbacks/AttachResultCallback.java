/*
 * Runs when the picker returns. It reads the file's size and display name from the resolver's
 * metadata row, loads all the bytes into memory and base64-encodes them. The resulting PendingFile
 * goes both into appState's pending list and into a SupportMessage tagged with chat.selectedTab.
 * The chat adapter is then refreshed and a scroll to the bottom is posted.
 */
package callbacks;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.ui2.ScrollToBottomRunnable;
import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.ChatActivity;
import ua.prinozo.mycolumbus.ScrollCLayout;

/**
 * Result of the chat's file picker: the chosen file (size, display name, base64 content) becomes
 * a pending attachment in appState.pendingFiles and an outgoing row of the selected topic.
 */
public final class AttachResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ChatActivity chat;
    public final ScrollCLayout root;

    public AttachResultCallback(ChatActivity chatActivity, ScrollCLayout scrollCLayout) {
        this.chat = chatActivity;
        this.root = scrollCLayout;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled pick, a missing intent or a missing URI returns here, leaving everything
        // unchanged.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        ContentResolver resolver = chat.getContentResolver();
        AccountSession.PendingFile entry;
        // Try-with-resources closes both the cursor and the stream, on success and on failure.
        try (Cursor cursor = resolver.query(uri, null, null, null, null);
             InputStream in = resolver.openInputStream(uri)) {
            // A null cursor, an empty result or a missing column throws here or below and ends in
            // the catch.
            cursor.moveToFirst();
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at end of stream; a 0 return also
            // ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            entry = new AccountSession.PendingFile(size, name, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            return;
        }
        chat.appState.pendingFiles.add(entry);
        chat.appState.supportMessages.add(new AccountSession.SupportMessage(entry, chat.selectedTab));
        chat.chatList.getAdapter().notifyDataSetChanged();
        // Posted rather than run directly, so the scroll happens after this callback returns and
        // the list has handled the adapter change.
        root.post(new ScrollToBottomRunnable(chat, 1));
    }
}
