package dev.kit.appshell.comp.sidebar;

import static org.junit.Assert.*;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SideBarTest {

    @Test
    public void pagesAreAddedRenamedAndRemoved() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SideBar bar = new SideBar();
                SideBarItem mail = new SideBarItem("mail", "Mail");
                SideBarItem notes = new SideBarItem("notes", "Notes");
                bar.getModel().addPage(mail);
                bar.getModel().addPage(notes);
                assertEquals(2, bar.getComponentCount());
                bar.setSelectedPage(bar.getPage(notes));
                assertTrue(bar.getPage(notes).isSelected());

                notes.putValue(Action.NAME, "Memos");
                assertEquals(2, bar.getComponentCount());
                assertEquals("Memos", bar.getPage(notes).fHeader.getText());

                bar.getModel().removePage(notes);
                assertEquals(1, bar.getComponentCount());
                assertNull(bar.getPage(notes));
                assertNotNull(bar.getPage(mail));
            }
        });
    }
}
