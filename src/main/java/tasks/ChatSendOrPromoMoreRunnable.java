package tasks;

/**
 * Runnable dispatcher: the selector picks the job run on the target with its argument.
 * Selectors: 2 sends a chat message, 3 shows a promo row's "more" when its text is cut.
 */
public final class ChatSendOrPromoMoreRunnable implements Runnable {
    public final Object target;
    public final int selector;
    public final Object argument;

    public ChatSendOrPromoMoreRunnable(Object target, int selector, Object argument) {
        this.target = target;
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 2: {
                // Sends the text with the pending attachments of appState.pendingFiles under the
                // selected topic, then reloads the messages.
                ua.prinozo.mycolumbus.ChatActivity chat = (ua.prinozo.mycolumbus.ChatActivity) this.target;
                int code = chat.appState.sendSupportMessage((String) this.argument, chat.selectedTab);
                if (code == 0) chat.appState.loadSupportMessages();
                chat.runOnUiThread(() -> {
                    if (code == 0) chat.resetChat();
                    else chat.showMessage(ua.prinozo.mycolumbus.R.string.errorstr, ua.prinozo.mycolumbus.R.string.chatsenderrorstr);
                });
                return;
            }
            case 3: {
                // After the bind's layout: "more" shows only when the last shown line is cut.
                ua.prinozo.mycolumbus.PromoAdapter.PromoViewHolder holder = (ua.prinozo.mycolumbus.PromoAdapter.PromoViewHolder) this.target;
                android.text.Layout layout = holder.content.getLayout();
                int last = layout == null ? -1 : layout.getLineCount() - 1;
                holder.moreButton.setVisibility(last >= 0 && layout.getEllipsisCount(last) > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
