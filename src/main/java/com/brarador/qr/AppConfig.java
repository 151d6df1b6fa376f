/*
 * Compile-time build constants: package name, release build type, empty flavor, version code and
 * name, and a disabled debug flag.
 */
package com.brarador.qr;

public final class AppConfig {
    public static final String packageName = "com.brarador.qr";
    public static final String buildType = "release";
    public static final String flavorName = "";
    public static final int versionCode = 11;
    public static final String versionName = "1.0.20";
    public static final boolean debugEnabled = false;
}
