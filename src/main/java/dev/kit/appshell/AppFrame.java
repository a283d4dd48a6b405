package dev.kit.appshell;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextServicesSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import dev.gui.BusyCursorManager;
import dev.kit.appshell.comp.ActionHelpDisplay;
import dev.kit.appshell.comp.ModalGlassPane;
import dev.kit.appshell.comp.SmartSplitPane;
import dev.kit.appshell.comp.Updatable;
import dev.util.collections.BoundList;
import dev.util.collections.ContainerListener;
import dev.util.events.EventBus;

/**
 * The main window of an application. It holds modules (menu bar, toolbars, side bars,
 * a screen manager) that attach themselves to it when they are added to
 * {@link #getAppModules()}, the screens, an event bus and a bean context for services.
 */
public class AppFrame extends JFrame implements FrameContext, BeanContextProxy, EventBus.BusProvider {

    /** Attribute key of the frame's {@link WindowStatus}. */
    public static final String WINDOW_STATUS = "windowStatus";

    public static int flowMode;

    protected static AppFrame fInstance;

    protected AppShell fApplication;
    protected String fAppTitle;
    protected BoundList fAppModules = new BoundList(new ArrayList());
    protected BeanContextServicesSupport fBeanContext = new BeanContextServicesSupport();
    protected EventBus fEventBus = EventBus.newInstance();
    protected HashMap fAttributes = new HashMap();
    protected ActionHelpDisplay fActionHelpDisplay;
    protected Component fFrameContent;
    protected BusyCursorManager fBusyCursorManager;
    protected ModalGlassPane fModalGlassPane;
    protected Component fSavedGlassPane;
    protected int fBusyCount;

    public AppFrame(AppShell application, String appTitle) {
        super(appTitle);
        fApplication = application;
        fAppTitle = appTitle;
        fInstance = this;
        setContentPane(new SmartSplitPane());
        fBusyCursorManager = new BusyCursorManager(getRootPane());
        fAttributes.put(WINDOW_STATUS, new WindowStatus());
        fAppModules.addContainerListener(new ContainerListener() {
            public void elementAdded(Object element, Object source) {
                if (element instanceof AppModule)
                    ((AppModule) element).attach(AppFrame.this);
            }

            public void elementRemoved(Object element, Object source) {
                if (element instanceof AppModule)
                    ((AppModule) element).detach();
            }

            public void elementsAdded(Collection elements, Object source) {
                for (Iterator i = elements.iterator(); i.hasNext(); )
                    elementAdded(i.next(), source);
            }

            public void elementsRemoved(Collection elements, Object source) {
                for (Iterator i = elements.iterator(); i.hasNext(); )
                    elementRemoved(i.next(), source);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                fInstance = AppFrame.this;
            }

            public void windowClosed(WindowEvent e) {
                if (fInstance == AppFrame.this)
                    fInstance = null;
            }
        });
    }

    /**
     * The frame last opened or activated.
     */
    public static AppFrame getInstance() {
        return fInstance;
    }

    /**
     * The frame holding the component (a dialog's owner counts), else the current one.
     */
    public static AppFrame findFrame(Component c) {
        AppFrame frame = (c instanceof AppFrame) ? (AppFrame) c
            : (AppFrame) SwingUtilities.getAncestorOfClass(AppFrame.class, c);
        return frame != null ? frame : fInstance;
    }

