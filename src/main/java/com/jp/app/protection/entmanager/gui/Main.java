/*
 * Starts the desktop application: main picks a database connection profile, and start opens that
 * database through a JPA service initializer, asks for a login and, once it is accepted, registers
 * the user and its permissions as services before building the main frame. Profiles live as child
 * nodes of the application's preferences, one per profile name, with encoded passwords; with none
 * saved, an embedded Derby database under the user's home is offered. The nested panels are the
 * dialog contents for choosing a profile and logging in, and close releases the database, ending
 * the process when launched from main.
 */
package com.jp.app.protection.entmanager.gui;

import com.jp.app.protection.entmanager.entity.DBConnPrefsExt;
import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.service.AuthenticationService;
import com.jp.app.protection.entmanager.service.impl.JPAServiceInitializer;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.JCDialog;
import dev.gui.OkCancelHelpDialog;
import dev.gui.pane.DatabaseConnectionPanel;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppShell;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TooManyListenersException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The Entitlement Manager application. The start chooses a connection profile (the default one is an embedded
 * Derby database in the user's home), opens the database (a new one gets the schema and the administrator),
 * logs the user in and opens the main frame, where the user and its permissions are services.
 */
public class Main extends AppShell {

    public static final String TITLE = "Entitlement Manager";

    protected static final String CONNECTIONS = "connections";
    /**
     * Key names inside each profile's node; DEFAULT marks the profile chosen last time.
     */
    protected static final String DRIVER = "driver", URL = "url", LOGIN = "login", PASSWORD = "password", DEFAULT = "default";

    /**
     * Holds the service initializer and, after login, the User and PermissionCollection services
     * that getService looks up.
     */
    protected JPAServiceInitializer.Context fContext;
    /**
     * Null before start and again after close.
     */
    protected JPAServiceInitializer fServiceInitializer;
    protected DBConnPrefsExt fConnection;
    /**
     * Set only by main, so close ends the process only for the stand-alone launch.
     */
    protected boolean fExitOnClose;

    public static void main(String[] args) {
        // Everything, including the dialogs, runs on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // A look and feel that cannot be set is ignored and the default stays.
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } catch (Exception e) {
                }
                Main main = new Main();
                main.fExitOnClose = true;
                DBConnPrefsExt connection = main.chooseConnection();
                // Exits when the profile dialog is cancelled; a failed start has already exited
                // inside close, because fExitOnClose is set.
                if (connection == null || main.start(connection) == null)
                    System.exit(0);
            }
        });
    }

    /**
     * Whether license actions show and keep their export to the CRM (an administrator's option).
     */
    public boolean isCrmExportEnabled() {
        AppFrame frame = MainFrame.getInstance();
        // False when no frame exists yet or it is not a MainFrame.
        return frame instanceof MainFrame && ((MainFrame) frame).getOptions().isOptionEnabled();
    }

    public DBConnPrefsExt getConnection() {
        return fConnection;
    }

    /**
     * Opens the database of the profile, asks for the login and opens the main frame; null when the database
     * cannot be opened or the login is cancelled.
     */
    public MainFrame start(DBConnPrefsExt connection) {
        fConnection = connection;
        fContext = new JPAServiceInitializer.Context();
        Map properties = new HashMap();
        // Without a driver the key is left out, leaving the choice to the JPA provider; a missing
        // login or password is passed as an empty string.
        if (connection.getDriver() != null)
            properties.put("javax.persistence.jdbc.driver", connection.getDriver());
        properties.put("javax.persistence.jdbc.url", connection.getURL());
        properties.put("javax.persistence.jdbc.user", connection.getLogin() == null ? "" : connection.getLogin());
        properties.put("javax.persistence.jdbc.password", connection.getPassword() == null ? "" : connection.getPassword());
        fServiceInitializer = new JPAServiceInitializer(properties);
        fContext.add(fServiceInitializer);
        AuthenticationService.AuthenticationResult login;
        try {
            fServiceInitializer.initialize();
            // Opening the database and the whole login dialog share this try, so a
            // RuntimeException from either reports the URL and message, closes and yields null.
            login = login((AuthenticationService) getService(AuthenticationService.class));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JCDialog.showError(null, "The database " + connection.getURL() + " cannot be opened: " + e.getMessage());
            close();
            return null;
        }
        if (login == null) {
            close();
            return null;
        }
        // The user and permissions become services only after a successful login and before the
        // frame is built with the context.
        fContext.addService(User.class, new JPAServiceInitializer.ObjectServiceProvider(login.getUser()));
        fContext.addService(PermissionCollection.class,
                new JPAServiceInitializer.ObjectServiceProvider(login.getPermissions()));
        MainFrame frame = new MainFrame(this, fContext);
        frame.setVisible(true);
        return frame;
    }

    /** A service of the application's context. */
    public Object getService(Class serviceClass) {
        try {
            // TooManyListenersException is checked, so it is rethrown unchecked as
            // IllegalStateException.
            return fContext.getService(fContext, this, serviceClass, null, null);
        } catch (TooManyListenersException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks for the login until it is accepted; null when cancelled. */
    protected AuthenticationService.AuthenticationResult login(AuthenticationService service) {
        LoginPanel panel = new LoginPanel(service);
        // Dialog result 1 is OK; fResult then holds what the last validateInput accepted.
        return OkCancelHelpDialog.showDialog((Component) null, TITLE + ": Login", panel) == 1 ? panel.fResult : null;
    }

    /** Closes the database; the application ends with the main frame when started from main. */
    public void close() {
        // A second call skips the database because the field is cleared here.
        if (fServiceInitializer != null)
            fServiceInitializer.close();
        fServiceInitializer = null;
        if (fExitOnClose)
            System.exit(0);
    }

    /* connection profiles */

    /**
     * The profiles saved in the preferences; without any, the default one: an embedded Derby database in the
     * user's home.
     */
    public List loadConnections() {
        List list = new ArrayList();
        Preferences node = getPreferences().node(CONNECTIONS);
        try {
            // Each child node is one profile, named by its node name; keys missing from the node
            // read as null, and the default flag as false.
            String[] names = node.childrenNames();
            for (int i = 0; i < names.length; i++) {
                Preferences p = node.node(names[i]);
                DBConnPrefsExt c = new DBConnPrefsExt(names[i], p.get(URL, null), p.get(LOGIN, null),
                        ComponentUtils.decodePassword(p.get(PASSWORD, null)));
                c.setDriver(p.get(DRIVER, null));
                c.setDefault(p.getBoolean(DEFAULT, false));
                list.add(c);
            }
        } catch (BackingStoreException e) {
            // On a store failure the profiles read so far are kept, and with none the default
            // below is used.
            e.printStackTrace();
        }
        if (list.isEmpty()) {
            // With a home of /home/u the URL is
            // jdbc:derby:/home/u/.entmanager/database;create=true, and create=true makes Derby
            // create the database on first connect. This profile is not saved here;
            // chooseConnection saves it with the list.
            String url = "jdbc:derby:" + new File(System.getProperty("user.home"), ".entmanager" + File.separator
                    + "database").getPath() + ";create=true";
            DBConnPrefsExt local = new DBConnPrefsExt(url, "app", "app", true);
            local.setName("Local database");
            local.setDriver(DatabaseConnectionPanel.driverKeyA);
            list.add(local);
        }
        return list;
    }

    public void saveConnections(List connections) {
        Preferences node = getPreferences().node(CONNECTIONS);
        try {
            // Removing and recreating the node drops profiles that are no longer in the list.
            node.removeNode();
            node = getPreferences().node(CONNECTIONS);
            for (int i = 0; i < connections.size(); i++) {
                DBConnPrefsExt c = (DBConnPrefsExt) connections.get(i);
                // Profiles with the same name share one node, so the later one's keys overwrite
                // the earlier one's, and keys it omits keep the earlier values.
                Preferences p = node.node(c.getName());
                // Null driver, login and password are left out, so loadConnections reads them back
                // as null.
                if (c.getDriver() != null)
                    p.put(DRIVER, c.getDriver());
                // Preferences.put rejects a null value, so every profile needs a URL.
                p.put(URL, c.getURL());
                if (c.getLogin() != null)
                    p.put(LOGIN, c.getLogin());
                if (c.getPassword() != null)
                    p.put(PASSWORD, ComponentUtils.encodePassword(c.getPassword()));
                p.putBoolean(DEFAULT, c.isDefault());
            }
            // Writes the changes to the backing store before returning.
            node.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    /** Lets the user pick, add or edit a connection profile; the chosen one becomes the default. */
    public DBConnPrefsExt chooseConnection() {
        ConnectionPanel panel = new ConnectionPanel(loadConnections());
        // Cancelling returns null and saves nothing, not even profiles added or edited in the
        // dialog.
        if (OkCancelHelpDialog.showDialog((Component) null, TITLE + ": Database", panel) != 1)
            return null;
        DBConnPrefsExt chosen = (DBConnPrefsExt) panel.fProfiles.getSelectedItem();
        List list = new ArrayList();
        for (int i = 0; i < panel.fModel.getSize(); i++) {
            DBConnPrefsExt c = (DBConnPrefsExt) panel.fModel.getElementAt(i);
            // Compared by reference, so exactly the chosen profile is marked default; with three
            // profiles and the second chosen, only the second gets true.
            c.setDefault(c == chosen);
            list.add(c);
        }
        // All profiles in the combo box are saved, including ones added with New.
        saveConnections(list);
        return chosen;
    }

    /**
     * The profiles in a combo box, with buttons to add one and to edit the selected one (driver, URL, login and
     * password in a DatabaseConnectionPanel).
     */
    protected static class ConnectionPanel extends JPanel implements JCDialog.DialogContent, ActionListener {

        protected DefaultComboBoxModel fModel = new DefaultComboBoxModel();
        protected JComboBox fProfiles = new JComboBox(fModel);
        protected JButton fNew = new JButton("New...");
        protected JButton fEdit = new JButton("Edit...");

        public ConnectionPanel(List connections) {
            super(new GridBagLayout());
            setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
            // Selects each profile marked default in turn, so the last marked one wins; with none
            // marked, DefaultComboBoxModel has already selected the first one added.
            for (int i = 0; i < connections.size(); i++) {
                fModel.addElement(connections.get(i));
                if (((DBConnPrefsExt) connections.get(i)).isDefault())
                    fModel.setSelectedItem(connections.get(i));
            }
            JLabel label = new JLabel("Connection:");
            label.setDisplayedMnemonic('C');
            label.setLabelFor(fProfiles);
            fNew.setMnemonic('N');
            fEdit.setMnemonic('E');
            fNew.addActionListener(this);
            fEdit.addActionListener(this);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
            buttons.add(fNew);
            buttons.add(fEdit);
            add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 5), 0, 0));
            add(fProfiles, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 200, 0));
            add(buttons, new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(10, 0, 0, 0), 0, 0));
        }

        public void actionPerformed(ActionEvent e) {
            DBConnPrefsExt profile = (DBConnPrefsExt) fProfiles.getSelectedItem();
            if (e.getSource() == fNew) {
                String name = JOptionPane.showInputDialog(this, "Name of the new connection:");
                if (name == null || name.trim().length() == 0)
                    return;
                // A new profile starts from the selected profile's URL, with no login or password,
                // and is kept only if the edit dialog is confirmed.
                profile = new DBConnPrefsExt(name.trim(), profile == null ? null : profile.getURL(), null, null);
            }
            if (profile == null || !edit(profile))
                return;
            // An edited existing profile is already in the model and was changed in place, so only
            // a new one is added.
            if (fModel.getIndexOf(profile) < 0)
                fModel.addElement(profile);
            fModel.setSelectedItem(profile);
        }

        protected boolean edit(DBConnPrefsExt profile) {
            DatabaseConnectionPanel panel = new DatabaseConnectionPanel();
            // The fields are loaded from the profile and written back to it only on OK.
            panel.setPreferences(profile);
            panel.loadFields();
            if (OkCancelHelpDialog.showDialog(this, profile.getName(), panel) != 1)
                return false;
            panel.savePreferences();
            return true;
        }

        public boolean validateInput() {
            // OK is refused while the list is empty, so chooseConnection always gets a profile.
            return fProfiles.getSelectedItem() != null;
        }
    }

    /** Login and password; OK is refused, with a message, until the authentication service accepts them. */
    protected static class LoginPanel extends JPanel implements JCDialog.DialogContent {

        protected final AuthenticationService fService;
        /**
         * Last authentication result, read by login after the dialog closes.
         */
        protected AuthenticationService.AuthenticationResult fResult;
        protected JTextField fLogin = new JTextField(15);
        protected JPasswordField fPassword = new JPasswordField(15);
        protected JLabel fMessage = new JLabel(" ");

        public LoginPanel(AuthenticationService service) {
            super(new GridBagLayout());
            fService = service;
            setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
            JLabel login = new JLabel("Login:");
            login.setDisplayedMnemonic('L');
            login.setLabelFor(fLogin);
            JLabel password = new JLabel("Password:");
            password.setDisplayedMnemonic('P');
            password.setLabelFor(fPassword);
            // Uses the look and feel's error colour, or red when it defines none.
            fMessage.setForeground(UIManager.getColor("Label.errorForeground") != null
                    ? UIManager.getColor("Label.errorForeground") : java.awt.Color.red);
            add(login, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 5), 0, 0));
            add(fLogin, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
            add(password, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 5), 0, 0));
            add(fPassword, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
            add(fMessage, new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        }

        public boolean validateInput() {
            // Runs on each OK press; the login is trimmed but the password is taken as typed. A
            // null result means rejection: the message shows and the password is selected for
            // retyping.
            fResult = fService.authenticate(fLogin.getText().trim(), new String(fPassword.getPassword()));
            fMessage.setText(fResult == null ? "Wrong login or password." : " ");
            if (fResult == null) {
                fPassword.selectAll();
                fPassword.requestFocusInWindow();
            }
            return fResult != null;
        }
    }
}
