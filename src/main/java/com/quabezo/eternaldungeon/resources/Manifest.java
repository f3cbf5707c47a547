/*
 * Re-exports the app's push-message permission name under a second package.
 */
package com.quabezo.eternaldungeon.resources;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=com.quabezo.eternaldungeon.Manifest.permission.C2D_MESSAGE;
    }
}
