package dev.gui.pane;

import dev.gui.ButtonPaints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A simple header panel with dynamic text.
 * Displays a title and subtitle inside
 * a panel.  The display is a rectangle with filled gradient
 * background.  The title is declared in a large font, while
 * the subtitle is displayed in smaller text.
 */
public class TitlePanel extends JPanel {

    /**
     * Painting style 1
     */
    public final static int STYLE_ONE = 1;
    /**
     * Painting style 2
     */
    public final static int STYLE_TWO = 2;
    /**
     * Painting style 3
     */
    public final static int STYLE_THREE = 3;

    /**
     * The default painting style
     */
    public final static int DEFAULT_STYLE = STYLE_ONE;

    /**
     * Create a new instance of <code>TitlePanel</code>
     */
    public TitlePanel() {
        try {
            // Initialize this instance
            initLayout();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return The preferred size of this instance
     */
    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    /**
     * The painting style for the instance
     */
    protected int style = DEFAULT_STYLE;

    String titleText;
    String subtitleText;

    /**
     * @return The painting style identifier for this component.  The style
     * returned should match one of the style constants:<br>
     * <code>STYLE_ONE</code>,
     * <code>STYLE_TWO</code>,
     * <code>STYLE_THREE</code>
     */
    public int getStyle() {
        return style;
    }

    /**
     * Set the style for this component.  The style should match one of the
     * style constants:<br>
     * <code>STYLE_ONE</code>,
     * <code>STYLE_TWO</code>,
     * <code>STYLE_THREE</code>
     * @param newStyle The painting style identifier
     */
    public void setStyle(int newStyle) {
        if (style != newStyle) {
            // Set the style
            style = newStyle;
            if (isShowing()) {
                repaint();
            }
        }
    }

    /**
     * Override paint to do our gradient background
     * @param g The graphics context to paint
     */
    @Override
    public void paint(Graphics g) {
        Paint oldPaint;

        // Look up the background color
        Color color = UIManager.getColor(backgroundColorKey);

        // Check for a color
        if (color != null) {
            // Draw the background
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            oldPaint = g2.getPaint();

            // Get the size
            Rectangle r = getBounds();
            if (style == STYLE_ONE) {
                g2.setPaint(ButtonPaints.styleOnePaint(this, color, r.getSize()));
                g2.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
            }
            if (style == STYLE_THREE) {
                g2.setPaint(ButtonPaints.styleThreePaint(color, r.getSize()));
                g2.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
            }
            if (style == STYLE_TWO) {
                g2.setPaint(ButtonPaints.styleTwoPaint(color, r.getSize()));
                g2.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
            }
            g2.setPaint(oldPaint);
        }

        // Paint the components
        super.paint(g);
    }

    /**
     * @return True if the subtitle component is visible
     */
    public boolean isSubtitleVisible() {
        return subtitleLabel.isVisible();
    }

    /**
     * Set whether or not the subtitle text is visible
     * @param newSubtitleVisible True to display the subtitle component,
     * otherwise false
     */
    public void setSubtitleVisible(boolean newSubtitleVisible) {
        subtitleLabel.setVisible(newSubtitleVisible);
    }

    /**
     * @return The sub-title text
     */
    public String getSubtitle() {
        return subtitleLabel.getText();
    }

    /**
     * Set the sub-title text
     * @param newSubtitle The new sub-title text
     */
    public void setSubtitle(String newSubtitle) {
        subtitleLabel.setText(newSubtitle);
    }

    /**
     * @return The title text
     */
    public String getTitle() {
        return titleLabel.getText();
    }

    /**
     * Set the title text
     * @param newTitle The new title text
     */
    public void setTitle(String newTitle) {
        titleLabel.setText(newTitle);
    }

    /**
     * @return the title icon
     */
    public javax.swing.Icon getIcon() {
        return titleLabel.getIcon();
    }

    /**
     * Set the title icon
     * 
     * @param icon The new icon to display
     */
    public void setIcon(Icon icon) {
        titleLabel.setIcon(icon);
    }

    /**
     * Set the title icon
     * @param icon The new icon to display
     */
    public void applyIcon(Icon icon) {
        setIcon(icon);
    }
    /* Components */
    JLabel titleLabel = new JLabel() {

        /**
         * Override for boldface font
         */
        @Override
        public void setFont(Font newFont) {
            super.setFont(new javax.swing.plaf.FontUIResource(newFont.deriveFont(Font.BOLD, newFont.getSize() + 2)));
        }
    };
    JLabel subtitleLabel = new JLabel() {

        /**
         * Override for normal font
         */
        @Override
        public void setFont(Font newFont) {
            super.setFont(new javax.swing.plaf.FontUIResource(newFont.deriveFont(Font.PLAIN)));
        }
    };

    /* Layout */
    GridBagLayout layout = new GridBagLayout();

    /**
     * Perform a basic component layout
     */
    private void initLayout()
            throws Exception {
        this.setOpaque(false);
        this.setLayout(new GridBagLayout());
        this.setMinimumSize(new Dimension(0, 0));

        this.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 100.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(subtitleLabel, new GridBagConstraints(0, 1, 1, 1, 100.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    }
    public static boolean singlePass;
    private final static String backgroundColorKey;

    static {
        // Decode the UIManager key of the background color
        char[] chars = "XUXN\u0009\\uMW\u000bPYB".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 5) {
                case 0:
                    chars[index] ^= 57;
                    break;
                case 1:
                    chars[index] ^= 54;
                    break;
                case 2:
                    chars[index] ^= 44;
                    break;
                case 3:
                    chars[index] ^= 39;
                    break;
                default:
                    chars[index] ^= 127;
                    break;
            }
        }
        backgroundColorKey = new String(chars).intern();
    }
}
