package dev.kit.appshell.comp.sidebar;

import dev.gui.actions.BasicAction;
import dev.gui.ButtonPaints;
import dev.gui.GrayIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.View;

/**
 * A renderer that provides an icon and label. If the item is selected, the background is highlighted.
 */
public class ShortcutSideBarRenderer extends JLabel implements PageComponentFactory {
    protected ButtonModel fModel = new DefaultButtonModel();

    public ButtonModel getModel() {
        return fModel;
    }

    /**
     * color keys
     */
    private static final String COLOR_KEY = unmask("}F\u001dx{\u001fA\u0010orVU\u0010hyU", 49, 39, 127, 29, 23);

    public static final int
            ICON_INSET = 3,
            TEXT_INSET = 3,
            DIVIDER_GAP = 2;

    protected int fTargetWidth;
    protected boolean fShowHyperlink;
    protected boolean fDivider;
    static final ShortcutLabelUI UI_DELEGATE = new ShortcutLabelUI();
    static final long serialVersionUID = -67086534188732018L;

    /**
     * Restores a masked string by xoring each char with a repeating five-value key.
     */
    private static String unmask(String masked, int k0, int k1, int k2, int k3, int k4) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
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
        }
        return new String(chars).intern();
    }

    public ShortcutSideBarRenderer() {
        setIcon(new ShortcutIcon());
        updateUI();
    }

    @Override
    public Insets getInsets(Insets out) {

        out = super.getInsets(out);
        out.left += ICON_INSET;
        out.right += TEXT_INSET;
        out.top += ICON_INSET;
        out.bottom += TEXT_INSET;
        return out;
    }

    /**
     * Default icon selection mechanism
     */
    protected Icon selectIcon(JComponent item, SideBarItem node, boolean selected) {
        Icon fIcon = null;
        ShortcutsSideBarPane mPane = (ShortcutsSideBarPane) item;
        if (mPane.isShowBigIcons() == true) {
            if (selected) {
                fIcon = getAltIcon(item, node);
            } else {
                fIcon = getDefaultIcon(item, node);
            }
        } else {
            if (selected) {
                fIcon = getSelectedIcon(item, node);
            } else {
                fIcon = getNormalIcon(item, node);
            }
        }
        return fIcon;
    }

    /**
     * The icon used in small icon mode
     */
    protected Icon getNormalIcon(JComponent item, SideBarItem node) {
        Icon tIcon = node.getSmallIcon();
        if (tIcon == null) tIcon = node.getLargeIcon();
        return tIcon;
    }

    /**
     * The icon used in small icon mode for selected items
     */
    protected Icon getSelectedIcon(JComponent item, SideBarItem node) {
        Icon tIcon = node.getSmallRolloverIcon();
        if (tIcon == null) {
            tIcon = node.getLargeRolloverIcon();
            if (tIcon == null) tIcon = node.getSmallIcon();
            if (tIcon == null) tIcon = node.getLargeIcon();
            if (tIcon != null) tIcon
                    = GrayIcons.getBrightIcon((ImageIcon) tIcon);
        }
        return tIcon;
    }

    protected Icon getDefaultIcon(JComponent item, SideBarItem node) {
        Icon tIcon = node.getLargeIcon();
        if (tIcon == null) tIcon = node.getSmallIcon();
        return tIcon;
    }

    protected Icon getAltIcon(JComponent item, SideBarItem node) {
        Icon tIcon = node.getLargeRolloverIcon();
        if (tIcon == null) {
            tIcon = node.getLargeIcon();
            if (tIcon == null) tIcon = node.getSmallIcon();
            if (tIcon != null) tIcon
                    = GrayIcons.getBrightIcon((ImageIcon) tIcon);
        }
        return tIcon;
    }

    /**
     * @see javax.swing.JComponent#updateUI()
     */
    @Override
    public void updateUI() {
        setUI(new ShortcutLabelUI());
    }

    /**
     * Gets the calculated target width for this item's renderer before it is asked to calculate its preferred size.
     */
    public int getTargetWidth() {
        return fTargetWidth;
    }

    /**
     * Renderer as page component
     */
    public Component createPageComponent(JComponent parnet, SideBarItem node,
                                         boolean editing, boolean selected, boolean focus, boolean over) {

        int flowCounter = SideBarPage.flowCounter;
        setEnabled(node.isEnabled());

        ShortcutsSideBarPane mPane = (ShortcutsSideBarPane) parnet;

        setText(node.getLabel());
        fDivider = node.isDivider();

        ShortcutIcon shortcutIcon =
                ((ShortcutIcon) getIcon());
        shortcutIcon.setLarge(mPane.isShowBigIcons());
        ImageIcon originalIcon = (ImageIcon) selectIcon(parnet, node, over);
        shortcutIcon.setImage(isEnabled() || originalIcon == null ? originalIcon :
                toDisabledIcon(originalIcon));
        shortcutIcon.setVisible(fDivider ? shortcutIcon.getImage() != null : true);
        switch (mPane.getTextPosition()) {

            case 1:
                setHorizontalAlignment(LEFT);
                setVerticalTextPosition(CENTER);
                setHorizontalTextPosition(RIGHT);
                break;
            case 2:

                setHorizontalAlignment(CENTER);
                setVerticalTextPosition(BOTTOM);
                setHorizontalTextPosition(CENTER);
                if (flowCounter != 0) {
                    setHorizontalAlignment(LEFT);
                    setVerticalTextPosition(CENTER);
                    setHorizontalTextPosition(RIGHT);
                }
                break;
        }
        if (mPane.isShowHyperlink() && !fDivider) {
            setForeground(over ? ButtonPaints.LINK_HOVER_COLOR :
                    ButtonPaints.LINK_COLOR);
            if (flowCounter != 0) setForeground(UIManager.getColor(ShortcutSideBarRenderer.COLOR_KEY));
        } else {

            setForeground(UIManager.getColor(ShortcutSideBarRenderer.COLOR_KEY));
        }
        fShowHyperlink = mPane.isShowHyperlink() && !fDivider;

        /* set up the button model for painting.
            */
        fModel.setPressed(editing && !fDivider);
        fModel.setArmed(editing && !fDivider);
        fModel.setSelected(selected && mPane.isShowSelection() &&
                !fDivider);
        fModel.setRollover(over && !fDivider);

        /* calculate the width available to this renderer from the parent's container; the label UI lays out
          and paints the label within this target width.
         */
        if (parnet.getParent() != null) {

            Insets tFrmeInsets = parnet.getParent().getInsets();
            fTargetWidth = parnet.getParent().getWidth() -
                    tFrmeInsets.left - tFrmeInsets.right;
            if (flowCounter != 0) parnet.getWidth();
        }
        else fTargetWidth = parnet.getWidth();

        if (BasicAction.flowCounter != 0) {
            flowCounter++;
            SideBarPage.flowCounter = flowCounter;
        }

        return this;
    }

    /**
     * @see javax.swing.JLabel#getDisabledIcon()
     */
    @Override
    public Icon getDisabledIcon() {
        return getIcon();
    }

    /**
     * @param actual the icon to gray out
     */
    public static ImageIcon toDisabledIcon(ImageIcon actual) {
        return new ImageIcon(GrayFilter.createDisabledImage(actual.getImage()));
    }

    /**
     * An icon that gets reused and has a small and large size
     */
    static class ShortcutIcon implements Icon {
        protected int largeSize = 32;
        protected int smallSize = 20;

        protected ImageIcon image;
        protected boolean large = false;
        protected boolean visible = true;

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public ImageIcon getImage() {
            return image;
        }

        public void setImage(ImageIcon image) {
            this.image = image;
        }

        public boolean isLarge() {
            return large;
        }

        public void setLarge(boolean large) {
            this.large = large;
        }

        /**
         * Paints the image, scaling it with the image's observer when its size differs from this icon's size.
         *
         * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (image == null) return;

            // an image of the right size is painted as is, otherwise it is scaled
            if (image.getIconWidth() == getIconWidth() &&
                    image.getIconHeight() == getIconHeight()) {
                image.paintIcon(c, g, x, y);
                if (SideBarPage.flowCounter == 0) return;
            }
            if (g instanceof Graphics2D) {
                Graphics2D g2d = (Graphics2D) g;
                // turn on anti aliasing and quality rendering while scaling the image
                Object ANTI_ALIAS =
                        g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                Object QUALITY =
                        g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_QUALITY);

                g2d.drawImage(image.getImage(), x, y,
                        getIconWidth(), getIconHeight(), image.getImageObserver());
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, ANTI_ALIAS);
                g2d.setRenderingHint(RenderingHints.KEY_RENDERING, QUALITY);
            }
        }

        /**
         * @see javax.swing.Icon#getIconWidth()
         */
        public int getIconWidth() {
            if (visible)
                return large ? largeSize : smallSize;
            else
                return 0;
        }

        /**
         * @see javax.swing.Icon#getIconHeight()
         */
        public int getIconHeight() {
            if (visible)
                return large ? largeSize : smallSize;
            else
                return 0;
        }
    }

    /**
     * Label UI that paints the shortcut items
     */
    static class ShortcutLabelUI extends BasicLabelUI {

        /**
         * The base color of the item
         */
        protected Color baseColor = ButtonPaints.BASE_COLOR;
        protected Color alternateColor
                = ButtonPaints.ALTERNATE_COLOR;
        protected Color accentColor
                = ButtonPaints.ACCENT_COLOR;
        protected Color borderColor
                = ButtonPaints.BORDER_COLOR;
        protected Color rolloverFill = ButtonPaints.rolloverPaint;
        protected Color selectedFill
                = ButtonPaints.selectedPaint;
        protected Color pressedFill
                = ButtonPaints.pressedPaint;

        /**
         * scratch bounds reused while painting
         */
        private static Insets scratchInsets = new Insets(0, 0, 0, 0);
        private static Rectangle labelBounds = new Rectangle();
        private static Rectangle iconBounds = new Rectangle();
        private static Rectangle textBounds = new Rectangle();

        /**
         * Arc size of the border
         */
        static final int ARC_SIZE = 5;
        private static final String VIEW_KEY = unmask("\u0003w$\u0015", 107, 3, 73, 121, 43);

        /**
         * Paint the item
         */
        @Override
        public void paint(Graphics g, JComponent c) {

            int flowCounter = SideBarPage.flowCounter;
            ShortcutSideBarRenderer ssideBarR = (ShortcutSideBarRenderer) c;

            String text = ssideBarR.getText();
            Icon icon = ssideBarR.isEnabled() ? ssideBarR.getIcon() : ssideBarR.getDisabledIcon();

            if ((icon == null) && (text == null)) {
                return;
            }

            g.setFont(c.getFont());
            FontMetrics fm = g.getFontMetrics();

            // bounds
            Insets scrathcInsertBoolean = c.getInsets(scratchInsets);

            labelBounds.x = scrathcInsertBoolean.left;
            labelBounds.y = scrathcInsertBoolean.top;
            labelBounds.width = ssideBarR.getTargetWidth() -
                    (scrathcInsertBoolean.left +
                            scrathcInsertBoolean.right);
            labelBounds.height = c.getHeight() - (scrathcInsertBoolean.top +
                    scrathcInsertBoolean.bottom);
            iconBounds.y = iconBounds.x = iconBounds.height = iconBounds.width = 0;
            textBounds.y = textBounds.x = textBounds.height = textBounds.width = 0;

            // layout
            String clippedText = layoutCL(ssideBarR, fm, text, icon,
                    labelBounds, iconBounds, textBounds);

            // paint divider
            if (ssideBarR.fDivider) {
                g.setColor(Color.white);
                g.drawLine(labelBounds.x + ShortcutSideBarRenderer.DIVIDER_GAP,
                        (labelBounds.y + labelBounds.height) / 2,
                        labelBounds.x + labelBounds.width - ShortcutSideBarRenderer.DIVIDER_GAP - 2,
                        (labelBounds.y + labelBounds.height) / 2);
            }

            // paint icon
            if (icon != null) {
                paintButtonBackground(g, iconBounds, ssideBarR);
                int translateInteger = ssideBarR.getModel().isPressed() ? 1 : 0;
                icon.paintIcon(c, g, iconBounds.x + translateInteger, iconBounds.y + translateInteger);
            }

            // paint text
            if (text != null) {
                View v = (View) c.getClientProperty(VIEW_KEY);
                if (v != null) {
                    v.paint(g, textBounds);
                    if (flowCounter == 0) return;
                }
                int textX = textBounds.x;
                int textY = textBounds.y + fm.getAscent();
                if (ssideBarR.isEnabled()) {
                    paintEnabledText(ssideBarR, g, clippedText, textX, textY);
                    if (flowCounter != 0) paintDisabledText(ssideBarR, g, clippedText, textX, textY);
                } else {
                    paintDisabledText(ssideBarR, g, clippedText, textX, textY);
                }

                if (ssideBarR.fShowHyperlink && ssideBarR.fModel.isRollover()) {
                    g.setColor(ssideBarR.getForeground());
                    g.drawLine(textX, textY + 2, textX + textBounds.width,
                            textY + 2);
                }
            }
        }

        /**
         * Paints the background behind the icon
         */
        private void paintButtonBackground(Graphics g, Rectangle iconBounds, ShortcutSideBarRenderer item) {

            int flowCounter = SideBarPage.flowCounter;
            // border
            int bx = iconBounds.x - ShortcutSideBarRenderer.ICON_INSET + 1;
            int by = iconBounds.y - ShortcutSideBarRenderer.ICON_INSET + 1;
            int bw = iconBounds.width + ShortcutSideBarRenderer.ICON_INSET + 1;
            int bh = iconBounds.height + ShortcutSideBarRenderer.ICON_INSET + 1;
            // anti alias
            Graphics2D g2d = (Graphics2D) g;
            // turn on anti aliasing and quality rendering for the rounded rectangles
            Object ANTI_ALIAS = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            Object QUALITY = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);

            ButtonModel m = item.getModel();
            Color base = baseColor;
            // if the parent already uses the base color,
            // switch the base color to our alternate
            Component item1 = item.getParent();
            if (item1 != null) {
                if (item1.getBackground().equals(baseColor)) {
                    base = alternateColor;
                }
            }

            Dimension paintDim = new Dimension(bw, bh);
            // if we are in rollover state
            boolean inDroll = m.isRollover();
            if (inDroll && (!m.isPressed() || m.isArmed())) {
                Color origColor = g.getColor();
                // position of the border
                g.translate(bx, by);

                boolean paintRollover = true;
                if (m.isPressed()) {
                    // pressed appearance
                    g2d.setPaint(ButtonPaints.createPaint(ButtonPaints.pressedPaint, paintDim));
                    g2d.fillRoundRect(0, 0, bw - 1, bh - 1, ARC_SIZE, ARC_SIZE);
                    g.setColor(base);
                    g.drawRoundRect(0, 0, bw - 1, bh - 1, ARC_SIZE, ARC_SIZE);
                    if (flowCounter == 0) paintRollover = false;
                }
                if (paintRollover) {
                    // rollover appearance
                    g2d.setPaint(ButtonPaints.createPaint(ButtonPaints.rolloverPaint, paintDim));
                    g2d.fillRoundRect(0, 0, bw - 1, bh - 1, ARC_SIZE, ARC_SIZE);
                    g.setColor(borderColor);
                    g.drawRoundRect(0, 0, bw - 1, bh - 1, ARC_SIZE, ARC_SIZE);
                }

                // undo the translation
                g.translate(-bx, -by);
                g.setColor(origColor);

                if (flowCounter == 0) {
                    // restore the previous rendering hints
                    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, ANTI_ALIAS);
                    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, QUALITY);
                    return;
                }

            }
            // if we are in the default selected state,
            // paint it with an appropriate selection background
            if (m.isSelected()) {
                // selected appearance
                g.translate(bx, by);
                g2d.setPaint(ButtonPaints.createPaint(ButtonPaints.selectedPaint, paintDim));
                g2d.fillRoundRect(0, 0, bw - 1, bh - 1, ARC_SIZE, ARC_SIZE);
                g.setColor(ButtonPaints.selectedBorderColor);
                g.drawRoundRect(0, 0, bw - 1, bh - 1, ARC_SIZE, ARC_SIZE);
                g.translate(-bx, -by);
            }
            // restore the previous rendering hints
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, ANTI_ALIAS);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, QUALITY);
        }
    }
}
