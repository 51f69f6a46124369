// Stand-in for com.google.firebase.components.Component (Firebase components, obfuscated b4.c):
// a = name, b = provided interfaces, c = dependencies, d = instantiation, e = type, f = factory,
// g = published events.
package b4;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class c<T> {
    public final String a;
    public final Set<Class<?>> b;
    public final Set<?> c;
    public final int d;
    public final int e;
    public final f_2 f;
    public final Set<Class<?>> g;

    public c(String name, Set<Class<?>> provided, Set<?> dependencies, int instantiation, int type, f_2 factory, Set<Class<?>> events) {
        a = name;
        b = Collections.unmodifiableSet(new HashSet<>(provided));
        c = Collections.unmodifiableSet(new HashSet<>(dependencies));
        d = instantiation;
        e = type;
        f = factory;
        g = Collections.unmodifiableSet(new HashSet<>(events));
    }
}
