// Stand-in for com.google.firebase.components.ComponentFactory (Firebase components): makes the
// component's instance from the container.
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
