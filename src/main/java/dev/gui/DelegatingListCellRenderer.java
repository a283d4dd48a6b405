package dev.gui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.UIResource;

/** ListCellRenderer that passes all rendering to a delegate renderer. A delegating
 * renderer given as the delegate is unwrapped to its own delegate.
 */
public class DelegatingListCellRenderer implements ListCellRenderer, UIResource {
  public DelegatingListCellRenderer() {
  }

  public ListCellRenderer getDelegate() {
    return delegate;
  }

  public void setDelegate(ListCellRenderer delegate) {
    if (delegate instanceof DelegatingListCellRenderer) {
      this.delegate = ((DelegatingListCellRenderer)delegate).getDelegate();
    }
    else {
      this.delegate = delegate;
    }
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    return delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }

  protected ListCellRenderer delegate;
}
