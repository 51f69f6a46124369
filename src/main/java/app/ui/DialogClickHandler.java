/*
 * Routes clicks for many views through one listener class. The constructor stores an action code
 * and a target, and onClick casts the target to the type that code expects and runs that action.
 * The codes cover clearing or masking text fields, running an input action, screen navigation,
 * saving agreement consent, opening a service-choice dialog, cancelling a dialog and opening a
 * store page. Any unlisted code finishes a PushActivity. The code and target must match, or the
 * cast throws ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.ui.textinput.PasswordToggleController;
import app.ui.textinput.TextInputAction;
import app.ui.textinput.TextInputController;

import app.ui2.DialogCancelListener;
import app.ui2.DialogItemClickListener;
import app.ui2.DimDialogShowListener;
import app.ui2.DrawerActivity;

import ua.prinozo.mycolumbus.ChatActivity;
import ua.prinozo.mycolumbus.ConfirmActivity;
import ua.prinozo.mycolumbus.HelloActivity;
import ua.prinozo.mycolumbus.HelloPromoActivity;
import ua.prinozo.mycolumbus.LoginActivity;
import ua.prinozo.mycolumbus.PromoAdapter;
import ua.prinozo.mycolumbus.PushActivity;
import ua.prinozo.mycolumbus.R;
import ua.prinozo.mycolumbus.RadioAdapter;

public final class DialogClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 1 to 9 have their own cases; any other value finishes
     * the target as a PushActivity.
     */
    public final int clickAction;
    /**
     * The object the action works on; its runtime type must match whatever the chosen case casts
     * it to.
     */
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (this.clickAction) {
            case 1:
                TextInputController textInputController = (TextInputController) this.target;
                EditText clearedEditText = textInputController.editText;
                // With no attached field there is nothing to clear, so the refresh is skipped too.
                if (clearedEditText != null) {
                    Editable text = clearedEditText.getText();
                    if (text != null) {
                        // clear empties the text in place and keeps the same Editable.
                        text.clear();
                    }
                    textInputController.refreshState();
                }
                return;
            case 2:
                ((TextInputAction) this.target).perform();
                return;
            case 3:
                PasswordToggleController passwordToggleController = (PasswordToggleController) this.target;
                EditText passwordEditText = passwordToggleController.editText;
                if (passwordEditText != null) {
                    // The cursor end is saved before the transformation is swapped and restored
                    // afterwards, so the cursor stays where it was.
                    int selectionEnd = passwordEditText.getSelectionEnd();
                    // Toggle between hidden and visible password text.
                    if (passwordToggleController.editText != null
                            && passwordToggleController.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordToggleController.editText.setTransformationMethod(null);
                    } else {
                        passwordToggleController.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd gives -1 when there is no selection, and in that case
                    // nothing is restored.
                    if (selectionEnd >= 0) {
                        passwordToggleController.editText.setSelection(selectionEnd);
                    }
                    passwordToggleController.refreshState();
                }
                return;
            case 4:
                ChatActivity chatActivity = (ChatActivity) this.target;
                chatActivity.selectedTab = 2;
                chatActivity.resetChat();
                return;
            case 5:
                ConfirmActivity confirmActivity = (ConfirmActivity) this.target;
                // The consent flag is saved to preferences with apply, which writes in the
                // background, and is also set in memory.
                confirmActivity.appState.prefs.edit().putBoolean("agreetmentConfirmed", true).apply();
                confirmActivity.appState.agreementConfirmed = true;
                // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from the login
                // screen cannot return here. finish also closes this screen.
                confirmActivity.startActivity(new Intent(confirmActivity.self, LoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                confirmActivity.finish();
                return;
            case 6:
                HelloActivity helloActivity = (HelloActivity) this.target;
                // The user is marked as new before the promo screen opens.
                helloActivity.appState.isNewUser = true;
                helloActivity.startActivity(new Intent(helloActivity, HelloPromoActivity.class));
                return;
            case 7:
                HelloPromoActivity helloPromoActivity = (HelloPromoActivity) this.target;
                helloPromoActivity.dismissPromo();
                // With no services, the promo is only dismissed and no dialog appears. Otherwise the
                // busy count is raised here and released by DimDialogShowListener once the dialog shows.
                if (!helloPromoActivity.appState.services.isEmpty()) {
                    helloPromoActivity.incrementBusy();
                    Context context = helloPromoActivity.getWindow().getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater layoutInflater = (LayoutInflater) helloPromoActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (layoutInflater == null) {
                        return;
                    }
                    View titleView = layoutInflater.inflate(R.layout.alert_general_title_list, null);
                    ((TextView) titleView.findViewById(R.id.title)).setTypeface(Typeface.createFromAsset(helloPromoActivity.getAssets(), "RFDewiExpanded-Semibold.ttf"));
                    // The custom title and the cancelable flag are written straight into the
                    // builder's params, which create() reads.
                    AlertController.AlertParams params = builder.P;
                    params.mCustomTitleView = titleView;
                    RadioAdapter radioAdapter = new RadioAdapter(helloPromoActivity, helloPromoActivity.appState.services);
                    params.mCancelable = true;
                    // -1 leaves no item checked at first; taps go to DialogItemClickListener
                    // together with the adapter.
                    builder.setSingleChoiceItems(radioAdapter, -1, new DialogItemClickListener(helloPromoActivity, radioAdapter));
                    helloPromoActivity.promoDialog = builder.create();
                    helloPromoActivity.promoDialog.setOnCancelListener(new DialogCancelListener(2, helloPromoActivity));
                    helloPromoActivity.promoDialog.setOnShowListener(new DimDialogShowListener(helloPromoActivity, 0));
                    // create() builds the dialog's list view, so this styling must come after
                    // create and before show.
                    helloPromoActivity.promoDialog.mAlert.mListView.setBackgroundResource(R.color.white_grey_dialog_background);
                    // The window background gets the same colour as the list.
                    helloPromoActivity.promoDialog.getWindow().setBackgroundDrawableResource(R.color.white_grey_dialog_background);
                    helloPromoActivity.promoDialog.show();
                    return;
                }
                return;
            case 8:
                ((AlertDialog) this.target).cancel();
                return;
            case 9:
                DrawerActivity drawerActivity = ((PromoAdapter) this.target).activity;
                // Tab 3 is reloaded before the external store page opens with ACTION_VIEW. If no
                // app can handle the intent, startActivity throws ActivityNotFoundException.
                drawerActivity.reloadTab(3);
                drawerActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE")));
                return;
            default:
                ((PushActivity) this.target).finish();
                return;
        }
    }

    /**
     * Both values are stored without checks, so a code and target that don't match only fail when
     * the view is clicked.
     */
    public DialogClickHandler(int clickAction, Object target) {
        this.clickAction = clickAction;
        this.target = target;
    }
}
