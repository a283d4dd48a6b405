/*
 * Identifies the host by the hardware addresses of its non-loopback network interfaces, each
 * packed into a long and sorted. When none can be read, it falls back to the ids of HostInfo.
 */
package com.jp.protection.pub.pro;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host identity with the hardware addresses of the network interfaces as system ids.
 */
public class ExtendedHostInfo extends HostInfo {
	public ExtendedHostInfo(LicenseGuard guard) {
		super(guard);
	}

	@Override
	public long[] getSystemIds() {
		List<Long> ids = new ArrayList<Long>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac != null && mac.length > 0 && !ni.isLoopback()) {
					long id = 0;
					for (byte b : mac)
						id = (id << 8) | (b & 0xff);
					ids.add(id);
				}
			}
		} catch (Exception e) {
			// no interfaces to read
		}
		if (ids.isEmpty())
			return super.getSystemIds();
		// Sorting makes the result independent of the order in which the interfaces are listed.
		Collections.sort(ids);
		long[] result = new long[ids.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ids.get(i);
		return result;
	}
}
