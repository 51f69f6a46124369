/*
 * Runs the login screen: it prefills the last saved login with a placeholder password, offers
 * saved profile logins in an autocomplete dropdown, and routes the user onward. New users go to
 * HelloActivity, users who have not confirmed the agreement go to ConfirmActivity, and everyone
 * else triggers an FCM token request. attemptLogin, requestPasswordRecovery and
 * confirmPasswordReset each validate their input on the UI thread, then start a background
 * runnable. Each is guarded by its own in-progress flag, so repeated taps while that flag is set
 * return silently.
 */
package ua.prinozo.mycolumbus;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;

import app.ui2.DrawerActivity;
import app.ui2.EditorActionRouter;
import app.ui2.LoginFocusListener;
import app.ui2.LoginItemClickListener;
import app.ui2.LoginScreenClickListener;
import app.ui2.PasswordChangeTask;
import app.ui2.PasswordEditorActionListener;
import app.ui2.SendConfirmPassRunnable;
import app.ui2.ShowPasswordOrRecoveryClickListener;

import callbacks.TaskCompleteListener;

import sorting.StringComparator;

import tasks.LoginRunnable;

public class LoginActivity extends DrawerActivity {
    public Button mainButton;
    public TextView forgotPasswordText;
    public CustomAutoCompleteTextView loginInput;
    public TextView passwordInput;
    public ImageView showPassIcon;
    public ImageView clearLoginIcon;
    public CheckBox savePassCheckBox;
    public ArrayAdapter<String> loginAdapter;
    /**
     * True when a saved login exists; it checks the save box and hides the show-password icon,
     * because the field then holds a placeholder, not the real password.
     */
    public boolean hasSavedLogin;
    /**
     * Set by any edit to the password field; after that, attemptLogin sends the typed text instead
     * of the saved password.
     */
    public boolean passwordEdited = false;
    /**
     * Backing list of loginAdapter; refreshSavedLogins refills this same object and notifies, so
     * it must not be replaced by another list.
     */
    public final ArrayList savedLogins = new ArrayList<String>();
    public boolean loginInProgress = false;
    public boolean recoveryInProgress = false;
    public boolean resetInProgress = false; 
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
       
        applyFontScaleLimit();
        
        setContentView(R.layout.login_activity);
        super.onCreate(savedInstanceState);
        
        loginInput = (CustomAutoCompleteTextView) findViewById(R.id.logininput);
        passwordInput = (TextView) findViewById(R.id.passwordinput);
        
        mainButton = (Button)findViewById(R.id.mainbutton);
        Typeface rfdewiTypeFace = Typeface.createFromAsset(getAssets(),"RFDewiExpanded-Semibold.ttf");
        mainButton.setTypeface(rfdewiTypeFace);
        
        showPassIcon = (ImageView)findViewById(R.id.show_pass_icon);
        clearLoginIcon = (ImageView)findViewById(R.id.clear_login_icon);
        
        forgotPasswordText = (TextView) findViewById(R.id.forgotpassword);

        final ScrollCLayout root = (ScrollCLayout) findViewById(R.id.loginrootView);     
        root.adjustForKeyboard(forgotPasswordText, 0);
        
        savePassCheckBox = (CheckBox)findViewById(R.id.savepassbutton);
                
        hasSavedLogin = !appState.savedLogin.isEmpty();
        savePassCheckBox.setChecked(hasSavedLogin);        
        loginInput.setText(appState.savedLogin);

        // Placeholder text only; attemptLogin substitutes appState.savedPassword while the field
        // is unedited.
        passwordInput.setText(appState.savedLogin.isEmpty() ? "" : getString(R.string.passchablonstr));
               
