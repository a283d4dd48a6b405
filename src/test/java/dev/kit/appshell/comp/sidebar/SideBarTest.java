/*
 * Adds, renames and removes pages and nested items in a ShortcutsSideBar through its model, and
 * checks that the bar's components follow. Each page becomes one ShortcutsSideBarPage component,
 * and items added to a page's container appear in that page's list pane with their parent item
 * set. It also checks that mouse-over rollover still works after items are removed.
 */
package dev.kit.appshell.comp.sidebar;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SideBarTest {

    @Test
    public void pagesAreAddedRenamedAndRemoved() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ShortcutsSideBar bar = new ShortcutsSideBar();
                SideBarItem mail = new SideBarItem("mail", "Mail");
                SideBarItem notes = new SideBarItem("notes", "Notes");
                bar.getModel().addPage(mail);
                bar.getModel().addPage(notes);
                // One component per page, and the first page added becomes the selected page.
                assertEquals(2, bar.getComponentCount());
                assertTrue(bar.getPage(mail) instanceof ShortcutsSideBarPage);
                assertSame(bar.getPage(mail), bar.getSelectedPage());

                SideBarItem inbox = new SideBarItem("inbox", "Inbox");
                mail.getPageContainer().addPage(inbox);
                ShortcutsSideBarPane pane = ((ShortcutsSideBarPage) bar.getPage(mail)).getPane();
                assertEquals(1, pane.getModel().getSize());
                assertSame(mail, inbox.getParentItem());
                assertTrue(bar.selectItem(inbox));
                assertSame(inbox, bar.getSelectedItem());

                // Renaming through the Action NAME value updates the existing page header instead
                // of adding a component.
                notes.putValue(Action.NAME, "Memos");
                assertEquals(2, bar.getComponentCount());
                assertEquals("Memos", bar.getPage(notes).fHeader.getText());

                bar.getModel().removePage(notes);
                assertEquals(1, bar.getComponentCount());
                assertNull(bar.getPage(notes));
                SideBarItem sent = new SideBarItem("sent", "Sent");
                mail.getPageContainer().addPage(sent);
                // Sizing the pane gives cellBounds real coordinates; index 1 is sent, the second
                // item.
                pane.setSize(100, 200);
                java.awt.Rectangle last = pane.cellBounds(1);
                // Moving one pixel into the last cell turns on rollover for the pane's button
                // model.
                pane.handleMouseMoved(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0, last.x + 1, last.y + 1, 0, false));
                assertTrue(pane.getButtonModel().isRollover());
                mail.getPageContainer().removePage(sent);
                // With sent removed, this move at (1, 199) must complete without throwing, even
                // though the cell it hovered is gone.
                pane.handleMouseMoved(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0, 1, 199, 0, false));
                mail.getPageContainer().removePage(inbox);
                assertEquals(0, pane.getModel().getSize());
                // Removing the page's last item empties the list and clears the item's parent
                // link.
                assertNull(inbox.getParentItem());
            }
        });
    }
}
