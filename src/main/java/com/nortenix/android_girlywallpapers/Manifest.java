/*
 * Declares the app's custom cloud-to-device messaging permission name as a constant.
 */
package com.nortenix.android_girlywallpapers;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.nortenix.android_girlywallpapers.permission.C2D_MESSAGE";
  }
}
