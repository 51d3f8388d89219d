/*
 * Holds one permission name string as a constant for code that needs it.
 */
package com.torvatix.handwriting;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.torvatix.handwriting.permission.C2D_MESSAGE";
  }
}
