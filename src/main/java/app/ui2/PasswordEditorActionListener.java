/*
 * Handles keyboard actions on the password field: Next and Done move focus to loginInput and then
 * call attemptLogin, and any other action is left unhandled.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ua.prinozo.mycolumbus.LoginActivity;

// По Next или Done перевести фокус на поле ввода и выполнить вход
public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginActivity activity;

    public PasswordEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Masking keeps only the action bits, so extra flags in actionId do not stop Next or Done
        // from matching.
        switch (actionId & EditorInfo.IME_MASK_ACTION) {
            case EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                activity.loginInput.requestFocus();
                activity.attemptLogin();
                handled = true;
            }
        }
        // Returns false for every other action, so the default editor behaviour applies.
        return handled;
    }
}
