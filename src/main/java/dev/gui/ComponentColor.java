package dev.gui;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A dynamic color based on another component's foreground/background color. Every time getRGB is called,  
 * (eg. by another component after showing it), it first checks whether component's bg or fg color has changed. If
 * so, it may derive a new color by bleaching the fg or background by a certain factor, e.g. 0.4 (up to 40%) or -0.7
 * (up to 70%).
 */
public class ComponentColor extends Color {

   protected JComponent component;
   protected boolean useForeground = false;

   public ComponentColor(JComponent component, float derivateFactor, boolean useForeground) {
      super(0);
      this.component = component;
      this.factor = derivateFactor;
      this.useForeground = useForeground;
   }

   public ComponentColor(JComponent component) {
      this(component, 0, false);
   }

   public ComponentColor(JComponent component, float derivateFactor) {
      this(component, derivateFactor, false);
   }

   protected float factor = 0;
   protected Color lastSource;
   protected Color derived;

   public int getRGB() {
      Color c = useForeground ? component.getForeground() : component.getBackground();
      if (lastSource == null || !lastSource.equals(c)) {
         derived = c;
         lastSource = c;
         if (factor > 0) {
            derived = ButtonPaints.brighter(lastSource, factor);
         }
         if (factor < 0) {
            derived = ButtonPaints.darker(lastSource, Math.abs(factor));
         }
      }
      return derived.getRGB();
   }

}
