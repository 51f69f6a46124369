/*
 * Runs the home screen: it picks a normal or large layout by font scale, fills in the user's name,
 * contract number and balance views, and wires the pay, history and account-switch listeners.
 * Fresh data moves in two steps. refreshData loads client info and payment stats when called from
 * RefreshTask on a Timer thread, then hands the redraw to the UI thread through
 * HomeUpdateRunnable. On creation it only redraws from what appState already holds. A message
 * stored under the smsTitle and smsMessage preference keys takes precedence over the push alert
 * and the promo screen.
 */
package ua.prinozo.mycolumbus;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

import app.ui2.AccountSwitchOrPayClickListener;
import app.ui2.DrawerActivity;
import app.ui2.HistoryOrCreditClickListener;
import app.ui2.HomeUpdateRunnable;

public class HomeActivity extends DrawerActivity {
    /**
     * One shared task instance; a TimerTask can be scheduled only once, so any Timer that runs
     * refreshes must use this same object only once.
     */
    public final RefreshTask refreshTask = new RefreshTask();
    /**
     * May stay null; onDestroy cancels it only when it is set.
     */
    public Timer refreshTimer;
    public TextView accountText;
    public TextView recPlanText;
    public ListView paysList;
    public Button creditButton;
    public TextView creditText;
    public boolean creditInProgress = false;
    public AlertDialog dialog;
    public boolean switchingAccount = false;
    
    /**
     * Shows the stored message only when both title and message are non-empty, then clears both so
     * it appears once. Returns true when shown, which onCreate uses to suppress the push alert and
     * promo screen.
     */
    public final boolean showPendingSms() {
        String title = appState.prefs.getString("smsTitle", "");
        String message = appState.prefs.getString("smsMessage", "");        
        
        if (!title.isEmpty() && !message.isEmpty()) {
            showAlert(title, message, null, false);
        
            // Blanking rather than removing works because the check above treats an empty string
            // as no message; without this, every onResume would show it again.
            appState.prefs.edit().putString("smsTitle", "").putString("smsMessage", "").apply();
            return true;
        }        
        return false;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        hasDrawer = true;
        applyFontScaleLimit();
        
        // Index into the two-layout array: fontScale 1.15 gives 1 (activity_home_big), 1.0 gives
        // 0. It reads the scale after applyFontScaleLimit has run.
        int bigFont = getResources().getConfiguration().fontScale > 1 ? 1 : 0;
        int layout = new int[]{R.layout.activity_home, R.layout.activity_home_big }[bigFont];
        setContentView(layout);
        
        super.onCreate(savedInstanceState);
              
        TextView fioTextView = (TextView) findViewById(R.id.fiotext);
        Typeface rfdewiTypeFace = Typeface.createFromAsset(getAssets(),"RFDewiExpanded-Semibold.ttf");
        fioTextView.setTypeface(rfdewiTypeFace);
        fioTextView.setText(appState.firstName + " " + appState.lastName);
        
        final String contractStrHtml = getString(R.string.contractnumberstr) + " <big><b>" + appState.contract + "</b></big>";
        final TextView contractTextView = (TextView)findViewById(R.id.contracttext);
        contractTextView.setText(Html.fromHtml(contractStrHtml));
        // Only with more than one stored profile does the contract line get the switch icon, extra
        // padding and a click listener in mode 0.
        if (appState.userProfiles.size() > 1) {
            findViewById(R.id.switch_account_icon).setVisibility(View.VISIBLE);
        
            int minMarginTop = (int) getResources().getDimension(R.dimen.min_margin_top);
            int padding_vertical = (int) getResources().getDimension(R.dimen.contract_padding_vertical);
            int endMargin = (int) getResources().getDimension(R.dimen.input_margin_end);
            contractTextView.setPadding(minMarginTop, padding_vertical, endMargin, padding_vertical);

            contractTextView.setOnClickListener(new AccountSwitchOrPayClickListener(this, 0));
        }
        
        TextView stanTextView = (TextView) findViewById(R.id.stantext);
        stanTextView.setTypeface(rfdewiTypeFace);
                        
        TextView payHistTextView = (TextView) findViewById(R.id.payhisttext);
        payHistTextView.setTypeface(rfdewiTypeFace);
        final Button morePaysButton = (Button)findViewById(R.id.morepaysbutton);
        morePaysButton.setTypeface(rfdewiTypeFace);
        morePaysButton.setOnClickListener(new HistoryOrCreditClickListener(this, 0));
                                
        accountText = (TextView)findViewById(R.id.accounttext);
        recPlanText = (TextView)findViewById(R.id.recplattext);
                
        Configuration config = getResources().getConfiguration();
        // Narrow screens (320dp or less) or any enlarged font get a fixed 35sp balance text.
        if (config.screenWidthDp <= 320 || config.fontScale > 1) {
            accountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);            
        }
        paysList = (ListView) findViewById(R.id.pays_list);
        PayAdapter adapter = new PayAdapter(this, appState.paylist);
        paysList.setAdapter(adapter);
        // The list starts disabled and hidden; the runnable posted below runs on the UI thread
        // after the view is attached.
        paysList.setEnabled(false);
        paysList.setVisibility(View.INVISIBLE);
        
        paysList.post(new HomeUpdateRunnable(this, 1));
            
        final Button pay_button = (Button)findViewById(R.id.paybutton);
        pay_button.setOnClickListener(new AccountSwitchOrPayClickListener(this, 1));
        pay_button.setTypeface(rfdewiTypeFace);
        creditText = (TextView)findViewById(R.id.credittext);
        creditButton = (Button)findViewById(R.id.creditbutton);
        
        // With true, no loading happens; creditState stays 0, so the UI is simply refreshed from
        // current appState.
        refreshData(true);
        
        // Precedence: a pending stored message, otherwise the push alert when enabled, otherwise
        // PushActivity when startPromo is set.
        if (!showPendingSms()) {       
            if (appState.pushEnabled) {
                showAlert(appState.pushTitle, appState.pushText, null, true);
            } else if(appState.startPromo != null) {        
                Intent inf = new Intent(this, PushActivity.class);
                startActivity(inf);
            }
        }
        
        if (!appState.packageText.isEmpty()) {
            TextView packDesc = (TextView)findViewById(R.id.pack_desc);
            packDesc.setVisibility(View.VISIBLE);
            packDesc.setText(appState.packageText);
        }
    }
    
    /**
     * Runs on the Timer's thread, so refreshData's loads stay off the UI thread.
     */
    class RefreshTask extends TimerTask {
        @Override
        public final void run() {
            refreshData(false);
        }
    }
    
    /**
     * A non-zero result from loadClientInfo skips both the payment-stats load and the UI update,
     * leaving the screen as it was.
     */
    public final void refreshData(boolean firstLoad) {
        int creditState = 0;
        if (!firstLoad) {
            creditState = appState.loadClientInfo();
            if (creditState == 0) {
                appState.loadPayStats(10);
            }
        }
        if (creditState == 0) {
            runOnUiThread(new HomeUpdateRunnable(this, 0));
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Picks up a message stored while the activity was in the background.
        showPendingSms();
    }
}
