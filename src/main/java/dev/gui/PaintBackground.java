/*
 * Acts as a Painter that fills a component's area with a configurable Paint, and does nothing
 * while no paint is set. For a JComponent the fill leaves out its insets; any other component is
 * filled edge to edge.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.JComponent;

public class PaintBackground implements Painter {

   protected Paint paint;
   protected int radius = 0;

   public PaintBackground() {

   }

   public PaintBackground(Paint paint) {
      this.paint = paint;
   }

   public PaintBackground(Paint paint, int roundRectRadius) {
      this.paint = paint;
      this.radius = roundRectRadius;
   }

   public int getRadius() {
      return radius;
   }

   public void setRadius(int radius) {
      this.radius = radius;
   }

   public Paint getPaint() {
      return paint;
   }

   public void setPaint(Paint paint) {
      this.paint = paint;
   }

   public void paint(Graphics graphics, Component object) {
      if (paint != null) {
         ((Graphics2D) graphics).setPaint(paint);
         if (object instanceof JComponent) {
            // For example, width 100 with left inset 2 and right inset 3 gives a fill 95 wide
            // starting at x 2.
            Insets insets = ((JComponent) object).getInsets();
            // The corner arc width and height are twice the radius, so radius 4 gives 8-pixel
            // arcs; zero or a negative radius gives square corners.
            if (radius > 0)
               graphics.fillRoundRect(insets.left, insets.top, object.getWidth() - insets.left - insets.right, object.getHeight() - insets.top
                  - insets.bottom, radius * 2, radius * 2);
            else
               graphics.fillRect(insets.left, insets.top, object.getWidth() - insets.left - insets.right, object.getHeight() - insets.top - insets.bottom);
         } else {
            if (radius > 0)
               graphics.fillRoundRect(0, 0, object.getWidth(), object.getHeight(), radius * 2, radius * 2);
            else
               graphics.fillRect(0, 0, object.getWidth(), object.getHeight());
         }
      }
   }

}
