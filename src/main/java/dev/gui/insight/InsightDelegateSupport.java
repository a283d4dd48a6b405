/*
 * Adds insight insertion to a text component: mouse and key listeners registered in the
 * constructor ask the current InsightProvider for items at the caret and insert them in place of
 * the selection. When enabled, the provider is found by walking up the component's ancestors, and
 * it is cleared when disabled. While a provider is set and the component is a PainterContainer, a
 * focus indicator icon is painted on the component. Clicking that icon, Ctrl-clicking or pressing
 * Ctrl+Space triggers insertion, and items the provider sends through showInsights or
 * updateInsights are inserted the same way.
 */
package dev.gui.insight;

import dev.gui.ComponentLifecycle;
import dev.gui.IconRenderer;
import dev.gui.PainterContainer;
import dev.gui.insight.resources.BuildFlags;
import dev.lang.BitTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class InsightDelegateSupport extends MouseAdapter implements KeyListener, InsightListener {

   protected JTextComponent textComponent;
   protected InsightProvider provider;

   public InsightDelegateSupport(JTextComponent textComponent) {
      this.textComponent = textComponent;
      this.textComponent.addMouseListener(this);
      this.textComponent.addKeyListener(this);
   }

   /**
    * Gives the height of the caret's line in view coordinates; if the caret offset can't be
    * mapped, the whole component height is used instead.
    */
   protected int getLineHeight() {
      try {
         return this.textComponent.modelToView(this.textComponent.getCaretPosition()).height;
      } catch (BadLocationException x) {
         return this.textComponent.getHeight();
      }
   }

   /**
    * Returns the point just below the caret: a caret rectangle at (40, 100) with height 15 gives
    * (40, 115). Returns null when the caret offset can't be mapped.
    */
   protected Point getCaretLocation() {
      try {
         Rectangle caretRect = this.textComponent.modelToView(this.textComponent.getCaretPosition());
         Point pos = caretRect.getLocation();
         pos.y += caretRect.height;
         return pos;
      } catch (BadLocationException x) {
         return null;
      }
   }

   protected String[] getPopupItems() {
      return provider.getInsights(textComponent, this, getCaretLocation(), getLineHeight());
   }

   protected String[] getAlternateItems() {
      return provider.getInsightsAsync(textComponent, this, getCaretLocation(), getLineHeight());
   }

   /**
    * Joins the items with no separator and replaces the current selection with the result; when
    * TextInsightPane.flowFlag is set, only the first item is used. A null array inserts nothing,
    * while an empty array replaces the selection with an empty string.
    */
   protected void insertItems(String[] items) {
      if (items != null) {
         StringBuffer b = new StringBuffer();
         for (int i=0; i<items.length; i++) {
            b.append(items[i]);
            if (TextInsightPane.flowFlag) break;
         }
         this.textComponent.replaceSelection(b.toString());
      }
   }

   public void showInsights(String[] insights) {
      if (insights != null) this.insertItems(insights);
   }

   public void updateInsights(String[] insights) {
      if (insights != null) this.insertItems(insights);
   }

   public InsightProvider getProvider() {
      return provider;
   }

   /**
    * The painter is removed only if a provider was set before and added only if the new one is
    * non-null, so the focus icon stays registered exactly while a provider is present.
    */
   public void setProvider(InsightProvider provider) {
      if (this.provider != null && textComponent instanceof PainterContainer) {
         ((PainterContainer)this.textComponent).removePainter(focusIcon);
      }
      this.provider = provider;
      if (this.provider != null && textComponent instanceof PainterContainer) {
         ((PainterContainer)this.textComponent).addPainter(focusIcon);
      }
   }

   @Override
   public void mouseClicked(MouseEvent mouseEvent) {
      // A Ctrl-click anywhere, or a plain click inside the focus icon's bounds, consumes the event
      // and inserts the regular items.
      if (provider != null && (BitTools.checkBit(mouseEvent.getModifiers(), InputEvent.CTRL_MASK) || isOverIcon(mouseEvent))) {
         mouseEvent.consume();
         insertItems(getPopupItems());
      }
   }

   protected boolean isOverIcon(MouseEvent mouseEvent) {
      return focusIcon.getBounds(textComponent.getGraphics(), textComponent).contains(mouseEvent.getPoint());
   }

   // Ctrl+Space inserts the regular items, Ctrl+Shift+Space the alternate ones
   public void keyReleased(KeyEvent keyEvent) {
      if (provider != null && keyEvent.getKeyCode() == KeyEvent.VK_SPACE
            && BitTools.checkBit(keyEvent.getModifiers(), InputEvent.CTRL_MASK)) {
         // The event is consumed as soon as Ctrl is among the modifiers, but items are inserted
         // only when the modifiers equal exactly Ctrl+Shift or exactly Ctrl, so Ctrl+Alt+Space,
         // for example, inserts nothing.
         keyEvent.consume();
         if (keyEvent.getModifiers() == (InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK) ) {
            insertItems(getAlternateItems());
            // When flowFlag is set, control falls through to the Ctrl-only check, which does not
            // match Ctrl+Shift.
            if (!TextInsightPane.flowFlag) return;
         }
         if (keyEvent.getModifiers() == InputEvent.CTRL_MASK) {
            insertItems(getPopupItems());
         }
      }
   }

   public void keyPressed(KeyEvent keyEvent) {
   }

   public void keyTyped(KeyEvent keyEvent) {
   }

   public boolean isEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      // Only a real change acts: enabling searches the ancestors for a provider, and disabling
      // drops the current provider along with its icon.
      if (this.enabled != enabled) {
         this.enabled = enabled;
         if (this.enabled) {
            updateProvider();
         } else {
            clearProvider();
         }
      }
   }

   public Class getProviderType() {
      return providerType;
   }

   public void setProviderType(Class providerType) {
      this.providerType = providerType;
   }

   protected boolean enabled = false;
   /**
    * Defaults to InsightProvider, so any provider ancestor matches until a narrower type is set.
    */
   protected Class providerType = InsightProvider.class;

   /**
    * Walks up from the direct parent and takes the first ancestor that is itself of providerType,
    * or an InsightProviderSource whose provider is of that type; if none matches, the provider
    * becomes null. Does nothing while disabled.
    */
   public void updateProvider() {
      if (isEnabled()) {
         InsightProvider provider = null;
         Container parent = textComponent.getParent();
         while (provider == null && parent != null) {
            if (providerType.isAssignableFrom(parent.getClass())) {
               provider = (InsightProvider)parent;
            } else if (InsightProviderSource.class.isAssignableFrom(parent.getClass())) {
               if (providerType.isAssignableFrom(((InsightProviderSource)parent).getProvider().getClass())) {
                  provider = ((InsightProviderSource)parent).getProvider();
               }
            }
            parent = parent.getParent();
         }
         setProvider(provider);
      }
   }

   public void clearProvider() {
      setProvider((InsightProvider)null);
   }

   /**
    * setProvider adds and removes this same object as the component's painter.
    */
   protected FocusIndicatorIcon focusIcon = new FocusIndicatorIcon();

   /**
    * Paints the insight image through IconRenderer, and only while the host component has focus.
    */
   public static class FocusIndicatorIcon extends IconRenderer implements ComponentLifecycle, FocusListener, Icon {
      public FocusIndicatorIcon() {
         super();
         this.setIcon(this);
         this.alignment = 24;
      }

      /**
       * Focus events are received only between onAttach and onDetach.
       */
      public void onAttach(Component component) {
         component.addFocusListener(this);
      }

      public void onDetach(Component component) {
         component.removeFocusListener(this);
      }

      /**
       * Repainting on both focus changes lets the hasFocus check in paintIcon show or hide the
       * image.
       */
      public void focusGained(FocusEvent focusEvent) {
         focusEvent.getComponent().repaint();
      }

      public void focusLost(FocusEvent focusEvent) {
         focusEvent.getComponent().repaint();
      }

      /**
       * The reported size is 9 by 16 pixels, whatever image is painted.
       */
      public int getIconHeight() {
         return 16;
      }

      public int getIconWidth() {
         return 9;
      }

      public static final Color FOCUS_COLOR = new Color(0, 0, 255, 192);

      public void paintIcon(Component c, Graphics g, int x, int y) {
         if (c.hasFocus()) {
            BuildFlags.insightIcon.paintIcon(c, g, x, y);
         }
      }
   }
}
