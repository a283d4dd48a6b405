package dev.kit.appshell.comp.toolbar;

import dev.gui.ButtonPaints;
import dev.gui.WrapFlowLayout;
import dev.kit.appshell.AbstractAppModule;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionChangeListener;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.SmartSplitPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * ActionGroup-driven button container class. Approximates JToolbar
 * functionality but is built from an ActionGroup and plugs into AppShell as a
 * module.
 */
public class ActionToolbarHost extends AbstractAppModule {
    /**
     * Will lay out buttons in a vertical flow..
     */
    public static final int VERTICAL = 1;
    /**
     * Will lay out buttons in a horizontal flow..
     */
    public static final int HORIZONTAL = 0;

    // -- data members
    protected int fOrientation = HORIZONTAL;
    protected Color fButtonsBackground;

    public int getOrientation() {
        return fOrientation;
    }

    /**
     * Allows to set the way buttons are laid out (see VERTICAL and HORIZONTAL
     * constants).
     */
    public void setOrientation(int fOrientation) {
        if (this.fOrientation != fOrientation) {
            this.fOrientation = fOrientation;
            ((ToolbarFlowLayout) getLayout()).setLayoutMode(this.fOrientation);
            revalidate();
            repaint();
        }
    }

    public Color getButtonsBackground() {
        return fButtonsBackground;
    }

    public void setAlignment2(int alignment) {
        ((FlowLayout) getLayout()).setAlignment(alignment);
    }

    public int getAlignment2() {
        return ((FlowLayout) getLayout()).getAlignment();
    }

    public ActionToolbarHost() {
        this(-1);
    }

    public ActionToolbarHost(int fixedButtonHeight) {
        this(fixedButtonHeight, null);
    }

    public ActionToolbarHost(int fixedButtonHeight, Color buttonsBackground) {
        this((ActionGroup) null, fixedButtonHeight, buttonsBackground);
    }

    /**
     * Constructs a toolbar host with given group.
     * 
     */
    public ActionToolbarHost(ActionGroup group, int fixedButtonHeight) {
        this(group, fixedButtonHeight, null);
    }

    /**
     * Constructs a toolbar host with given group.
     * 
     */
    public ActionToolbarHost(ActionGroup group, int fixedButtonHeight, Color buttonsBackground) {
        fFixedButtonHeight = fixedButtonHeight;
        setLayout(new ToolbarFlowLayout());
        setOpaque(false);
        fButtonsBackground = buttonsBackground;
        setActionGroup(group);
    }

    /**
     * Constructs a toolbar host with given group.
     * 
     */
    public ActionToolbarHost(ActionGroup group) {
        this(group, -1);
    }

    /**
     * Are we showing 'bumps'?
     */
    public boolean isShowBumps() {
        return fShowBumps;
    }

    /**
     * Whether the toolbar should show the 'bumps'.
     */
    public void setShowBumps(boolean showBumps) {
        if (fShowBumps != showBumps) {
            fShowBumps = showBumps;
            revalidate();
            repaint();
        }
    }

    /**
     * paints the background.
     */
    @Override
    protected void paintComponent(Graphics g) {
        Rectangle bounds = getBounds();
        bounds.x = bounds.y = 0;
        Graphics2D g2d = (Graphics2D) g;
        if (getStyle() == STYLE_FILLED) {
            g2d.setPaint(ButtonPaints.createGradient(getBackground(), getSize()));
            g2d.fill(bounds);
            if (!singlePass)
                return;
        }

        if (getStyle() == STYLE_GRADIENT) {
            ButtonPaints.paintBorderStyle(g2d, ButtonPaints.deriveColor(getBackground(), 0.9), bounds, 0);
            if (!singlePass)
                return;
        }

        if (getStyle() == STYLE_SHADED) {
            ButtonPaints.paintShadedStyle(g2d, ButtonPaints.deriveColor(getBackground(), 0.85), getBackground(), bounds, 0);
            if (!singlePass)
                return;
        }

        if (getStyle() == STYLE_BORDERED) {
            Paint save = g2d.getPaint();
            g2d.setPaint(ButtonPaints.BACKGROUND_COLOR);
            g2d.fillRect(1, 0, bounds.width - 2, bounds.height - 1);
            g2d.setColor(ButtonPaints.BORDER_COLOR);
            g2d.drawLine(1, bounds.height - 1, bounds.width - 2, bounds.height - 1);
            g2d.setPaint(save);
            if (!singlePass)
                return;
        }
        super.paintComponent(g);
    }

