// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): a scrolling
// column holding one row view per adapter item, rebound when the adapter notifies a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Every item keeps its own row view in a ScrollView; AndroidX creates views only for rows in sight
 * and recycles them.
 */
public class RecyclerView extends FrameLayout {
    public final ScrollView scroll;
    public final LinearLayout rows;
    public final ArrayList<ViewHolder> holders = new ArrayList<>();
    public Adapter adapter;
    public int pending = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.views.remove(this);
        this.adapter = adapter;
        rows.removeAllViews();
        holders.clear();
        if (adapter != null) {
            adapter.views.add(this);
            rebind();
        }
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        // Read once here, whereas AndroidX applies later changes to the layout manager's
        // orientation or stack-from-end.
        rows.setOrientation(layout.mOrientation == LinearLayoutManager.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        rows.setGravity(layout.mStackFromEnd ? Gravity.BOTTOM : Gravity.TOP);
    }

    /** Brings the row at the position into view, now and after the next layout. */
    public void scrollToPosition(int position) {
        // The position is never cleared, so each later layout scrolls to it again; AndroidX drops
        // it after one layout.
        pending = position;
        reveal();
    }

    public final void rebind() {
        int n = adapter.getItemCount();
        while (holders.size() > n) {
            holders.remove(holders.size() - 1);
            rows.removeViewAt(rows.getChildCount() - 1);
        }
        for (int i = 0; i < n; i++) {
            if (i == holders.size()) {
                // View type is always 0; AndroidX passes the adapter's getItemViewType(position).
                ViewHolder h = adapter.onCreateViewHolder(this, 0);
                holders.add(h);
                rows.addView(h.itemView);
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public final void removed(int position) {
        if (position < 0 || position >= holders.size()) return;
        holders.remove(position);
        rows.removeViewAt(position);
    }

    public final void reveal() {
        if (pending < 0 || pending >= rows.getChildCount()) return;
        View row = rows.getChildAt(pending);
        int y = scroll.getScrollY(), h = scroll.getHeight();
        if (row.getBottom() > y + h) scroll.scrollTo(0, row.getBottom() - h);
        else if (row.getTop() < y) scroll.scrollTo(0, row.getTop());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        reveal();
    }

    public abstract static class Adapter {
        /** The lists that show this adapter. */
        final ArrayList<RecyclerView> views = new ArrayList<>();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView r : new ArrayList<>(views)) r.rebind();
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView r : new ArrayList<>(views)) r.removed(position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }
}
