/*
 * Creates an RSA key pair, a local licensing server and a SOAP facade once for the whole class.
 * Before each scenario, launch builds a GUI ProtectionLauncher whose licence file, if there is
 * one, is signed with that key. Licence checks run on a background thread because they open modal
 * dialogs. The test thread polls Window.getWindows for the expected window or message box and
 * clicks through invokeAndWait. tearDown disposes every window and stops the guard, so the next
 * test starts with no window showing.
 */
package com.jp.protection.license.wizard;

import static org.junit.Assert.*;

import com.jp.protection.activation.dialogs.ActivationDialog;
import com.jp.protection.activation.dialogs.DeactivationDialog;
import com.jp.protection.activation.dialogs.LicenseLocationDialog;
import com.jp.protection.activation.dialogs.LicenseWizard;
import com.jp.protection.activation.dialogs.LicenseWizardFrame;
import com.jp.protection.core.LicenseHelper;
import com.jp.protection.pub.JarFileSecretStorage;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.launch.FacadeConnectionConfig;
import com.jp.protection.pub.launch.LicensingServerConnectionConfig;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.integration.ws.standin.LicensingFacadeStandIn;
import com.jp.protection.pub.pro.lserver.standin.LicensingServerStandIn;
import com.jp.protection.ui.dialog.AboutDialog;
import com.jp.protection.ui.dialog.activation.LicenseHostDialog;
import com.jp.protection.ui.dialog.common.FileChooserPage;

import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.WizardDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dialogs of a protected application with a user interface, driven as a user would: each wizard's pages in
 * order, a bad entry refused, the refusal of the Licensing Facade or Licensing Server stand-in shown, cancel; the
 * about box.
 */
public class ProtectionDialogsTest {
	/**
	 * The private key signs licence files; the public key goes into every launcher config built by
	 * launch.
	 */
	private static KeyPair keys;
	/**
	 * Both servers are started with port 0, and launch reads back the ports they actually got.
	 */
	private static LicensingServerStandIn server;
	private static SimpleAxisServer facade;
	/**
	 * JUnit makes a new instance for each test, so these belong to one test and are replaced when
	 * launch is called again.
	 */
	private ProtectionLauncher launcher;
	private LicenseGuard guard;
	private File dir;

