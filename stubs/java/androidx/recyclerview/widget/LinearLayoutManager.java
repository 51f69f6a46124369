// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): the
// orientation of the rows and whether they stack from the end.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;
    public final int a;
    public boolean b;

    public LinearLayoutManager(int orientation) {
        a = orientation;
    }

    /** setStackFromEnd */
    public void W0(boolean stackFromEnd) {
        b = stackFromEnd;
    }
}
