package ua.prinozo.mycolumbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import androidx.biometric.keystore.DeviceKeyStore;

import lkgate.LkGateServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared base: the server stand-in (started once, seed state restored before each test) at
 * System property "lkgate.base", its certificate trusted, the AndroidKeyStore stand-in registered.
 * Robolectric gives every test a fresh CustomApp with empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void setUpAppTestBase() throws Exception {
        System.setProperty("lkgate.base", LkGateServer.start());
        LkGateServer.trust();
        LkGateServer.reset();
        DeviceKeyStore.install();
    }

    /** Runs main-looper work and waits (up to 10 s) for background threads until c holds. */
    protected static void waitFor(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    protected static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** Builds and sets up the activity an intent names (e.g. nextStarted(a)). */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent i) throws ClassNotFoundException {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The intent of the next activity a started, or null. */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Texts of all shown TextViews (buttons, fields included), one a line. */
    protected static String shownText(Activity a) {
        return shownText(a.getWindow().getDecorView());
    }

    protected static String shownText(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }
}
