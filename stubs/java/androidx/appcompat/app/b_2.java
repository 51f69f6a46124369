// Stand-in for androidx.appcompat.app.AlertDialog under its obfuscated name.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends AlertDialog {
    public b_2(Context context, AlertController.AlertParams p) {
        super(context, p);
    }
}
