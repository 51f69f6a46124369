/*
 * Click listener for the chat screen: mode 0 switches to tab 3 and resets the chat, and any other
 * mode sends the typed message.
 */
package app.ui2;

import android.view.View;

import tasks.ChatSendOrPromoMoreRunnable;

import ua.prinozo.mycolumbus.ChatActivity;

public final class ChatTabOrSendClickListener implements android.view.View.OnClickListener {
    public final ChatActivity chatActivity;
    public final int mode;

    public ChatTabOrSendClickListener(ChatActivity chatActivity, int mode) {
        this.mode = mode;
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                chatActivity.selectedTab = 3;
                chatActivity.resetChat();
                return;
            default:
                String text = chatActivity.messageInput.getText().toString();
                // The text is read before the field is cleared, so the captured message still goes
                // out.
                chatActivity.messageInput.setText("");
                // Sending runs on a new thread instead of the UI thread.
                new Thread(new ChatSendOrPromoMoreRunnable(chatActivity, 2, text)).start();
                return;
        }
    }
}
