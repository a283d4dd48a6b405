package dev.kit.appshell.comp.sidebar;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A page of a side bar, or a shortcut on a page. Label, tool tip and icons are action
 * values; changing them tells the page container. A page holds its shortcuts in
 * {@link #getPageContainer()}. Subclasses act in {@link #actionPerformed(ActionEvent)}.
 */
public class SideBarItem extends AbstractAction implements Cloneable {

    public static final String DISABLED_TOOL_TIP = "DisabledToolTip";
    public static final String SMALL_ROLLOVER_ICON = "SmallRolloverIcon";
    public static final String LARGE_ROLLOVER_ICON = "LargeRolloverIcon";

    protected String fId;
    protected SideBarItem fParent;
    protected SideBarPage fSideBarPage;
    protected PageContainer fPageContainer;
    protected boolean fDivider;
    protected boolean fActivateOnDragOver;

    public SideBarItem(String id, String label) {
        super(label);
        fId = id;
    }

    public String getId() {
        return fId;
    }

    public SideBarItem getParentItem() {
        return fParent;
    }

    public void setParent(SideBarItem parent) {
        fParent = parent;
    }

    /**
     * The component shown for this page, or null for the side bar's default.
     */
    public SideBarPage getSideBarPage() {
        return fSideBarPage;
    }

    public void setSideBarPage(SideBarPage page) {
        fSideBarPage = page;
    }

    /**
     * The shortcuts of this page.
     */
    public PageContainer getPageContainer() {
        if (fPageContainer == null)
            fPageContainer = new DefaultPageContainer(this);
        return fPageContainer;
    }

    public String getLabel() {
        return (String) getValue(NAME);
    }

    public String getToolTip() {
        return (String) getValue(SHORT_DESCRIPTION);
    }

    public String getDisabledToolTip() {
        return (String) getValue(DISABLED_TOOL_TIP);
    }

    public Icon getSmallIcon() {
        return (Icon) getValue(SMALL_ICON);
    }

    public Icon getLargeIcon() {
        return (Icon) getValue(LARGE_ICON_KEY);
    }

    public Icon getSmallRolloverIcon() {
        return (Icon) getValue(SMALL_ROLLOVER_ICON);
    }

    public Icon getLargeRolloverIcon() {
        return (Icon) getValue(LARGE_ROLLOVER_ICON);
    }

    public boolean isDivider() {
        return fDivider;
    }

    public void setDivider(boolean divider) {
        fDivider = divider;
    }

    public boolean isActivateOnDragOver() {
        return fActivateOnDragOver;
    }

    public void setActivateOnDragOver(boolean activateOnDragOver) {
        fActivateOnDragOver = activateOnDragOver;
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Whether data dragged over this shortcut can be dropped on it.
     */
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        return false;
    }

    public boolean importData(JComponent c, Transferable data) {
        return false;
    }

    /**
     * A copy without parent and listeners (for drag and drop).
     */
    public Object clone() {
        try {
            SideBarItem item = (SideBarItem) super.clone();
            item.changeSupport = null;
            item.fParent = null;
            return item;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
