// Stand-in for the AdMob ad request (obfuscated names kept): a is the emulator's device id,
// b(String) adds a test device.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class c {
	public static final String a = "TEST_EMULATOR";

	final Set<String> testDevices = new HashSet<String>();

	public void b(String device) {
		testDevices.add(device);
	}
}
