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
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.InputDevice;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.keystore.DeviceKeyStore;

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
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start program (not a test): starts the server stand-in, launches the manifest's launcher activity
 * with CustomApp as Android would, follows the activities it starts and prints each screen. It plays
 * only the person, the phone and the world outside: a finger's taps, the soft keyboard, keys, the
 * file picker, the fingerprint sensor, the date picker's OK, the push service and the account server;
 * what the phone is asked to open in another app is printed.
 * mvn -B -q test -Dtest=AppHost -Dsteps="click:mainolduserbutton;type:logininput=10001;..."
 * Steps (";"-separated): click:ID (a tap at its centre) | link:ID (a tap on the first link in text ID) |
 * type:ID=TEXT | sms:ID (types the latest text message's code) | item:ID=N (ID empty: the dialog's
 * list; the login field: its drop-down) | back | wait[:MS] | pick:PATH | finger:ok|no|cancel |
 * date:YYYY-MM-DD | push:TITLE=TEXT | notification | token (a new push token) | expire (the server
 * ends its sessions) | pay:LOGIN=AMOUNT (a payment made elsewhere)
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
    /** The window the phone's soft keyboard shows over, or null while it is closed. */
    View keyboardOn;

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
        // The soft keyboard shows when a text field asks for it (a tap on a focused field), and hides.
        shadowOf(app.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(this::keyboard);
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
                return tap(v, id, v.getWidth() / 2f, v.getHeight() / 2f) ? 1500 : 0;
            }
            case "link": {
                // A tap on the middle of the words of the text's first link.
                TextView t = (TextView) find(id);
                Spanned text = t.getText() instanceof Spanned ? (Spanned) t.getText() : null;
                ClickableSpan first = null;
                for (ClickableSpan l : text == null ? new ClickableSpan[0] : text.getSpans(0, text.length(), ClickableSpan.class))
                    if (first == null || text.getSpanStart(l) < text.getSpanStart(first)) first = l;
                if (first == null || t.getLayout() == null) {
                    System.out.println("no link shows in " + id);
                    return 0;
                }
                int middle = (text.getSpanStart(first) + text.getSpanEnd(first)) / 2, line = t.getLayout().getLineForOffset(middle);
                float x = t.getTotalPaddingLeft() - t.getScrollX() + t.getLayout().getPrimaryHorizontal(middle);
                float y = t.getTotalPaddingTop() - t.getScrollY() + (t.getLayout().getLineTop(line) + t.getLayout().getLineBottom(line)) / 2f;
                return tap(t, id, x, y) ? 1500 : 0;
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
                if (!tappable(row, id + " row " + n)) return 0;
                if (row.hasOnClickListeners()) row.performClick();
                else l.performItemClick(row, n, l.getItemIdAtPosition(n));
                return 1500;
            }
            case "back": {
                // The picker is the phone's screen on top: Back closes it with no file.
                if (picker != null) return answerPicker(Activity.RESULT_CANCELED, null);
                // The keyboard takes Back first: it closes, and the key goes no further.
                if (keyboardOn != null) {
                    hideKeyboard();
                    return 300;
                }
                // The key goes to the window in front: the screen's dialog, else the screen.
                View window = front();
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
                    case "ok": answered = BiometricFragment.touch(); break;
                    case "no": answered = BiometricFragment.reject(); break;
                    case "cancel": answered = BiometricFragment.cancel(); break;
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
            case "push":
                // A data message to this install, as the push service delivers it to the manifest's service.
                messaging(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", id).putExtra("message", val)
                        .putExtra("token", FirebaseMessaging.getInstance().getToken().result)
                        .putExtra("timeout", String.valueOf(System.currentTimeMillis() / 1000 + 3600)));
                return 3000;
            case "token": {
                // The push service gives this install a new token: the messaging library keeps it and tells the app.
                String token = UUID.randomUUID().toString();
                RuntimeEnvironment.getApplication().getSharedPreferences(FirebaseMessaging.PREFS, 0).edit().putString("token", token).commit();
                messaging(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
                System.out.println("== push service: new token " + token);
                return 3000;
            }
            case "expire":
                LkGateServer.endSessions();
                System.out.println("== server: sessions ended");
                return 0;
            case "pay":
                LkGateServer.pay(id, Double.parseDouble(val));
                System.out.println("== server: payment of " + val + " to " + id);
                return 0;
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

    /** Starts the manifest's messaging service with this intent, as the push service does. */
    @SuppressWarnings("unchecked")
    static void messaging(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent filter = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(
                app.getPackageManager().resolveService(filter, 0).serviceInfo.name);
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    int answerPicker(int result, Intent data) {
        shadowOf(top()).receiveResult(picker, result, data);
        picker = null;
        return 1500;
    }

    int type(String id, String text) {
        TextView t = (TextView) find(id);
        // A person taps the field first unless it has the focus and the keyboard shows.
        if ((!t.isFocused() || keyboardOn == null) && !tap(t, id, t.getWidth() / 2f, t.getHeight() / 2f)) return 0;
        t.setText("");
        for (char ch : text.toCharArray()) t.append(String.valueOf(ch));
        return 300;
    }

    /** A person taps only what is shown, enabled and not under the keyboard. */
    boolean tappable(View v, String name) {
        return point(v, name, v.getWidth() / 2f, v.getHeight() / 2f) != null;
    }

    /** Point (x, y) of v on the screen, if a person can tap v there. */
    float[] point(View v, String name, float x, float y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float[] p = {at[0] + x, at[1] + y};
        String no = !v.isShown() ? "not shown" : !v.isEnabled() ? "disabled" : p[1] >= keyboardTop() ? "under the keyboard" : null;
        if (no == null) return p;
        System.out.println(name + " can't be tapped: " + no);
        return null;
    }

    /** A finger's tap at (x, y) of v: down, 50 ms, up, through the window that shows that point. */
    boolean tap(View v, String name, float x, float y) {
        float[] p = point(v, name, x, y);
        if (p == null) return false;
        long down = SystemClock.uptimeMillis();
        finger(down, MotionEvent.ACTION_DOWN, p);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        finger(down, MotionEvent.ACTION_UP, p);
        return true;
    }

    static void finger(long down, int action, float[] p) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p[0], p[1], 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        ShadowUiAutomation.injectInputEvent(e);
        e.recycle();
    }

    /** The phone's keyboard opens over the window in front, or closes: that window's IME inset changes and it lays out again. */
    void keyboard(boolean open) {
        if (keyboardOn != null) ime(keyboardOn, false);
        keyboardOn = open ? front() : null;
        if (open) ime(keyboardOn, true);
    }

    void hideKeyboard() {
        RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(keyboardOn.getWindowToken(), 0);
    }

    static void ime(View window, boolean open) {
        ViewRootImpl root = window.getViewRootImpl();
        if (root == null) return;
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        Rect screen = state.getDisplayFrame();
        state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime())
                .setFrame(screen.left, screen.bottom - keyboardHeight(), screen.right, screen.bottom).setVisible(open);
        root.getInsetsController().onStateChanged(state);
    }

    static int screenHeight() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** A keyboard takes about 40% of the screen's height. */
    static int keyboardHeight() {
        return screenHeight() * 2 / 5;
    }

    /** The keyboard's top edge on the screen (below the screen while it is closed). */
    int keyboardTop() {
        return keyboardOn == null ? Integer.MAX_VALUE : screenHeight() - keyboardHeight();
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

    /** The window in front: the screen's dialog, else the screen. */
    View front() {
        return dialogRoot() != null ? dialogRoot() : top().getWindow().getDecorView();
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
            // The keyboard belongs to the window in front: when another comes to the front, it closes.
            if (keyboardOn != null && keyboardOn != front()) hideKeyboard();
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
        if (keyboardOn != null) b.append("-- the keyboard shows over the lower ").append(keyboardHeight()).append(" px\n");
        if (!top().isFinishing()) describe(top().getWindow().getDecorView(), b);
        if (dialogRoot() != null) describe(dialogRoot(), b.append("-- dialog\n"));
        BiometricPrompt.PromptInfo prompt = BiometricFragment.shownPrompt();
        if (prompt != null) b.append("-- fingerprint prompt: ").append(prompt.getTitle()).append(" [").append(prompt.getNegativeButtonText()).append("]\n");
        for (StatusBarNotification n : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications())
            b.append("-- notification: ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(": ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        if (!b.toString().equals(shown)) System.out.print(shown = b.toString());
        if (ShadowToast.shownToastCount() > toasts) System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
    }

    /** The text as it shows, through its transformation (a password masked): a text cut at its last line ends in "…". */
    static CharSequence text(TextView t) {
        CharSequence s = t.getTransformationMethod() == null ? t.getText() : t.getTransformationMethod().getTransformation(t.getText(), t);
        Layout l = t.getLayout();
        int last = l == null ? -1 : Math.min(l.getLineCount(), t.getMaxLines()) - 1;
        if (last < 0 || l.getEllipsisCount(last) == 0) return s.toString();
        return s.subSequence(0, l.getLineStart(last) + l.getEllipsisStart(last)) + "…";
    }

    static String row(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String t = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " " + text((TextView) v) : "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t += row(((ViewGroup) v).getChildAt(i));
        return t;
    }

    /** The rows laid out on screen, by adapter position; the one row whose colours stand out from all the others shows selected. */
    void rows(AdapterView<?> l, StringBuilder b) {
        Map<String, Integer> looks = new HashMap<>();
        for (int i = 0; i < l.getChildCount(); i++) looks.merge(look(l.getChildAt(i)), 1, Integer::sum);
        for (int i = 0; i < l.getChildCount(); i++) {
            View r = l.getChildAt(i);
            boolean standsOut = looks.size() == 2 && l.getChildCount() > 2 && looks.get(look(r)) == 1 && !r.isSelected();
            b.append("    ").append(l.getFirstVisiblePosition() + i).append(":").append(row(r)).append(standsOut ? " (selected)" : "").append(marks(r)).append('\n');
        }
    }

    /** A row's colours: its background's and its text's. */
    static String look(View v) {
        return (v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0)
                + "/" + (v instanceof TextView ? ((TextView) v).getCurrentTextColor() : 0);
    }

    /** Marks of a view as it shows: selected (where its parent isn't), under the keyboard. */
    String marks(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return (v.isSelected() && !(v.getParent() instanceof View && ((View) v.getParent()).isSelected()) ? " (selected)" : "")
                + (at[1] + v.getHeight() > keyboardTop() ? " (under the keyboard)" : "");
    }

    void describe(View v, StringBuilder b) {
        if (!v.isShown()) return;
        String id = "";
        try { if (v.getId() > 0) id = "[" + v.getResources().getResourceEntryName(v.getId()) + "] "; } catch (RuntimeException ignored) {}
        if (v instanceof AdapterView) {
            AdapterView<?> l = (AdapterView<?>) v;
            b.append("  ").append(id).append("list of ").append(l.getCount()).append(marks(v)).append('\n');
            rows(l, b);
            return;
        }
        if (v instanceof EditText) {
            b.append("  ").append(id).append("field: '").append(text((EditText) v)).append("' (").append(((EditText) v).getHint()).append(")")
                    .append(v.isFocused() ? " (focused)" : "").append(marks(v)).append('\n');
            if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).isPopupShowing()) {
                b.append("  drop-down of ").append(((AutoCompleteTextView) v).getAdapter().getCount()).append('\n');
                rows(popup(v).getListView(), b);
            }
            return;
        }
        if (v instanceof CompoundButton) b.append("  ").append(id).append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ");
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append("  ").append(id).append(v.isClickable() ? "button: " : "");
        else if (!id.isEmpty() && v.isClickable()) b.append("  ").append(id).append("(clickable)").append(marks(v)).append('\n');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(text((TextView) v)).append(marks(v)).append('\n');
        else if (v instanceof CompoundButton) b.append(marks(v)).append('\n');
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
