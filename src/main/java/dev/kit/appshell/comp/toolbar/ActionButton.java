package dev.kit.appshell.comp.toolbar;

import dev.gui.FlatButton;
import dev.gui.actions.BasicAction;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.StateAction;
import dev.kit.appshell.comp.ActionHelpDisplay;
import dev.kit.appshell.comp.ButtonSelectionAction;
import dev.kit.appshell.comp.ToolTips;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

public class ActionButton extends JPanel implements ActionHolder, PropertyChangeListener {

    protected FlatButton fCenterButton = new ActionFlatButton();
    protected FlatButton fArrowButton = new ActionFlatButton();
    protected ActionPopupMenu fActionPopupMenu;


    public static final int DEFAULT_SIZE = 26;
    public static final int DEFAULT_HEIGHT = 26;

    public static final int STRIP_SINGLE = 1;
    public static final int STRIP_FIRST = 2;
    public static final int STRIP_MIDDLE = 3;
    public static final int STRIP_LAST = 4;

    protected int fStrip = STRIP_SINGLE;
    public ActionButton() {
        this(-1);
    }

    public ActionButton(int height) {
        this(height, true);
    }

    public ActionButton(int height, boolean rightArrow) {
        super();
        boolean pass = ActionToolbarHost.singlePass;
        fRightArrow = rightArrow;

        setLayout(new BorderLayout(-1, 0));


        fCenterButton.setMargin(new Insets(1, 1, 1, 1));
        fCenterButton.addMouseListener(fRolloverMouseListener);
        if (height != -1) {
            fCenterButton.setFixedHeight(height);
            if (fRightArrow)
                fArrowButton.setFixedHeight(height);
        }

        fArrowButton.setMargin(new Insets(2, 1, 2, 1));
        fArrowButton.setIcon(new DropdownArrowIcon());
        fArrowButton.addMouseListener(fRolloverMouseListener);
        if (fRightArrow) {
            fArrowButton.setFixedWidth(12);
            if (pass) {
                BasicAction.passCount++;
                fArrowButton.setFixedHeight(12);
            }
        } else {
            fArrowButton.setFixedHeight(12);
        }

        add(fCenterButton, strings[2]);
        add(fArrowButton, (fRightArrow) ? strings[0] : strings[1]);
    }


    protected boolean fRightArrow = true;
    protected static ToolTips.ToolTipFactory toolTipFactory;

    protected Action fAction;

    public static ToolTips.ToolTipFactory getToolTipFactory() {
        return toolTipFactory;
    }

    public static void setToolTipFactory(ToolTips.ToolTipFactory toolTipFactory) {
        ActionButton.toolTipFactory = toolTipFactory;
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        if (fCenterButton != null)
            fCenterButton.setBackground(c);
        if (fArrowButton != null)
            fArrowButton.setBackground(c);
    }

    public int getStrip() {
        return fStrip;
    }

    public void setStrip(int strip) {
        boolean pass = ActionToolbarHost.singlePass;
        fStrip = strip;
        if (fArrowButton.isVisible()) {
            // cases fall through to the next one while pass is set
            switch (fStrip) {
                case STRIP_FIRST:
                    fCenterButton.setStrip(fStrip);
                    fArrowButton.setStrip(STRIP_MIDDLE);
                    if (!pass) {
                        repaint();
                        return;
                    }
                case STRIP_MIDDLE:
                    fCenterButton.setStrip(fStrip);
                    fArrowButton.setStrip(fStrip);
                    if (!pass) {
                        repaint();
                        return;
                    }
                case STRIP_LAST:
                    fCenterButton.setStrip(STRIP_MIDDLE);
                    fArrowButton.setStrip(fStrip);
                    if (!pass) {
                        repaint();
                        return;
                    }
                default:
                    fCenterButton.setStrip(STRIP_FIRST);
                    fArrowButton.setStrip(STRIP_LAST);
                    if (pass) {
                        fCenterButton.setStrip(fStrip);
                        fArrowButton.setStrip(fStrip);
                    }
            }

        } else {
            fCenterButton.setStrip(fStrip);
            fArrowButton.setStrip(fStrip);
        }
        repaint();
    }


