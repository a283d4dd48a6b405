/*
 * Editor pane that hooks an InsightDelegateSupport to the component's attach and detach cycle,
 * paints a lazily created OverlayPainter over the normal content, and can show a placeholder
 * prompt that is itself just one of those overlay painters. The Insight on/off state and provider
 * class are passed straight to the delegate support object.
 */
package dev.gui;

import dev.gui.insight.InsightDelegateSupport;
import dev.util.StringUtil;

import java.awt.Graphics;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/** JEditorPane subclass with switchable Insight support, added painters, and an
 * optional placeholder text painter.
 */
public class InsightTextPane extends JEditorPane implements InsightHost {
  public InsightTextPane() {
  }

  public InsightTextPane(URL initialPage) throws IOException {
    super(initialPage);
  }

  public InsightTextPane(String url) throws IOException {
    super(url);
  }

  public InsightTextPane(String type, String text) {
    super(type, text);
  }

  protected InsightDelegateSupport insight = new InsightDelegateSupport(this);

  @Override
  public void addNotify() {
    super.addNotify();
    // The provider is refreshed only after super.addNotify has attached the pane; removeNotify
    // does the reverse and clears it before super detaches.
    insight.updateProvider();
  }

  @Override
  public void removeNotify() {
    insight.clearProvider();
    super.removeNotify();
  }

  protected OverlayPainter painters;

  /**
   * Created on first add or remove; paintComponent reads the field directly, so painting alone
   * never creates the overlay.
   */
  protected OverlayPainter getPainters() {
    if (painters == null) {
      painters = new OverlayPainter(this);
    }
    return painters;
  }

  public void addPainter(Painter painter) {
    getPainters().addPainter(painter);
  }

  public void removePainter(Painter painter) {
    getPainters().removePainter(painter);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Overlays paint after the editor content, so they appear on top of the text.
    if (painters != null) {
      painters.paint(g);
    }
  }

  public boolean isInsightActive() {
    return insight.isEnabled();
  }

  public void setInsightActive(boolean state) {
    insight.setEnabled(state);
  }

  public Class getInsightClass() {
    return insight.getProviderType();
  }

  public void setInsightClass(Class providerClass) {
    insight.setProviderType(providerClass);
  }

  protected JTextFieldEx.PromptPainter placeholder;
  
  public String getPlaceholderText() {
    return placeholder != null ? placeholder.getLabel() : null;
  }

  /**
   * Blank text removes the placeholder painter and drops it. Non-blank text creates and registers
   * one on the first call and returns there; later calls only relabel it and refresh its
   * visibility while the pane is showing.
   */
  public void setPlaceholderText(String text) {
    if (!StringUtil.isBlank(text)) {
      if (placeholder == null) {
        placeholder = new JTextFieldEx.PromptPainter(this, text, false, 3);
        addPainter(placeholder);
        return;
      }
      placeholder.setLabel(text);
      if (!isShowing()) return;
      placeholder.updatePromptVisibility();
    }
    else {
      if (placeholder != null) {
        removePainter(placeholder);
        placeholder = null;
      }
    }
  }
}
