package dev.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.util.WeakHashMap;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/**
 * Provides cached functions that generate gray, bright and disabled Icons.
 * <p/>
 * The caches are not synchronized; callers using this class from several threads have to synchronize themselves.
 */
public class GrayIcons {

   static WeakHashMap brightCache = new WeakHashMap();
   static WeakHashMap disabledCache = new WeakHashMap();
   static WeakHashMap grayCache = new WeakHashMap();

   static public ImageIcon getBrightIcon(ImageIcon icon) {
      ImageIcon brightIcon = (ImageIcon) brightCache.get(icon);
      if (brightIcon == null) {
         brightIcon = createBrightIcon(icon);
         brightCache.put(icon, brightIcon);
      }
      return brightIcon;
   }

   static public ImageIcon createBrightIcon(ImageIcon icon) {
      ImageFilter filter = new BrightenFilter();
      ImageProducer producer = new FilteredImageSource(icon.getImage().getSource(), filter);
      Image image = Toolkit.getDefaultToolkit().createImage(producer);
      return new ImageIcon(image);
   }

   static class BrightenFilter extends RGBImageFilter {

      /**
       * Brightens a color by a constant factor defined in GrayIcons.
       */
      public int filterRGB(int x, int y, int rgb) {
         int a = (rgb >> 16) & 0xFF;
         int r = (rgb >> 8) & 0xFF;
         int g = (rgb >> 0) & 0xFF;
         // do not brighten absolute black
         if (a == 0 && r == 0 && g == 0) {
            return rgb;
         }
         // As part of brightening a color each component is
         // changed by 1.0 / GrayIcons.BRIGHTEN_FACTOR.
         // A optional further step to provide a more
         // polished look is to correct for any components
         // the are less than a threshold affect they do not
         // change at the same speed.
         int threshold = 10;
         if (a > 0 && a < threshold)
            a = threshold;
         if (r > 0 && r < threshold)
            r = threshold;
         if (g > 0 && g < threshold)
            g = threshold;
         return (rgb & 0xFF000000)
            | ((Math.min((int) (a / GrayIcons.BRIGHTEN_FACTOR), 0xFF) & 0xFF) << 16)
            | ((Math.min((int) (r / GrayIcons.BRIGHTEN_FACTOR), 0xFF) & 0xFF) << 8)
            | ((Math.min((int) (g / GrayIcons.BRIGHTEN_FACTOR), 0xFF) & 0xFF) << 0);
      }
   }

   static public final double BRIGHTEN_FACTOR = 0.9;

   static public ImageIcon getDisabledIcon(ImageIcon icon) {
      ImageIcon disabledIcon = (ImageIcon) disabledCache.get(icon);
      if (disabledIcon == null) {
         disabledIcon = createDisabledIcon(icon);
         disabledCache.put(icon, disabledIcon);
      }
      return disabledIcon;
   }

   static public ImageIcon createDisabledIcon(ImageIcon icon) {
      return new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));
   }

   static public ImageIcon getGrayIcon(ImageIcon icon) {
      ImageIcon grayIcon = (ImageIcon) grayCache.get(icon);
      if (grayIcon == null) {
         grayIcon = createGrayIcon(icon);
         grayCache.put(icon, grayIcon);
      }
      return grayIcon;
   }

   static public ImageIcon createGrayIcon(ImageIcon icon) {
      return new ImageIcon(createGrayImage(icon.getImage()));
   }

   static public Image createGrayImage(Image image) {
      ImageFilter filter = new GrayFilter(true, 25);
      ImageProducer producer = new FilteredImageSource(image.getSource(), filter);
      return Toolkit.getDefaultToolkit().createImage(producer);
   }

}
