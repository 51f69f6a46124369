package app.tracing;

import b4.c;
import b4.g_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

// Wraps every named component so that its factory runs inside a trace
// section carrying the component's name.
public final class TracingComponentRegistrar implements g_2 {
    @Override
    public final List<c<?>> a(ComponentRegistrar componentRegistrar) {
        // Keeps the registrar's order. Components without a name are passed through unchanged and
        // untraced.
        List<c<?>> components = new ArrayList<>();
        for (c<?> component : componentRegistrar.getComponents()) {
            String interfaceName = component.a;
            c<?> wrappedComponent;
            if (interfaceName != null) {
                // The copy keeps every field of the original except the factory, which is replaced
                // by the tracing wrapper.
                wrappedComponent =
                        new c<>(interfaceName, component.b, component.c, component.d, component.e,
                                new TracingComponent(interfaceName, component), component.g);
            } else {
                wrappedComponent = component;
            }
            components.add(wrappedComponent);
        }
        return components;
    }
}
