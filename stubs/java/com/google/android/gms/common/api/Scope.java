// Stand-in for com.google.android.gms.common.api.Scope (Play services): an OAuth scope's URI and
// version.
package com.google.android.gms.common.api;

public final class Scope {
    public final String a;
    public final int b;

    public Scope(String uri, int version) {
        if (uri == null || uri.trim().isEmpty()) throw new IllegalArgumentException("scopeUri must not be null or empty");
        a = uri;
        b = version;
    }
}
