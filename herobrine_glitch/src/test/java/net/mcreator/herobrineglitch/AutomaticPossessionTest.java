package net.mcreator.herobrineglitch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AutomaticPossessionTest extends HostTest {

	static String timers(int minCooldown, int maxCooldown, int minDuration, int maxDuration) {
		return "[\"Herobrine Glitch\".\"Possession Cooldown\"]\nminCooldownTicks = " + minCooldown + "\nmaxCooldownTicks = " + maxCooldown
				+ "\n[\"Herobrine Glitch\".\"Possession Duration\"]\nminDurationTicks = " + minDuration + "\nmaxDurationTicks = " + maxDuration + "\n";
	}

	@Test
	void possessesAfterTheCooldownAndReleasesAfterTheDuration() throws Exception {
		start(timers(3, 3, 2, 2));
		run("login Dev", "login Alex");

		assertEquals("--", ticks("Alex", 2));
		assertEquals("sound f_11689_ AMBIENT at Dev\nsound f_11689_ AMBIENT at Alex\n", run("tick"));
		assertEquals(HEROBRINE, skin("Alex"));
		assertEquals("H---HH---H", ticks("Alex", 10));
	}

	@Test
	void clampsMaxToMinAndReplacesValuesOutOfBounds() throws Exception {
		// A cooldown max below its min is clamped up to the min.
		start(timers(5, 1, 2, 2));
		run("login Dev");
		assertEquals("----H", ticks("Dev", 5));

		// A minDurationTicks of 0 is below its bound, so its default of 100 holds and the max of 1
		// is clamped up to it.
		start(timers(1, 1, 0, 1));
		run("login Dev");
		assertEquals("H".repeat(100) + "-", ticks("Dev", 101));

		// With no file, the default cooldown of 30 to 60 minutes holds.
		start(null);
		assertEquals("", run("login Dev", "tick 100"));
		assertEquals("minecraft:skins/Dev", skin("Dev"));
	}
}
