package com.game.hytc.skd;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.game.hytc.skd";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2023082102;
  public static final String VERSION_NAME = "1.3.2";
}
