// Stand-in for com.google.firebase.components.ComponentFactory (Firebase components, obfuscated
// b4.f_2): makes the component's instance from the container.
package b4;

public interface f_2 {
    Object c(w container);
}
