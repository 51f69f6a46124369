/*
 * Rebuilds a registrar's component list. Each component with a non-null name is replaced by a copy
 * whose factory is a TracingComponent, and all its other attributes are carried over unchanged.
 * List order is kept.
 */
package app.tracing;


import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

// Wraps every named component so that its factory runs inside a trace
// section carrying the component's name.
public final class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public final List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> components = new ArrayList<>();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String interfaceName = component.name;
            Component<?> wrappedComponent;
            // An unnamed component has no label for a trace section, so it passes through as the
            // same object.
            if (interfaceName != null) {
                wrappedComponent =
                        new Component<>(interfaceName, component.providedInterfaces, component.dependencies, component.instantiation, component.type,
                                new TracingComponent(interfaceName, component), component.publishedEvents);
            } else {
                wrappedComponent = component;
            }
            components.add(wrappedComponent);
        }
        // Returns a new list, so the registrar's own list is not changed here.
        return components;
    }
}
