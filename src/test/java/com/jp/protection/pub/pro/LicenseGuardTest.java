/*
 * Drives the licence guard through a headless launcher. install writes app.lic as properties,
 * optionally signed with SHA256withRSA over LicenseReader.signedContent. run starts a new launcher
 * on the same folder, records every listener event and returns the guard's state. The folder also
 * holds secret.jar, so seat counts, use counts and lastShutdown persist from run to run within a
 * test. As the assertions show, 0 means no licence, 1 an invalid one and 2 a valid one. Expiry, a
 * clock set back or a used-up limit give 3, a missing feature 4, and the activation and floating
 * cases 5, 6 and 7.
 */
package com.jp.protection.pub.pro;

import static org.junit.Assert.*;

import com.jp.protection.core.LicenseHelper;
import com.jp.protection.pub.JarFileSecretStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseManager;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.launch.HeadlessProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each check of the licence engine, through the headless launcher, with licences signed by the test's key. */
public class LicenseGuardTest {
	/**
	 * Milliseconds in one day, used to place expiry dates and shutdown times relative to now.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * Both pairs are generated on the first setUp and reused by every later test; otherKeys signs
	 * licences that must fail the check against keys.
	 */
	private static KeyPair keys, otherKeys;
	/**
	 * Each test gets a new folder, so no licence or stored counter carries over from another test.
	 */
	private File dir;
	private final List<String> events = new ArrayList<String>();
	/**
	 * The guard of the latest run, stopped before the next run and in tearDown.
	 */
	private LicenseGuard guard;

