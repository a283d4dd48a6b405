package dev.gui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

/** JFrame subclass that displays/centers itself on showWithTitle and hides itself
 * in hideWindow.
 */
public class CenteredFrame extends JFrame {
  public CenteredFrame() {
  }

  /** Position/center frame on the screen.
   */
  public void centerOnScreen() {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screen = toolkit.getScreenSize();
    Dimension window = getPreferredSize();

    setLocation((screen.width - window.width) / 2, (screen.height - window.height) / 2);
  }

  /** Display window by centering it on screen and calling toFront to bring it to
   * the front.
   *
   * @param title The title of the window.
   */
  public void showWithTitle(String title) {
    setTitle(title);
    pack();
    centerOnScreen();
    setVisible(true);
    toFront();
  }

  /** Hide display by calling setVisible(false).
   */
  public void hideWindow() {
    setVisible(false);
  }
}
