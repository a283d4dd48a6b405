package dev.kit.appshell.comp.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Represents one 'separator' in a toolbar: a line drawn across the toolbar's
 * orientation, single or double depending on the host's separator style.
 */
@SuppressWarnings("serial")
public class ToolbarSeparator extends JComponent {
    /**
     * The toolbar to which we're associated.
     */
    protected ActionToolbar host;

    /**
     * Creates a new toolbar separator.
     * 
     */
    public ToolbarSeparator(ActionToolbar host) {
        this.host = host;
        updateUI();
    }

    /**
     * @return the preferred size of the Separator
     */
    @Override
    public Dimension getPreferredSize() {
        return host.getOrientation() == ActionToolbarHost.HORIZONTAL ? VERTICAL_SEPARATOR_SIZE : HORIZONTAL_SEPARATOR_SIZE;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        highlightColor = UIManager.getColor(uiColorKeys[1]);
        shadowColor = UIManager.getColor(uiColorKeys[0]);
    }

    @Override
    public final void paint(Graphics g) {
        Dimension s = getSize();

        if (host.getOrientation() == ActionToolbarHost.HORIZONTAL) {
            int x = (s.width - 2) / 2;
            int y1 = 1;
            int y2 = s.height - 2;
            g.setColor(new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), 200));
            g.drawLine(x, y1, x, y2);
            x++;
            if (host.getHost().getSeparatorStyle() == 2) {
                g.setColor(new Color(highlightColor.getRed(), highlightColor.getGreen(), highlightColor.getBlue(), 200));
                g.drawLine(x, y1, x, y2);
            }
            if (!ActionToolbarHost.singlePass)
                return;
        }

        {
            int y = (s.height - 2) / 2;
            int x1 = 1;
            int x2 = s.width - 2;
            g.setColor(new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), 200));
            g.drawLine(x1, y, x2, y);
            y++;
            if (host.getHost().getSeparatorStyle() == 2) {
                g.setColor(new Color(highlightColor.getRed(), highlightColor.getGreen(), highlightColor.getBlue(), 200));
                g.drawLine(x1, y, x2, y);
            }
        }

    }

    // constants
    static final int THICKNESS = 6;
    static final int LENGTH = 20;
    // ui only
    protected Color highlightColor = null;
    protected Color shadowColor = null;
    private static final String[] uiColorKeys = new String[] { decode("\u001516\u00094\u00192\u000b\u0015'\u00121/", 118, 94, 88, 125, 70), decode("\u001516\u00094\u00192\u0014\u0009\u000e\u001f90\u0011/\u00116,", 118, 94, 88, 125, 70) };
    static final Dimension VERTICAL_SEPARATOR_SIZE = new Dimension(THICKNESS, LENGTH);
    static final Dimension HORIZONTAL_SEPARATOR_SIZE = new Dimension(LENGTH, THICKNESS);

    public static final int SEPARATOR_STYLE_SINGLE = 1;

    /**
     * Unmasks an XOR-masked string constant.
     */
    private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = k0;
                    break;
                case 1:
                    key = k1;
                    break;
                case 2:
                    key = k2;
                    break;
                case 3:
                    key = k3;
                    break;
                default:
                    key = k4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
