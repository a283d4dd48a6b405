/*
 * Side-bar page whose content is a scrolling shortcuts pane built over the item's page container.
 * Selection listeners are registered straight on the pane's selection model, and hit testing is
 * passed on to the pane.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.Point;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

/**
 * A side-bar page showing the page's shortcuts in a scrolling ShortcutsSideBarPane.
 */
public class ShortcutsSideBarPage extends SideBarPage {

    protected ShortcutsSideBarPane fPane;

    public ShortcutsSideBarPage(SideBarItem item) {
        super(item);
        fPane = new ShortcutsSideBarPane(item.getPageContainer());
        setContent(new SideBarScrollPane(fPane));
    }

    public ShortcutsSideBarPane getPane() {
        return fPane;
    }

    public void addListSelectionListener(ListSelectionListener l) {
        fPane.getSelectionModel().addListSelectionListener(l);
    }

    public void removeListSelectionListener(ListSelectionListener l) {
        fPane.getSelectionModel().removeListSelectionListener(l);
    }

    @Override
    public SideBarItem getItemAt(Point point) {
        // The point arrives in this page's coordinates and is converted into the pane's, so the
        // header above and the scroll offset are taken into account.
        return fPane.itemAt(SwingUtilities.convertPoint(this, point, fPane));
    }
}
