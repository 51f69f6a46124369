// Stand-in for com.google.firebase.components.ComponentRegistrar (Firebase components): a library's
// list of components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
