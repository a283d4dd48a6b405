package dev.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The base of the toolkit's dialogs: modal unless told otherwise, with a result (1 = OK, 2 = cancelled), input
 * validation before OK, Escape and window close as cancel, centring on the owner, a busy cursor, and the services
 * of the bean context of its owner (the application frame), which it joins with {@link #initServices(Component)}
 * and leaves with {@code setBeanContext(null)}.
 */
public class JCDialog extends JDialog implements BeanContextChild, BeanContextServiceRevokedListener {

    /** Content that checks its own input before the dialog closes with OK. */
    public interface DialogContent {
        boolean validateInput();
    }

    /** A page of settings shown in a dialog. */
    public interface DialogPage extends DialogContent {
    }

    /** Content that validates what was entered (a password, a choice). */
    public interface ContentValidator extends DialogContent {
    }

    protected int fResult;
    protected Component fContent;
    protected BusyCursorManager fBusyCursorManager;
    protected transient BeanContext fBeanContext;
    protected VetoableChangeSupport fVetoableChangeSupport = new VetoableChangeSupport(this);

    public JCDialog() {
        this((Frame) null);
    }

    public JCDialog(Frame owner) {
        this(owner, null, true);
    }

    public JCDialog(Frame owner, boolean modal) {
        this(owner, null, modal);
    }

    public JCDialog(Frame owner, String title) {
        this(owner, title, true);
    }

    public JCDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initDialog();
    }

    public JCDialog(Dialog owner) {
        this(owner, null, true);
    }

    public JCDialog(Dialog owner, boolean modal) {
        this(owner, null, modal);
    }

    public JCDialog(Dialog owner, String title) {
        this(owner, title, true);
    }

    public JCDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        initDialog();
    }

    private void initDialog() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
    }

    public int getResult() {
        return fResult;
    }

    public void setResult(int result) {
        fResult = result;
    }

    /** Whether the input may be taken; by default asks the content shown, when it is a DialogContent. */
    protected boolean isInputValid() {
        return !(fContent instanceof DialogContent) || ((DialogContent) fContent).validateInput();
    }

    /** Closes the dialog as cancelled. */
    protected void onCancel() {
        setResult(2);
        setVisible(false);
    }

    public void setDefaultButton(JButton button) {
        getRootPane().setDefaultButton(button);
    }

    /** Handles a key pressed in the dialog that its components left unused: Escape cancels. */
    protected void handleKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            onCancel();
            e.consume();
        }
    }

    private final KeyEventPostProcessor fKeyPostProcessor = new KeyEventPostProcessor() {
        public boolean postProcessKeyEvent(KeyEvent e) {
            if (e.getID() == KeyEvent.KEY_PRESSED && !e.isConsumed() && isActive()
                    && SwingUtilities.getWindowAncestor(e.getComponent()) == JCDialog.this)
                handleKeyEvent(e);
            return e.isConsumed();
        }
    };

    public void addNotify() {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(fKeyPostProcessor);
    }

    public void removeNotify() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(fKeyPostProcessor);
        super.removeNotify();
    }

    /** Centres the dialog on its owner (on the screen when it has none). */
    public void positionDialog() {
        setLocationRelativeTo(getOwner());
    }

    /** Positions the dialog before it is shown. */
    public void prepareShow() {
        positionDialog();
    }

    /** The component that gets the focus when the dialog opens. */
    public void setInitialFocus(JComponent component) {
        addComponentListener(new FocusOnShow(component, true));
    }

    public void setBusy(boolean busy) {
        if (fBusyCursorManager == null)
            fBusyCursorManager = new BusyCursorManager(this);
        fBusyCursorManager.setBusy(busy);
    }

    public void showError(String message) {
        showError(this, message);
    }

    /* bean context */

    /** Joins the bean context of the nearest owner or parent that has one. */
    public void initServices(Component parent) {
        for (Component c = parent; c != null; c = c.getParent()) {
            if (c instanceof BeanContextProxy) {
                BeanContextChild proxy = ((BeanContextProxy) c).getBeanContextProxy();
                if (proxy instanceof BeanContext) {
                    ((BeanContext) proxy).add(this);
                    return;
                }
            }
        }
    }

    public BeanContext getBeanContext() {
        return fBeanContext;
    }

    /** Joins (or with null leaves) a bean context; subclasses release their services when it becomes null. */
    public synchronized void setBeanContext(BeanContext bc) throws PropertyVetoException {
        BeanContext old = fBeanContext;
        if (old == bc)
            return;
        fVetoableChangeSupport.fireVetoableChange("beanContext", old, bc);
        fBeanContext = bc;
        firePropertyChange("beanContext", old, bc);
    }

    public void addVetoableChangeListener(String name, VetoableChangeListener vcl) {
        fVetoableChangeSupport.addVetoableChangeListener(name, vcl);
    }

    public void removeVetoableChangeListener(String name, VetoableChangeListener vcl) {
        fVetoableChangeSupport.removeVetoableChangeListener(name, vcl);
    }

    /** A service of the bean context, or null when there is none. */
    public Object getService(Class serviceClass) {
        if (!(fBeanContext instanceof BeanContextServices))
            return null;
        try {
            return ((BeanContextServices) fBeanContext).getService(this, this, serviceClass, null, this);
        } catch (TooManyListenersException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void releaseService(Object service) {
        if (service != null && fBeanContext instanceof BeanContextServices)
            ((BeanContextServices) fBeanContext).releaseService(this, this, service);
    }

    public void serviceRevoked(BeanContextServiceRevokedEvent event) {
    }

    /* statics */

    /** Whether the look and feel wants room above the dialog's buttons (the Mac one does). */
    public static boolean isTopPaddingNeeded() {
        return "Aqua".equals(UIManager.getLookAndFeel().getID());
    }

    /** Shows the content in the dialog, modal, and gives its result. */
    public static int showModal(JCDialog dialog, JComponent content) {
        showComponent(dialog, content);
        return dialog.getResult();
    }

    /** Shows a component in a modal dialog of its own, titled, over the parent's window. */
    public static int showDialog(Component parent, String title, JComponent content) {
        Window window = (parent == null || parent instanceof Window) ? (Window) parent
                : SwingUtilities.getWindowAncestor(parent);
        JCDialog dialog = (window instanceof Dialog) ? new JCDialog((Dialog) window, title)
                : new JCDialog((Frame) window, title);
        return showModal(dialog, content);
    }

    /** Shows a component in the dialog until it is closed. */
    public static void showComponent(JCDialog dialog, Component content) {
        dialog.fContent = content;
        dialog.getContentPane().add(content, BorderLayout.CENTER);
        dialog.setModal(true);
        if (content instanceof JComponent)
            dialog.addComponentListener(new FocusOnShow(content));
        dialog.pack();
        dialog.prepareShow();
        dialog.setVisible(true);
        dialog.dispose();
    }

    public static void showError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, UIManager.getString("OptionPane.messageDialogTitle"),
                JOptionPane.ERROR_MESSAGE);
    }

    /** Asks a yes/no question; gives JOptionPane.YES_OPTION or NO_OPTION. */
    public static int confirm(Component parent, String message) {
        return JOptionPane.showConfirmDialog(parent, message, UIManager.getString("OptionPane.titleText"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }
}
