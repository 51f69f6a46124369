/*
 * Shows the payment history for the date range in appState.startDate and appState.endDate. The
 * list reads appState.alllist directly through PayAdapter, so a loader that refills that list and
 * then calls updateEmptyState swaps between the list and the "not found" block. loadHistory(true)
 * starts LoadAndShowRunnable on a new thread, while loadHistory(false), used at creation, only
 * redraws the dates and the empty state. On narrow screens or with enlarged fonts, the date texts
 * shrink and lose their left padding.
 */
package ua.prinozo.mycolumbus;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.ui2.ClickRouter;
import app.ui2.ConfirmClickHandler;
import app.ui2.DrawerActivity;
import app.ui2.FromDateListener;
import app.ui2.ToDateListener;

import tasks.LoadAndShowRunnable;

public class PayHistoryActivity extends DrawerActivity {
    public TextView dateFromText;
    public TextView dateToText;
    public ListView historyList;
    public LinearLayout emptyWrapper;
    public boolean dateChanged = false;
    
    /**
     * true starts a background load; false only redraws the dates and the empty state from
     * appState.alllist.
     */
    public final void loadHistory(boolean reload) {
        // Dates show as two-digit day, two-digit month and four-digit year, separated by hyphens.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        dateFromText.setText(sdf.format(appState.startDate));
        dateToText.setText(sdf.format(appState.endDate)); 
        // The date texts update at once, before the background load runs.
        if (reload) {
            Thread thread = new Thread(new LoadAndShowRunnable(9, this));
            thread.start();
        } else {
            updateEmptyState();
        }    
    }

    /**
     * Exactly one of the list and the empty block is visible, decided by whether alllist has any
     * rows.
     */
    public final void updateEmptyState() {
        boolean hasRows = appState.alllist.size() > 0;
        historyList.setVisibility(hasRows ? View.VISIBLE :  View.GONE);
        emptyWrapper.setVisibility(hasRows ? View.GONE : View.VISIBLE);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        
        applyFontScaleLimit();
        isSubScreen = true;
        hasDrawer = true;
        setContentView(R.layout.activity_pay_history);        
        super.onCreate(savedInstanceState);
        
        final FromDateListener fromDateListener = new FromDateListener(this); 
        final ToDateListener toDateListener = new ToDateListener(this);
        dateFromText = (TextView) findViewById(R.id.selectdatetext);
        View dateFromButton = findViewById(R.id.selectperiodbtn);
        dateFromButton.setOnClickListener(new ClickRouter(this,fromDateListener, 1));
        View dateToButton = findViewById(R.id.selectendperiodbtn);
        dateToButton.setOnClickListener(new ConfirmClickHandler(this, toDateListener, 2));
        dateToText = (TextView) findViewById(R.id.selectenddatetext);
        
        Configuration config = getResources().getConfiguration();
        // Same threshold as the home screen. getDimension returns pixels, hence COMPLEX_UNIT_PX
        // rather than SP.
        if (config.screenWidthDp <= 320 || config.fontScale > 1) {
            float textSize = getResources().getDimension(R.dimen.support_buttons_small_text_size);
            int minMarginTop = (int) getResources().getDimension(R.dimen.min_margin_top);
            dateFromText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dateToText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dateFromText.setPadding(minMarginTop, 0, 0, 0);
            dateToText.setPadding(minMarginTop, 0, 0, 0);    
        }  
                
        Typeface rfdewiTypeFace = Typeface.createFromAsset(getAssets(),"RFDewiExpanded-Semibold.ttf");
        TextView termsTextView = (TextView) findViewById(R.id.notfound_text);
        termsTextView.setTypeface(rfdewiTypeFace);
        
        emptyWrapper = (LinearLayout) findViewById(R.id.notfound_wrapper);
        historyList = (ListView) findViewById(R.id.payhistory_list);
        PayAdapter adapter = new PayAdapter(this, appState.alllist);
        historyList.setAdapter(adapter);
        
        // Called last because updateEmptyState needs historyList and emptyWrapper assigned.
        loadHistory(false);
    }
}
