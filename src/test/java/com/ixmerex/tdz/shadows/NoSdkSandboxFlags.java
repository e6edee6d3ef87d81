/*
 * Shadows a hidden flags class by its name, since it is not in the public SDK, so that its one
 * flag always reads false under Robolectric.
 */
package com.ixmerex.tdz.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A tab's activity is launched through ActivityThread, which on SDK 35 asks the SDK sandbox's
 * flags; Robolectric has no sandbox, so the answer is no.
 */
@Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
public class NoSdkSandboxFlags {
	@Implementation
	protected static boolean sandboxActivitySdkBasedContext() {
		return false;
	}
}
