// Stand-in for androidx.appcompat.app.AlertDialog.Builder: collects the parameters and creates the dialog.
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;

public class AlertDialogBuilder {
    public final AlertController.b_2 params = new AlertController.b_2();
    private final Context context;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /** A single-choice list; a click calls the listener with (dialog, position). */
    public AlertDialogBuilder setAdapter(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        params.adapter = adapter;
        params.checkedItem = checkedItem;
        params.onClick = listener;
        return this;
    }

    public b_2 create() {
        return new b_2(context, params);
    }
}
