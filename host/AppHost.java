import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;

import androidx.biometric.f_2;
import androidx.biometric.keystore.DeviceKeyStore;
import androidx.biometric.w;

import com.google.firebase.messaging.FirebaseMessaging;

import lkgate.LkGateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start program (not a test): starts the server stand-in, launches the manifest's launcher activity
 * with CustomApp as Android would, follows the activities it starts and prints each screen. It plays
 * only the person and the phone: taps, keys, the file picker, the fingerprint sensor, the date
 * picker's OK and the push service; what the phone is asked to open in another app is printed.
 * mvn -B -q test -Dtest=AppHost -Dsteps="click:mainolduserbutton;type:logininput=10001;..."
 * Steps (";"-separated): click:ID | type:ID=TEXT | sms:ID (types the latest text message's code) |
 * item:ID=N (ID empty: the dialog's list; the login field: its drop-down) | back | wait[:MS] | pick:PATH
 * | finger:ok|no|cancel | date:YYYY-MM-DD | push:TITLE=TEXT | notification
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
public class AppHost {
    final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    String shown = "";
    /** The file picker the app asked for, open until pick: or back answers it. */
    Intent picker;
    int toasts;

    @Test
    public void run() throws Exception {
        System.setProperty("lkgate.base", LkGateServer.start());
        LkGateServer.trust();
        DeviceKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        // The phone: a secure lock screen, a fingerprint sensor with a finger enrolled, the install's
        // normal permissions, and the file picker's provider.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        ShadowBiometricManager sensor = Shadow.extract(app.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        Robolectric.setupContentProvider(Picker.class, Picker.AUTHORITY);
        System.out.println("== app " + app.getClass().getName() + ", server " + System.getProperty("lkgate.base"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(1500);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("> " + step.trim());
            settle(act(step.trim()));
        }
    }

    int act(String step) throws Exception {
        String[] s = step.split(":", 2);
        String arg = s.length > 1 ? s[1] : "", id = arg.split("=", 2)[0], val = arg.contains("=") ? arg.split("=", 2)[1] : "";
        switch (s[0]) {
            case "click": {
                View v = find(id);
                if (!tappable(v, id)) return 0;
                v.performClick();
                return 1500;
            }
            case "type": return type(id, val);
            case "sms": {
                // The phone's keyboard offers the code of the latest text message.
                String sms = LkGateServer.textMessage;
                if (sms != null) return type(arg, sms.replaceAll("\\D", ""));
                System.out.println("no text message has come");
                return 0;
            }
            case "item": {
                int n = Integer.parseInt(val);
                View v = id.isEmpty() ? firstList(dialogRoot()) : find(id);
                if (v instanceof AutoCompleteTextView) {
                    ListPopupWindow p = popup(v);
                    if (p.isShowing()) p.performItemClick(n);
                    else System.out.println("no drop-down shows under " + id);
                    return 1500;
                }
                AdapterView<?> l = (AdapterView<?>) v;
                View row = l.getChildAt(n - l.getFirstVisiblePosition());
                if (row == null) {
                    System.out.println("row " + n + " is not on the screen");
                    return 0;
                }
                if (!tappable(l, id) || !tappable(row, id + " row " + n)) return 0;
                if (row.hasOnClickListeners()) row.performClick();
                else l.performItemClick(row, n, l.getItemIdAtPosition(n));
                return 1500;
            }
            case "back": {
                // The picker is the phone's screen on top: Back closes it with no file.
                if (picker != null) return answerPicker(Activity.RESULT_CANCELED, null);
                // The key goes to the window in front: the screen's dialog, else the screen.
                Dialog d = dialog();
                View window = d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return 300;
            }
            case "wait": return arg.isEmpty() ? 3000 : Integer.parseInt(arg);
            case "pick": {
                File f = new File(arg);
                if (picker == null || !f.isFile()) {
                    System.out.println(picker == null ? "no file picker is open" : "no file " + arg);
                    return 0;
                }
                Uri uri = new Uri.Builder().scheme("content").authority(Picker.AUTHORITY).path(f.getAbsolutePath()).build();
                return answerPicker(Activity.RESULT_OK, new Intent().setData(uri));
            }
            case "finger": {
                boolean answered;
                switch (arg) {
                    case "ok": answered = f_2.touch(); break;
                    case "no": answered = f_2.reject(); break;
                    case "cancel": answered = f_2.cancel(); break;
                    default: throw new IllegalArgumentException("finger:ok|no|cancel, not " + arg);
                }
                if (!answered) System.out.println("no fingerprint prompt is open");
                return 1500;
            }
            case "date": {
                if (!(dialog() instanceof DatePickerDialog)) {
                    System.out.println("no date picker is open");
                    return 0;
                }
                DatePickerDialog d = (DatePickerDialog) dialog();
                LocalDate day = LocalDate.parse(arg);
                d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                return 1500;
            }
            case "push": {
                // A data message to this install, as the push service delivers it to the manifest's service.
                Application app = RuntimeEnvironment.getApplication();
                Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
                @SuppressWarnings("unchecked")
                Class<? extends Service> service = (Class<? extends Service>) Class.forName(
                        app.getPackageManager().resolveService(message, 0).serviceInfo.name);
                message.putExtra("title", id).putExtra("message", val)
                        .putExtra("token", FirebaseMessaging.getInstance().getToken().result)
                        .putExtra("timeout", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
                Robolectric.buildService(service, message).create().startCommand(0, 1);
                return 3000;
            }
            case "notification": {
                NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
                StatusBarNotification latest = null;
                for (StatusBarNotification n : nm.getActiveNotifications())
                    if (latest == null || n.getPostTime() >= latest.getPostTime()) latest = n;
                if (latest == null) {
                    System.out.println("no notification");
                    return 0;
                }
                latest.getNotification().contentIntent.send();
                if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(latest.getTag(), latest.getId());
                return 1500;
            }
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    int answerPicker(int result, Intent data) {
        shadowOf(top()).receiveResult(picker, result, data);
        picker = null;
        return 1500;
    }

    int type(String id, String text) {
        TextView t = (TextView) find(id);
        if (!tappable(t, id)) return 0;
        t.setText("");
        for (char ch : text.toCharArray()) t.append(String.valueOf(ch));
        return 300;
    }

    /** A person taps only what is shown and enabled. */
    static boolean tappable(View v, String name) {
        if (v.isShown() && v.isEnabled()) return true;
        System.out.println(name + " can't be tapped: " + (v.isShown() ? "disabled" : "not shown"));
        return false;
    }

    Activity top() { return stack.peek().get(); }

    static Activity owner(Dialog d) {
        Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : d.getOwnerActivity();
    }

    /** The latest dialog of the top screen that still shows. */
    Dialog dialog() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).isShowing() && owner(all.get(i)) == top()) return all.get(i);
        return null;
    }

    View dialogRoot() {
        Dialog d = dialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    /** The view with this id in the dialog, else on the screen; one that shows before a hidden one (list rows). */
    View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View root = dialogRoot() != null && dialogRoot().findViewById(id) != null ? dialogRoot() : top().getWindow().getDecorView();
        View v = root.findViewById(id), shown = shown(root, id);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        return shown != null ? shown : v;
    }

    static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    static ListPopupWindow popup(View field) {
        return ReflectionHelpers.getField(field, "mPopup");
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

    /** Lets background threads and the main looper's clock run for ms, following started activities. */
    void settle(int ms) throws Exception {
        for (int done = 0; done < ms; done += 50) {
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
        if (i.getComponent() == null) {
            // Another app's part: the phone is asked to open it.
            System.out.println("== phone opens " + i.getAction() + (i.getData() != null ? " " + i.getData() : "")
                    + (i.getType() != null ? " " + i.getType() : ""));
            if (Intent.ACTION_GET_CONTENT.equals(i.getAction())) picker = i;
            return;
        }
        ActivityController<? extends Activity> prev = stack.peek();
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        System.out.println("== start " + c.getSimpleName() + (i.getExtras() != null ? " " + i.getExtras() : ""));
        stack.push(Robolectric.buildActivity(c, i).setup());
        if (prev != null) prev.pause().stop();
        boolean clearTask = (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        Iterator<ActivityController<? extends Activity>> below = stack.iterator();
        below.next();
        while (below.hasNext()) {
            ActivityController<? extends Activity> a = below.next();
            if (clearTask || a.get().isFinishing()) {
                a.destroy();
                below.remove();
            }
        }
    }

    void print() {
        StringBuilder b = new StringBuilder("-- screen " + top().getClass().getSimpleName() + (top().isFinishing() ? " closes\n" : "\n"));
        if (!top().isFinishing()) describe(top().getWindow().getDecorView(), b);
        if (dialogRoot() != null) describe(dialogRoot(), b.append("-- dialog\n"));
        w prompt = f_2.shownPrompt();
        if (prompt != null) b.append("-- fingerprint prompt: ").append(prompt.a).append(" [").append(prompt.c).append("]\n");
        for (StatusBarNotification n : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications())
            b.append("-- notification: ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(": ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        if (!b.toString().equals(shown)) System.out.print(shown = b.toString());
        if (ShadowToast.shownToastCount() > toasts) System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
    }

    /** The text as it shows: a text cut at its last line ends in "…". */
    static CharSequence text(TextView t) {
        Layout l = t.getLayout();
        int last = l == null ? -1 : Math.min(l.getLineCount(), t.getMaxLines()) - 1;
        if (last < 0 || l.getEllipsisCount(last) == 0) return t.getText();
        return t.getText().subSequence(0, l.getLineStart(last) + l.getEllipsisStart(last)) + "…";
    }

    static String row(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String t = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " " + text((TextView) v) : "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t += row(((ViewGroup) v).getChildAt(i));
        return t;
    }

    /** The rows laid out on screen, by adapter position. */
    static void rows(AdapterView<?> l, StringBuilder b) {
        for (int i = 0; i < l.getChildCount(); i++)
            b.append("    ").append(l.getFirstVisiblePosition() + i).append(":").append(row(l.getChildAt(i))).append('\n');
    }

    void describe(View v, StringBuilder b) {
        if (!v.isShown()) return;
        String id = "";
        try { if (v.getId() > 0) id = "[" + v.getResources().getResourceEntryName(v.getId()) + "] "; } catch (RuntimeException ignored) {}
        if (v instanceof AdapterView) {
            AdapterView<?> l = (AdapterView<?>) v;
            b.append("  ").append(id).append("list of ").append(l.getCount()).append('\n');
            rows(l, b);
            return;
        }
        if (v instanceof EditText) {
            b.append("  ").append(id).append("field: '").append(((EditText) v).getText()).append("' (").append(((EditText) v).getHint()).append(")\n");
            if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).isPopupShowing()) {
                b.append("  drop-down of ").append(((AutoCompleteTextView) v).getAdapter().getCount()).append('\n');
                rows(popup(v).getListView(), b);
            }
            return;
        }
        if (v instanceof CompoundButton) b.append("  ").append(id).append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ");
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append("  ").append(id).append(v.isClickable() ? "button: " : "");
        else if (!id.isEmpty() && v.isClickable()) b.append("  ").append(id).append("(clickable)\n");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(text((TextView) v)).append('\n');
        else if (v instanceof CompoundButton) b.append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), b);
    }

    /** The phone's file picker hands a chosen file out through its provider: name, size and bytes. */
    public static class Picker extends ContentProvider {
        static final String AUTHORITY = "com.android.externalstorage.documents";

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            File f = new File(u.getPath());
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[] {f.getName(), f.length()});
            return c;
        }

        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(u.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