        // The adapter must exist before refreshSavedLogins, which calls notifyDataSetChanged on
        // it.
        loginAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, savedLogins);
        loginInput.setAdapter(loginAdapter);
        refreshSavedLogins();
        loginInput.setOnItemClickListener(new LoginItemClickListener(this));
        
        showPassIcon.setVisibility(hasSavedLogin ? View.GONE : View.VISIBLE);                
        clearLoginIcon.setVisibility(loginInput.length() != 0 ? View.VISIBLE : View.GONE);

        TextView entertext = ((TextView)findViewById(R.id.entertext));
        entertext.setTypeface(rfdewiTypeFace);
        
        passwordInput.setOnFocusChangeListener(new LoginFocusListener(this, 0));
        loginInput.setOnFocusChangeListener(new LoginFocusListener(this, 1));
        
        clearLoginIcon.setOnClickListener(new LoginScreenClickListener(this, 0));
        showPassIcon.setOnClickListener(new ShowPasswordOrRecoveryClickListener(this, 0));
        
        loginInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearLoginIcon.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Added after the placeholder text is set, so filling in the placeholder does not mark the
        // password as edited or reveal the icon.
        passwordInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordEdited = true;
                showPassIcon.setVisibility(View.VISIBLE);
            }
        });
       
        savePassCheckBox.setOnClickListener(new LoginScreenClickListener(this, 1));
        loginInput.setOnEditorActionListener(new EditorActionRouter(0, this));
        passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
                
        mainButton.setOnClickListener(new LoginScreenClickListener(this, 2));
        forgotPasswordText.setOnClickListener(new ShowPasswordOrRecoveryClickListener(this, 1));

        // finish() does not end onCreate; the ispopup check below still runs on the redirect
        // paths.
        if (appState.isNewUser) {
            final Intent activityIntent = new Intent(this, HelloActivity.class);
            LoginActivity.this.startActivity(activityIntent);
            finish();
        } else if (!appState.agreementConfirmed){
            final Intent activityIntent = new Intent(this, ConfirmActivity.class);
            LoginActivity.this.startActivity(activityIntent);
            finish();
        }
        else {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TaskCompleteListener(9, this));
        }
                
        // The ispopup extra is "1" when the screen is opened from the notification built by
        // MyFirebaseMessagingService; with a non-empty token, that jumps to tab 0.
        if (!appState.token.isEmpty()) {
            Bundle extras = getIntent().getExtras(); 
            if (extras != null) {
                String showPush = extras.getString("ispopup", "0");
                if(showPush.equals("1")) {
                    navigateToTab(0);
                }
            }
        }
    }
    
    public final void attemptLogin() {
        final String login = loginInput.getText().toString();
        // The saved password is used only when the box is checked, a saved password exists and the
        // field is untouched. Example: reopening with a saved login and pressing the button sends
        // the saved password, while typing one character sends the field text.
        final String password = savePassCheckBox.isChecked() && !appState.savedPassword.isEmpty() && !passwordEdited ?
                appState.savedPassword :
                passwordInput.getText().toString();
        
        if (login.isEmpty())
        {
            showMessage(R.string.errorstr, R.string.enterloginstr);
            return;
        }
        if (password.isEmpty())
        {
            showMessage(R.string.errorstr, R.string.enterpasswordstr);
            return;
        }
        // Checked after validation, so empty-field errors still appear while a login is running;
        // the flag is set before the thread starts.
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        Thread loginThread = new Thread(new LoginRunnable(this, login, password, 1));
        loginThread.start();
    }
     
    public final void refreshSavedLogins() {
        savedLogins.clear();
        savedLogins.addAll(appState.userProfiles.keySet());        
        // Profile keys are sorted with StringComparator mode 1 before the dropdown is refreshed.
        Collections.sort(savedLogins, new StringComparator(1));
        loginAdapter.notifyDataSetChanged();
    }
      
    public final void requestPasswordRecovery(EditText loginInput, EditText phoneInput, AlertDialog dialog) {       
        final String login = loginInput.getText().toString();
        // Non-digits are stripped first: "(050) 123-45-67" becomes "0501234567", which passes the
        // 10-digit check below.
        final String phone = phoneInput.getText().toString().replaceAll("[^0-9]", "");
        
        if (login.isEmpty())
        {
            showMessage(R.string.attentionstr, R.string.enterloginstr);
            return;
        }
        // Logins shorter than 4 characters are rejected before the phone is checked.
        if (login.length() < 4) {
            showMessage(R.string.attentionstr, R.string.entercontractcorrectstr);
            return;
        }                
        if (phone.isEmpty())
        {
            showMessage(R.string.attentionstr, R.string.enterphonestr);
            return;
        }
        if (phone.length() != 10) {
            showMessage(R.string.attentionstr, R.string.enterphonecorrectstr);
            return;
        }
        if (recoveryInProgress) {
            return;
        }
        
        recoveryInProgress = true;
        new Thread(new SendConfirmPassRunnable(this, login, phone, dialog)).start();
    }
    
    public final void confirmPasswordReset(EditText tempPasswordInput, EditText newPasswordInput, 
            EditText newPasswordConfirmInput, AlertDialog dialog, String login) {
        final String tempPassword = tempPasswordInput.getText().toString();
        final String newPassword = newPasswordInput.getText().toString();
        
        // Mismatch is tested first, so two empty new-password fields pass it and are then caught
        // by the empty checks.
        if (!newPassword.equals(newPasswordConfirmInput.getText().toString())) {                       
            showMessage(R.string.passwordrecoverystr, R.string.passwordsnoreqstr);
            return;
        }
        if (tempPassword.isEmpty()) {
            showMessage(R.string.passwordrecoverystr, R.string.entertemppasswstr);
            return;
        }
        if (newPassword.isEmpty()) {
            showMessage(R.string.passwordrecoverystr, R.string.enternewpasswstr);
            return;
        }
        // Requires at least 8 characters including an ASCII digit, uppercase and lowercase letter:
        // "Passw0rd" passes, "password1" fails for lack of an uppercase letter.
        if (newPassword.length() < 8 || !newPassword.matches(".*(?=[0-9]).*") || !newPassword.matches(".*(?=[A-Z]).*") || 
                !newPassword.matches(".*(?=[a-z]).*")) {       
            showMessage(R.string.passwordrecoverystr, R.string.newpasswordmustbestr);
            return;
        }
        if (resetInProgress) {
            return;
        }
        resetInProgress = true;
        // The login comes from the caller, not from loginInput.
        Thread loginThread = new Thread(new PasswordChangeTask(this, login, tempPassword, 
                newPassword, dialog));
        loginThread.start();
    }
    
}
