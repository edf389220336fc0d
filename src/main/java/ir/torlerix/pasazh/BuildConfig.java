package ir.torlerix.pasazh;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ir.torlerix.pasazh";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 400;
  public static final String VERSION_NAME = "13.0.0";
  public static final String BASE_DOMAIN = "shop.example";
  public static final String APP_HOST = "app.shop.example";
  public static final String APP_URL = "https://app.shop.example";
  public static final String CONFIG_URL = "https://config.example/api/v4/configs";
  public static final String COOKIE_DOMAIN = ".shop.example";
  public static final String SELLER_HOST = "seller.shop.example";
  public static final String SELLER_URL = "https://seller.shop.example";
}
