package app.ui2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

// cuts the start promo text to what fits on the screen; the more button shows only then
public final class TextTruncateRunnable implements Runnable {
    public final NestedScrollView scroll;
    public final LinearLayout root;
    public final Button ok;
    public final Button more;
    public final TextView content;

    public TextTruncateRunnable(NestedScrollView scroll, LinearLayout root, Button ok, Button more, TextView content) {
        this.scroll = scroll;
        this.root = root;
        this.ok = ok;
        this.more = more;
        this.content = content;
    }

    @Override
    public final void run() {
        // The content overflows by this much; a hidden more button, as tall as ok, needs room too.
        int overflow = root.getHeight() - scroll.getHeight();
        int lineHeight = content.getLineHeight();
        if (overflow <= 0) {
            more.setVisibility(View.GONE);
            return;
        }
        int extra = more.getVisibility() == View.VISIBLE ? 0 : ok.getHeight();
        int cut = (overflow + extra + lineHeight - 1) / lineHeight;
        content.setMaxLines(Math.max(1, content.getLineCount() - cut));
        content.setEllipsize(TextUtils.TruncateAt.END);
        more.setVisibility(View.VISIBLE);
    }
}
