/*
 * Drives the user list and user editor dialogs against a started main frame whose database holds
 * the administrator and a user bob, added and committed in setUp. The first test checks that admin
 * cannot be deleted while bob can, renames bob through the editor while keeping his password, and
 * deletes him after a Yes answer. The second test writes a licence signed with a fresh RSA key
 * pair, points a replacement LicenseInformationService at it, and adds one user under its copy
 * count of 3, after which adding is switched off.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.entity.impl.UserJPAImpl;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.service.AuthenticationService;
import com.jp.app.protection.entmanager.service.LicenseInformationService;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.service.UserService;
import com.jp.app.protection.entmanager.service.impl.JPAServiceInitializer;
import com.jp.app.protection.entmanager.service.impl.LicenseInformationServiceImpl;
import com.jp.app.protection.entmanager.service.impl.ServiceReplacer;
import com.jp.protection.core.LicenseHelper;
import com.jp.protection.pub.JarFileSecretStorage;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import dev.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Users: another user is edited and deleted, the logged-in one cannot be deleted; without a licence of the
 * Entitlement Manager no user can be added, with one (signed by the test's own key) up to its user count.
 */
public class UserListDialogTest {

    private MainFrame frame;
    private Main main;

    @Before
    public void setUp() throws Exception {
        frame = DialogScript.startFrame();
        main = (Main) frame.getApplication();
        User bob = new UserJPAImpl();
        bob.setLogin("bob");
        bob.setName("Bob");
        // Stored as the salted digest, the form the login check compares against.
        bob.setPassword(StringUtil.saltedDigestString("secret"));
        bob.setRole(2);
        bob.setActive(true);
        users().create(bob);
        ((ToggleableService) main.getService(ToggleableService.class)).enable();
    }

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    private UserService users() {
        return (UserService) main.getService(UserService.class);
    }

    /**
     * Matches the login exactly, case included; returns null when no stored user has it.
     */
    private User find(String login) {
        for (Iterator it = users().listUsers().iterator(); it.hasNext();) {
            User user = (User) it.next();
            if (user.getLogin().equals(login))
                return user;
        }
        return null;
    }

    /**
     * Selects the row whose bean has this login; when none matches the selection stays as it was.
     */
    private static void select(UserListDialog d, String login) {
        for (int row = 0; row < d.tableModel.getRowCount(); row++)
            if (((User) d.tableModel.getBeanList().get(row)).getLogin().equals(login))
                d.table.setRowSelectionInterval(row, row);
    }

    @Test
    public void anotherUserIsEditedAndDeletedButNotOneself() throws Exception {
        new DialogScript().then(UserListDialog.class, d -> {
            // With no licence installed, adding users is refused.
            assertFalse(d.addButton.isEnabled());
            select(d, "admin");
            assertFalse(d.deleteButton.isEnabled());
            select(d, "bob");
            assertTrue(d.deleteButton.isEnabled());
            // The edit is started and the list dialog confirmed; the next step handles the editor
            // that opens.
            d.editEntry();
            d.getOkButton().doClick();
        }).then(UserEditDialog.class, e -> {
            // Leaving it blank keeps the stored digest, which the login check below relies on.
            assertEquals("the stored password is not shown", "", e.passwordField.getPasswordText());
            e.nameField.setText("Robert");
            e.getOkButton().doClick();
        }).run(() -> UserListDialog.showDialog(frame));
        assertEquals("Robert", find("bob").getName());
        // The rename left the digest as it was, so bob's original password still authenticates.
        assertNotNull(((AuthenticationService) main.getService(AuthenticationService.class)).authenticate("bob", "secret"));

        new DialogScript().then(UserListDialog.class, d -> {
            select(d, "bob");
            // Deletion is confirmed by the Yes answer to the prompt and then committed with the
            // dialog's OK.
            d.deleteEntry();
            d.getOkButton().doClick();
        }).answer(JOptionPane.YES_OPTION, m -> assertEquals("Delete the selected user?", m))
                .run(() -> UserListDialog.showDialog(frame));
        assertNull(find("bob"));
        // The administrator is untouched by the deletion.
        assertNotNull(find("admin"));
    }

    @Test
    public void usersAreAddedUpToTheUserCountOfTheLicence() throws Exception {
        // Temporary folder holding both the licence file and the storage jar.
        File dir = Files.createTempDirectory("entmanager").toFile();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        LicenseImpl license = new LicenseImpl();
        license.setLicenseNumber("EM-1");
        license.setProduct("entmanager");
        // Copy count 3 acts as the user limit: with admin and bob already stored, exactly one more
        // user fits.
        license.setNumberCopies(3);
        Properties p = new Properties();
        // The licence goes into properties, is signed with SHA256withRSA over
        // LicenseReader.signedContent, and the Base64 signature is stored under
        // LicenseReader.SIGNATURE; the public key and the same algorithm are configured below so
        // the reader can verify it.
        LicenseHelper.saveLicenseToProperties(license, p);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(LicenseReader.signedContent(p));
        p.setProperty(LicenseReader.SIGNATURE, Base64.getEncoder().encodeToString(signature.sign()));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "entmanager.lic"))) {
            p.store(out, null);
        }
        ProtectionLauncherConfigBase base = new ProtectionLauncherConfigBase();
        base.setLicenseFolder(dir.getPath());
        base.setLicenseFileName("entmanager.lic");
        base.setSecretStorageProviders(new SecretStorage.Provider[] {
                new JarFileSecretStorage.Provider(dir.getPath(), "secret.jar", false, true, false, "values") });
        ProtectionLauncherConfig config = new ProtectionLauncherConfig(base);
        // Product id entmanager matches the product written into the licence.
        config.setProductInfo(new ProductInfo("entmanager", "Entitlement Manager", null, 1, 0));
        config.setDecryptKeyBytes(keys.getPublic().getEncoded());
        config.setSecurityAlgorithm("SHA256withRSA");
        // Replaces the frame's licence service with one built from this config, so the list dialog
        // reads the test licence.
        ServiceReplacer.replace((JPAServiceInitializer.Context) frame.getBeanContextProxy(),
                LicenseInformationService.class,
                new JPAServiceInitializer.ObjectServiceProvider(new LicenseInformationServiceImpl(config)));

        new DialogScript().then(UserListDialog.class, d -> {
            assertEquals("EM-1", d.licenseInformation.getLicenseNumber());
            assertTrue(d.addButton.isEnabled());
            d.addEntry();
            // Adding the third user reaches the count, so add is switched off at once.
            assertFalse(d.addButton.isEnabled());
            d.getOkButton().doClick();
        }).then(UserEditDialog.class, e -> {
            e.loginField.setText("carol");
            e.passwordField.setText("pw");
            e.confirmField.setText("pw");
            e.getOkButton().doClick();
        }).run(() -> UserListDialog.showDialog(frame));
        // The role combo was left as loaded, and a new user comes with role 2.
        assertEquals(2, find("carol").getRole());
        assertEquals(3, users().listUsers().size());
        // Adding a user leaves the administrator's role 0.
        assertEquals(0, find("admin").getRole());
    }
}
