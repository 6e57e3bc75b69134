package lorsavex.mingma.cc;

/**
 * An Android app usually uses an integer as the unique identifier for a
 * resource, such as the XML file for an activity or a bitmap file for the
 * application button. These resources have the R prefix, followed by a resource
 * category, followed by the asset identifier after the dot symbol.
 */
public final class R {

  private R() {}

  
  /**
   * Resources for color.
   */
  public static final class color {

    private color() {}

    
    public static int moku_primary_color = 0x7f0500b9;
  }
  /**
   * Resources for drawable.
   */
  public static final class drawable {

    private drawable() {}

    
    public static int icon = 0x7f0700e7;

    
    public static int splash = 0x7f070191;

    
    public static int splash_for_android11 = 0x7f070192;
  }
  /**
   * Resources for string.
   */
  public static final class string {

    private string() {}

    
    public static int app_name = 0x7f0f001b;
  }
  /**
   * Resources for style.
   */
  public static final class style {

    private style() {}

    
    public static int DCloudActivityTheme = 0x7f1000c9;

    
    public static int DCloudActivityWithSPlashTheme = 0x7f1000ca;

    
    public static int DCloudSplashTheme = 0x7f1000cb;

    
    public static int DCloudTranslucentTheme = 0x7f1000cd;
  }
}
