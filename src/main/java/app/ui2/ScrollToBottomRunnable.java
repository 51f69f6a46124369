/*
 * Scrolls a ChatActivity's chat list to its last item; mode 0 also makes the list visible
 * afterwards, while any other mode only scrolls.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ua.prinozo.mycolumbus.ChatActivity;

public final class ScrollToBottomRunnable implements java.lang.Runnable {
    public final ChatActivity chatActivity;
    public final int mode;

    public ScrollToBottomRunnable(ChatActivity chatActivity, int mode) {
        this.mode = mode;
        this.chatActivity = chatActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RecyclerView.Adapter adapter = chatActivity.chatList.getAdapter();
                // A list without an adapter throws NullPointerException here instead of scrolling.
                Objects.requireNonNull(adapter);
                // The last index is the item count minus one, so 10 items scroll to position 9.
                chatActivity.chatList.scrollToPosition(adapter.getItemCount() - 1);
                chatActivity.chatList.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                RecyclerView.Adapter adapter = chatActivity.chatList.getAdapter();
                Objects.requireNonNull(adapter);
                chatActivity.chatList.scrollToPosition(adapter.getItemCount() - 1);
                return;
            }
        }
    }
}