    public boolean isOpaque() {

        return false;
    }

    public ActionButton(Action action) {
        this(action, -1);
    }


    public ActionButton(Action action, int height) {
        this(action, height, true);
    }


    public ActionButton(Action action, int height, boolean rightArrow) {
        this(height, rightArrow);
        setAction(action);
    }


    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fCenterButton.setEnabled(enabled);
        fArrowButton.setEnabled(enabled);
    }

    public void setAction(Action action) {
        boolean pass = ActionToolbarHost.singlePass;
        if (fAction != null)
            fAction.removePropertyChangeListener(this);
        fAction = action;
        if (fAction != null)
            fAction.addPropertyChangeListener(this);

        if (fAction instanceof ActionGroup) {
            ActionGroup group = (ActionGroup) fAction;


            if (group.getDefaultAction() == null) {
                fCenterButton.setAction(group);
                if (pass) {
                    fCenterButton.setAction(group);
                    fCenterButton.setAction(group.getDefaultAction());
                }
            } else {
                fCenterButton.setAction(group);
                fCenterButton.setAction(group.getDefaultAction());
            }


            fArrowButton.setVisible(true);


            if (fActionPopupMenu == null) {
                fActionPopupMenu = new ActionPopupMenu();
            }

            fActionPopupMenu.setAction(group);

            fArrowButton.setEnabled(!group.getActions().isEmpty());

            fCenterButton.setEnabled((group.getDefaultAction() == null) || group.getDefaultAction().isEnabled());
            if (!pass)
                return;
        }

        if (fActionPopupMenu != null) {
            fActionPopupMenu.setAction(null);
            fActionPopupMenu = null;
        }
        fCenterButton.setAction(fAction);


        fArrowButton.setVisible(false);
        setEnabled((fAction != null) && fAction.isEnabled());
    }


    public Action getAction() {
        return fAction;
    }


    protected void showPopupMenu() {
        boolean pass = ActionToolbarHost.singlePass;
        ((ActionGroup) fAction).updateContext(AppFrame.getCurrentContext());

        SwingUtilities.updateComponentTreeUI(fActionPopupMenu);
        Dimension menuSize = fActionPopupMenu.getPreferredSize();
        GraphicsConfiguration graphicsConfiguration = getGraphicsConfiguration();
        Dimension screenSize = (graphicsConfiguration == null) ? Toolkit.getDefaultToolkit().getScreenSize()
                : graphicsConfiguration.getBounds().getSize();
        Insets screenInsets = (graphicsConfiguration == null) ? new Insets(0, 0, 0, 0) : Toolkit.getDefaultToolkit()
                .getScreenInsets(graphicsConfiguration);
        Point location = new Point(0, getHeight());

        // show the menu above the button when it would not fit below
        SwingUtilities.convertPointToScreen(location, this);
        if (location.y + menuSize.height > screenSize.height - (screenInsets.top + screenInsets.bottom))
            location.y -= menuSize.height + getHeight();
        SwingUtilities.convertPointFromScreen(location, this);
        fActionPopupMenu.show(this, location.x, location.y);
        if (BasicAction.passCount != 0)
            ActionToolbarHost.singlePass = !pass;
    }

    public void propertyChange(PropertyChangeEvent event) {
        boolean pass = ActionToolbarHost.singlePass;
        if (strings[3].equals(event.getPropertyName())) {

            Action newAction = (Action) event.getNewValue();
            if (newAction == null) {

                fCenterButton.setAction(fAction);
                if (pass)
                    fCenterButton.setAction(newAction);
            } else {
                fCenterButton.setAction(newAction);
            }

            if (!pass)
                return;
        }
        if (strings[4].equals(event.getPropertyName())) {
            setEnabled(((Boolean) event.getNewValue()).booleanValue());
        }
    }

    protected MouseListener fRolloverMouseListener = new MouseAdapter() {
        class RedispatchedMouseEvent extends MouseEvent {
            public RedispatchedMouseEvent(Component source, int id, long when, int modifiers,
                                          int x, int y, int clickCount, boolean popupTrigger,
                                          int button) {
                super(source, id, when, modifiers, x, y, clickCount, popupTrigger,
                        button);
            }
        }

        protected MouseEvent wrapEvent(MouseEvent event, Component target) {
            return new RedispatchedMouseEvent(target, event.getID(), event.getWhen(),
                    event.getModifiers(), 1, 1, event.getClickCount(),
                    event.isPopupTrigger(), event.getButton());
        }

        private static final String key;

        static {
            // decodes the obfuscated lookup key
            char[] chars = "5#so7\n\"oc".toCharArray();
            int i = 0;
            do {
                char mask;
                switch (i % 5) {
                    case 0:
                        mask = 'E';
                        break;
                    case 1:
                        mask = 'L';
                        break;
                    case 2:
                        mask = '\003';
                        break;
                    case 3:
                        mask = '\032';
                        break;
                    default:
                        mask = 'G';
                }
                chars[i] = (char) (chars[i] ^ mask);
                i++;
            } while (i < chars.length);
            key = new String(chars).intern();
        }


        protected void forwardEvent(MouseEvent event) {
            if (!(event instanceof RedispatchedMouseEvent)) {
                if (event.getSource() == fCenterButton) {
                    if (!fArrowButton.isVisible()) {
                        return;
                    }
                    fArrowButton.dispatchEvent(wrapEvent(event, fArrowButton));
                    if (!ActionToolbarHost.singlePass)
                        return;
                }
                fCenterButton.dispatchEvent(wrapEvent(event, fCenterButton));
            }
        }

        public void mouseEntered(MouseEvent e) {
            forwardEvent(e);
        }

        public void mouseExited(MouseEvent e) {
            forwardEvent(e);
        }

        public void mousePressed(MouseEvent event) {
            if (((fAction instanceof ActionGroup)) && (((Component) event.getSource()).isEnabled())) {
                ActionGroup group = (ActionGroup) fAction;
                if ((group.getDefaultAction() == null)
                        || (group.getValue(key) != null)) {
                    forwardEvent(event);
                    showPopupMenu();
                    if (!ActionToolbarHost.singlePass)
                        return;
                }
                if (event.getSource() == fArrowButton)
                    showPopupMenu();
            }
        }

        public void mouseReleased(MouseEvent event) {
            if (((fAction instanceof ActionGroup)) && (((Component) event.getSource()).isEnabled())
                    && ((((ActionGroup) fAction).getDefaultAction() == null))) {
                forwardEvent(event);
            }
        }

    };

    public static final int POSITION_SINGLE = 1;
    public static final int POSITION_LEFT = 2;
    public static final int POSITION_RIGHT = 3;

    public class ActionFlatButton extends FlatButton {
        protected ActionToolbarHost fActionToolbarHost;

        public ActionFlatButton() {
            fActionSupport = new ButtonSelectionAction(this);
        }

        public JToolTip createToolTip() {
            if (ActionButton.toolTipFactory != null) {
                JToolTip tip = ActionButton.toolTipFactory.createToolTip();
                tip.setComponent(this);
                return tip;
            }
            return super.createToolTip();
        }

        @Override
        public int getStyle() {
            return (fActionToolbarHost != null) ? fActionToolbarHost.getButtonsStyle() : super.getStyle();
        }

        public void addNotify() {
            boolean pass = ActionToolbarHost.singlePass;
            super.addNotify();
            Container parent = getParent();
            while ((parent != null) && (fActionToolbarHost == null)) {
                if ((parent instanceof ActionToolbarHost)) {
                    fActionToolbarHost = (ActionToolbarHost) parent;
                }
                parent = parent.getParent();
                if (pass)
                    break;
            }
        }

        public void removeNotify() {
            fActionToolbarHost = null;
            super.removeNotify();
        }

        public void setAction(Action action) {
            fActionSupport.updateAction(action, getAction());
            super.setAction(action);
            ButtonModel model = (getAction() instanceof StateAction) ? new JToggleButton.ToggleButtonModel()
                    : new DefaultButtonModel();
            model.setMnemonic(getMnemonic());
            setModel(model);
        }

        @Override
        public void setHovered(boolean hovered) {
            Action action = getAction();
            if (action != null)
                ActionHelpDisplay.showHelp(hovered ? action : null, this);
        }

        static final long serialVersionUID = 5879394772479388299L;
    }

    static class DropdownArrowIcon implements Icon {
        public int getIconHeight() {
            return 5;
        }

        public int getIconWidth() {
            return 5;
        }

        public void paintIcon(Component component, Graphics g, int x, int y) {
            g.setColor(component.isEnabled() ? Color.black : SystemColor.controlShadow);
            g.drawLine(x, y + 1, x + 4, y + 1);
            g.drawLine(x + 1, y + 2, x + 3, y + 2);
            g.drawLine(x + 2, y + 3, x + 2, y + 3);
        }
    }

    static final long serialVersionUID = 1252359763136764140L;

    private static final String[] strings;

    static {
        // decodes the obfuscated string constants
        String[] decoded = new String[5];

        char[] chars0 = ";\u0012qm".toCharArray();
        int i0 = 0;
        do {
            char mask;
            switch (i0 % 5) {
                case 0:
                    mask = '~';
                    break;
                case 1:
                    mask = 's';
                    break;
                case 2:
                    mask = '\002';
                    break;
                case 3:
                    mask = '\031';
                    break;
                default:
                    mask = '\\';
            }
            chars0[i0] = (char) (chars0[i0] ^ mask);
            i0++;
        } while (i0 < chars0.length);
        decoded[0] = new String(chars0).intern();

        char[] chars1 = "-\u001cwm4".toCharArray();
        int i1 = 0;
        do {
            char mask;
            switch (i1 % 5) {
                case 0:
                    mask = '~';
                    break;
                case 1:
                    mask = 's';
                    break;
                case 2:
                    mask = '\002';
                    break;
                case 3:
                    mask = '\031';
                    break;
                default:
                    mask = '\\';
            }
            chars1[i1] = (char) (chars1[i1] ^ mask);
            i1++;
        } while (i1 < chars1.length);
        decoded[1] = new String(chars1).intern();

        char[] chars2 = "=\u0016lm9\u000c".toCharArray();
        int i2 = 0;
        do {
            char mask;
            switch (i2 % 5) {
                case 0:
                    mask = '~';
                    break;
                case 1:
                    mask = 's';
                    break;
                case 2:
                    mask = '\002';
                    break;
                case 3:
                    mask = '\031';
                    break;
                default:
                    mask = '\\';
            }
            chars2[i2] = (char) (chars2[i2] ^ mask);
            i2++;
        } while (i2 < chars2.length);
        decoded[2] = new String(chars2).intern();

        char[] chars3 = "\u001a\u0016dx)\u0012\u0007Cz(\u0017\u001cl".toCharArray();
        int i3 = 0;
        do {
            char mask;
            switch (i3 % 5) {
                case 0:
                    mask = '~';
                    break;
                case 1:
                    mask = 's';
                    break;
                case 2:
                    mask = '\002';
                    break;
                case 3:
                    mask = '\031';
                    break;
                default:
                    mask = '\\';
            }
            chars3[i3] = (char) (chars3[i3] ^ mask);
            i3++;
        } while (i3 < chars3.length);
        decoded[3] = new String(chars3).intern();

        char[] chars4 = "\u001b\u001dc{0\u001b\u0017".toCharArray();
        int i4 = 0;
        do {
            char mask;
            switch (i4 % 5) {
                case 0:
                    mask = '~';
                    break;
                case 1:
                    mask = 's';
                    break;
                case 2:
                    mask = '\002';
                    break;
                case 3:
                    mask = '\031';
                    break;
                default:
                    mask = '\\';
            }
            chars4[i4] = (char) (chars4[i4] ^ mask);
            i4++;
        } while (i4 < chars4.length);
        decoded[4] = new String(chars4).intern();

        strings = decoded;
    }
}