	@Before
	public void setUp() throws Exception {
		if (keys == null) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			keys = g.generateKeyPair();
			otherKeys = g.generateKeyPair();
		}
		dir = Files.createTempDirectory("guard").toFile();
	}

	@After
	public void tearDown() {
		if (guard != null)
			guard.stopGuard();
	}

	private static LicenseImpl license() {
		LicenseImpl l = new LicenseImpl();
		l.setLicenseNumber("N-100");
		l.setProduct("app");
		l.setUserLicensingModel(2);
		return l;
	}

	/** Writes the licence as app.lic in the folder, signed with the key (null: unsigned); alter: copies set after. */
	public static void install(File dir, LicenseImpl license, PrivateKey key, String alter) throws Exception {
		Properties p = new Properties();
		LicenseHelper.saveLicenseToProperties(license, p);
		// The signature covers the properties as saved at this point, and the signature property
		// is added only afterwards.
		if (key != null) {
			Signature s = Signature.getInstance("SHA256withRSA");
			s.initSign(key);
			s.update(LicenseReader.signedContent(p));
			p.setProperty(LicenseReader.SIGNATURE, Base64.getEncoder().encodeToString(s.sign()));
		}
		// The copies value is changed after signing, so the signed content no longer matches and
		// the licence reads as invalid.
		if (alter != null)
			p.setProperty(LicenseHelper.copiesKey, alter);
		FileOutputStream out = new FileOutputStream(new File(dir, "app.lic"));
		p.store(out, null);
		out.close();
	}

	/** A started headless launcher of the product "app" that reads app.lic in the folder, signed by the key's pair. */
	public static HeadlessProtectionLauncher launcher(File dir, PublicKey key, ProtectionLauncherConfigBase base) {
		base.setLicenseFolder(dir.getPath());
		base.setLicenseFileName("app.lic");
		base.setSecretStorageProviders(new SecretStorage.Provider[] {
				new JarFileSecretStorage.Provider(dir.getPath(), "secret.jar", false, true, false, "values") });
		ProtectionLauncherConfig cfg = new ProtectionLauncherConfig(base);
		// The product id "app" must equal the licence's product; a licence for "other" is refused.
		cfg.setProductInfo(new ProductInfo("app", "App", null, 1, 0));
		cfg.setDecryptKeyBytes(key.getEncoded());
		cfg.setSecurityAlgorithm("SHA256withRSA");
		HeadlessProtectionLauncher launcher = new HeadlessProtectionLauncher(cfg, null);
		launcher.init();
		return launcher;
	}

	/** Starts the application once: a new launcher checks the licence; returns the state. */
	private int run(String... requiredFeatures) {
		// Every run builds a new launcher and guard over the same folder, so only what the folder
		// stores persists between runs.
		HeadlessProtectionLauncher launcher = launcher(dir, keys.getPublic(), new ProtectionLauncherConfigBase());
		if (guard != null)
			guard.stopGuard();
		guard = (LicenseGuard) launcher.getLicenseHost();
		// Required features are added before the check, which then refuses a licence that does not
		// grant them.
		for (String f : requiredFeatures)
			guard.getFeatureSetObject().addFeature(f);
		events.clear();
		guard.addLicenseListener(new LicenseListener() {
			public void licenseStateChanged(LicenseManager m, License l, int state) { events.add("state" + state); }
			public void licenseMissing(LicenseManager m, String reason) { events.add("missing"); }
			public void licenseExpiring(LicenseManager m, License l, int days) { events.add("expiring" + days); }
			public void usageLimited(LicenseManager m, License l, int left) { events.add("left" + left); }
			public void licenseChecked(LicenseManager m, License l) { events.add("mismatch"); }
			public void licenseFailed(LicenseManager m, License l) { events.add("activation"); }
			public void activationPending(LicenseManager m, License l, int days) { events.add("pending" + days); }
			public void licenseLocked(LicenseManager m, License l, int value) { events.add("locked"); }
		});
		// checkLicense returns true exactly when the state is 2.
		boolean valid = launcher.checkLicense(false);
		assertEquals(valid, guard.getState() == 2);
		return guard.getState();
	}

	@Test
	public void missingUnsignedAlteredOrForeignLicencesAreRefused() throws Exception {
		assertEquals(0, run());
		assertEquals("[missing]", events.toString());
		assertEquals("no licence is installed", guard.getLastMessage());
		// Unsigned gives 1. Signed and then altered gives 1, and signed by the other key gives 1.
		// The events show only "missing" for these cases.
		install(dir, license(), null, null);
		assertEquals(1, run());
		assertEquals("the licence is not signed", guard.getLastMessage());
		install(dir, license(), keys.getPrivate(), "99");
		assertEquals(1, run());
		install(dir, license(), otherKeys.getPrivate(), null);
		assertEquals(1, run());
		assertEquals("[missing]", events.toString());
		LicenseImpl other = license();
		other.setProduct("other");
		install(dir, other, keys.getPrivate(), null);
		assertEquals(1, run());
		install(dir, license(), keys.getPrivate(), null);
		// Only a licence for "app" signed with the matching key reaches state 2 with a single
		// state event.
		assertEquals(2, run());
		assertEquals("[state2]", events.toString());
	}

	@Test
	public void expiryWarnsInItsGraceAndRefusesAfter() throws Exception {
		LicenseImpl l = license();
		// Expiry three days ahead still gives 2, with an expiring warning first; two days after
		// expiry, with a grace period of 10, the run gives 3.
		l.setLicenseExpireDate(new Date(System.currentTimeMillis() + 3 * DAY));
		l.setGracePeriod(10);
		install(dir, l, keys.getPrivate(), null);
		assertEquals(2, run());
		assertTrue(events.toString(), events.get(0).startsWith("expiring"));
		l.setLicenseExpireDate(new Date(System.currentTimeMillis() - 2 * DAY));
		install(dir, l, keys.getPrivate(), null);
		assertEquals(3, run());
		assertEquals("[state3]", events.toString());
	}

	@Test
	public void aClockSetBackBeforeTheLastShutdownIsRefused() throws Exception {
		LicenseImpl l = license();
		l.setLicenseExpireDate(new Date(System.currentTimeMillis() + 30 * DAY));
		install(dir, l, keys.getPrivate(), null);
		assertEquals(2, run());
		// lastShutdown is kept in the secret storage. A value a day in the past still passes,
		// while a value a day ahead of the clock gives 3.
		guard.storeValue("lastShutdown", String.valueOf(System.currentTimeMillis() - DAY));
		assertEquals(2, run());
		guard.storeValue("lastShutdown", String.valueOf(System.currentTimeMillis() + DAY));
		assertEquals(3, run());
	}

	@Test
	public void seatsAndUsesOverTheLimitAreRefused() throws Exception {
		LicenseImpl l = license();
		// With two seats, the first two starts pass and the third gives 3, since every start is
		// counted in the folder.
		l.putProperty("seats", "2");
		install(dir, l, keys.getPrivate(), null);
		assertEquals(2, run());
		assertEquals(2, run());
		assertEquals(3, run());

		// A new folder resets the stored counters before the usage test.
		dir = Files.createTempDirectory("guard").toFile();
		l = license();
		// Limit 2 with a grace of 1: two runs pass, remainingUsages then reports 1, the third run
		// passes with a "left1" warning, and the fourth gives 3.
		l.putProperty(LicenseImpl.USAGE_LIMIT, "2");
		l.putProperty(LicenseImpl.USAGE_GRACE_PERIOD, "1");
		install(dir, l, keys.getPrivate(), null);
		assertEquals(2, run());
		assertEquals(2, run());
		assertEquals(2, guard.remainingUsages(guard.getLicense()) + 1);
		assertEquals(2, run());
		assertEquals("[left1, state2]", events.toString());
		assertEquals(3, run());
	}

	@Test
	public void aMissingFeatureIsRefused() throws Exception {
		LicenseImpl l = license();
		// "print" is mapped to an array and "export" to FALSE; requiring print passes, while also
		// requiring export gives 4.
		l.getProductFeaturesMap().put("print", new Boolean[] { false, true, false, false, false });
		l.getProductFeaturesMap().put("export", Boolean.FALSE);
		install(dir, l, keys.getPrivate(), null);
		assertEquals(2, run("print"));
		assertEquals(4, run("print", "export"));
		assertEquals("[state4]", events.toString());
	}

	@Test
	public void theActivationKeyIsChecked() throws Exception {
		LicenseImpl l = license();
		// Options 1 with licensing model 3 and no activation key give 5. An activation grace
		// period of 5 turns this into 2 with a pending warning. A wrong key gives 6, and the key
		// computed from the number N-100 gives 2.
		l.setLicenseOptions(1);
		l.setUserLicensingModel(3);
		install(dir, l, keys.getPrivate(), null);
		assertEquals(5, run());
		assertEquals("[state5, activation]", events.toString());

		l.putProperty(LicenseImpl.ACTIVATION_GRACE_PERIOD, "5");
		install(dir, l, keys.getPrivate(), null);
		assertEquals(2, run());
		assertTrue(events.toString(), events.get(0).startsWith("pending") && guard.isPending());

		l.putProperty("activationKey", "WRONG-KEY");
		install(dir, l, keys.getPrivate(), null);
		assertEquals(6, run());
		assertEquals("[state6, mismatch]", events.toString());

		l.putProperty("activationKey", guard.computeKeyFromNumber("N-100"));
		install(dir, l, keys.getPrivate(), null);
		assertEquals(2, run());
	}

	@Test
	public void aFloatingLicenceNoServerGrantsIsLocked() throws Exception {
		LicenseImpl l = license();
		// Model 4 with no server granting the licence gives 7, and a lock grace period of 3 lets
		// it run with state 2.
		l.setUserLicensingModel(4);
		install(dir, l, keys.getPrivate(), null);
		assertEquals(7, run());
		assertEquals("[state7, locked]", events.toString());
		l.putProperty(LicenseImpl.LOCK_GRACE_PERIOD, "3");
		install(dir, l, keys.getPrivate(), null);
		assertEquals(2, run());
	}
}
