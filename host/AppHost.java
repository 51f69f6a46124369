import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;

import androidx.biometric.keystore.DeviceKeyStore;

import lkgate.LkGateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start program (not a test): starts the server stand-in, launches the manifest's launcher activity
 * with CustomApp as Android would, follows the activities it starts and prints each screen.
 * mvn -B -q test -Dtest=AppHost -Dsteps="click:mainolduserbutton;type:logininput=10001;..."
 * Steps (";"-separated): click:ID | type:ID=TEXT | item:ID=N (ID empty: the dialog's list) | back | wait[:MS]
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    String shown = "";

    @Test
    public void run() throws Exception {
        System.setProperty("lkgate.base", LkGateServer.start());
        LkGateServer.trust();
        DeviceKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== app " + app.getClass().getName() + ", server " + System.getProperty("lkgate.base"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(1500);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("> " + step.trim());
            settle(act(step.trim()));
        }
    }

    int act(String step) {
        String[] s = step.split(":", 2);
        String arg = s.length > 1 ? s[1] : "", id = arg.split("=", 2)[0], val = arg.contains("=") ? arg.split("=", 2)[1] : "";
        switch (s[0]) {
            case "click": find(id).performClick(); return 1500;
            case "type": { TextView t = (TextView) find(id); t.setText(""); for (char ch : val.toCharArray()) t.append(String.valueOf(ch)); return 300; }
            case "item": {
                AdapterView<?> l = (AdapterView<?>) (id.isEmpty() ? firstList(dialogRoot()) : find(id));
                int n = Integer.parseInt(val);
                l.performItemClick(l.getAdapter().getView(n, null, l), n, l.getAdapter().getItemId(n));
                return 1500;
            }
            case "back": top().onBackPressed(); return 1000;
            case "wait": return arg.isEmpty() ? 3000 : Integer.parseInt(arg);
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    Activity top() { return stack.peek().get(); }

    View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        boolean own = d != null && (d.getOwnerActivity() == null || d.getOwnerActivity() == top());
        return own && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View v = dialogRoot() == null ? null : dialogRoot().findViewById(id);
        if (v == null) v = top().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        return v;
    }

    static View firstList(View v) {
        if (v instanceof AdapterView) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    /** Lets background threads and the main looper run for ms, following started activities. */
    void settle(int ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) open(next);
            else if (stack.size() > 1 && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
            }
            print();
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent i) throws Exception {
        ActivityController<? extends Activity> prev = stack.peek();
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        System.out.println("== start " + c.getSimpleName() + (i.getExtras() != null ? " " + i.getExtras() : ""));
        stack.push(Robolectric.buildActivity(c, i).setup());
        if (prev != null) {
            prev.pause().stop();
            if (prev.get().isFinishing()) {
                prev.destroy();
                stack.remove(prev);
            }
        }
    }

    void print() {
        StringBuilder b = new StringBuilder("-- screen " + top().getClass().getSimpleName() + "\n");
        describe(top().getWindow().getDecorView(), b);
        if (dialogRoot() != null) describe(dialogRoot(), b.append("-- dialog\n"));
        if (!b.toString().equals(shown)) System.out.print(shown = b.toString());
    }

    static String row(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String t = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " " + ((TextView) v).getText() : "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t += row(((ViewGroup) v).getChildAt(i));
        return t;
    }

    void describe(View v, StringBuilder b) {
        if (!v.isShown()) return;
        String id = "";
        try { if (v.getId() > 0) id = "[" + v.getResources().getResourceEntryName(v.getId()) + "] "; } catch (RuntimeException ignored) {}
        if (v instanceof AdapterView) {
            AdapterView<?> l = (AdapterView<?>) v;
            b.append("  ").append(id).append("list of ").append(l.getCount()).append('\n');
            for (int i = 0; i < l.getCount(); i++) b.append("    ").append(i).append(":").append(row(l.getAdapter().getView(i, null, l))).append('\n');
            return;
        }
        if (v instanceof EditText) {
            b.append("  ").append(id).append("field: '").append(((EditText) v).getText()).append("' (").append(((EditText) v).getHint()).append(")\n");
            return;
        }
        if (v instanceof CompoundButton) b.append("  ").append(id).append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ");
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append("  ").append(id).append(v.isClickable() ? "button: " : "");
        else if (!id.isEmpty() && v.isClickable()) b.append("  ").append(id).append("(clickable)\n");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        else if (v instanceof CompoundButton) b.append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), b);
    }
}