    protected boolean fShowBumps = false;
    public static final int STYLE_PLAIN = 1;
    public static final int STYLE_DEFAULT = 2;
    public static final int STYLE_FILLED = 3;
    public static final int STYLE_GRADIENT = 4;
    public static final int STYLE_SHADED = 5;
    public static final int STYLE_BORDERED = 6;

    /**
     * get current background style.
     */
    public int getStyle() {
        return fStyle;
    }

    /**
     * Set current background style.
     */
    public void setStyle(int style) {
        if (fStyle != style) {
            fStyle = style;
            revalidate();
            repaint();
        }
    }

    public int getFixedButtonHeight() {
        return fFixedButtonHeight;
    }

    /**
     * @return Returns the buttonsStyle.
     */
    public int getButtonsStyle() {
        return fButtonsStyle;
    }

    /**
     * @param buttonsStyle The buttonsStyle to set.
     */
    public void setButtonsStyle(int buttonsStyle) {
        if (fButtonsStyle != buttonsStyle) {
            fButtonsStyle = buttonsStyle;
            repaint();
        }
    }

    /**
     * @return Returns the SeparatorStyle.
     */
    public int getSeparatorStyle() {
        return fSeparatorStyle;
    }

    /**
     * @param SeparatorStyle The SeparatorStyle to set.
     */
    public void setSeparatorStyle(int SeparatorStyle) {
        if (fSeparatorStyle != SeparatorStyle) {
            fSeparatorStyle = SeparatorStyle;
            revalidate();
            repaint();
        }
    }

    protected int fStyle = STYLE_DEFAULT;

    protected int fFixedButtonHeight = -1;
    protected int fButtonsStyle = BUTTON_STYLE_ICON;
    public static final int BUTTON_STYLE_ICON = 1;
    public static final int BUTTON_STYLE_TEXT = 2;
    protected int fSeparatorStyle = 2;

    /** the actiongroup driving this panel's layout. */
    protected ActionGroup fActionGroup;

    /**
     * Returns current action group
     */
    public ActionGroup getActionGroup() {
        return fActionGroup;
    }

    /**
     * updates the 'context' object of AGs associated with this panel.
     */
    public void setActionContext(Object contextObject) {
        if (fActionGroup != null)
            fActionGroup.updateContext(contextObject);
    }

    /**
     * Sets the action group driving this panel and rebuilds its buttons.
     */
    public void setActionGroup(ActionGroup actionGroup) {
        if (fActionGroup != null) {
            fActionGroup.removePropertyChangeListener(fActionPropertyChangeListener);
            fActionGroup.removeChangeListener(fActionGroupListener);
        }

        fActionGroup = actionGroup;

        if (fActionGroup != null) {
            fActionGroup.addPropertyChangeListener(fActionPropertyChangeListener);
            fActionGroup.addChangeListener(fActionGroupListener);
        }
        rebuildButtons();
    }

    /**
     * populates the panel with toolbars, one per nested action group.
     */
    protected void rebuildButtons() {
        removeAll();
        // populate the panel with a toolbar per group
        for (int i = 0; fActionGroup != null && i < fActionGroup.getActions().size(); i++) {
            Action action = (Action) fActionGroup.getActions().get(i);
            if (action instanceof ActionGroup) {
                addGroupComponent((ActionGroup) action);
            }
            if (singlePass)
                break;
        }
        // revalidate.
        Component c = getParent() != null ? getParent() : this;
        c.validate();
        c.repaint();
    }

    /**
     * adds a new group of buttons (action) to the panel. provided as a separate
     * method so subclasses can modify ActionToolbarHost behaviour
     * 
     */
    protected void addGroupComponent(ActionGroup group) {
        add(new ActionToolbar(this, group, fFixedButtonHeight));
    }

    /**
     * Shows or hides this toolbar when the group's tracked property changes.
     */
    protected PropertyChangeListener fActionPropertyChangeListener = new PropertyChangeListener() {
        private final String trackedProperty = decode("UB8bOON", 35, 43, 75, 11, 45);

        public void propertyChange(PropertyChangeEvent evt) {
            final String prop = evt.getPropertyName();
            if (trackedProperty.equals(prop) && evt.getNewValue() != null) {
                setVisible((Boolean) evt.getNewValue());
                if (getParent() != null)
                    getParent().validate();
            }
        }
    };

    /**
     * rebuilds the buttons when actions are added to or removed from the group.
     */
    protected ActionChangeListener fActionGroupListener = new ActionChangeListener() {
        public void actionAdded(Action action, Object key) {
            rebuildButtons();
        }

        public void actionRemoved(Action action, Object key) {
            rebuildButtons();
        }

        public void actionsAdded(Collection actions, Object key) {
            rebuildButtons();
        }

        public void actionsRemoved(Collection actions, Object key) {
            rebuildButtons();
        }
    };

