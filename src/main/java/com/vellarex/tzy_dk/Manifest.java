/*
 * Holds the app's push-message permission name as a string constant.
 */
package com.vellarex.tzy_dk;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.vellarex.tzy_dk.permission.JPUSH_MESSAGE";
  }
}
