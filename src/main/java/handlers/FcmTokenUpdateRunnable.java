package handlers;

import ua.prinozo.mycolumbus.AccountSession;

/**
 * Background job of MyFirebaseMessagingService.onNewToken (selector 10): reports the new push
 * token together with the one it replaces.
 */
public final class FcmTokenUpdateRunnable implements Runnable {
    public final String newToken;
    public final int selector;
    public final String oldToken;

    public FcmTokenUpdateRunnable(String newToken, int selector, String oldToken) {
        this.newToken = newToken;
        this.selector = selector;
        this.oldToken = oldToken;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 10:
                AccountSession.updateFcmToken(newToken, oldToken);
                return;
            default:
                return;
        }
    }
}
