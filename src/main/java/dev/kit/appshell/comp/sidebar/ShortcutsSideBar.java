package dev.kit.appshell.comp.sidebar;

import dev.gui.ButtonPaints;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.FrameContext;
import dev.kit.appshell.SidebarPlugin;
import dev.kit.appshell.comp.SmartSplitPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Side bar whose pages hold shortcut lists; selecting items on one page clears the selection on the other pages.
 */
public class ShortcutsSideBar extends SideBar implements SidebarPlugin {

    final static long serialVersionUID = -4911138065325783205L;

    public final static String type = decode("\u001cTCN\u001b\u000cIXO");

    /** Masked constants: the bar's name and the layout constraint used inside a plain owner. */
    private final static String[] STRINGS = { decode("<TCN\u001b\u000cIXO"), decode("8Y_H") };

    protected boolean fShowSelection = true;
    protected JComponent fOwner;

    public ShortcutsSideBar(final JComponent aOwner) {
        super();
        fOwner = aOwner;
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setPreferredSize(new Dimension(100, 0));
        setBorder(new EmptyBorder(1, 1, 1, 1));
    }

    public ShortcutsSideBar() {
        this(null);
    }

    /** Undoes the XOR mask of the string constants. */
    private static String decode(final String aMasked) {
        char[] chars = aMasked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void attach(AppFrame frame) {
        fAppFrame = frame;
        if (fOwner == null) {
            fAppFrame.getContentPane().add(this, SmartSplitPane.CONTENT_SIDE);
        } else if (fOwner.getLayout() instanceof SmartSplitPane.SplitLayout) {
            fOwner.add(this, SmartSplitPane.SPLIT_SIDE);
        } else {
            fOwner.add(this, STRINGS[1]);
        }
    }

    @Override
    public void detach() {
        if (fOwner == null) {
            fAppFrame.getContentPane().remove(this);
        } else {
            fOwner.remove(this);
        }
        fAppFrame = null;
    }

    public FrameContext getFrameContext() {
        return fOwner == null ? fAppFrame : null;
    }

    public boolean isShown() {
        return isVisible();
    }

    public void setShown(final boolean aShown) {
        setVisible(aShown);
    }

    @Override
    public void updateUI() {
        super.updateUI();
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2 = (Graphics2D)g;
        final Paint oldPaint = g2.getPaint();
        final Rectangle bounds = getBounds();
        g2.setColor(ButtonPaints.BACKGROUND_COLOR);
        g2.fillRect(1, 0, bounds.width - 2, bounds.height - 1);
        g2.setColor(ButtonPaints.BORDER_COLOR);
        g2.drawLine(bounds.width - 1, 0, bounds.width - 1, bounds.height - 1);
        g2.setPaint(oldPaint);
    }

    @Override
    protected SideBarPage createPage(final SideBarItem model) {
        ShortcutsSideBarPage pageUI = new ShortcutsSideBarPage(model);
        pageUI.getPane().setShowSelection(fShowSelection);
        return pageUI;
    }

    /**
     * When true selection will be shown.
     */
    public boolean isShowSelection() {
        return fShowSelection;
    }

    public void setShowSelection(final boolean aShowSelection) {
        if (fShowSelection != aShowSelection) {
            fShowSelection = aShowSelection;
            for (int i = 0; i < getComponentCount(); i++) {
                Component page = getComponent(i);
                if (page instanceof ShortcutsSideBarPage) {
                    ((ShortcutsSideBarPage)page).getPane().setShowSelection(fShowSelection);
                }
            }
        }
    }

    protected ListSelectionListener fShortcutsListSelectionListener = new ListSelectionListener() {

        @Override
        public void valueChanged(ListSelectionEvent aEvent) {
            boolean hasSelection = false;
            ListSelectionModel source = (ListSelectionModel)aEvent.getSource();
            for (int index = aEvent.getFirstIndex(); index <= aEvent.getLastIndex(); index++) {
                if (source.isSelectedIndex(index)) {
                    hasSelection = true;
                    break;
                }
            }
            if (hasSelection) {
                for (Object page : fPagesMap.values()) {
                    SideBarPage pageUI = (SideBarPage)page;
                    if (pageUI instanceof ShortcutsSideBarPage) {
                        ShortcutsSideBarPage shortcutsPage = (ShortcutsSideBarPage)pageUI;
                        if (shortcutsPage.getPane().getSelectionModel() != source) {
                            shortcutsPage.getPane().clearSelection();
                        }
                    }
                }
            }
        }

    };

    @Override
    protected void addPage(SideBarItem model, PageContainer contextObject) {
        super.addPage(model, contextObject);
        SideBarPage pageUI = getPage(model);
        if (pageUI instanceof ShortcutsSideBarPage) {
            ((ShortcutsSideBarPage)pageUI).addListSelectionListener(fShortcutsListSelectionListener);
        }
    }

    @Override
    protected void removePage(SideBarItem model, PageContainer contextObject) {
        SideBarPage pageUI = getPage(model);
        if (pageUI instanceof ShortcutsSideBarPage) {
            ShortcutsSideBarPage shortcutsPage = (ShortcutsSideBarPage)pageUI;
            shortcutsPage.removeListSelectionListener(fShortcutsListSelectionListener);
            shortcutsPage.getPane().setModel(null);
        }
        super.removePage(model, contextObject);
    }

    public SideBarItem getSelectedItem() {
        SideBarItem result = null;
        SideBarPage page = getSelectedPage();
        if (page instanceof ShortcutsSideBarPage) {
            result = ((ShortcutsSideBarPage)page).getPane().getSelectedItem();
        }
        return result;
    }

    public boolean selectItem(final SideBarItem aItem) {
        return selectAndActivate(aItem, true);
    }

    public boolean selectAndActivate(final SideBarItem aItem, final boolean aActivate) {
        boolean result = false;
        if (fModel.getPageCount() > 0) {
            SideBarPage activatePage = getSelectedPage();
            for (int i = 0; i < fModel.getPageCount() && aItem != null; i++) {
                SideBarItem page = fModel.getPage(i);
                if (aItem.getParentItem() == page) {
                    activatePage = getPage(page);
                    break;
                }
            }
            if (getSelectedPage() != activatePage && aActivate) {
                setSelectedPage(activatePage);
            }
            if (activatePage != null) {
                result = ((ShortcutsSideBarPage)activatePage).getPane().selectItem(aItem);
            }
        }
        return result;
    }

    @Override
    public String getPrefsNodeName() {
        return type;
    }

    @Override
    public String getName() {
        return STRINGS[0];
    }

    @Override
    public boolean isAvailable(AppFrame context) {
        return true;
    }

    @Override
    public boolean isDetachable() {
        return true;
    }

}
