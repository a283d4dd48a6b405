package dev.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Open hyperlinks through Java Desktop where possible.
 */
public class DesktopBrowserLauncher extends BrowserLauncher {
  /**
   * If the required class can be loaded, register the Desktop-based UrlOpener.
   */
  public static void register() {
    try {
      Class.forName( requiredClassName );

      setOpener( new DesktopUrlOpener() );
    }
    catch (Exception ex) {
      // stack trace and use the default launcher
      ex.printStackTrace();
    }
  }

  /**
   * Wrap the Java Desktop {@link Desktop#browse(URI)} if possible.
   */
  static class DesktopUrlOpener extends BrowserLauncher.DefaultUrlOpener {
    public void open( String url ) throws IOException {
      try {
        // use Java Desktop when it can browse
        if (java.awt.Desktop.isDesktopSupported() && java.awt.Desktop.getDesktop().isSupported( java.awt.Desktop.Action.BROWSE )) java.awt.Desktop.getDesktop().browse( new URI( url ) );

        // otherwise fall back to the default opener
        else super.open( url );
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Class that must be loadable before registering.
   */
  private static final String requiredClassName = decode( "(<\nq\u007f#*\u0008>\u0015'.\u0017d>2" );

  /**
   * Unmask a stored string; each char is XORed with a five-value key.
   */
  private static String decode( String value ) {
    char[] chars = value.toCharArray();
    for (int inx = 0; inx < chars.length; inx++) {
      int key;
      switch (inx % 5) {
        case 0: key = 66; break;
        case 1: key = 93; break;
        case 2: key = 124; break;
        case 3: key = 16; break;
        default: key = 81; break;
      }
      chars[ inx ] = (char)(chars[ inx ] ^ key);
    }
    return new String( chars ).intern();
  }
}
