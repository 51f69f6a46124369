/*
 * After a saved profile is picked from the login list, puts a placeholder string in the password
 * field, loads the matching stored password into the session, and hides the password icon and the
 * keyboard.
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import ua.prinozo.mycolumbus.LoginActivity;
import ua.prinozo.mycolumbus.R;

// populate login fields when selecting saved profiles
public final class LoginItemClickListener implements AdapterView.OnItemClickListener {
    public final LoginActivity activity;

    public LoginItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.passwordInput.setText(R.string.passchablonstr);
        activity.appState.savedLogin = activity.loginInput.getText().toString();
        // The login comes from the input's current text, not from the clicked position, and the
        // lookup yields null when no profile is stored under that text.
        activity.appState.savedPassword = activity.appState.userProfiles.get(activity.appState.savedLogin);
        activity.passwordEdited = false;
        activity.showPassIcon.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(LoginActivity.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(activity.loginInput.getWindowToken(), 0);
    }
}
