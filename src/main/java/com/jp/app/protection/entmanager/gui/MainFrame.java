/*
 * Builds the application's main window and routes its menu and toolbar commands to whichever panel
 * is focused or on the active screen. The constructor reads options and settings, builds the
 * action groups, then registers the menu bar, toolbar, side bar, screen manager and four lazily
 * built screens as modules. The side bar and the screen manager mirror each other's selection, and
 * an event bus listener refreshes the license and customer grids when license actions change.
 * Screen panels are created on first activation and join fBeanContext, which is also where
 * addLicenseAction borrows a temporary panel while the License actions screen has not been shown.
 */
package com.jp.app.protection.entmanager.gui;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.gui.panel.AbstractGridViewPane;
import com.jp.app.protection.entmanager.gui.dialog.DetailPanel;
import com.jp.app.protection.entmanager.gui.holders.LicenseActionHolder;
import com.jp.app.protection.entmanager.gui.panel.CustomerListPanel;
import com.jp.app.protection.entmanager.gui.panel.LicenseActionListPanel;
import com.jp.app.protection.entmanager.gui.panel.LicenseListPanel;
import com.jp.app.protection.entmanager.gui.panel.QuickSearchFilterPanel;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.gui.dialog.EntityManagerDialog;
import com.jp.app.protection.entmanager.gui.dialog.EntryDialog;
import com.jp.app.protection.entmanager.gui.dialog.MessageListDialog;
import com.jp.app.protection.entmanager.gui.dialog.OptionsDialog;
import com.jp.app.protection.entmanager.gui.dialog.ProductImportWizard;
import com.jp.app.protection.entmanager.gui.dialog.UserListDialog;
import com.jp.app.protection.entmanager.service.ConfigPropertiesService;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;
import com.jp.app.protection.entmanager.support.SpamCheckClient;
import com.jp.app.protection.entmanager.service.impl.JPAServiceInitializer;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppScreen;
import dev.kit.appshell.BasicAppScreenManager;
import dev.kit.appshell.ScreenDescriptor;
import dev.kit.appshell.ScreenManagerListener;
import dev.kit.appshell.actions.ActionDelegateProvider;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.StateAction;
import dev.kit.appshell.actions.UpdatableBasicAction;
import dev.kit.appshell.comp.ScreenStateStatusBarLabel;
import dev.kit.appshell.comp.StatusBarLabel;
import dev.kit.appshell.comp.menu.ActionMenuBar;
import dev.kit.appshell.comp.sidebar.SideBar;
import dev.kit.appshell.comp.sidebar.SideBarItem;
import dev.kit.appshell.comp.toolbar.ActionToolbarHost;
import dev.util.events.BusListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Entitlement Manager's main window: menus, toolbar, a side bar and a status bar around the screens Licenses,
 * License actions, Customers and Reports. Its bean context is the application's service context, so panels and
 * dialogs in it get the services, the current User and its PermissionCollection.
 */
public class MainFrame extends AppFrame {

    /**
     * Screen names: each names a Screen component and is the key for findAppScreen,
     * createScreenContent and getDateColumn.
     */
    public static final String LICENSES = "licenses", LICENSE_ACTIONS = "licenseActions", CUSTOMERS = "customers",
            REPORTS = "reports";

    /**
     * Name of the preferences child node that holds the per-workstation ClientSettings.
     */
    protected static final String CLIENT = "client";

    protected final Options fOptions = new Options();
    protected final ClientSettings fSettings;
    protected final ActionGroup fMenuGroup = new ActionGroup();
    protected final ActionGroup fToolbarGroup = new ActionGroup();
    /**
     * Side bar page i and screen i stay aligned only while every screen is added through this
     * manager, because onScreenAdded appends one page per screen in the order added.
     */
    protected final Screens fScreenManager = new Screens();
    protected final SideBar fSideBar = new SideBar();
    protected final JPanel fStatusBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
    protected final StatusBarLabel fUserLabel = new StatusBarLabel();
    protected final DetailPanel fDetailPanel = new DetailPanel();
    /**
     * Scrolls the detail panel; initModules hides it and places it on the east side, and View >
     * Details toggles it.
     */
    protected final JScrollPane fDetailView = new JScrollPane(fDetailPanel);

