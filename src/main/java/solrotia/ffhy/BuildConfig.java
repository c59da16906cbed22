package solrotia.ffhy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "solrotia.ffhy";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_APP_KEY";
  public static final String UTSVersion = "43334231443737";
  public static final int VERSION_CODE = 40019;
  public static final String VERSION_NAME = "4.0.19";
}
