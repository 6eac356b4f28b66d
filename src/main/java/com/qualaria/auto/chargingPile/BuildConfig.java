package com.qualaria.auto.chargingPile;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qualaria.auto.chargingPile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.1";
  // Fields from build type: release
  public static final boolean TINKER_ENABLE = true;
  public static final String MY_NAMEx = "zhangsan";
  public static final boolean isChangeServer = true;
  public static final int serverType = 3;
  public static final boolean isDebugChargeType = false;
}
