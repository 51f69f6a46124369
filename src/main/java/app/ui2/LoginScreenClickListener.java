/*
 * Handles login-screen clicks, chosen by the action code. Code 0 is the login-field icon: when it
 * is selected it clears both fields, otherwise it toggles the login dropdown. Code 1 toggles the
 * remember-login state and, if a saved login exists, fills or clears the fields to match. Any
 * other code starts a login attempt.
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import ua.prinozo.mycolumbus.LoginActivity;
import ua.prinozo.mycolumbus.R;

public final class LoginScreenClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginScreenClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LoginActivity activity = this.activity;
        switch (action) {
            case 0:
                if (activity.clearLoginIcon.isSelected()) {
                    activity.loginInput.setText("");
                    activity.passwordInput.setText("");
                } else {
                    activity.loginInput.toggleDropDown();
                }
                break;
            case 1:
                // The flag is flipped even when no saved login exists, so the show-password icon's
                // visibility below still follows it.
                activity.hasSavedLogin = !activity.hasSavedLogin;
                if (!activity.appState.savedLogin.isEmpty()) {
                    if (activity.hasSavedLogin) {
                        activity.loginInput.setText(activity.appState.savedLogin);
                        // The password field is reset to masked input and the show icon is
                        // unselected, so the placeholder password from resources is not displayed
                        // as plain text.
                        activity.passwordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT
                                | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                        activity.passwordInput.setText(R.string.passchablonstr);
                        activity.showPassIcon.setSelected(false);
                        // passwordEdited false marks the field as holding the placeholder, not a
                        // password the user typed.
                        activity.passwordEdited = false;
                    } else {
                        activity.loginInput.setText("");
                        activity.passwordInput.setText("");
                    }
                }
                // The show-password icon is hidden while a saved login is in use and shown
                // otherwise.
                activity.showPassIcon.setVisibility(activity.hasSavedLogin ? View.GONE : View.VISIBLE);
                activity.loginInput.requestFocus();
                break;
            default:
                activity.attemptLogin();
        }
    }
}
