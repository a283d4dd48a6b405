/*
 * Builds a menu bar, a toolbar host and a popup menu from one ActionGroup tree. It checks that
 * every generated component is bound to the same action objects, and that AppFrame.refresh pushes
 * each action's enabled and selected state into all of them. It also checks that an action added
 * to the group later shows up in both the menu and the toolbar. Those counts are read in a second
 * invokeAndWait, after updates queued on the event thread have had a chance to run.
 */
package dev.kit.appshell.actions;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dev.kit.appshell.AppFrame;
import dev.kit.appshell.comp.menu.ActionMenuBar;
import dev.kit.appshell.comp.menu.ActionPopupMenu;
import dev.kit.appshell.comp.toolbar.ActionButton;
import dev.kit.appshell.comp.toolbar.ActionToolbarHost;

public class ActionGroupTest {

    /**
     * Its enabled state is recomputed from the allowed flag only when updateEnabled is called.
     */
    static class Open extends UpdatableBasicAction {
        boolean allowed = true;

        Open() { putValue(NAME, "Open"); }

        public void updateEnabled(Object context) { setEnabled(allowed); }
    }

    /**
     * A toggle whose selected state is read from the on field and written back through
     * onStateChanged.
     */
    static class Wrap extends StateAction {
        boolean on;

        Wrap() { putValue(NAME, "Wrap"); }

        public boolean isSelected(Object context) { return on; }

        public void onStateChanged(Object context, boolean newValue) { on = newValue; }
    }

    /**
     * Searches depth-first. A JMenu's items are reached through getMenuComponents because they
     * live in its popup, not among its direct children. A null action matches the first component
     * of the type, and the cast assumes that any component of the type is a button.
     */
    static <T extends Component> T find(Container c, Class<T> type, Action action) {
        Component[] children = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : c.getComponents();
        for (Component child : children) {
            if (type.isInstance(child) && (action == null || ((AbstractButton) child).getAction() == action))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, action);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Kept as fields so the second invokeAndWait block can recheck the same menu and toolbar.
     */
    JMenu menu;
    Container toolbar;

    @Test
    public void groupBuildsMenusToolbarAndPopupThatFollowTheActions() throws Exception {
        final Open open = new Open();
        final Wrap wrap = new Wrap();
        final ActionGroup file = new ActionGroup("File", 'F');
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ActionGroup root = new ActionGroup();
                file.add(open);
                // Wrap is added inside its own nested group, and it still appears as a checkbox
                // item in the menu and as the third toolbar component.
                file.add(new ActionGroup(wrap));
                root.add(file);
                ActionMenuBar bar = new ActionMenuBar(root);
                ActionToolbarHost host = new ActionToolbarHost(root);
                ActionPopupMenu popup = new ActionPopupMenu(file);

                menu = (JMenu) bar.getComponent(0);
                assertEquals("File", menu.getText());
                JMenuItem openItem = find(menu, JMenuItem.class, open);
                JCheckBoxMenuItem wrapItem = find(menu, JCheckBoxMenuItem.class, wrap);
                JMenuItem popupItem = find(popup, JMenuItem.class, open);
                // Any ActionButton will do here; its parent is the toolbar container whose
                // children are counted.
                toolbar = find(host, ActionButton.class, null).getParent();
                ActionButton openButton = (ActionButton) toolbar.getComponent(0);
                ActionButton wrapButton = (ActionButton) toolbar.getComponent(2);
                assertSame(open, openButton.getAction());
                assertSame(wrap, wrapButton.getAction());

                // These changes stay invisible until frame.refresh asks each action for its state.
                open.allowed = false;
                wrap.on = true;
                AppFrame frame = new AppFrame(null, "actions");
                // Adding the modules installs the bar as the frame's menu bar and places the host
                // in the content pane.
                frame.getAppModules().add(bar);
                frame.getAppModules().add(host);
                assertSame(bar, frame.getJMenuBar());
                assertSame(frame.getContentPane(), host.getParent());
                frame.refresh();
                assertFalse(openItem.isEnabled());
                assertFalse(popupItem.isEnabled());
                assertFalse(openButton.isEnabled());
                assertTrue(wrapItem.isSelected());
                assertTrue(find(wrapButton, AbstractButton.class, wrap).isSelected());

                // Clicking the checkbox item calls onStateChanged with false, because wrap.on was
                // true.
                wrapItem.doClick();
                assertFalse(wrap.on);
                assertEquals(3, menu.getMenuComponentCount());
                // Added after the components were built. The menu count goes from 3 to 4 only once
                // the next invokeAndWait runs.
                file.add(new Open());
                frame.dispose();
                JFrame plain = new JFrame();
                // Packing a frame whose ActionButton sits outside a toolbar host must work too.
                plain.add(new ActionButton(new Open()));
                plain.pack(); // a button outside a toolbar host is shown too
                plain.dispose();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertEquals(4, menu.getMenuComponentCount());
                assertEquals(4, toolbar.getComponentCount());
            }
        });
    }
}
