package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The colours and paints of the toolkit's flat buttons, toolbars and side bars, and the helpers that derive them.
 */
public class ButtonPaints {

    /* fills of a button (or side bar entry) pressed, under the mouse, selected */
    public static final Color pressedPaint = new Color(152, 180, 212);
    public static final Color rolloverPaint = new Color(193, 210, 238);
    public static final Color selectedPaint = new Color(173, 196, 226);
    public static final Color selectedBorderColor = new Color(49, 106, 197);

    /* the flat button border */
    public static final Color shadowColor = new Color(160, 160, 160);
    public static final Color darkShadowColor = new Color(105, 105, 105);
    public static final Color highlightColor = new Color(227, 227, 227);
    public static final Color lightHighlightColor = Color.white;

    /* panels, links and the side bar palette */
    public static final Color BORDER_COLOR = new Color(127, 157, 185);
    public static final Color BACKGROUND_COLOR = new Color(239, 243, 250);
    public static final Color LINK_COLOR = new Color(0, 51, 153);
    public static final Color LINK_HOVER_COLOR = new Color(51, 102, 255);
    public static final Color BASE_COLOR = new Color(214, 223, 247);
    public static final Color ALTERNATE_COLOR = new Color(199, 211, 247);
    public static final Color ACCENT_COLOR = new Color(33, 93, 198);

    protected static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }

    /**
     * Scales the red, green and blue of a colour by a factor (below 1 darker, above 1 brighter); alpha stays.
     */
    public static Color deriveColor(Color c, double factor) {
        return new Color(scale(c.getRed(), factor), scale(c.getGreen(), factor), scale(c.getBlue(), factor),
                c.getAlpha());
    }

    private static int scale(int value, double factor) {
        return Math.max(0, Math.min(255, (int) Math.round(value * factor)));
    }

    /** Moves a colour towards white by a factor 0..1 (1 = white). */
    public static Color brighter(Color c, float factor) {
        return new Color(c.getRed() + (int) ((255 - c.getRed()) * factor),
                c.getGreen() + (int) ((255 - c.getGreen()) * factor),
                c.getBlue() + (int) ((255 - c.getBlue()) * factor), c.getAlpha());
    }

    /** Moves a colour towards black by a factor 0..1 (1 = black). */
    public static Color darker(Color c, float factor) {
        return new Color((int) (c.getRed() * (1 - factor)), (int) (c.getGreen() * (1 - factor)),
                (int) (c.getBlue() * (1 - factor)), c.getAlpha());
    }

    /** The fill of a button in a state: light at the top, the colour at the bottom. */
    public static Paint createPaint(Color c, Dimension size) {
        return new GradientPaint(0, 0, brighter(c, 0.5f), 0, size.height, c);
    }

    /** The background of a toolbar: a soft vertical gradient around the colour. */
    public static Paint createGradient(Color c, Dimension size) {
        return new GradientPaint(0, 0, brighter(c, 0.6f), 0, size.height, deriveColor(c, 0.92));
    }

    /** Title style one: from the colour on the left to the component's background on the right. */
    public static Paint styleOnePaint(Component comp, Color c, Dimension size) {
        return new GradientPaint(0, 0, c, size.width, 0, comp.getBackground());
    }

    /** Title style two: vertical, from light to the colour. */
    public static Paint styleTwoPaint(Color c, Dimension size) {
        return new GradientPaint(0, 0, brighter(c, 0.7f), 0, size.height, c);
    }

    /** Title style three: diagonal, from the colour to light. */
    public static Paint styleThreePaint(Color c, Dimension size) {
        return new GradientPaint(0, 0, c, size.width, size.height, brighter(c, 0.8f));
    }

    /** A rounded rectangle filled with the colour's paint and outlined with a darker shade. */
    public static void paintBorderStyle(Graphics2D g, Color c, Rectangle r, int radius) {
        Object aa = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Paint save = g.getPaint();
        g.setPaint(createPaint(c, r.getSize()));
        g.fillRoundRect(r.x, r.y, r.width, r.height, radius * 2, radius * 2);
        g.setColor(deriveColor(c, 0.75));
        g.drawRoundRect(r.x, r.y, r.width, r.height, radius * 2, radius * 2);
        g.setPaint(save);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
    }

    /** A rounded rectangle shaded from light to the colour, without outline. */
    public static void paintShadedStyle(Graphics2D g, Color c, Rectangle r, int radius) {
        paintShadedStyle(g, c, brighter(c, 0.7f), r, radius);
    }

    /** A rounded rectangle shaded from the top colour to the base colour at its bottom. */
    public static void paintShadedStyle(Graphics2D g, Color c, Color top, Rectangle r, int radius) {
        Paint save = g.getPaint();
        g.setPaint(new GradientPaint(0, r.y, top, 0, r.y + r.height, c));
        g.fillRoundRect(r.x, r.y, r.width + 1, r.height + 1, radius * 2, radius * 2);
        g.setPaint(save);
    }

    /** The text of a key stroke as menus show it, e.g. "Ctrl+Space". */
    public static String getKeyStrokeText(KeyStroke ks) {
        String modifiers = InputEvent.getModifiersExText(ks.getModifiers());
        String key = KeyEvent.getKeyText(ks.getKeyCode());
        return modifiers.length() > 0 ? modifiers + "+" + key : key;
    }

    /** Runs the task on the event thread and waits for it. */
    public static void runOnEventThread(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new RuntimeException(t);
        }
    }

    /**
     * Gives the buttons of a window or panel the toolkit's look: rollover on, no focus paint.
     */
    public static void install(Component c) {
        if (c instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) c;
            b.setRolloverEnabled(true);
            b.setFocusPainted(false);
            if (debug)
                System.err.println("ButtonPaints: " + b.getClass().getName() + " " + b.getText());
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
                install(children[i]);
        }
    }
}
