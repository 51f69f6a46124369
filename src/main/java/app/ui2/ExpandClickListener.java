package app.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

// (content, more, ok, 1) "more" on the start promo screen: the whole text, without the more button
public final class ExpandClickListener implements View.OnClickListener {
    public final TextView content;
    public final Button more;
    public final Button ok;
    public final int mode;

    public ExpandClickListener(TextView content, Button more, Button ok, int mode) {
        this.content = content;
        this.more = more;
        this.ok = ok;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        content.setMaxLines(Integer.MAX_VALUE);
        content.setEllipsize(null);
        more.setVisibility(View.GONE);
    }
}
