package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import dev.util.StringUtil;

/**
 * A viewport to be used with a caption bar in a scroll pane. Compared to a viewport, this class can paint a title
 * over itself (enable/disable). Consider a collapsible scroll pane. Then you could use this class as the viewport of
 * this, show a caption, which can be clicked to collapse or expand the scroll pane. 
 */
public class CaptionViewport extends JViewport {

   protected String text = DEFAULT_TEXT;
   static final Font font;

   public static final String DEFAULT_TEXT;
   protected boolean paintText = true;
   protected String backgroundKey = strings[0];

   public CaptionViewport(String backgroundKey) {
      this();
      this.backgroundKey = backgroundKey;
   }

   public CaptionViewport() {
      addContainerListener(new ContainerAdapter() {
         public void componentAdded(ContainerEvent e) {
            e.getChild().addComponentListener(resizeListener);
         }

         public void componentRemoved(ContainerEvent e) {
            e.getChild().removeComponentListener(resizeListener);
         }

      });
   }

   public void updateUI() {
      super.updateUI();
      if (color != null) {
         setBackground(color); // pre-set a background -> overrides factory settings
      } else {
         setBackground(UIManager.getColor(backgroundKey != null ? backgroundKey : strings[0]));
      }
   }

   public String getBackgroundKey() {
      return backgroundKey;
   }

   public void setBackgroundKey(String backgroundKey) {
      if (this.backgroundKey != backgroundKey) {
         this.backgroundKey = backgroundKey;
         updateUI();
      }
   }

   protected int lastHeight = 0;

   protected ComponentListener resizeListener = new ComponentAdapter() {
      /*
       * Called when the scrollable component is resized. If the component was expanded
       * and now has height == 0, or it was collapsed and now has child height > 0, schedule
       * a repaint so the text is painted or cleared
       */
      public void componentResized(ComponentEvent e) {
         boolean doUpdate = false;
         if (e.getComponent().getHeight() > 0)
            doUpdate = lastHeight == 0;
         else 
            doUpdate = lastHeight > 0; // == 0
         lastHeight = e.getComponent().getHeight();
         if (doUpdate) {
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  repaint();
               }

            });
         }
      }
   };

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      Component view = getView();
      if (paintText && view != null && isCollapsed(view)) {
         Graphics2D g2 = (Graphics2D) g;

         Object antialiasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
         Object renderquality = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

         Font previousFont = g.getFont();
         Color previousColor = g.getColor();

         g2.setFont(font);
         g2.setColor(Color.black);

         Rectangle2D bounds = g2.getFontMetrics(font).getStringBounds(text, g);
         int x = (int) (getWidth() - bounds.getWidth() - 4d) / 2;
         if (x < 0)
            x = 2;
         int y = (int) bounds.getHeight();
         g2.drawString(text, x, y + 5);

         g2.setColor(previousColor);
         g2.setFont(previousFont);
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
         g2.setRenderingHint(RenderingHints.KEY_RENDERING, renderquality);
      }
   }

   /**
    * Simply checks if child height is zero
    */
   protected boolean isCollapsed(Component child) {
      return child.getHeight() == 0;
   }

   /**
    * Get the current text.
    */
   public String getText() {
      return text;
   }

   /**
    * Set the text to paint when collapsed.
    */
   public void setText(String text) {
      if (!StringUtil.equalsNullSafe(this.text,  text)) {
         this.text = text;
         repaint();
      }
   }

   protected Color color;

   public Color getColor() {
      return color;
   }

   public void setColor(Color color) {
      if (this.color != color) {
         this.color = color;
         setBackground(this.color);
         repaint();
      }
   }
   private static final String[] strings;
   static {
      // each string is stored XOR-ed with the cyclic key 29, 111, 74, 67, 17
      String[] tempstrings = new String[2];
      {
         char[] t = "S\u0000>+xs\u0008j7~=\u001c\",f".toCharArray();
         for (int k = 0; k < t.length; k++) {
            int key;
            switch (k % 5) {
               case 0:
                  key = 29;
                  break;
               case 1:
                  key = 111;
                  break;
               case 2:
                  key = 74;
                  break;
               case 3:
                  key = 67;
                  break;
               default:
                  key = 17;
                  break;
            }
            t[k] = (char) (t[k] ^ key);
         }
         DEFAULT_TEXT = new String(t).intern();
      }
      {
         char[] t = "I\u000e(/t3\r+ zz\u001d%6\u007fy".toCharArray();
         for (int k = 0; k < t.length; k++) {
            int key;
            switch (k % 5) {
               case 0:
                  key = 29;
                  break;
               case 1:
                  key = 111;
                  break;
               case 2:
                  key = 74;
                  break;
               case 3:
                  key = 67;
                  break;
               default:
                  key = 17;
                  break;
            }
            t[k] = (char) (t[k] ^ key);
         }
         tempstrings[0] = new String(t).intern();
      }
      {
         char[] t = "Y\u0006+/~z".toCharArray();
         for (int k = 0; k < t.length; k++) {
            int key;
            switch (k % 5) {
               case 0:
                  key = 29;
                  break;
               case 1:
                  key = 111;
                  break;
               case 2:
                  key = 74;
                  break;
               case 3:
                  key = 67;
                  break;
               default:
                  key = 17;
                  break;
            }
            t[k] = (char) (t[k] ^ key);
         }
         tempstrings[1] = new String(t).intern();
      }
      strings = tempstrings;
      font = new Font(strings[1], Font.PLAIN, 11);
   }
}
