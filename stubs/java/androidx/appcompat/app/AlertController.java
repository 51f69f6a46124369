// Stand-in for androidx.appcompat.app.AlertController: the parts of an alert dialog (its list view)
// and the builder's parameters (AlertParams).
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AlertController {
    /** The dialog's list, null when the dialog has no adapter. */
    public ListView mListView;

    public static class AlertParams {
        public View mCustomTitleView;
        public boolean mCancelable = true;
        /** Content view. */
        public View mView;
        public ListAdapter mAdapter;
        public int mCheckedItem = -1;
        public DialogInterface.OnClickListener mOnClickListener;
    }
}
