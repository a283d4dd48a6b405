package dev.gui;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * A color object with dynamic behaviour. It recognizes changes to a UIManager property
 * and so may follow the current Look and Feel.
 */
public class UIColor extends Color {

   protected String key; // ui manager key
   protected Color fallback;
   /**
    * Create an empty color.
    */
   public UIColor() {
      super(0);
   }

   /**
    * Create a color given by key, a derivation factor and a fallback color.
    */
   public UIColor(String key, float derivateFactor, Color fallback) {
      this();
      this.key = key;
      this.factor = derivateFactor;
      this.fallback = fallback;
   }

   /**
    * Create an empty color and the key for color queries.
    */
   public UIColor(String key, float bleachFactor) {
      this(key, bleachFactor, null);
   }

   /**
    * Create an empty color and the key for color queries.
    */
   public UIColor(String key) {
      this(key, 0);
   }

   protected float factor = 0;
   protected Color lastSource;
   protected Color derived;

   public int getRGB() {
      Color c = UIManager.getColor(key);
      if (c == null)
         c = fallback;
      if (c != null && (lastSource == null || !lastSource.equals(c))) {
         derived = c;
         lastSource = c;
         if (factor > 0) {
            derived = ButtonPaints.brighter(lastSource, factor);
         }
         if (factor < 0) {
            derived = ButtonPaints.darker(lastSource, Math.abs(factor));
         }
      }
      return (derived != null) ? derived.getRGB() : 0;
   }

}
