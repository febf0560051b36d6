/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.evlenix.strate;

/**
 * permission declarations.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.evlenix.strate.permission.JPUSH_MESSAGE";
  }
}
