/* Stand-in for Google Play services' Scope (com.google.android.gms.common.api). */
package com.google.android.gms.common.api;

public final class Scope {
    final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
