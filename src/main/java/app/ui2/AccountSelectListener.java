/*
 * Handles a tap on a row of the saved-accounts list. It marks that row checked, and if the picked
 * login differs from the current one and has a non-empty stored password, it writes both into the
 * shared session state and starts AccountSwitchTask on a new thread. The dialog is dismissed after
 * every handled tap.
 */
package app.ui2;

import android.content.DialogInterface;

import java.util.ArrayList;

import tasks.AccountSwitchTask;

import ua.prinozo.mycolumbus.HomeActivity;

// switch to the chosen saved account
public final class AccountSelectListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final RadioListAdapter adapter;
    public final ArrayList<String> logins;

    public AccountSelectListener(HomeActivity activity, RadioListAdapter adapter, ArrayList<String> logins) {
        this.activity = activity;
        this.adapter = adapter;
        this.logins = logins;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // guard against handling a second tap while this one runs
        if (!activity.switchingAccount) {
            activity.switchingAccount = true;

            activity.dialog.mAlert.mListView.setItemChecked(which, true);
            adapter.notifyDataSetChanged();

            // which is the tapped row index, so logins must hold the same entries in the same
            // order as the adapter's rows.
            String selected = logins.get(which);
            if (!selected.equals(activity.appState.savedLogin)) {
                String stored = activity.appState.userProfiles.get(selected);
                if (!selected.isEmpty() && (stored != null && !stored.isEmpty())) {
                    activity.appState.savedLogin = selected;
                    activity.appState.savedPassword = stored;
                    Thread workThread = new Thread(new AccountSwitchTask(activity, selected, stored, 2));
                    workThread.start();
                }
            }
            activity.switchingAccount = false;
            activity.dialog.dismiss();
        }
    }
}
