package tech.mibemex.app;

public final class BuildConfig {
  public static final String APPLICATION_ID = "tech.mibemex.app";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "site";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "1.1.0";
  public static final String CHANNEL = "site";
  public static final boolean SELF_UPDATE = true;
}
