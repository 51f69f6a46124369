package sorting;

import java.util.Comparator;

// orders the saved logins of the login dropdown
public final class StringComparator implements Comparator<String> {
    public final int selector;

    public StringComparator(int selector) {
        this.selector = selector;
    }

    @Override
    public final int compare(String s1, String s2) {
        return s1.compareTo(s2);
    }
}
