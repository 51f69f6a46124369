// Stand-in for com.google.firebase.components.Component (Firebase components).
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component<T> {
    public final String name;
    public final Set<Class<?>> providedInterfaces;
    public final Set<?> dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set<Class<?>> publishedEvents;

    /**
     * Public here; Firebase's own constructor is private and components are made through its
     * builder.
     */
    public Component(String name, Set<Class<?>> providedInterfaces, Set<?> dependencies, int instantiation, int type, ComponentFactory factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = Collections.unmodifiableSet(new HashSet<>(providedInterfaces));
        this.dependencies = Collections.unmodifiableSet(new HashSet<>(dependencies));
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = Collections.unmodifiableSet(new HashSet<>(publishedEvents));
    }
}
