package dev.gui;

import dev.util.UriLauncher;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.SwingUtilities;

/**
 * Open hyperlinks in a browser or through an enclosing applet.
 */
public class BrowserLauncher {
  /**
   * How we can open URLs in a browser.
   */
  public interface UrlOpener {
    public void open( String url ) throws IOException;
  }

  /**
   * Default opener, delegating to UriLauncher.
   */
  static class DefaultUrlOpener implements UrlOpener {
    public void open( String url ) throws IOException {
      try { UriLauncher.open( url ); }
      catch (URISyntaxException ex) { throw new IOException( ex.getMessage() ); }
    }
  }

  /**
   * Masked strings used by this class.
   */
  private static final String[] bundle = { decode( "\u000b~sI6\u0008{q\u0002#VJm\u0017;\u001d\u007fK\u000e2\u000fno" ), decode( "\u000b~sI6\u0008{q\u0002#VJm\u0017;\u001d\u007fK\u000e2\u000fno!%\u0019fx" ), decode( "\u0017{x\u00092\n+p\u0006.Xer\u0013w\u001an=\u0009\"\u0014g" ) };

  /**
   * Unmask a stored string; each char is XORed with a five-value key.
   */
  private static String decode( String value ) {
    char[] chars = value.toCharArray();
    for (int inx = 0; inx < chars.length; inx++) {
      int key;
      switch (inx % 5) {
        case 0: key = 120; break;
        case 1: key = 11; break;
        case 2: key = 29; break;
        case 3: key = 103; break;
        default: key = 87; break;
      }
      chars[ inx ] = (char)(chars[ inx ] ^ key);
    }
    return new String( chars ).intern();
  }

  /**
   * Default opener, but you can register others.
   */
  protected static UrlOpener opener = new DefaultUrlOpener();
  public static void setOpener( UrlOpener value ) {
    if (value == null) throw new IllegalArgumentException( bundle[ 2 ] );
    opener = value;
  }

  /**
   * Find an applet among the components below a container; a Window could have an owner that holds an Applet.
   */
  public static Applet findApplet( Container scan ) {
    Applet result = null;

    // search for an applet
    for (int inx = 0; result == null && inx < scan.getComponentCount(); inx++) {
      // check for an applet
      Component child = scan.getComponent( inx );
      if (child instanceof Applet) {
        result = (Applet)child;
        break;
      }

      // or a child that is a container
      if (child instanceof Container) result = findApplet( (Container)child );
    }

    // return the result even if null
    return result;
  }

  /**
   * Convenience delegation.
   */
  public static void openUrl( String url ) { openUrlIn( url, null ); }
  public static void openUrl( URL uri ) { openUrl( uri, null ); }

  /**
   * Convenience delegation.
   */
  public static void openUrl( URL uri, Component uiContext ) {
    if (uri != null) openUrlIn( uri.toString(), uiContext );
  }

  /**
   * Open the URL through the enclosing applet if there is one, else through the opener.
   */
  public static void openUrlIn( String url, Component uiContext ) {
    try {
      if (url != null) {
        Applet nonNullApplet = null;

        // first see if we are in an applet context
        Applet directlyContained = uiContext != null ? (Applet)SwingUtilities.getAncestorOfClass( Applet.class, uiContext ) : null;
        if (directlyContained != null) nonNullApplet = directlyContained;
        else {
          // then see if we have a window with an owner
          Window toplevel = uiContext != null ? (Window)SwingUtilities.getAncestorOfClass( Window.class, uiContext ) : null;
          if (toplevel != null && toplevel.getOwner() != null && (toplevel.getOwner().getClass().getName().equals( bundle[ 0 ] ) || toplevel.getOwner().getClass().getName().equals( bundle[ 1 ] ))) nonNullApplet = findApplet( toplevel.getOwner() );
        }

        // if we've got an applet then let the applet open it
        if (nonNullApplet != null) {
          nonNullApplet.getAppletContext().showDocument( new URL( url ) );
        }

        // not an applet; go to the desktop
        else opener.open( url );
      }
    }
    // any exceptions, just spew to the console
    catch (Exception ex) { ex.printStackTrace(); }
  }
}
