// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): the
// orientation of the rows and whether they stack from the end.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;
    public final int mOrientation;
    public boolean mStackFromEnd;

    public LinearLayoutManager(int orientation) {
        mOrientation = orientation;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        mStackFromEnd = stackFromEnd;
    }
}