    public MainFrame(Main application, JPAServiceInitializer.Context context) {
        super(application, Main.TITLE);
        // Assigned before initModules, which activates the first screen; building that screen's
        // panel adds the panel to fBeanContext.
        fBeanContext = context;
        fSettings = new ClientSettings(application.getPreferences().node(CLIENT));
        fOptions.load((ConfigPropertiesService) application.getService(ConfigPropertiesService.class));
        initActions();
        initModules();
        // With DISPOSE_ON_CLOSE both the window's close button and File > Exit (which calls
        // dispose) end in windowClosed, so either path closes the application.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                ((Main) getApplication()).close();
            }
        });
        setSize(new Dimension(1000, 700));
        setLocationRelativeTo(null);
    }

    /** The settings of this workstation for the frame holding the component. */
    public static ClientSettings getSettings(Component c) {
        // Falls back to a fresh ClientSettings on the user preferences node for Main's package
        // when the component is not inside a MainFrame, so callers never get null.
        AppFrame frame = findFrame(c);
        return frame instanceof MainFrame ? ((MainFrame) frame).fSettings
                : new ClientSettings(Preferences.userNodeForPackage(Main.class).node(CLIENT));
    }

    public Options getOptions() {
        return fOptions;
    }

    public SpamCheckClient getSpamCheckClient() {
        // A new client on every call, built from the current options, so changes saved through the
        // Options dialog apply to later calls.
        return new SpamCheckClient(fOptions, this);
    }

    /** An entry of the Tools menu: opens its administration dialog. */
    protected class ToolAction extends UpdatableBasicAction {

        /**
         * One of "products", "import", "templates", "users" or "accounts"; any other value, such
         * as "options", opens the Options dialog.
         */
        protected final String fTool;

        public ToolAction(String label, int mnemonic, String tool) {
            setLabel(label);
            putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
            fTool = tool;
        }

        public void performAction(Object source, String command) {
            if ("products".equals(fTool))
                EntityManagerDialog.showDialog(MainFrame.this);
            else if ("import".equals(fTool))
                ProductImportWizard.showWizard(MainFrame.this, null);
            else if ("templates".equals(fTool))
                MessageListDialog.showDialog(MainFrame.this);
            else if ("users".equals(fTool))
                UserListDialog.showDialog(MainFrame.this);
            else if ("accounts".equals(fTool))
                EntryDialog.showDialog(MainFrame.this);
            else if (OptionsDialog.showOptionsDialog(MainFrame.this, fOptions, fSettings, true, true))
                fOptions.save((ConfigPropertiesService) ((Main) getApplication()).getService(ConfigPropertiesService.class));
        }
    }

    public User getCurrentUser() {
        // The logged-in user is registered with the application as a service under the User class.
        return (User) ((Main) getApplication()).getService(User.class);
    }

    /* menus, toolbar, side bar, status bar, screens */

    protected void initActions() {
        ActionGroup file = new ActionGroup("File", KeyEvent.VK_F);
        file.add(new UpdatableBasicAction() {
            {
                setLabel("Exit");
                putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
            }

            public void performAction(Object source, String command) {
                // Disposing triggers the windowClosed listener set up in the constructor, which
                // closes the application.
                dispose();
            }
        });
        ActionGroup view = new ActionGroup("View", KeyEvent.VK_V);
        // The screen selector entries come from the screen manager, so each registered screen gets
        // a View menu item.
        view.add(fScreenManager.getScreenSelectorActionGroup());
        view.add(new StateAction() {
            {
                setLabel("Details");
                putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
            }

            public boolean isSelected(Object context) {
                // The checkbox state is read from the component itself, so it stays correct
                // however the detail view was shown or hidden.
                return fDetailView.isVisible();
            }

            public void onStateChanged(Object context, boolean newValue) {
                fDetailView.setVisible(newValue);
                // Revalidating lays out the content pane again so the center area grows or shrinks
                // as the east panel appears or disappears.
                getContentPane().validate();
            }
        });
        ActionGroup newGroup = new ActionGroup("New", KeyEvent.VK_N);
        newGroup.setSubMenu(true);
        // Only this menu entry uses the short label, because it sits in the New submenu; the
        // toolbar instance below uses the long label.
        newGroup.add(new AddLicenseActionDelegateAction(true));
        ActionGroup license = new ActionGroup("License", KeyEvent.VK_L);
        license.add(newGroup);
        license.add(new ActionGroup(new ViewDetailDelegateAction(false)));
        license.add(new EditAction());
        ActionGroup files = new ActionGroup();
        files.add(new SaveLicenseDelegateAction());
        files.add(new AttachLicenseDelegateAction());
        license.add(files);
        fMenuGroup.add(file);
        fMenuGroup.add(view);
        fMenuGroup.add(license);
        ActionGroup tools = new ActionGroup("Tools", KeyEvent.VK_T);
        tools.add(new ToolAction("Products...", KeyEvent.VK_P, "products"));
        tools.add(new ToolAction("Import Products...", KeyEvent.VK_I, "import"));
        tools.add(new ToolAction("E-mail Templates...", KeyEvent.VK_E, "templates"));
        tools.add(new ToolAction("Users...", KeyEvent.VK_U, "users"));
        tools.add(new ToolAction("Web Service Accounts...", KeyEvent.VK_A, "accounts"));
        tools.add(new ToolAction("Options...", KeyEvent.VK_O, "options"));
        fMenuGroup.add(tools);

        // The toolbar's command instances are separate from the menu's, so updateToolbar refreshes
        // their enabled state independently.
        ActionGroup toolbar = new ActionGroup("License");
        toolbar.add(new AddLicenseActionDelegateAction(false));
        toolbar.add(new ViewDetailDelegateAction(false));
        toolbar.add(new EditAction());
        fToolbarGroup.add(toolbar);
    }

    /** The toolbar's commands follow the selection of the active screen. */
    public void updateToolbar() {
        // A null context makes each DelegateAction skip the focus walk and ask the active screen's
        // panel, so toolbar buttons follow the current screen.
        fToolbarGroup.updateContext(null);
    }

    protected void initModules() {
        getAppModules().add(new ActionMenuBar(fMenuGroup));
        getAppModules().add(new ActionToolbarHost(fToolbarGroup));
        // The side bar and the screen manager are registered before the screens, so each Screen
        // added after them gets a side bar page through onScreenAdded.
        getAppModules().add(fSideBar);
        getAppModules().add(fScreenManager);
        getAppModules().add(new Screen(LICENSES, "Licenses", "Licenses of the products"));
        getAppModules().add(new Screen(LICENSE_ACTIONS, "License actions", "Get, activation and deactivation of licenses"));
        getAppModules().add(new Screen(CUSTOMERS, "Customers", "Customers and their licenses"));
        getAppModules().add(new Screen(REPORTS, "Reports", "License action reports"));

        fSideBar.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fSideBar.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int index = fSideBar.getSelectionModel().getMinSelectionIndex();
                // Ignores intermediate events and an empty selection (index -1); page index i
                // activates screen i because pages are appended in screen order.
                if (!e.getValueIsAdjusting() && index >= 0)
                    fScreenManager.setActiveAppScreen(fScreenManager.getAppScreen(index));
            }
        });
        fScreenManager.addListener(new ScreenManagerListener() {
            public void screenAdded(dev.kit.appshell.ScreenManager manager, AppScreen appScreen) {
            }

            public void screenRemoved(dev.kit.appshell.ScreenManager manager, AppScreen appScreen) {
            }

            public void screenActivating(dev.kit.appshell.ScreenManager manager, AppScreen appScreen) {
            }

            public void screenActivated(dev.kit.appshell.ScreenManager manager, AppScreen appScreen) {
                int index = fScreenManager.getAppScreens().indexOf(appScreen);
                // Selects the matching side bar page so the side bar tracks activation from the
                // View menu or showScreen as well as from clicks.
                fSideBar.getSelectionModel().setSelectionInterval(index, index);
                // Enabled states are recomputed because the toolbar's delegates now come from the
                // new screen's panel.
                updateToolbar();
            }

            public void screenDeactivating(dev.kit.appshell.ScreenManager manager, AppScreen appScreen) {
            }

            public void screenDeactivated(dev.kit.appshell.ScreenManager manager, AppScreen appScreen) {
            }
        });

        User user = getCurrentUser();
        // Shown as login, " @ ", connection name; for example a login "admin" on a connection
        // "main" reads "admin @ main".
        fUserLabel.setText(user.getLogin() + " @ " + ((Main) getApplication()).getConnection().getName());
        fStatusBar.setBorder(BorderFactory.createEtchedBorder());
        fStatusBar.add(fUserLabel);
        fStatusBar.add(new ScreenStateStatusBarLabel());
        getContentPane().add(fStatusBar, BorderLayout.SOUTH);
        // The detail view starts hidden; View > Details shows it.
        fDetailView.setVisible(false);
        getContentPane().add(fDetailView, BorderLayout.EAST);
        fDetailPanel.listenTo(getEventBus());
        BusListener listener = new BusListener() {
            public void onAdded(Object parent, Object child) {
            }

            /* a recorded action's licence and customer show on their screens */
            public void onUpdated(Object parent, Object child) {
                // Only screens already built are refreshed: getScreenContent returns null for an
                // unbuilt screen, which fails the instanceof test.
                for (String name : new String[] {LICENSES, CUSTOMERS})
                    if (getScreenContent(name) instanceof AbstractGridViewPane)
                        ((AbstractGridViewPane) getScreenContent(name)).refresh();
            }

            public void onRemoved(Object parent, Object child) {
            }
        };
        // The listener is registered for LicenseActionHolder events only, so grid refreshes follow
        // license action updates alone.
        getEventBus().addListener(LicenseActionHolder.class, listener);
        fDetailPanel.setServices((LicenseActionService) ((Main) getApplication()).getService(LicenseActionService.class),
                (StoredLicenseStore) ((Main) getApplication()).getService(StoredLicenseStore.class));

        // Opens on the first screen added in this method, Licenses, so its panel is built during
        // construction.
        fScreenManager.setActiveAppScreen(fScreenManager.getAppScreen(0));
    }

    /**
     * The component a screen shows; its panel joins the frame's bean context. The panels of the Licenses and
     * License actions screens and the report screen join here when they build; until then those screens are empty.
     */
    protected JComponent createScreenContent(String screen) {
        // Each call creates a new panel; callers are Screen.activate on first activation and
        // addLicenseAction for a temporary panel.
        Main application = (Main) getApplication();
        if (CUSTOMERS.equals(screen)) {
            CustomerListPanel panel = new CustomerListPanel();
            // The panel joins the bean context before its service is set, as in the Licenses and
            // License actions branches below.
            fBeanContext.add(panel);
            panel.setCustomerService((CustomerService) application.getService(CustomerService.class));
            return panel;
        }
        if (LICENSES.equals(screen)) {
            LicenseListPanel panel = new LicenseListPanel();
            fBeanContext.add(panel);
            panel.setLicenseService((LicenseService) application.getService(LicenseService.class));
            panel.setStoredLicenseSource((StoredLicenseStore) application.getService(StoredLicenseStore.class));
            return panel;
        }
        if (LICENSE_ACTIONS.equals(screen)) {
            LicenseActionListPanel panel = new LicenseActionListPanel();
            fBeanContext.add(panel);
            panel.setLicenseActionService((LicenseActionService) application.getService(LicenseActionService.class));
            panel.setStoredLicenseService((StoredLicenseStore) application.getService(StoredLicenseStore.class));
            return panel;
        }
        // The report screen is not added to fBeanContext, and as it is not an AbstractGridViewPane
        // it gets no quick-search bar.
        if (REPORTS.equals(screen))
            return new LicenseReportScreen(
                    (LicenseActionService) application.getService(LicenseActionService.class));
        // An unknown screen name gets an empty panel instead of null, so Screen.activate always
        // has something to add.
        return new JPanel();
    }

    /** The panel of a screen, once the screen has been shown. */
    protected Component getScreenContent(String name) {
        Screen screen = (Screen) getScreen(name);
        // Relies on activate adding the content before the optional quick-search bar, so index 0
        // is always the content.
        return screen.getComponentCount() > 0 ? screen.getComponent(0) : null;
    }

    /** The License actions screen's panel, once the screen has been shown; it lists the actions added anywhere. */
    public LicenseActionListPanel getLicenseActionPanel() {
        // Null until the License actions screen has been activated once.
        return (LicenseActionListPanel) getScreenContent(LICENSE_ACTIONS);
    }

    /**
     * Records a new license action of the customer and license (null: new ones) through the License actions
     * screen's panel, or one made for the while that screen has not been shown.
     */
    public void addLicenseAction(Customer customer, License license) {
        // When the screen is built, the entity goes to its visible panel so the new action shows
        // in its list.
        LicenseActionListPanel panel = getLicenseActionPanel();
        if (panel != null)
            panel.addEntity(customer, license);
        else {
            // A throwaway panel with the same services records the action; it is never placed on
            // the screen, so the screen still builds its own panel later.
            panel = (LicenseActionListPanel) createScreenContent(LICENSE_ACTIONS);
            panel.addEntity(customer, license);
            // Removed again so the throwaway panel does not stay in the bean context once the
            // action is added.
            fBeanContext.remove(panel);
        }
    }

    public boolean isLicenseActionPanelVisible() {
        // True once the screen has built its panel, whichever screen is active now.
        return getLicenseActionPanel() != null;
    }

    /** The grid column the quick-search bar's From / To dates filter on: issue date, action date, none. */
    protected int getDateColumn(String screen) {
        // Returns a column index for the grid; for example LICENSES gives 27, LICENSE_ACTIONS 22,
        // and CUSTOMERS or any other name gives -1.
        return LICENSES.equals(screen) ? 27 : LICENSE_ACTIONS.equals(screen) ? 22 : -1;
    }

    /** The details of the customer, license or license action selected in a screen (View > Details). */
    public DetailPanel getDetailPanel() {
        return fDetailPanel;
    }

    public boolean isDetailViewVisible() {
        return fDetailView.isVisible();
    }

    public AppScreen getScreen(String name) {
        // Looked up by screen name, so an unknown name yields whatever findAppScreen returns for
        // it.
        return fScreenManager.findAppScreen(name);
    }

    /** Shows a screen of the frame. */
    public void showScreen(String name) {
        fScreenManager.setActiveAppScreen(getScreen(name));
    }

    /** Shows a screen and has its panel select the entity (navigation from another screen). */
    public void showEntity(String name, Object entity) {
        // Activating first builds the panel on a first visit; reversing the order would make
        // getScreenContent return null there.
        showScreen(name);
        Component content = getScreenContent(name);
        // Panels that are not navigation targets are shown but select nothing.
        if (content instanceof NavigationAction.NavigationTarget)
            ((NavigationAction.NavigationTarget) content).selectEntity(entity);
    }

    /** The screens, one at a time in the main area; each also has a page in the side bar. */
    protected class Screens extends BasicAppScreenManager {

        /**
         * No preparation is needed, because each Screen builds its content lazily in activate.
         */
        protected void prepareScreen(AppScreen appScreen) {
        }

        protected void onScreenAdded(AppScreen appScreen) {
            // The page carries the screen's name and label; its position is what the side bar
            // selection listener maps back to a screen.
            fSideBar.getModel().addPage(new SideBarItem(appScreen.getName(), appScreen.getDescriptor().getLabel()));
        }

        protected void onScreenRemoved(AppScreen appScreen) {
        }
    }

    /** A screen of the frame; its content is made on first activation. */
    protected class Screen extends JPanel implements AppScreen {

        protected final ScreenDescriptor fDescriptor;

        public Screen(String name, String label, String toolTip) {
            super(new BorderLayout());
            // The component name is the screen's key, used by findAppScreen and passed to
            // createScreenContent and getDateColumn.
            setName(name);
            fDescriptor = new ScreenDescriptor(label, toolTip);
        }

        public boolean canActivate() {
            return true;
        }

        public boolean canDeactivate() {
            return true;
        }

        public void activate() {
            // Builds the content only when the screen is still empty, so later activations reuse
            // the same panel and its state.
            if (getComponentCount() == 0) {
                JComponent content = createScreenContent(getName());
                add(content, BorderLayout.CENTER);
                // Grid panels get a quick-search bar added after the content, so the content
                // remains component 0.
                if (content instanceof AbstractGridViewPane)
                    add(new QuickSearchFilterPanel((AbstractGridViewPane) content, getDateColumn(getName())),
                            BorderLayout.NORTH);
            }
        }

        public void deactivate() {
        }

        public Component getFrameContent() {
            return this;
        }

        public ScreenDescriptor getDescriptor() {
            return fDescriptor;
        }

        public int getFlags() {
            return 1;
        }
    }

    /* delegate actions */

    /**
     * An action of the frame's menus, toolbar and the panels' popups that does its job through the action the
     * focused panel (or the active screen) gives for it as an ActionDelegateProvider.
     */
    public abstract static class DelegateAction extends UpdatableBasicAction {

        protected transient Object fContext;

        protected DelegateAction(String label, int mnemonic) {
            setLabel(label);
            putValue(MNEMONIC_KEY, new Integer(mnemonic));
        }

        public Action getDelegate(Object context) {
            // Walks up from the context component through parents; at a JPopupMenu it jumps to the
            // invoker, so popup entries reach the panel that opened the popup.
            for (Object c = context; c instanceof Component; c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker()
                    : ((Component) c).getParent()) {
                if (c instanceof ActionDelegateProvider) {
                    Action delegate = ((ActionDelegateProvider) c).getDelegate(this);
                    // The nearest provider that returns a delegate wins; a provider that returns
                    // null lets the walk continue outward.
                    if (delegate != null)
                        return delegate;
                }
            }
            // Without a component context, as with updateToolbar's null, the frame comes from
            // getInstance.
            AppFrame frame = context instanceof Component ? findFrame((Component) context) : getInstance();
            AppScreen screen = frame == null ? null : frame.getActiveScreen();
            Component content = screen instanceof JPanel && ((JPanel) screen).getComponentCount() > 0
                    ? ((JPanel) screen).getComponent(0) : null;
            // The fallback asks only the active screen's first component, which is its content
            // panel; an unbuilt screen has none, so the result is null.
            return content instanceof ActionDelegateProvider ? ((ActionDelegateProvider) content).getDelegate(this)
                    : null;
        }

        public void updateEnabled(Object context) {
            // Keeps the context so a later performAction resolves the same delegate whose state
            // decided the enabled flag.
            fContext = context;
            Action delegate = getDelegate(context);
            // The delegate's own state is updated first so that its isEnabled reflects the current
            // context when read on the next line.
            if (delegate instanceof BasicAction)
                ((BasicAction) delegate).updateState(context);
            // Disabled when no panel gives a delegate, for example while an unbuilt screen is
            // active.
            setEnabled(delegate != null && delegate.isEnabled());
        }

        public void performAction(Object source, String command) {
            // Uses the stored context when there is one, otherwise the event source, so a menu
            // click runs against the component seen at the last update.
            Action delegate = getDelegate(fContext != null ? fContext : source);
            // Checks enablement again because the delegate can change state between the last
            // update and the click.
            if (delegate != null && delegate.isEnabled())
                delegate.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
        }
    }

    /** New license action; the short label is for the New submenus. */
    public static class AddLicenseActionDelegateAction extends DelegateAction {
        public AddLicenseActionDelegateAction(boolean shortLabel) {
            // Both variants use the same mnemonic; only the label changes.
            super(shortLabel ? "License Action..." : "New License Action...", KeyEvent.VK_A);
        }
    }

    public static class ViewDetailDelegateAction extends DelegateAction {
        public ViewDetailDelegateAction(boolean shortLabel) {
            // Both instances created by this frame pass false and use the long label.
            super(shortLabel ? "View" : "View Details", KeyEvent.VK_V);
        }
    }

    public static class EditAction extends DelegateAction {
        public EditAction() {
            // Opens the edit command of whichever panel supplies a delegate for it.
            super("Edit...", KeyEvent.VK_E);
        }
    }

    public static class SaveLicenseDelegateAction extends DelegateAction {
        public SaveLicenseDelegateAction() {
            // Sits with the attach command in an unlabeled group of the License menu.
            super("Save License File...", KeyEvent.VK_S);
        }
    }

    public static class AttachLicenseDelegateAction extends DelegateAction {
        public AttachLicenseDelegateAction() {
            // Uses T as mnemonic, since S is taken by the save command beside it.
            super("Attach License File...", KeyEvent.VK_T);
        }
    }
}
