/*
 * Checks reporting against a Receiver on a free loopback port: settings written before start point
 * Metrics at it, a scheduler tick runs the scheduled report, and the test waits on the receiver's
 * queue.
 */
package com.lanbenex.spvp.metrics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbenex.spvp.ServerTest;

import java.util.concurrent.TimeUnit;

import metrics.Receiver;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class MetricsTest extends ServerTest {

	private final Receiver receiver;

	public MetricsTest() throws Exception {
		// Port 0 lets the system pick a free port, read back through getPort.
		receiver = new Receiver(0);
	}

	@AfterEach
	public void stopReceiver() {
		receiver.stop();
	}

	private void settings(boolean optOut) throws Exception {
		write("plugins/PluginMetrics/config.yml", "opt-out: " + optOut + "\nserver-id: test-server\nurl: http://localhost:"
				+ receiver.getPort() + "/report\n");
	}

	@Test
	public void startPostsAReport() throws Exception {
		settings(false);
		// No Metrics is made here, so the report relies on the plug-in starting it on enable.
		start(false, false);
		run("join alice");
		server.scheduler.tick();
		String report = receiver.reports.poll(10, TimeUnit.SECONDS);
		// players=1 counts alice, the only player online.
		assertTrue(report.equals("plugin=SimplePvPStats&version=1.0&server=test-server&players=1"), report);
	}

	@Test
	public void optedOutSendsNothing() throws Exception {
		settings(true);
		start(false, false);
		assertFalse(new Metrics(plugin).start());
		server.scheduler.tick();
		// Waits a second for a report that must not come.
		assertNull(receiver.reports.poll(1, TimeUnit.SECONDS));
	}
}
