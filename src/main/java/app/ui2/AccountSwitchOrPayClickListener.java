/*
 * Handles a click in one of two ways picked by mode. Mode 0 builds a single-choice dialog listing
 * the saved account names, keeps it in activity.dialog and shows it. Any other mode opens the
 * session's payment address with a view intent. The stored dialog is shared state:
 * AccountSelectListener reaches its list through activity.dialog and dismisses it there, and
 * cancelling goes to CancelDispatcher with mode 0.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.R;

// (activity, 0) the saved-accounts dialog on the contract line; (activity, 1) opens the payment address
public final class AccountSwitchOrPayClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int mode;

    public AccountSwitchOrPayClickListener(HomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        switch (mode) {
            case 0:
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Returning here happens before the busy count is raised, so a missing inflater
                // leaves no count waiting to be released.
                if (inflater == null)
                    return;
                // The busy count is released by DialogShowListener when the dialog is shown.
                activity.incrementBusy();
                // The names are taken from the profile map's keys in its iteration order.
                // AccountSelectListener turns a tapped position back into a name through this same
                // list, so the adapter and the listener must both receive this one instance.
                ArrayList<String> logins = new ArrayList<>(activity.appState.userProfiles.keySet());
                View titleView = inflater.inflate(R.layout.alert_general_title_list, null);
                TextView title = titleView.findViewById(R.id.title);
                title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "RFDewiExpanded-Semibold.ttf"));
                title.setText(R.string.home_choose_account);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
                builder.P.mCustomTitleView = titleView;
                builder.P.mCancelable = true;
                RadioListAdapter adapter = new RadioListAdapter(activity, logins);
                // indexOf gives -1 when the current login is not among the saved names, so no row
                // starts checked.
                builder.setSingleChoiceItems(adapter, logins.indexOf(activity.appState.savedLogin), new AccountSelectListener(activity, adapter, logins));
                // The dialog is stored on the activity before it is shown, because the selection
                // listener checks rows through activity.dialog and dismisses it there.
                activity.dialog = builder.create();
                activity.dialog.setOnCancelListener(new CancelDispatcher(activity, 0));
                activity.dialog.setOnShowListener(new DialogShowListener(activity));
                activity.dialog.mAlert.mListView.setBackgroundResource(R.color.white_grey_dialog_background);
                activity.dialog.getWindow().setBackgroundDrawableResource(R.color.white_grey_dialog_background);
                activity.dialog.show();
                break;
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appState.payUrl)));
                break;
        }
    }
}
