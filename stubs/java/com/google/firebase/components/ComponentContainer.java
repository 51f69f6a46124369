// Stand-in for com.google.firebase.components.ComponentContainer (Firebase components): what a
// component factory draws its dependencies from.
package com.google.firebase.components;

public interface ComponentContainer {
}
