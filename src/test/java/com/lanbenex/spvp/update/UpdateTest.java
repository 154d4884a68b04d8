/*
 * Checks the minute period and what the plug-in does on its UpdateEvent, calling the event
 * directly instead of waiting a minute.
 */
package com.lanbenex.spvp.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbenex.spvp.ServerTest;
import com.lanbenex.spvp.update.event.UpdateEvent;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

public class UpdateTest extends ServerTest {

	@Test
	public void minuteUpdateTakesAMinuteOffRunningCooldowns() throws Exception {
		start(false, false);
		run("join alice", "join bob");
		plugin.getStats().setCooldown(id("alice"), 3);
		plugin.getStats().setCooldown(id("bob"), 0);
		Bukkit.getPluginManager().callEvent(new UpdateEvent(UpdateType.MIN_01));
		// 3 minutes drop to 2, and a cooldown at 0 stays 0.
		assertEquals(2, plugin.getStats().getCooldown(id("alice")));
		assertEquals(0, plugin.getStats().getCooldown(id("bob")));
	}

	@Test
	public void minuteElapsesOnceAMinuteHasPassed() {
		// 59 seconds ago is under the 60000 ms period, so false; a further 1000 ms reaches it.
		// MIN_01 is one shared constant, so this also moves its timer for the rest of the run.
		UpdateType.MIN_01.last = System.currentTimeMillis() - 59000;
		assertFalse(UpdateType.MIN_01.Elapsed());
		UpdateType.MIN_01.last -= 1000;
		assertTrue(UpdateType.MIN_01.Elapsed());
		// The true call set last to now, so the period starts again.
		assertFalse(UpdateType.MIN_01.Elapsed());
	}
}
