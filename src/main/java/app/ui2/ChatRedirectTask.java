/*
 * Posted to the UI thread with a result code: on 0 it opens ChatActivity and finishes the current
 * screen.
 */
package app.ui2;

import android.content.Intent;

import ua.prinozo.mycolumbus.ChatActivity;

// open the chat screen on success, then clear the busy state
public final class ChatRedirectTask implements Runnable {
    public final DrawerActivity owner;
    public final int resultCode;

    public ChatRedirectTask(DrawerActivity owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (resultCode == 0) {
            Intent intent = new Intent(owner.self, ChatActivity.class);
            owner.startActivity(intent);
            owner.finish();
        }

        // Runs for every result code, including failures, so each task decrements the busy count
        // exactly once.
        owner.decrementBusy();
    }
}
