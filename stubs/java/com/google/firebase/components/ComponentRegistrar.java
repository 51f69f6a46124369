// Stand-in for com.google.firebase.components.ComponentRegistrar (Firebase components): a library's
// list of components.
package com.google.firebase.components;

import java.util.List;

import b4.c;

public interface ComponentRegistrar {
    List<c<?>> getComponents();
}
