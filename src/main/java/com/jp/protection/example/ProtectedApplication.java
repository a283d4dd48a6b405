package com.jp.protection.example;

import com.jp.protection.pub.License;
import com.jp.protection.pub.launch.HeadlessProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.awt.GraphicsEnvironment;

/**
 * The host's part of a protected application: it loads its launcher configuration (app.cfg, beside this
 * class), checks its licence and starts only when the licence is valid. The licence is read from
 * ~/.example/example.lic; it must be signed with the key of the configuration. The configuration asks the
 * Licensing Server at localhost:1099 (RMI) for a newer licence first, and the application says what the
 * server answered. While it runs, the guard records the date it stops at, for the clock check of the next
 * start. With a display it uses the dialogs: with no licence the licensing wizard or a licence file is offered,
 * a licence to activate opens the activation wizard, a locked one the licence-lock wizard; then the about box shows the
 * product and its licence.
 */
public class ProtectedApplication {
	public static void main(String[] args) throws Exception {
		ProtectionLauncherConfig config = new ProtectionLauncherConfigReader(false).read(ProtectedApplication.class,
				"app.cfg");
		config.setGUI(!GraphicsEnvironment.isHeadless());
		HeadlessProtectionLauncher launcher = config.isGUI() ? new ProtectionLauncher(config)
				: new HeadlessProtectionLauncher(config, null);
		launcher.init();
		boolean valid = launcher.checkLicense(false);
		LicenseGuard guard = (LicenseGuard) launcher.getLicenseHost();
		License license = guard.getLicense();
		System.out.println(config.getProductInfo().getTitle() + ": licence state " + guard.getState()
				+ (valid ? " (valid)" : " (refused)"));
		if (license != null)
			System.out.println(LicenseGuard.describeFull(guard, license));
		LicensingServiceResult server = guard.getGuardState().getLastResult();
		if (server != null)
			System.out.println(guard.getGuardState().getServer() + ": " + server);
		if (launcher instanceof ProtectionLauncher)
			((ProtectionLauncher) launcher).showAboutDialog();
		if (!valid) {
			System.out.println("Refused: " + guard.getLastMessage());
			guard.stopGuard();
			System.exit(1);
		}
		System.out.println("The application runs.");
	}
}
