/*
 * Handles clicks on the welcome screens, chosen by the action code. Code 0 marks the user as no
 * longer new and opens the login screen if the agreement was already confirmed, otherwise the
 * confirmation screen. Any other code opens the promo screen's callback dialog.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.ConfirmActivity;
import ua.prinozo.mycolumbus.HelloActivity;
import ua.prinozo.mycolumbus.HelloPromoActivity;
import ua.prinozo.mycolumbus.LoginActivity;

public final class HelloClickListener implements View.OnClickListener {
    public final int action;
    public final DrawerActivity owner;

    public HelloClickListener(DrawerActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DrawerActivity owner = this.owner;
        switch (action) {
            case 0:
                HelloActivity helloActivity = (HelloActivity) owner;
                AccountSession session = helloActivity.appState;
                // isNewUser is cleared before the branch, so it is false whichever screen opens
                // next.
                session.isNewUser = false;
                if (session.agreementConfirmed) {
                    // NEW_TASK together with CLEAR_TASK empties the task's back stack, so Back on
                    // the login screen does not return to this screen.
                    helloActivity.startActivity(new Intent(helloActivity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Without these flags the confirmation screen is pushed onto the stack, and
                    // the hello screen stays behind it.
                    helloActivity.startActivity(new Intent(helloActivity, ConfirmActivity.class));
                }
                break;
            default:
                HelloPromoActivity promoActivity = (HelloPromoActivity) owner;
                // The dialog is opened with empty text and code 3.
                promoActivity.showCallbackDialog("", 3);
        }
    }
}
