/*
 * Drives a modal WizardDialog from the test thread while it blocks the event thread. show() posts
 * showDialog with invokeLater, waits until the dialog is visible, and returns a latch that opens
 * when showDialog returns. After that, each onEdt block runs inside the modal dialog's event loop,
 * one step at a time, so every button click finishes before the next block checks its result. The
 * tests cover page navigation and button enabling, a progress step that can refuse Cancel, and
 * proxy settings written to Preferences and system properties. The dialog is disposed in a finally
 * block so a failed test doesn't leave it showing.
 */
package dev.gui.wizard;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

public class WizardTest {

    /**
     * A page whose canFinish result is the test-controlled valid flag, so the test decides when OK
     * may be enabled.
     */
    static class Page extends WizardPanel {
        boolean valid;
        Page(String name) { setName(name); }
        public boolean canFinish() { return valid; }
        public int getOutcome() { return 1; }
    }

    /**
     * Counts how often the step is entered, and refuses Cancel until cancellable is set.
     */
    static class Progress extends OptionalStep {
        int entered;
        boolean cancellable;
        Progress() { setName("progress"); }
        public boolean onEnter() { entered++; return super.onEnter(); }
        public boolean onCancel() { return cancellable; }
        protected String getHelpText() { return null; }
    }

    /**
     * Lets EDT blocks throw checked exceptions, which Runnable does not allow.
     */
    public interface EdtTask { void run() throws Exception; }

    public static void onEdt(EdtTask r) throws Exception {
        // Checked exceptions are wrapped so invokeAndWait can carry them back to the test thread.
        SwingUtilities.invokeAndWait(() -> { try { r.run(); } catch (Exception e) { throw new RuntimeException(e); } });
    }

