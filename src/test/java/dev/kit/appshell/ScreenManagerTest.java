/*
 * Drives a basic screen manager added to an application frame as a module. Screens added as
 * modules register with it and each gets one selector action. Selecting a screen by action or by
 * call swaps which screen sits inside the manager. A listener records every add, remove, activate
 * and deactivate notice in order, and the test compares that log in full at the end.
 */
package dev.kit.appshell;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ScreenManagerTest {

    /**
     * Minimal screen that acts as its own frame content; setting refuse makes canActivate return
     * false.
     */
    static class Screen extends JPanel implements AppScreen {
        boolean refuse;

        Screen(String name) { setName(name); }

        public boolean canActivate() { return !refuse; }
        public boolean canDeactivate() { return true; }
        public void activate() {}
        public void deactivate() {}
        public Component getFrameContent() { return this; }
        public ScreenDescriptor getDescriptor() { return null; }
        public int getFlags() { return 1; }
    }

    /**
     * Leaves the manager's three hooks empty, so only the base class's own work is tested.
     */
    static class Manager extends BasicAppScreenManager {
        protected void prepareScreen(AppScreen appScreen) {}
        protected void onScreenAdded(AppScreen appScreen) {}
        protected void onScreenRemoved(AppScreen appScreen) {}
    }

    @Test
    public void screensSwitchAndListenersHearOfIt() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AppFrame frame = new AppFrame(null, "test");
                final List<String> events = new ArrayList<String>();
                Manager manager = new Manager();
                manager.addListener(new ScreenManagerListener() {
                    public void screenAdded(ScreenManager m, AppScreen s) { events.add("added " + s.getName()); }
                    public void screenRemoved(ScreenManager m, AppScreen s) { events.add("removed " + s.getName()); }
                    public void screenActivating(ScreenManager m, AppScreen s) { events.add("activating " + s.getName()); }
                    public void screenActivated(ScreenManager m, AppScreen s) { events.add("activated " + s.getName()); }
                    public void screenDeactivating(ScreenManager m, AppScreen s) { events.add("deactivating " + s.getName()); }
                    public void screenDeactivated(ScreenManager m, AppScreen s) { events.add("deactivated " + s.getName()); }
                });
                // Adding the manager as a module is expected to put it into the frame's content
                // pane.
                frame.getAppModules().add(manager);
                assertSame(frame.getContentPane(), manager.getParent());
                Screen one = new Screen("one"), two = new Screen("two"), three = new Screen("three");
                frame.getAppModules().add(one);
                frame.getAppModules().add(two);
                frame.getAppModules().add(three);
                // Three screens give three selector actions, in the order they were added.
                assertEquals(3, manager.getScreenSelectorActionGroup().getActions().size());
                assertSame(two, manager.findAppScreen("two"));

                manager.setActiveAppScreen(one);
                // Index 1 is the second screen added, "two"; firing its action switches screens
                // like setActiveAppScreen.
                javax.swing.Action selectTwo = (javax.swing.Action) manager.getScreenSelectorActionGroup().getActions().get(1);
                selectTwo.actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, null));
                assertSame(two, frame.getActiveScreen());
                // Only the active screen is a child of the manager; the one switched away from is
                // taken out of the component tree.
                assertSame(manager, two.getParent());
                assertNull(one.getParent());

                // A screen that refuses activation leaves the current screen active. The event log
                // below shows that no notice at all is sent for "three".
                three.refuse = true;
                manager.setActiveAppScreen(three);
                assertSame(two, manager.getActiveAppScreen());

                // Removing a module screen unregisters it and drops its selector action, leaving
                // two.
                frame.getAppModules().remove(one);
                assertEquals(2, manager.getScreenSelectorActionGroup().getActions().size());
                assertEquals(List.of("added one", "added two", "added three",
                        "activating one", "activated one",
                        "deactivating one", "deactivated one", "activating two", "activated two",
                        "removed one"), events);
                frame.dispose();
            }
        });
    }
}
