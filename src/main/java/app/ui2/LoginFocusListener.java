/*
 * Responds to focus changes on the login screen, chosen by the action code. Code 0 clears the
 * password field whenever it gains focus. Any other code updates the clear-login icon's selected
 * state and visibility.
 */
package app.ui2;

import android.view.View;

import ua.prinozo.mycolumbus.LoginActivity;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final LoginActivity activity;

    public LoginFocusListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        int action = this.action;
        LoginActivity activity = this.activity;
        switch (action) {
            case 0:
                if (focused) {
                    activity.passwordInput.setText("");
                }
                break;
            default:
                // Example: focused with an empty login field gives show true, so the icon is
                // selected and GONE. Unfocused with saved profiles gives show false, so the icon
                // is unselected and VISIBLE, and a tap on it then toggles the dropdown, as in
                // LoginScreenClickListener.
                boolean show = focused || activity.appState.userProfiles.isEmpty();
                activity.clearLoginIcon.setSelected(show);
                int visibility = show && activity.loginInput.getText().toString().isEmpty()
                        ? View.GONE : View.VISIBLE;
                activity.clearLoginIcon.setVisibility(visibility);
        }
    }
}
