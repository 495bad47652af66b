/*
 * Holds a single permission-name string constant in a nested permission class.
 */
package com.zallavia.wilson.ZallaVia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zallavia.wilson.helloworld.permission.C2D_MESSAGE";
    }
}
