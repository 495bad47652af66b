// Stand-in for the Facebook SDK's login token: the permissions the sign-in granted.
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;
    private final Set<String> permissions;

    public AccessToken(Collection<String> permissions) {
        this.permissions = new HashSet<>(permissions);
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only stores the token; the Facebook SDK's version also caches it and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
