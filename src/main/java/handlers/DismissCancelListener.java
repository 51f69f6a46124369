package handlers;

import ua.prinozo.mycolumbus.AccountSession;

/**
 * Background job of MyFirebaseMessagingService.onNewToken (selector 10): reports the new push
 * token together with the one it replaces.
 */
public final class DismissCancelListener implements Runnable {
    public final String a;
    public final int b;
    public final String c;

    public DismissCancelListener(String newToken, int selector, String oldToken) {
        this.a = newToken;
        this.b = selector;
        this.c = oldToken;
    }

    @Override
    public final void run() {
        switch (b) {
            case 10:
                AccountSession.updateFcmToken(a, c);
                return;
            default:
                return;
        }
    }
}
