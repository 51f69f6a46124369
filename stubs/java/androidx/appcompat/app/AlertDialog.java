// Stand-in for androidx.appcompat.app.AlertDialog: shows the title view, the single-choice list and the
// content view one below the other, cancelable as the parameters say.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class AlertDialog extends Dialog {
    public final AlertController f = new AlertController();

    public AlertDialog(Context context, AlertController.AlertParams p) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (p.e != null) root.addView(p.e, new LinearLayout.LayoutParams(-1, -2));
        if (p.adapter != null) {
            ListView list = new ListView(context);
            list.setAdapter(p.adapter);
            list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            if (p.checkedItem >= 0) list.setItemChecked(p.checkedItem, true);
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (p.onClick != null) p.onClick.onClick(this, position);
            });
            f.f = list;
            root.addView(list, new LinearLayout.LayoutParams(-1, -2));
        }
        if (p.l != null) {
            if (p.l.getParent() != null) ((ViewGroup) p.l.getParent()).removeView(p.l);
            root.addView(p.l, new LinearLayout.LayoutParams(-1, -2));
        }
        setContentView(root);
        setCancelable(p.h);
        if (p.h) setCanceledOnTouchOutside(true);
    }
}
