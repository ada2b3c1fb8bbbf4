// Stand-in for the AdMob ad listener (obfuscated names kept): b() reports that no ad was received.
package com.google.ads;

public interface b {
	void a();
	void b();
	void c();
	void d();
	void e();
}
