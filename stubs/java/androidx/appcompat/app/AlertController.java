// Stand-in for androidx.appcompat.app.AlertController: the parts of an alert dialog (the list view f) and
// the builder's parameters (AlertParams, obfuscated b_2).
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AlertController {
    /** The dialog's list, null when the dialog has no adapter. */
    public ListView f;

    public static class AlertParams {
        /** Custom title view. */
        public View e;
        public boolean h = true;
        /** Content view. */
        public View l;
        public ListAdapter adapter;
        public int checkedItem = -1;
        public DialogInterface.OnClickListener onClick;
    }

    public static class b_2 extends AlertParams {
    }
}
