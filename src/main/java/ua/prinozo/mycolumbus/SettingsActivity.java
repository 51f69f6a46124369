/*
 * Account settings screen: shows name, contract and address read from appState, and lets the user
 * edit email and mobile, toggle biometric sign-in and save. Both fields are filled before their
 * text watchers are attached, so the prefill neither enables the save button nor triggers phone
 * formatting; later edits do both. The keyboard action on either field and the save button go
 * through one SaveSettingsClickListener, and the root layout is told to adjust for the keyboard in
 * mode 2.
 */
package ua.prinozo.mycolumbus;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui2.ClearOrShowPasswordClickListener;
import app.ui2.DrawerActivity;
import app.ui2.EditorActionRouter;
import app.ui2.PhoneFormatWatcher;
import app.ui2.SaveSettingsClickListener;
import app.ui2.SettingsToggleListener;

public class SettingsActivity extends DrawerActivity {
    public SwitchCompat bioSwitch;
    public Button saveButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        applyFontScaleLimit();
        // Unlike PushActivity, the layout is set before super.onCreate here.
        hasDrawer = true;
        setContentView(R.layout.activity_settiongs);

        super.onCreate(savedInstanceState);

        TextView fio = findViewById(R.id.fio);
        fio.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        fio.setText(appState.firstName + " " + appState.lastName);
        TextView contract = findViewById(R.id.contract);
        // The contract number is wrapped in big bold HTML after the localized label.
        String strctr = getString(R.string.contractnumberstr) + " <big><b>" + appState.contract + "</b></big>";
        contract.setText(Html.fromHtml(strctr));
        TextView adresa = findViewById(R.id.adresa);
        String strkv = getString(R.string.adresastr) + " <big>" + appState.streetName + " " + appState.house + " " + getString(R.string.kvstr) + appState.apartment + "</big>";
        adresa.setText(Html.fromHtml(strkv));

        saveButton = findViewById(R.id.savebuttnon);
        bioSwitch = findViewById(R.id.use_bio);
        final EditText email = findViewById(R.id.email_input);
        final EditText mobile = findViewById(R.id.mobile);
        final boolean isBiometricsAvailable = appState.helper.isBiometricAvailable();
        final SaveSettingsClickListener saveSettingsClickListener = new SaveSettingsClickListener(this, email, mobile, isBiometricsAvailable);

        email.setText(appState.email);
        final ImageView clear_email = findViewById(R.id.clear_email);
        // Initial visibility comes from the prefilled text, since the watcher below reacts only to
        // later changes.
        clear_email.setVisibility(email.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        clear_email.setOnClickListener(new ClearOrShowPasswordClickListener(email, 3));
        email.setOnEditorActionListener(new EditorActionRouter(2, saveSettingsClickListener));
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear_email.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                // Any edit enables saving, including one that restores the original value.
                setSaveEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (appState.phones != null && appState.phones.length > 0) {
            // Keeps digits and drops a leading 38: "+38 050 111 22 33" becomes "380501112233",
            // then "0501112233".
            String phone = appState.phones[0].replaceAll("[^0-9]", "").replaceAll("^38", "");
            // Only a 10-digit result is shown, e.g. "0501112233" as "(050) 111-22-33"; any other
            // length leaves the field empty.
            if (phone.length() == 10) {
                String formatPhone = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6, 8) + "-" + phone.substring(8, 10);
                mobile.setText(formatPhone);
            }
        }
        // Attached after the prefill so the formatted number is not reformatted.
        mobile.addTextChangedListener(new PhoneFormatWatcher(mobile));

        final ImageView clear_mobile = findViewById(R.id.clear_mobile);
        clear_mobile.setVisibility(mobile.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        clear_mobile.setOnClickListener(new ClearOrShowPasswordClickListener(mobile, 3));

        mobile.setOnEditorActionListener(new EditorActionRouter(2, saveSettingsClickListener));

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear_mobile.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                setSaveEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bioSwitch.setVisibility(isBiometricsAvailable ? View.VISIBLE : View.GONE);
        // Checked state is set before the listener is attached, so initializing it does not fire
        // SettingsToggleListener.
        bioSwitch.setChecked(appState.helper.hasSavedCredentials());
        bioSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this));

        TextView biotext = findViewById(R.id.bio_text);
        biotext.setVisibility(isBiometricsAvailable ? View.VISIBLE : View.GONE);
        Configuration config = getResources().getConfiguration();
        // The long label is used only above 320 dp width with font scale at most 1; otherwise the
        // short one.
        biotext.setText((config.screenWidthDp > 320 && config.fontScale <= 1) ? R.string.authbybiosstr : R.string.authbybiosshortstr);

        saveButton.setOnClickListener(saveSettingsClickListener);
        saveButton.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        ((ScrollCLayout) findViewById(R.id.root_content)).adjustForKeyboard(saveButton, 2);
    }

    /**
     * Enabled shows blue text, disabled white; the button's clickability follows the same flag.
     */
    public final void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        saveButton.setTextColor(getColor(enabled ? R.color.button_text_blue : R.color.white));
    }
}