    /**
     * The context handed to actions before a menu opens: the focused component.
     */
    public static Object getCurrentContext() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    }

    public AppShell getApplication() {
        return fApplication != null ? fApplication : AppShell.getApplication();
    }

    public String getAppTitle() {
        return fAppTitle;
    }

    /**
     * Modules and screens of the frame; modules are attached when added, detached when removed.
     */
    public BoundList getAppModules() {
        return fAppModules;
    }

    /**
     * The module or screen of the given id (a module's preferences node name, a screen's name).
     */
    public Object findModule(Object id) {
        for (int i = 0; i < fAppModules.size(); i++) {
            Object module = fAppModules.get(i);
            Object moduleId = (module instanceof AppModule) ? ((AppModule) module).getPrefsNodeName()
                : (module instanceof AppScreen) ? ((AppScreen) module).getName() : null;
            if (module == id || id.equals(moduleId))
                return module;
        }
        return null;
    }

    /**
     * The screen manager among the modules, if any.
     */
    public ScreenManager getScreenManager() {
        for (int i = 0; i < fAppModules.size(); i++) {
            if (fAppModules.get(i) instanceof ScreenManager)
                return (ScreenManager) fAppModules.get(i);
        }
        return null;
    }

    public AppScreen getActiveScreen() {
        ScreenManager manager = getScreenManager();
        return manager != null ? manager.getActiveAppScreen() : null;
    }

    /**
     * Shows the active screen's content in the main area (the screen manager, if it is a
     * component), unless it is shown already.
     */
    public void setFrameContent(Component content) {
        Container area = (getScreenManager() instanceof Container) ? (Container) getScreenManager() : getContentPane();
        if (fFrameContent != null && fFrameContent.getParent() == area)
            area.remove(fFrameContent);
        fFrameContent = content;
        if (content != null && content.getParent() == null)
            area.add(content, SmartSplitPane.MAIN_AREA);
        area.validate();
        area.repaint();
    }

    /**
     * Hands the frame on to the modules and updates the status items.
     */
    public void refresh() {
        for (int i = 0; i < fAppModules.size(); i++) {
            if (fAppModules.get(i) instanceof AppModule)
                ((AppModule) fAppModules.get(i)).propagateFrame();
        }
        updateStatus(getRootPane());
        getRootPane().revalidate();
        repaint();
    }

    protected void updateStatus(Container container) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (c instanceof Updatable)
                ((Updatable) c).update(this);
            if (c instanceof Container)
                updateStatus((Container) c);
        }
    }

    public ActionHelpDisplay getActionHelpDisplay() {
        return fActionHelpDisplay;
    }

    public void setActionHelpDisplay(ActionHelpDisplay actionHelpDisplay) {
        fActionHelpDisplay = actionHelpDisplay;
    }

    public BeanContextChild getBeanContextProxy() {
        return fBeanContext;
    }

    public EventBus getEventBus() {
        return fEventBus;
    }

    public Preferences getUserPreferences() {
        return Preferences.userNodeForPackage(getClass());
    }

    public Preferences getSystemPreferences() {
        return Preferences.systemNodeForPackage(getClass());
    }

    public Object getAttribute(Object key) {
        return fAttributes.get(key);
    }

    public void putAttribute(Object key, Object value) {
        fAttributes.put(key, value);
    }

    /**
     * Shows or clears the wait cursor; calls nest.
     */
    public void setBusy(boolean busy) {
        fBusyCursorManager.setBusy(busy);
    }

    /**
     * Blocks the frame's input with a modal glass pane until {@link #endBusy(boolean)};
     * calls nest. May be called from any thread.
     */
    public void beginBusy(final boolean contentAreaFilled, final boolean throbberVisible,
                          final boolean freezeFrame, final String message) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    beginBusy(contentAreaFilled, throbberVisible, freezeFrame, message);
                }
            });
            return;
        }
        if (fBusyCount++ == 0) {
            fSavedGlassPane = getGlassPane();
            fModalGlassPane = new ModalGlassPane();
            setGlassPane(fModalGlassPane);
        }
        fModalGlassPane.setContentAreaFilled(contentAreaFilled);
        fModalGlassPane.setThobberVisible(throbberVisible);
        fModalGlassPane.setFreezeFrame(freezeFrame);
        fModalGlassPane.setMessage(message);
        fModalGlassPane.setVisible(true);
    }

    /**
     * Ends one {@link #beginBusy}; the last one puts the former glass pane back.
     */
    public void endBusy(final boolean refresh) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    endBusy(refresh);
                }
            });
            return;
        }
        if (fBusyCount == 0 || --fBusyCount > 0)
            return;
        fModalGlassPane.setVisible(false);
        setGlassPane(fSavedGlassPane);
        fModalGlassPane = null;
        fSavedGlassPane = null;
        if (refresh)
            refresh();
    }
}
