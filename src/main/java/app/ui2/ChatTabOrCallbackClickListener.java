/*
 * Click listener whose mode picks the action: 0 switches a ChatActivity to tab 1 and resets its
 * chat, and any other value flags the session user as new and opens the callback dialog.
 */
package app.ui2;

import android.view.View;

import ua.prinozo.mycolumbus.ChatActivity;

public final class ChatTabOrCallbackClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final app.ui2.DrawerActivity screen;

    public ChatTabOrCallbackClickListener(app.ui2.DrawerActivity drawerActivity, int mode) {
        this.mode = mode;
        this.screen = drawerActivity;
    }

    @Override
    public final void onClick(View view) {
        DrawerActivity drawerActivity = this.screen;
        switch (mode) {
            case 0:
                // Mode 0 needs screen to be a ChatActivity, else this cast throws.
                ChatActivity chatActivity = (ChatActivity) drawerActivity;
                chatActivity.selectedTab = 1;
                chatActivity.resetChat();
                return;
            default:
                drawerActivity.appState.isNewUser = true;
                drawerActivity.showCallbackDialog("", 1);
                return;
        }
    }
}
