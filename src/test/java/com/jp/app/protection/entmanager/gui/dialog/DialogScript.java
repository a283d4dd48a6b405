package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.DBConnPrefsExt;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.impl.ProductJPAImpl;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.service.AuthenticationService;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.service.ProductService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Drives modal dialogs in a test: each step waits until a window of its type is showing (and ready), then acts on
 * it. Steps may open further modal dialogs; the next steps run inside them. After a failed step every dialog
 * that shows is closed.
 */
public class DialogScript implements ActionListener {

    /**
     * Each step holds the window type, the ready test, the action, and whether windows handled
     * before are skipped.
     */
    protected final LinkedList<Object[]> steps = new LinkedList<Object[]>();
    protected final Set<Window> handled = new HashSet<Window>();
    protected final List<Throwable> errors = new ArrayList<Throwable>();
    /**
     * Polls on the event thread every 100 ms.
     */
    protected final Timer timer = new Timer(100, this);

    public <W extends Window> DialogScript then(Class<W> type, Predicate<W> ready, Consumer<W> action) {
        // TRUE skips windows an earlier step acted on, so the step waits for a new dialog.
        steps.add(new Object[] {type, ready, action, Boolean.TRUE});
        return this;
    }

    /** A further step on a window a step acted on already, once it is ready. */
    public <W extends Window> DialogScript again(Class<W> type, Predicate<W> ready, Consumer<W> action) {
        steps.add(new Object[] {type, ready, action, Boolean.FALSE});
        return this;
    }

    public <W extends Window> DialogScript then(Class<W> type, Consumer<W> action) {
        return then(type, w -> true, action);
    }

    /** Answers the message or question box showing with the option (e.g. JOptionPane.YES_OPTION); its text to the consumer. */
    public DialogScript answer(final Object option, final Consumer<String> message) {
        // Matches any window holding a JOptionPane; setting the pane's value closes a dialog
        // created by the JOptionPane show methods.
        return then(Window.class, w -> find(w, JOptionPane.class) != null, w -> {
            JOptionPane pane = find(w, JOptionPane.class);
            message.accept(String.valueOf(pane.getMessage()));
            pane.setValue(option);
        });
    }

    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent e) {
        // After a failure every showing dialog is hidden so its modal call returns and the task
        // can end.
        if (!errors.isEmpty()) {
            for (Window w : Window.getWindows())
                if (w instanceof java.awt.Dialog && w.isShowing())
                    w.setVisible(false);
            return;
        }
        if (steps.isEmpty())
            return;
        // Only the first step is tried, so steps run in order, at most one per tick.
        Object[] step = steps.getFirst();
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && !(step[3] == Boolean.TRUE && handled.contains(w)) && ((Class) step[0]).isInstance(w)
                    && ((Predicate) step[1]).test(w)) {
                // Removed before the action runs, so a dialog the action opens, whose modal loop
                // keeps the timer firing, is matched by the next step.
                steps.removeFirst();
                handled.add(w);
                try {
                    ((Consumer) step[2]).accept(w);
                } catch (Throwable t) {
                    errors.add(t);
                    // The remaining steps are dropped and the window hidden so its modal call
                    // returns.
                    steps.clear();
                    w.setVisible(false);
                }
                return;
            }
        }
    }

    /** Runs the task on the event thread with the script driving its dialogs; fails with the first failed step. */
    public void run(final Runnable task) throws Exception {
        // With coalescing off, ticks are delivered one by one instead of being merged.
        timer.setCoalesce(false);
        SwingUtilities.invokeAndWait(() -> {
            timer.start();
            try {
                // Modal dialogs opened by the task pump events, so the timer keeps driving them.
                task.run();
            } finally {
                timer.stop();
            }
        });
        // The first error fails the run; steps never reached fail it too.
        if (!errors.isEmpty())
            throw new AssertionError(errors.get(0));
        if (!steps.isEmpty())
            throw new AssertionError("steps left: " + steps.size() + ", next on " + steps.getFirst()[0]);
    }

    /**
     * Depth-first search that includes c itself; returns the first match or null.
     */
    public static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Numbers each frame's in-memory database so tests do not share data.
     */
    private static int databases;

    /** A main frame over a new in-memory database, the administrator logged in. */
    public static MainFrame startFrame() throws Exception {
        final MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            Main main = new Main() {
                // Logs in as the administrator directly, with no login dialog.
                protected AuthenticationService.AuthenticationResult login(AuthenticationService service) {
                    return service.authenticate("admin", "admin");
                }
            };
            frame[0] = main.start(new DBConnPrefsExt("test",
                    "jdbc:derby:memory:emd" + (++databases) + ";create=true", "app", "app"));
        });
        return frame[0];
    }

    /** Product "P1", Product One version 2, created in the frame's database. */
    public static Product createProduct(Main main) {
        Product product = new ProductJPAImpl();
        product.setId("P1");
        product.setDescription("Product One");
        product.setMajorVersion(2);
        ((ProductService) main.getService(ProductService.class)).create(product);
        return product;
    }

    /** A new customer, Ann Smith, ann@example.com. */
    public static Customer ann(Main main) {
        // The default customer filled in with Ann's details; this method does not store it.
        Customer ann = ((CustomerService) main.getService(CustomerService.class)).getDefaultCustomer();
        ann.setEmail("ann@example.com");
        ann.setFirstName("Ann");
        ann.setLastName("Smith");
        return ann;
    }

    public static void close(final MainFrame frame) throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }
}
