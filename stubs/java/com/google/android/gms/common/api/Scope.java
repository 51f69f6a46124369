// Stand-in for com.google.android.gms.common.api.Scope (Play services): an OAuth scope, whose URI
// must not be empty; nothing reads the URI or version back, so they are not kept.
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(String uri, int version) {
        if (uri == null || uri.trim().isEmpty()) throw new IllegalArgumentException("scopeUri must not be null or empty");
    }
}
