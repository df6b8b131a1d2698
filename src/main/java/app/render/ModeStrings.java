/*
 * Static helpers that turn 1-based mode ordinals into names, parse render and transparency names
 * back into ordinals, and join strings. For render and transparency modes, the name and parse
 * methods are inverses of each other. Ordinals out of range reach throw null, which raises a
 * NullPointerException. Unknown names raise IllegalArgumentException, and null names raise
 * NullPointerException.
 */
package app.render;

/**
 * String conversion helpers for mode/type values stored as 1-based ordinals.
 */
public abstract class ModeStrings {

  /**
   * For example, value 3 with prefix "[" and suffix "]" gives "[3]".
   */
  public static String joinWithInt(int value, String prefix, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix).toString();
  }

  public static String joinStrings(String first, String second, String third) {
    return new StringBuilder(first).append(second).append(third).toString();
  }

  public static String contextTypeName(int type) {
    switch (type) {
      case 1: return "ACTIVITY";
      case 2: return "BROADCAST";
      case 3: return "SERVICE";
      case 4: return "FOREGROUND_SERVICE";
      case 5: return "CALLBACK";
      // Any type outside 1 to 5 ends here, and throw null raises a NullPointerException.
      default: throw null;
    }
  }

  public static String renderModeName(int renderMode) {
    switch (renderMode) {
      case 1: return "surface";
      case 2: return "texture";
      case 3: return "image";
      default: throw null;
    }
  }

  public static String transparencyModeName(int transparencyMode) {
    switch (transparencyMode) {
      case 1: return "opaque";
      case 2: return "transparent";
      default: throw null;
    }
  }

  /** Returns the 1-based ordinal of the render mode name. */
  public static int parseRenderMode(String name) {
    // Round trip example: "texture" parses to 2, and renderModeName(2) returns "texture".
    if (name != null) {
      if (name.equals("surface")) {
        return 1;
      }
      if (name.equals("texture")) {
        return 2;
      }
      if (name.equals("image")) {
        return 3;
      }
      throw new IllegalArgumentException("No enum constant io.flutter.embedding.android.RenderMode.".concat(name));
    } else {
      throw new NullPointerException("Name is null");
    }
  }

  /** Returns the 1-based ordinal of the transparency mode name. */
  public static int parseTransparencyMode(String name) {
    // The names compared here match what transparencyModeName returns, so "transparent" gives 2
    // and 2 maps back to "transparent".
    if (name != null) {
      if (name.equals("opaque")) {
        return 1;
      }
      if (name.equals("transparent")) {
        return 2;
      }
      throw new IllegalArgumentException("No enum constant io.flutter.embedding.android.TransparencyMode.".concat(name));
    } else {
      throw new NullPointerException("Name is null");
    }
  }
}
