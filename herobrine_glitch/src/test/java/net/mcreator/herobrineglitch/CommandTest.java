/*
 * Checks the /herobrine command through the host's console. Suggestions complete the player names
 * that start with the partial word. Possess and unpossess switch a player's skin on the client,
 * and repeating either changes nothing more. A player may possess itself by giving no name, and
 * results print in French. A refused command records no possession and leaves every skin
 * unchanged.
 */
package net.mcreator.herobrineglitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends HostTest {

	@Test
	void possessesAndUnpossessesFromTheConsoleAndFromPlayers() throws Exception {
		start(null);
		run("login Dev", "login Alex 2", "login Andy", "login Bob");

		assertEquals("Alex Andy\n", run("suggest /herobrine possess A"));

		run("/herobrine possess Alex", "/herobrine possess Alex");
		assertEquals(HEROBRINE, skin("Alex"));
		assertEquals("Possession désactivée sur Alex\n", run("/herobrine unpossess Alex"));
		assertEquals("minecraft:skins/Alex", skin("Alex"));
		run("/herobrine unpossess Alex");
		assertEquals("minecraft:skins/Alex", skin("Alex"));

		assertEquals("Possession activée sur Alex\n", run("as Alex /herobrine possess"));
		assertEquals(HEROBRINE, skin("Alex"));
	}

	@Test
	void refusesWithoutPlayerUnknownPlayerOrPermission() throws Exception {
		start(null);
		run("login Dev", "login Alex");

		assertEquals("Doit être exécuté par un joueur.\n", run("/herobrine possess"));
		assertEquals("Joueur introuvable : Nobody\n", run("/herobrine possess Nobody"));
		// Alex joined here with no permission level and is refused, while with level 2 in the
		// other test the same command ran.
		assertTrue(run("as Alex /herobrine possess Alex").startsWith("Unknown or not allowed command"));

		assertTrue(HerobrineGlitchLogic.SERVER_POSSESSED.isEmpty());
		assertEquals("Dev minecraft:skins/Dev\nAlex minecraft:skins/Alex\n", run("skins"));
	}
}