    /** From a timer, runs the action on the first showing window of the type (JDialog: a message box). */
    public static <T extends Window> void whenShown(Class<T> type, Consumer<T> action) {
        // The Swing timer fires on the event thread every 100 ms, so it keeps running while a
        // modal dialog blocks a call on that same thread.
        Timer t = new Timer(100, null);
        t.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                // The exact-class comparison means JDialog.class matches only plain JDialog
                // instances, not subclasses. The timer stops before the action runs, so the action
                // fires at most once.
                if (w.isShowing() && w.getClass() == type) { t.stop(); action.accept(type.cast(w)); return; }
            }
        });
        t.start();
    }

    /** Shows the wizard modally on the EDT; the latch opens when showDialog returns. */
    static CountDownLatch show(WizardDialog w, boolean[] finished) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // showDialog blocks until the dialog closes, so it is posted with invokeLater rather than
        // invokeAndWait.
        SwingUtilities.invokeLater(() -> { finished[0] = w.showDialog(); done.countDown(); });
        // Polls up to 100 times at 50 ms, giving the dialog about five seconds to appear.
        for (int i = 0; i < 100 && !w.isShowing(); i++) Thread.sleep(50);
        assertTrue(w.isShowing());
        return done;
    }

    @Test(timeout = 30000)
    public void nextBackAndFinishFollowThePageChecks() throws Exception {
        Page a = new Page("a"), b = new Page("b");
        ConsentPage consent = new ConsentPage();
        consent.setCheckBoxVisible(true);
        consent.setPageName("b");
        WizardDialog w = new WizardDialog();
        w.addStep(a);
        w.addStep(consent);
        w.addStep(b);
        boolean[] finished = { false };
        CountDownLatch done = show(w, finished);
        try {
            onEdt(() -> {
                assertSame(a, w.getCurrentStep());
                // On the first page Back is disabled and OK is disabled because a.valid is false.
                // Calling onOk directly must leave the dialog open.
                assertFalse(w.backButton.isEnabled());
                assertFalse(w.getOkButton().isEnabled());
                w.onOk();
                assertTrue(w.isVisible());
                w.nextButton.doClick();
            });
            onEdt(() -> {
                assertSame(consent, w.getCurrentStep());
                // The consent page keeps Next disabled until its checkbox is ticked.
                assertFalse(w.nextButton.isEnabled());
                consent.checkBox.doClick();
                assertTrue(w.nextButton.isEnabled());
                w.nextButton.doClick();
            });
            onEdt(() -> {
                assertSame(b, w.getCurrentStep());
                // On the last page Next is disabled even though a page follows nowhere.
                assertFalse(w.nextButton.isEnabled());
                w.backButton.doClick();
            });
            onEdt(() -> {
                assertSame(consent, w.getCurrentStep());
                w.backButton.doClick();
            });
            // Going forward again, the checkbox stays ticked from the first visit, so the next two
            // clicks reach b without another tick.
            onEdt(() -> {
                assertSame(a, w.getCurrentStep());
                w.nextButton.doClick();
            });
            onEdt(() -> w.nextButton.doClick());
            onEdt(() -> {
                assertSame(b, w.getCurrentStep());
                // Setting valid alone changes nothing; refresh makes the dialog re-check canFinish
                // and enable OK.
                b.valid = true;
                b.refresh();
                assertTrue(w.getOkButton().isEnabled());
                w.getOkButton().doClick();
            });
            // Waits for showDialog to return; finishing with OK makes it return true.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertTrue(finished[0]);
        } finally {
            onEdt(w::dispose);
        }
    }

    @Test(timeout = 30000)
    public void progressPageStartsOnEnterAndMayVetoCancel() throws Exception {
        Page a = new Page("a");
        Progress p = new Progress();
        OptionalStep.StepLabel step = new OptionalStep.StepLabel("Connect", "Connecting");
        p.setWorker(step);
        step.setState(3);
        WizardDialog w = new WizardDialog();
        w.addStep(a);
        w.addStep(p);
        // Starts as true, so the assertFalse below proves that a cancelled dialog returns false.
        boolean[] finished = { true };
        CountDownLatch done = show(w, finished);
        try {
            onEdt(() -> {
                assertEquals(0, p.entered);
                w.nextButton.doClick();
            });
            onEdt(() -> {
                assertSame(p, w.getCurrentStep());
                assertEquals(1, p.entered);
                // The worker label is expected to be disabled once its step has been entered.
                assertFalse(step.isEnabled());
                // The first Cancel is refused because cancellable is false, so the dialog stays
                // visible. The second Cancel closes it.
                w.getCancelButton().doClick();
                assertTrue(w.isVisible());
                p.cancellable = true;
                w.getCancelButton().doClick();
            });
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertFalse(finished[0]);
        } finally {
            onEdt(w::dispose);
        }
    }

    @Test(timeout = 30000)
    public void proxySettingsAreSavedAndReadBack() throws Exception {
        // Uses a separate preferences node, removed in the finally block together with the proxy
        // system properties.
        Preferences prefs = Preferences.userRoot().node("dev/gui/wizard/test");
        try {
            onEdt(() -> {
                LoginPanel p = new LoginPanel();
                p.setPrefs(prefs);
                p.updateDescription(null);
                p.proxyRadio.doClick();
                assertTrue(p.userField.isEnabled());
                // getNextStep is expected to stay on the page while the proxy fields are empty.
                // Any plain JDialog it shows meanwhile is closed by the timer, so the call does
                // not block.
                whenShown(JDialog.class, Window::dispose);
                assertEquals(WizardDialog.noStepName, p.getNextStep());

                p.userField.setText("proxy.test");
                p.portField.setText("3128");
                p.proxyField.setText("joe");
                p.passwordField.setText("secret");
                // getOutcome applies the entered values as http.proxy* system properties and
                // stores them in prefs. The password is set only as a system property and is not
                // stored.
                assertEquals(1, p.getOutcome());
                assertEquals("proxy.test", System.getProperty("http.proxyHost"));
                assertEquals("3128", System.getProperty("http.proxyPort"));
                assertEquals("secret", System.getProperty("http.proxyPassword"));
                assertNull(prefs.get("http.proxyPassword", null)); // kept for this session only
                System.clearProperty("http.proxySet");
                System.clearProperty("http.proxyHost");

                InternetConnectionPane pane = new InternetConnectionPane();
                pane.loadSettings(prefs);
                assertTrue(pane.proxyRadio.isSelected());
                assertTrue(pane.portField.isEnabled());
                assertEquals("proxy.test", pane.userField.getText());
                assertEquals("3128", pane.portField.getText());
                assertEquals("joe", pane.proxyField.getText());
                // The password comes back empty because it was never stored in prefs.
                assertEquals("", new String(pane.passwordField.getPassword()));

                // Choosing the default connection disables the proxy fields. Saving then clears
                // the port property, stores proxyEnabled as "false" and removes the stored host.
                pane.defaultRadio.doClick();
                assertFalse(pane.portField.isEnabled());
                assertTrue(pane.isInputValid());
                pane.saveSettings(prefs);
                assertNull(System.getProperty("http.proxyPort"));
                assertEquals("false", prefs.get("http.proxyEnabled", null));
                assertNull(prefs.get("http.proxyHost", null));
            });
        } finally {
            // Cleanup runs off the EDT and also clears every proxy property a failed assertion may
            // have left behind.
            prefs.removeNode();
            for (String k : new String[] { "http.proxySet", "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword" }) {
                System.clearProperty(k);
            }
        }
    }
}
