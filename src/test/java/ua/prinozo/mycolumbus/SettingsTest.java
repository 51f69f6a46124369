/*
 * Robolectric tests for SettingsActivity: showing and saving the account's contacts, and enrolling
 * a fingerprint for login. device() sets up the shadows so that BiometricManager reports either an
 * enrolled finger or another code. settings() opens the screen from HomeActivity. enrolled() runs
 * a full enrolment that ends with the personconfirmed toast. BiometricFragment's static calls
 * (shownPrompt, touch, reject, cancel, error) drive the prompt by hand. Server-side effects are
 * read from LkGateServer.account and LkGateServer.last, and the stored password from "encodedpass"
 * in the preferences.
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.prinozo.mycolumbus.HomeTest.alert;
import static ua.prinozo.mycolumbus.HomeTest.login;
import static ua.prinozo.mycolumbus.HomeTest.next;
import static ua.prinozo.mycolumbus.HomeTest.prefs;
import static ua.prinozo.mycolumbus.HomeTest.str;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.biometric.BiometricFragment;

import java.time.Duration;

import lkgate.LkGateServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;

/** Settings and the biometric login. */
public class SettingsTest extends AppTestBase {
    /** The device: secure lock screen, fingerprint sensor; canAuthenticate answers code (0 = a finger enrolled). */
    static void device(int code) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        // Shadow.extract gives the Robolectric shadow of the system BiometricManager, whose
        // answers the app then reads.
        ShadowBiometricManager b = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(BiometricManager.class));
        b.setCanAuthenticate(true);
        // Tests pass 0 for an enrolled finger, or BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
        // to hide the switch.
        b.setAuthenticatorType(code);
    }

    static SettingsActivity settings(HomeActivity h) throws Exception {
        // With push enabled the home screen shows an alert first. alert(h) is called before the
        // settings button is pressed.
        if (h.appState.pushEnabled) alert(h);
        h.settingsButton.performClick();
        return (SettingsActivity) next(h);
    }

    /** Turns the switch on and saves: the enrolment prompt shows. */
    static void enrolPrompt(SettingsActivity s) {
        // The click toggles the switch on, and saving starts enrolment. The prompt appears
        // asynchronously, hence the wait.
        s.bioSwitch.performClick();
        s.saveButton.performClick();
        waitFor(() -> BiometricFragment.shownPrompt() != null);
    }

    static SettingsActivity enrolled() throws Exception {
        device(0);
        SettingsActivity s = settings(login("10001", "Secret123"));
        enrolPrompt(s);
        // A touch accepts the prompt. Success is marked only by the personconfirmed toast, so that
        // is what enrolled() waits for before returning the still-open SettingsActivity.
        BiometricFragment.touch();
        waitFor(() -> str(R.string.personconfirmed).equals(ShadowToast.getTextOfLatestToast()));
        return s;
    }

    static LoginActivity loginStart() {
        LoginActivity l = start(LoginActivity.class);
        // Idling the main looper runs work LoginActivity posted while starting. After an enrolment
        // this is when the finger prompt appears.
        shadowOf(Looper.getMainLooper()).idle();
        return l;
    }

    /** Lets the prompt's executor answer and the UI thread show it. */
    static void settle() throws InterruptedException {
        // The 300 ms sleep gives the prompt's executor thread time to answer, and idling then runs
        // what it posted to the UI thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsShowTheAccountAndSaveTheEditedContacts() throws Exception {
        SettingsActivity s = settings(login("10001", "Secret123"));
        String shown = shownText(s);
        // These values belong to account 10001 in LkGateServer's data. The assertion message
        // includes the full shown text.
        for (String t : new String[] {"Іван Петренко", "10001", "вул. Шевченка 12", "ivan@example.com", "(050) 123-45-67"})
            assertTrue(t + " in " + shown, shown.contains(t));
        // Save stays disabled until a field changes.
        assertFalse(s.saveButton.isEnabled());
        EditText email = s.findViewById(R.id.email_input), mobile = s.findViewById(R.id.mobile);
        s.findViewById(R.id.clear_email).performClick();
        assertEquals("", email.getText().toString());
        // The clear icon both empties the field and hides itself until there is text again.
        assertEquals(View.GONE, s.findViewById(R.id.clear_email).getVisibility());
        email.setText("new@example.com");
        assertTrue(s.saveButton.isEnabled());
        s.findViewById(R.id.clear_mobile).performClick();
        // Digits are appended one at a time, as typing would, and the field formats them:
        // "0671234567" becomes "(067) 123-45-67".
        for (char c : "0671234567".toCharArray()) mobile.append(String.valueOf(c));
        assertEquals("(067) 123-45-67", mobile.getText().toString());
        s.saveButton.performClick();
        // Save is finished once the button is disabled again, and only then is the server account
        // checked.
        waitFor(() -> !s.saveButton.isEnabled());
        assertEquals("new@example.com", LkGateServer.account("10001").getString("email"));
        s.homeButton.performClick();
        // Going home and reopening settings shows the saved values, so they survive a new
        // activity.
        shown = shownText(settings((HomeActivity) next(s)));
        assertTrue(shown, shown.contains("new@example.com") && shown.contains("(067) 123-45-67"));
    }

    @Test
    public void anAccountWithoutPhonesOpensWithAnEmptyPhone() throws Exception {
        HomeActivity h = login("10002", "Passw0rd9");
        // Phones are cleared after login, and settings must still open, with an empty mobile
        // field.
        h.appState.phones = null;
        assertEquals("", ((EditText) settings(h).findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void aWrongEmailOrAShortPhoneIsNotSavedAndAnEmptyEmailIs() throws Exception {
        SettingsActivity s = settings(login("10002", "Passw0rd9"));
        EditText email = s.findViewById(R.id.email_input), mobile = s.findViewById(R.id.mobile);
        email.setText("olena@");
        s.saveButton.performClick();
        // "olena@" is refused with entercorrectemailstr.
        assertTrue(alert(s).contains(str(R.string.entercorrectemailstr)));
        email.setText("");
        // Nine digits are one short, so the save is refused with enterphonecorrectstr even though
        // the empty email is accepted.
        mobile.setText("067111223");
        s.saveButton.performClick();
        assertTrue(alert(s).contains(str(R.string.enterphonecorrectstr)));
        // Neither refused save reached the server.
        assertNull(LkGateServer.last("savesettings"));
        // With ten digits the save goes through, and the empty email is stored as "".
        mobile.setText("0671112234");
        s.saveButton.performClick();
        waitFor(() -> LkGateServer.last("savesettings") != null && !s.saveButton.isEnabled());
        assertEquals("", LkGateServer.account("10002").getString("email"));
    }

    @Test
    public void enrolmentStoresThePasswordAndTheNextStartLogsInWithAFinger() throws Exception {
        SettingsActivity s = enrolled();
        assertTrue(s.bioSwitch.isChecked());
        assertFalse(s.saveButton.isEnabled());
        String stored = prefs().getString("encodedpass", "");
        // The stored password must exist and must not contain the plain text.
        assertFalse(stored.isEmpty() || stored.contains("Secret123"));
        LoginActivity l = loginStart();
        // On the next start the prompt opens by itself, and its title names the account number.
        assertTrue(BiometricFragment.shownPrompt().getTitle().toString().contains("10001"));
        BiometricFragment.touch();
        assertTrue(next(l) instanceof HomeActivity);
        // The finger login sends the original password with "auth", so the stored form is turned
        // back into it.
        assertEquals("Secret123", LkGateServer.last("auth").getString("password"));
    }

    @Test
    public void rejectedCancelledAndLockedOutPromptsKeepThePasswordLogin() throws Exception {
        enrolled();
        LoginActivity l = loginStart();
        // A rejected finger leaves the prompt open for another try.
        BiometricFragment.reject();
        assertTrue(BiometricFragment.shownPrompt() != null);
        BiometricFragment.cancel();
        settle();
        // After cancel the latest toast is still the one from enrolment, and no activity is
        // started.
        assertEquals(str(R.string.personconfirmed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(l).getNextStartedActivity());
        loginStart();
        // Error code 7 shows its own message as a toast and does not log in.
        BiometricFragment.error(7, "Забагато спроб");
        toast("Забагато спроб");
        l = loginStart();
        // Advancing the main looper clock by 4 seconds runs anything scheduled in that time before
        // the next error arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        BiometricFragment.error(9, "Сенсор заблоковано");
        settle();
        // Error code 9 adds no new toast, and the password login stays.
        assertEquals("Забагато спроб", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(l).getNextStartedActivity());
    }

    @Test
    public void withoutAnEnrolledFingerNoSwitchAndNoPrompt() throws Exception {
        device(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        SettingsActivity s = settings(login("10001", "Secret123"));
        // With no finger enrolled, the switch and its label are hidden.
        assertEquals(View.GONE, s.bioSwitch.getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.bio_text).getVisibility());
    }

    @Test
    public void aCancelledEnrolmentTurnsTheSwitchBackOff() throws Exception {
        device(0);
        SettingsActivity s = settings(login("10001", "Secret123"));
        enrolPrompt(s);
        // An error during enrolment shows its message and leaves the switch off with no saved
        // credentials.
        BiometricFragment.error(7, "Забагато спроб");
        toast("Забагато спроб");
        assertFalse(s.bioSwitch.isChecked() || s.appState.helper.hasSavedCredentials());
    }

    @Test
    public void enrolmentWithoutASavedPasswordIsRefused() throws Exception {
        device(0);
        prefs().edit().putBoolean("isNewUser", false).putBoolean("agreetmentConfirmed", true).commit();
        LoginActivity l = start(LoginActivity.class);
        // Logs in through the form directly instead of HomeTest.login. On this path saving with
        // the switch on is refused with bioenrollfailstr, the switch and save button are reset,
        // and no prompt is shown.
        l.loginInput.setText("10001");
        l.passwordInput.setText("Secret123");
        l.mainButton.performClick();
        SettingsActivity s = settings((HomeActivity) next(l));
        s.bioSwitch.performClick();
        s.saveButton.performClick();
        assertTrue(alert(s).contains(str(R.string.bioenrollfailstr)));
        assertFalse(s.bioSwitch.isChecked() || s.saveButton.isEnabled());
        assertNull(BiometricFragment.shownPrompt());
    }

    @Test
    public void turningTheSwitchOffDisablesTheFingerLogin() throws Exception {
        SettingsActivity s = enrolled();
        // Switching off and saving drops the saved credentials, so the next LoginActivity start
        // shows no prompt.
        s.bioSwitch.performClick();
        s.saveButton.performClick();
        assertFalse(s.appState.helper.hasSavedCredentials());
        loginStart();
        assertNull(BiometricFragment.shownPrompt());
    }
}
