/*
 * Unit tests for library classes that no screen calls, driven directly with hand-made attributes
 * and views. The start-icon row is built from a typed array made by attributes(), whose slots 57,
 * 64 and 65 carry prefix text, start icon and icon size. DialogClickHandler is checked with three
 * codes: 1 clears the field, 2 runs an action, 3 toggles password masking. The tracing registrar
 * is checked to wrap only components with a name, and the sign-in options keys are checked for
 * equality.
 */
package ua.prinozo.mycolumbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.TintTypedArray;

import app.signin.DefaultSignInOptions;
import app.signin.SignInOptionsKey;
import app.tracing.TracingComponentRegistrar;
import app.ui.DialogClickHandler;
import app.ui.textinput.PasswordToggleController;
import app.ui.textinput.StartIconLayout;
import app.ui.textinput.TextInputAction;
import app.ui.textinput.TextInputController;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.Component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

/** The library parts no screen calls: start-icon row, end-icon clicks, tracing, sign-in options. */
public class LibraryPartsTest extends AppTestBase {
    /**
     * Context for building views and obtaining styled attributes.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** TextInputLayout attributes: 57 prefix text, 64 start icon, 65 start icon size. */
    private TintTypedArray attributes(String prefix, String icon, String size) {
        // 69 slots so the highest index read, 65, fits; every slot but the three below asks for
        // autoText, which the attribute set never carries, so those read as absent.
        int[] ids = new int[69];
        Arrays.fill(ids, android.R.attr.autoText);
        ids[57] = android.R.attr.text;
        ids[64] = android.R.attr.src;
        ids[65] = android.R.attr.minWidth;
        org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
        if (prefix != null) b.addAttribute(android.R.attr.text, prefix);
        if (icon != null) b.addAttribute(android.R.attr.src, icon);
        if (size != null) b.addAttribute(android.R.attr.minWidth, size);
        AttributeSet set = b.build();
        // obtainStyledAttributes returns values in the order of ids, so each value lands at the
        // index the row reads it from.
        return new TintTypedArray(ctx, ctx.obtainStyledAttributes(set, ids));
    }

    @Test
    public void startIconRowShowsIconAndPrefix() {
        TextInputLayout layout = new TextInputLayout(ctx, null);
        // A prefix and an icon given, size left out.
        StartIconLayout row = new StartIconLayout(layout, attributes("+38", "@android:drawable/ic_delete", null));
        assertEquals(View.VISIBLE, row.startIconView.getVisibility());
        assertEquals(View.VISIBLE, row.prefixTextView.getVisibility());
        assertEquals("+38", row.prefixTextView.getText().toString());

        // Removing the icon hides only the icon; the row stays because the prefix is still shown.
        row.setStartIconDrawable(null);
        assertEquals(View.GONE, row.startIconView.getVisibility());
        assertEquals(View.VISIBLE, row.getVisibility());
        // Once suppressed, updateVisibility hides the prefix too, and with nothing left the whole
        // row.
        row.suppressed = true;
        row.updateVisibility();
        assertEquals(View.GONE, row.prefixTextView.getVisibility());
        assertEquals(View.GONE, row.getVisibility());

        // An empty prefix and no icon leave nothing to show, so the row starts hidden.
        StartIconLayout bare = new StartIconLayout(layout, attributes("", null, null));
        assertEquals(View.GONE, bare.startIconView.getVisibility());
        assertEquals(View.GONE, bare.getVisibility());

        // A negative icon size is refused when the row is built.
        assertThrows(IllegalArgumentException.class,
                () -> new StartIconLayout(layout, attributes(null, null, "-2px")));
    }

    @Test
    public void endIconsClearRunAndTogglePassword() {
        TextInputLayout layout = new TextInputLayout(ctx, null);
        EditText field = new EditText(ctx);
        layout.addView(field);
        CheckableImageButton icon = new CheckableImageButton(ctx, null);

        field.setText("secret");
        // Code 1 clears the field and hides its clear icon.
        new DialogClickHandler(1, new TextInputController(layout, icon, null)).onClick(icon);
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());

        // A one-element array lets the lambda count its runs.
        int[] runs = {0};
        new DialogClickHandler(2, (TextInputAction) () -> runs[0]++).onClick(icon);
        assertEquals(1, runs[0]);

        field.setText("secret");
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The cursor position must survive the toggle.
        field.setSelection(3);
        DialogClickHandler toggle = new DialogClickHandler(3, new PasswordToggleController(layout, icon, null));
        // Showing the password removes the masking transformation, checks the icon and keeps the
        // cursor at 3.
        toggle.onClick(icon);
        assertNull(field.getTransformationMethod());
        assertTrue(icon.isChecked());
        assertEquals(3, field.getSelectionEnd());
        // A second click masks the text again and unchecks the icon.
        toggle.onClick(icon);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(icon.isChecked());
    }

    @Test
    public void tracingWrapsNamedComponentsInOrder() {
        List<List<String>> seen = new ArrayList<>();
        // The factory records the trace sections open while it runs, so the test can see it was
        // called inside a section named after the component.
        Component<?> named = new Component<>("named", Set.of(String.class), Set.of(), 1, 0,
                container -> { seen.add(new ArrayList<>(ShadowTrace.getCurrentSections())); return "value"; }, Set.of());
        // A component without a name is left as it is.
        Component<?> unnamed = new Component<>(null, Set.of(), Set.of(), 0, 0, container -> "other", Set.of());
        List<Component<?>> out = new TracingComponentRegistrar().processRegistrar(() -> Arrays.asList(named, unnamed));

        // Order is kept: the wrapped named component first, the unnamed one second and as the same
        // instance.
        assertEquals(2, out.size());
        assertSame(unnamed, out.get(1));
        Component<?> wrapped = out.get(0);
        assertNotSame(named, wrapped);
        // The wrapper copies name, provided interfaces, instantiation and type from the component
        // it wraps.
        assertEquals(Arrays.asList("named", named.providedInterfaces, 1, 0), Arrays.asList(wrapped.name, wrapped.providedInterfaces, wrapped.instantiation, wrapped.type));
        // The lambda ignores its container, so null is enough to call it.
        assertEquals("value", wrapped.factory.create(null));
        assertEquals(List.of(List.of("named")), seen);
        // The section is closed once the factory returns.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void signInOptionsKeysAreEqual() {
        // Two keys made with no arguments are equal with equal hashes, yet differ from the default
        // options and from null.
        SignInOptionsKey a = new SignInOptionsKey(), b = new SignInOptionsKey();
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, DefaultSignInOptions.DEFAULT);
        assertNotEquals(a, null);
    }
}
