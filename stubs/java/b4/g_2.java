// Stand-in for com.google.firebase.components.ComponentRegistrarProcessor (Firebase components,
// obfuscated b4.g_2): turns a registrar into the components to register.
package b4;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface g_2 {
    List<c<?>> a(ComponentRegistrar registrar);
}
