/*
 * With no config file, a console possess of Alex prints its French confirmation and changes only
 * Alex's skin.
 */
package net.mcreator.herobrineglitch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StartTest extends HostTest {

	@Test
	void loadsTheModAndPossessesFromTheConsole() throws Exception {
		start(null);

		assertEquals("Possession activée sur Alex\n", run("login Dev 4", "login Alex", "/herobrine possess Alex"));
		assertEquals("Dev minecraft:skins/Dev\nAlex " + HEROBRINE + "\n", run("skins"));
	}
}