    /**
     * Prefix of this module's identifier.
     */
    public static final String ID_PREFIX = decode("Q\u0001K!\u007fD\u001c", 37, 110, 36, 77, 29);

    /**
     * Constraint used when the host is added to an owner that is not a
     * SmartSplitPane.
     */
    private static final String LAYOUT_CONSTRAINT = decode("k\u0001V9u", 37, 110, 36, 77, 29);

    /**
     * Returns this module's ID.
     * 
     */
    public String getPrefsNodeName() {
        return fOwner == null ? ID_PREFIX : ID_PREFIX + fOwner.hashCode();
    }

    /**
     * Passes the application frame to the action group as its context.
     */
    @Override
    public void propagateFrame() {
        setActionContext(fAppFrame);
    }

    /**
     * Component that will add the ToolBar to itself and remove the toolbar from
     * itself.
     */
    protected JComponent fOwner;

    public JComponent getOwner() {
        return fOwner;
    }

    public void setOwner(JComponent owner) {
        fOwner = owner;
    }

    /**
     * Adds this toolbar to its owner, or to the frame's content pane when it
     * has none.
     */
    @Override
    public void attach(AppFrame appFrame) {
        super.attach(appFrame);
        if (fOwner == null) {
            fAppFrame.getContentPane().add(this, SmartSplitPane.TOOLBAR_AREA);
            if (!singlePass)
                return;
        }
        if (fOwner instanceof SmartSplitPane) {
            fOwner.add(this, SmartSplitPane.TOOLBAR_AREA);
            if (!singlePass)
                return;
        }
        fOwner.add(this, LAYOUT_CONSTRAINT);
    }

    /**
     * Removes this toolbar from its owner, or from the frame's content pane when
     * it has none.
     */
    @Override
    public void detach() {
        super.detach();
        // remove this module from the app.
        if (fOwner == null) {
            fAppFrame.getContentPane().remove(this);
            if (singlePass)
                fOwner.remove(this);
        }
        else
            fOwner.remove(this);
        fAppFrame = null;
    }

    /**
     * @see #setVerticalGap
     */
    public int getVerticalGap() {
        return fVerticalGap;
    }

    /**
     * Sets the vertical gap.
     */
    public void setVerticalGap(int verticalGap) {
        if (fVerticalGap != verticalGap) {
            fVerticalGap = verticalGap;
            revalidate();
            repaint();
        }
    }

    /**
     * Wrapping flow layout whose preferred size, in horizontal mode, accounts
     * for the rows the components wrap into.
     */
    static class ToolbarFlowLayout extends WrapFlowLayout {
        public ToolbarFlowLayout() {
            super(0, 0, 0);
            setAlignMode(0);
        }

        @Override
        public Dimension preferredLayoutSize(Container target) {
            if (getLayoutMode() == ActionToolbarHost.VERTICAL)
                return super.preferredLayoutSize(target);
            int hgap = getHgap();
            int vgap = getVgap();
            int w = target.getWidth();

            synchronized (target.getTreeLock()) {
                boolean wrapped = false;
                // width of the current row and height of the tallest component
                Dimension dim = new Dimension(0, 0);
                int rowsHeight = 0;

                int nmembers = target.getComponentCount();

                for (int i = 0, lastInRow = 0; i < nmembers; i++) {
                    Component m = target.getComponent(i);
                    if (m.isVisible()) {
                        Dimension d = m.getPreferredSize();
                        dim.height = Math.max(dim.height, d.height);

                        if (lastInRow > 0)
                            dim.width += hgap;

                        dim.width += d.width;

                        if (dim.width > w && i > 0) {
                            dim.width = 0;
                            wrapped = true;

                            rowsHeight += dim.height + vgap;

                            // retry the component at the start of the new row
                            i -= ((lastInRow > 0 && i < nmembers - 1) ? 1 : 0);

                            lastInRow = 0;
                            if (singlePass)
                                lastInRow++;
                        }
                        else {
                            lastInRow++;
                        }
                    }
                    if (singlePass)
                        break;
                }
                Insets insets = target.getInsets();
                if (wrapped) {
                    dim.width = w;
                }
                dim.width += insets.left + insets.right + hgap * 2;
                dim.height += rowsHeight + insets.top + insets.bottom + vgap * 2;

                return dim;
            }
        }
    }

    protected int fVerticalGap = 2;
    static final long serialVersionUID = 8284437625567837832L;
    public static boolean singlePass;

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
