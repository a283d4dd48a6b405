package com.jp.protection.pub.pro.integration;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.GuardState;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.lserver.ServerConnection;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Refreshes the licence of a product from the guard's Licensing Server: the licence the server grants is
 * installed through the licence reader (and checked when the licence is read again).
 */
public class LicensingServerUpdater {
	/**
	 * @return whether the server granted a licence, now installed; when it refused, the guard state's last
	 *         result says why
	 * @throws IllegalStateException when no server is set or it cannot be reached
	 */
	public static boolean updateLicense(LicenseReader reader, LicenseGuard guard, ProductInfo productInfo)
			throws IOException {
		GuardState session = guard.getGuardState();
		ServerConnection connection = session.openConnection(session.getServer());
		try {
			if (!session.requestLicense(session.connect(connection), productInfo) || session.getLicenseBytes() == null)
				return false;
			OutputStream out = reader.openOutputStream();
			try {
				out.write(session.getLicenseBytes());
			} finally {
				out.close();
			}
			return true;
		} finally {
			connection.close();
		}
	}
}
