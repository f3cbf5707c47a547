package com.quabezo.eternaldungeon;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission string the app declares for cloud-to-device push messages; generated, so
         * edits are overwritten.
         */
        public static final String C2D_MESSAGE="com.quabezo.eternaldungeon.permission.C2D_MESSAGE";
    }
}