	@BeforeClass
	public static void startStandIns() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		keys = g.generateKeyPair();
		server = new LicensingServerStandIn(0, null);
		facade = LicensingFacadeStandIn.start(0);
	}

	@AfterClass
	public static void stopStandIns() throws Exception {
		server.stop();
		facade.stop();
	}

	/** A GUI launcher for the product "app", with the licence signed by the test's key (none if null). */
	private void launch(LicenseImpl license) throws Exception {
		// The folder is created once per test and kept when the same test launches again.
		if (dir == null)
			dir = Files.createTempDirectory("dialogs").toFile();
		// With a null licence nothing is written, so the launcher finds no licence file of this
		// test.
		if (license != null)
			sign(license, new File(dir, "app.lic"));
		final FacadeConnectionConfig facadeConfig = new FacadeConnectionConfig();
		facadeConfig.setUrl("http://localhost:" + facade.getServerSocket().getLocalPort() + "/axis/services/LicensingFacade");
		final LicensingServerConnectionConfig serverConfig = new LicensingServerConnectionConfig();
		serverConfig.setName("local");
		serverConfig.setAddress("localhost:" + server.getPort());
		// An anonymous subclass with an instance initializer fills the protected config arrays
		// directly, one entry each for the local facade and server.
		ProtectionLauncherConfigBase base = new ProtectionLauncherConfigBase() {
			{
				fFacadeConnectionConfigs = new FacadeConnectionConfig[] { facadeConfig };
				fLicensingServerConnectionConfigs = new LicensingServerConnectionConfig[] { serverConfig };
			}
		};
		base.setLicenseFolder(dir.getPath());
		base.setLicenseFileName("app.lic");
		base.setGUI(true);
		// The secret storage provider is pointed at the same temporary folder.
		base.setSecretStorageProviders(new SecretStorage.Provider[] {
				new JarFileSecretStorage.Provider(dir.getPath(), "secret.jar", false, true, false, "values") });
		ProtectionLauncherConfig cfg = new ProtectionLauncherConfig(base);
		ProductInfo product = new ProductInfo("app", "App", null, 1, 0);
		product.addLink(new ProductInfo.ProductInfoLink("home", "App", "https://www.example.com/app?id={2}", null));
		cfg.setProductInfo(product);
		// The public key and SHA256withRSA match what sign uses, so the launcher can verify the
		// licence file.
		cfg.setDecryptKeyBytes(keys.getPublic().getEncoded());
		cfg.setSecurityAlgorithm("SHA256withRSA");
		cfg.setProfessional(true);
		// A guard left from an earlier launch in the same test is stopped before its replacement
		// is built.
		if (guard != null)
			guard.stopGuard();
		launcher = new ProtectionLauncher(cfg);
		launcher.init();
		// The licence host is cast to LicenseGuard for the state and key checks, and its server
		// set to the name given in serverConfig.
		guard = (LicenseGuard) launcher.getLicenseHost();
		guard.getGuardState().setServer("local");
	}

	/**
	 * Saves the licence to properties, signs the bytes LicenseReader.signedContent makes from
	 * them, then adds the Base64 signature under LicenseReader.SIGNATURE. The content is signed
	 * before the signature property exists.
	 */
	private static void sign(LicenseImpl license, File file) throws Exception {
		Properties p = new Properties();
		LicenseHelper.saveLicenseToProperties(license, p);
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(keys.getPrivate());
		s.update(LicenseReader.signedContent(p));
		p.setProperty(LicenseReader.SIGNATURE, Base64.getEncoder().encodeToString(s.sign()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		}
	}

	/**
	 * Product id and major version match the ProductInfo that launch registers.
	 */
	private static LicenseImpl license() {
		LicenseImpl l = new LicenseImpl();
		l.setLicenseNumber("N-100");
		l.setProduct("app");
		l.setProductMajorVersion(1);
		l.setUserLicensingModel(3);
		return l;
	}

	/** Runs the task in a thread of its own (it opens modal dialogs). */
	private static <T> FutureTask<T> background(Callable<T> task) {
		// get on the returned task waits with a timeout and rethrows a failure inside the task
		// wrapped in ExecutionException.
		FutureTask<T> f = new FutureTask<T>(task);
		new Thread(f).start();
		return f;
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** @return the showing window of the type, waited for */
	private static <T extends Window> T window(Class<T> type) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, then fails naming the type.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w))
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Waits for the showing message box, answers it with its option and returns its message. */
	private static String answer(int option) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// A message box is recognized as a JDialog whose content pane's first child is a
				// JOptionPane.
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					final JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					// Setting the value closes the box: with custom options, the option at that
					// index, otherwise the int itself as the answer code, so 0 means yes or OK.
					// This runs on the event thread.
					onEdt(() -> pane.setValue(pane.getOptions() != null ? pane.getOptions()[option] : Integer.valueOf(option)));
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message box");
	}

	/** Waits until the wizard shows a page of the type. */
	private static void waitForStep(WizardDialog w, Class<?> type) throws Exception {
		// Polls about ten seconds; the final assertion reports the step actually shown when it is
		// the wrong one.
		for (int i = 0; i < 200 && !type.isInstance(w.getCurrentStep()); i++)
			Thread.sleep(50);
		assertTrue(String.valueOf(w.getCurrentStep()), type.isInstance(w.getCurrentStep()));
	}

	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			// Depth-first: the child itself if it is a button with exactly this text, else the
			// first match within it, else null.
			AbstractButton b = child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())
					? (AbstractButton) child : child instanceof Container ? button((Container) child, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	/**
	 * Fields 0 and 1 get the two name parts and field 3 the e-mail text; the other fields are left
	 * as they are.
	 */
	private static void fill(CustomerPanel page, String email) {
		page.fields[0].setText("Jane");
		page.fields[1].setText("Doe");
		page.fields[3].setText(email);
	}

	@After
	public void tearDown() throws Exception {
		// Disposing every window also closes a dialog a failed test left open, which lets its
		// background call return.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		if (guard != null)
			guard.stopGuard();
	}

	@Test(timeout = 60000)
	public void licensingWizardAndLicenceFileAskForAMissingLicence() throws Exception {
		launch(null);
		// There is no licence, so the check first asks in a message box; answer 1 picks the second
		// option, which opens the licence location dialog.
		FutureTask<Boolean> check = background(() -> launcher.checkLicense(false));
		answer(1);
		LicenseLocationDialog location = window(LicenseLocationDialog.class);
		onEdt(() -> {
			// OK with no file chosen is refused and the dialog stays up; cancel then makes the
			// check return false.
			location.onOk();
			assertTrue(location.isShowing());
			location.getCancelButton().doClick();
		});
		assertFalse(check.get(10, TimeUnit.SECONDS));

		check = background(() -> launcher.checkLicense(false));
		// Answering 0 this time opens the licensing wizard, whose first page repeats the message.
		assertTrue(answer(0).contains("no licence is installed"));
		LicenseWizard w = window(LicenseWizard.class);
		onEdt(() -> {
			ErrorPage first = (ErrorPage) w.getCurrentStep();
			assertTrue(first.messageLabel.getText().contains("no licence is installed"));
			// The third way is chosen so that Next leads to the key page.
			first.ways[2].setSelected(true);
			w.showNext();
		});
		waitForStep(w, KeyPage.class);
		onEdt(() -> w.getKeyPage().setKey("not a key!"));
		// showNext is queued with invokeLater because the refusal box is modal; invokeAndWait
		// would block the test thread until it closed. The space and the exclamation mark get the
		// key refused.
		SwingUtilities.invokeLater(w::showNext);
		assertTrue(answer(0).contains("letters and digits"));
		onEdt(() -> {
			assertSame(w.getKeyPage(), w.getCurrentStep());
			// A key of letters, digits and a dash passes and leads to the trial page.
			w.getKeyPage().setKey("ABCD-1234");
			w.showNext();
		});
		waitForStep(w, TrialPage.class);
		onEdt(() -> {
			fill(w.getTrialPage(), "jane.doe@example.com");
			// onOk sends the trial request to the facade, which refuses it; the wizard then
			// returns to the trial page.
			w.onOk();
		});
		assertTrue(answer(0).contains(LicensingFacadeStandIn.REFUSAL));
		waitForStep(w, TrialPage.class);
		onEdt(() -> w.getCancelButton().doClick());
		// Cancelling leaves the check false and the guard without a licence.
		assertFalse(check.get(10, TimeUnit.SECONDS));
		assertNull(guard.getLicense());
	}

	@Test(timeout = 60000)
	public void activationWizardReachesTheFacade() throws Exception {
		LicenseImpl l = license();
		l.setLicenseOptions(1);
		// Checking this licence opens the activation dialog on its key page.
		launch(l);
		FutureTask<Boolean> check = background(() -> launcher.checkLicense(false));
		ActivationDialog a = window(ActivationDialog.class);
		onEdt(() -> {
			assertSame(a.getKeyPanel(), a.getCurrentStep());
			// Key type 2 leads to the licence info page.
			a.setKeyType(2);
			a.showNext();
		});
		waitForStep(a, LicenseInfoPanel.class);
		onEdt(() -> {
			String info = a.getProductPanel().buildTitle();
			// The title holds the licence number, the guard's activation key and the product link,
			// with {2} filled by the product id.
			assertTrue(info, info.contains("N-100") && info.contains(guard.activationKeyValue())
					&& info.contains("https://www.example.com/app?id=app"));
			a.showPrevious();
		});
		waitForStep(a, KeyPanel.class);
		onEdt(() -> {
			// Key type 1 leads to the customer page instead.
			a.setKeyType(1);
			a.showNext();
		});
		waitForStep(a, CustomerPanel.class);
		onEdt(() -> fill(a.getCustomerPanel(), "jane.doe"));
		// An address without a domain is refused with a message that mentions e-mail; showNext is
		// queued for the same modal reason as in the first test.
		SwingUtilities.invokeLater(a::showNext);
		assertTrue(answer(0).contains("e-mail"));
		onEdt(() -> {
			assertSame(a.getCustomerPanel(), a.getCurrentStep());
			fill(a.getCustomerPanel(), "jane.doe@example.com");
			a.showNext();
		});
		waitForStep(a, LoginPanel.class);
		// OK on the login page goes to the facade, which refuses; cancel then leaves the check
		// false and the guard in state 5.
		onEdt(a::onOk);
		assertTrue(answer(0).contains(LicensingFacadeStandIn.REFUSAL));
		waitForStep(a, LoginPanel.class);
		onEdt(() -> a.getCancelButton().doClick());
		assertFalse(check.get(10, TimeUnit.SECONDS));
		assertEquals(5, guard.getState());

		// activated on the Web: the activated licence file is installed
		l.putProperty("activationKey", guard.computeKeyFromNumber("N-100"));
		File activated = new File(dir, "activated.lic");
		sign(l, activated);
		check = background(() -> launcher.checkLicense(false));
		ActivationDialog web = window(ActivationDialog.class);
		onEdt(() -> {
			// Key type 2 and two Next steps reach the file chooser; choosing the signed file and
			// OK installs it, so the check returns true.
			web.setKeyType(2);
			web.showNext();
		});
		waitForStep(web, LicenseInfoPanel.class);
		onEdt(web::showNext);
		waitForStep(web, FileChooserPage.class);
		onEdt(() -> {
			web.getInfoPanel().setSelectedFile(activated);
			web.onOk();
		});
		assertTrue(check.get(10, TimeUnit.SECONDS));
	}

	@Test(timeout = 60000)
	public void deactivationWizardDeactivatesAndReachesTheFacade() throws Exception {
		LicenseImpl l = license();
		l.setLicenseType(3);
		l.setLicenseOptions(1);
		// The first launch only provides a guard that computes the activation key for the number.
		// The second launch installs the licence with that key, so the check passes without any
		// dialog.
		launch(null);
		l.putProperty("activationKey", guard.computeKeyFromNumber("N-100"));
		launch(l);
		assertTrue(launcher.checkLicense(false));
		// deactivateLicense blocks in its dialog and so runs on a background thread.
		FutureTask<Integer> deactivation = background(() -> launcher.deactivateLicense(null));
		DeactivationDialog d = window(DeactivationDialog.class);
		onEdt(() -> {
			ActivationPage first = d.getKeyPanel();
			assertSame(first, d.getCurrentStep());
			// The first page cannot be skipped; its box must be ticked before Next is accepted.
			assertFalse(first.isSkipAllowed());
			first.acceptBox.doClick();
			d.showNext();
		});
		waitForStep(d, ModePanel.class);
		onEdt(() -> {
			// The offline choice reaches the system info page, where the title is checked before
			// going back to the mode page.
			d.getModePanel().offlineOption.setSelected(true);
			d.showNext();
		});
		waitForStep(d, SystemInfoPanel.class);
		onEdt(() -> {
			String info = d.getProductInfoPanel().buildTitle();
			assertTrue(info, info.contains("N-100") && info.contains(d.getProductName())
					&& info.contains("https://www.example.com/app?id=app"));
			d.showPrevious();
		});
		waitForStep(d, ModePanel.class);
		onEdt(() -> {
			d.getModePanel().onlineOption.setSelected(true);
			// Online OK goes to the facade, which refuses; after cancel, deactivation returns 1
			// and the licence state reads 5.
			d.onOk();
		});
		assertTrue(answer(0).contains(LicensingFacadeStandIn.REFUSAL));
		waitForStep(d, ModePanel.class);
		onEdt(() -> d.getCancelButton().doClick());
		assertEquals(1, deactivation.get(10, TimeUnit.SECONDS).intValue());
		assertEquals(5, guard.viewLicense(false).getLicenseState());
	}

	@Test(timeout = 60000)
	public void licenceLockWizardReachesTheLicensingServer() throws Exception {
		LicenseImpl l = license();
		l.setUserLicensingModel(4);
		launch(l);
		((LicenseHostDialog) guard.getHostIssueResolver()).setLockOptions(7);
		FutureTask<Boolean> check = background(() -> launcher.checkLicense(false));
		LicenseWizardFrame f = window(LicenseWizardFrame.class);
		onEdt(() -> {
			assertSame(f.getSetupPage(), f.getCurrentStep());
			f.showNext();
		});
		waitForStep(f, ServerSelectPage.class);
		// An empty server choice is refused with a message; showNext is queued so the modal box
		// does not block the test thread.
		onEdt(() -> ((ServerSelectPage) f.getCurrentStep()).serverCombo.setSelectedItem(""));
		SwingUtilities.invokeLater(f::showNext);
		assertTrue(answer(0).contains("Choose a Licensing Server"));
		onEdt(() -> {
			((ServerSelectPage) f.getCurrentStep()).selectServer("local");
			f.showNext();
		});
		waitForStep(f, LoginPanel.class);
		// OK goes to the licensing server, which refuses; the wizard returns to server selection,
		// and cancel leaves the check false and the guard in state 7.
		onEdt(f::onOk);
		assertTrue(answer(0).contains(LicensingServerStandIn.REFUSAL));
		waitForStep(f, ServerSelectPage.class);
		onEdt(() -> f.getCancelButton().doClick());
		assertFalse(check.get(10, TimeUnit.SECONDS));
		assertEquals(7, guard.getState());
	}

	@Test(timeout = 30000)
	public void aboutBoxShowsTheProduct() throws Exception {
		launch(null);
		// The about box is modal, so showAboutDialog runs in the background too; the Callable
		// returns null because there is no result.
		FutureTask<Void> about = background(() -> {
			launcher.showAboutDialog();
			return null;
		});
		AboutDialog a = window(AboutDialog.class);
		onEdt(() -> {
			// The header holds the ProductInfo name and version, App 1.0; the OK button is found
			// by its text anywhere in the dialog.
			assertTrue(a.getHeaderText(), a.getHeaderText().contains("App 1.0"));
			button(a, "OK").doClick();
		});
		about.get(10, TimeUnit.SECONDS);
	}
}
