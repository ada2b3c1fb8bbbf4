// Stand-in for the Mobclix ad listener (obfuscated names kept): b() reports that no ad was received.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void a();
	void b();
	boolean c();
	void d();
	void e();
	String f();
	String g();
}
