/*
 * Checks the F5 flicker on the local client. A GLFW press (action 1) of key 294, which is F5, made
 * while the player is possessed makes its skin alternate, switching on every
 * flickerIntervalTicks-th tick. When the flicker ends, the player is released onto a new
 * possession cooldown. A release, a repeat, another key, a press while unpossessed or a disabled
 * flicker starts nothing.
 */
package net.mcreator.herobrineglitch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FlickerTest extends HostTest {

	@Test
	void f5WhilePossessedFlickersThenReleasesOntoAFreshCooldown() throws Exception {
		start("[\"Herobrine Glitch\".\"Possession Cooldown\"]\nminCooldownTicks = 100\nmaxCooldownTicks = 100\n");
		run("login Dev 4", "/herobrine possess Dev", "key 294 1");
		// The flicker ends on tick 60. With a 100-tick cooldown, possession returns on tick 160.
		assertEquals("-H".repeat(29) + "-".repeat(101) + "H", ticks("Dev", 160));

		start("[\"Herobrine Glitch\".\"F5 Flicker\"]\nflickerIntervalTicks = 4\n");
		run("login Dev 4", "/herobrine possess Dev", "key 294 1");
		// With an interval of 4, the skin changes only on ticks 4 and 8.
		assertEquals("HHH----H", ticks("Dev", 8));
	}

	@Test
	void startsOnlyOnAFirstF5PressWhilePossessedAndEnabled() throws Exception {
		start(null);
		run("login Dev 4", "/herobrine possess Dev", "key 294 0", "key 294 2", "key 295 1");
		assertEquals("H", ticks("Dev", 1));

		run("/herobrine unpossess Dev", "key 294 1");
		assertEquals("-", ticks("Dev", 1));

		// A second press does not restart the flicker, which ends on its 60th tick.
		run("/herobrine possess Dev", "key 294 1", "tick 30", "key 294 1");
		assertEquals("-H".repeat(14) + "----", ticks("Dev", 32));

		// A possession during a flicker ends it.
		run("/herobrine possess Dev", "key 294 1", "tick 3", "/herobrine possess Dev");
		assertEquals("HH", ticks("Dev", 2));

		start("[\"Herobrine Glitch\".\"F5 Flicker\"]\nflickerEnabled = false\n");
		run("login Dev 4", "/herobrine possess Dev", "key 294 1");
		assertEquals("H", ticks("Dev", 1));
	}
}
