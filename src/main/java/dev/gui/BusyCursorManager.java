package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.HashMap;

/** Class to manage the hour glass cursor on a container and all of its components.
 * This class keeps a running count of busy requests. Busy status is only turned
 * off when this count reaches zero.
 */
public class BusyCursorManager {
  public BusyCursorManager(Container container) {
    this.container = container;
  }

  public boolean isBusy() {
    return depth > 0;
  }

  public void setBusy(boolean condition) {
    if (condition) {
      ++depth;
    }
    else {
      if (depth == 0) {
        throw new IllegalStateException(errorMessage);
      }
      --depth;
    }

    if ((depth == 1 && condition) || (depth == 0 && !condition)) {
      synchronized (container.getTreeLock()) {
        setBusyRecursive(container, condition);
      }
    }

    if (!isBusy()) {
      savedCursors.clear();
    }
  }

  protected void setBusyRecursive(Container container, boolean state) {
    setBusyCursor(container, state);
    for (int i = 0; i < container.getComponentCount(); ++i) {
      Component component = container.getComponent(i);
      if (component instanceof Container) {
        setBusyRecursive((Container) component, state);
      }
      else {
        setBusyCursor(component, state);
      }
    }
  }

  protected void setBusyCursor(Component component, boolean state) {
    if (state) {
      savedCursors.put(component, component.isCursorSet() ? component.getCursor() : null);
      component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    else {
      component.setCursor((Cursor) savedCursors.remove(component));
    }
  }

  protected Container container;
  protected HashMap savedCursors = new HashMap();
  protected int depth = 0;

  private final static String errorMessage;

  // The message text is stored XOR-encoded and decoded at class load.
  static {
    char[] chars = "\u0007^{D\u0010\u0007B'`\u0004\u0018Hj/E\u0017Zcj\u0000\u0010\u001bbi\u0017\u0011\u001b``\u0011\u0011U/r\r\u0015U/u\u0000\u0000yzu\u001c\\O}s\u0000]".toCharArray();
    for (int i = 0; i < chars.length; ++i) {
      int key;
      switch (i % 5) {
        case 0:
          key = 116;
          break;
        case 1:
          key = 59;
          break;
        case 2:
          key = 15;
          break;
        case 3:
          key = 6;
          break;
        default:
          key = 101;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    errorMessage = new String(chars).intern();
  }
}
