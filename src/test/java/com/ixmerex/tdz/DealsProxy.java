/*
 * Wraps each test in a JUnit rule: before starts DealsServer as the app's HTTP proxy, and after
 * stops it even when the test fails.
 */
package com.ixmerex.tdz;

import com.ixmerex.stubs.DealsServer;

import org.junit.rules.ExternalResource;

/** For each test, the stand-in deals server up as the app's http proxy, and stopped after it. */
public final class DealsProxy extends ExternalResource {
	/**
	 * The field is public so a test can stop the server midway to make requests fail.
	 */
	public DealsServer server;

	@Override
	protected void before() throws Exception {
		server = DealsServer.startAsProxy();
	}

	@Override
	protected void after() {
		server.stop();
	}
}
