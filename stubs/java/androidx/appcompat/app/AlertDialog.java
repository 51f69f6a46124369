// Stand-in for androidx.appcompat.app.AlertDialog: shows the title view, the single-choice list and the
// content view one below the other, cancelable as the parameters say; its Builder collects the
// parameters and creates the dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Unlike AppCompat's dialog, which inflates its alert layout under a theme, this one lays the
 * views out itself and has no message, buttons or icon.
 */
public class AlertDialog extends Dialog {
    public final AlertController mAlert = new AlertController();

    public AlertDialog(Context context, AlertController.AlertParams p) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (p.mCustomTitleView != null) root.addView(p.mCustomTitleView, new LinearLayout.LayoutParams(-1, -2));
        if (p.mAdapter != null) {
            ListView list = new ListView(context);
            list.setAdapter(p.mAdapter);
            list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            if (p.mCheckedItem >= 0) list.setItemChecked(p.mCheckedItem, true);
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (p.mOnClickListener != null) p.mOnClickListener.onClick(this, position);
            });
            mAlert.mListView = list;
            root.addView(list, new LinearLayout.LayoutParams(-1, -2));
        }
        if (p.mView != null) {
            if (p.mView.getParent() != null) ((ViewGroup) p.mView.getParent()).removeView(p.mView);
            root.addView(p.mView, new LinearLayout.LayoutParams(-1, -2));
        }
        setContentView(root);
        setCancelable(p.mCancelable);
        if (p.mCancelable) setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        public final AlertController.AlertParams P = new AlertController.AlertParams();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A single-choice list; a click calls the listener with (dialog, position). */
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            P.mAdapter = adapter;
            P.mCheckedItem = checkedItem;
            P.mOnClickListener = listener;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(context, P);
        }
    }
}
