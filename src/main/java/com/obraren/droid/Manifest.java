/*
 * Holds the app's custom push-message permission name as one constant.
 */
package com.obraren.droid;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.obraren.ybkdroid.permission.JPUSH_MESSAGE";
  }
}
