/*
 * Checks that possession state reaches a client that joins later, and that it is dropped when a
 * player leaves. Dev, logged out while possessed and flickering, comes back with its own skin and
 * a fresh 3-tick cooldown. A PossessionPacket naming a player the client does not list leaves
 * every listed skin as it was.
 */
package net.mcreator.herobrineglitch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class JoinTest extends HostTest {

	@Test
	void aJoiningClientSeesWhoIsPossessed() throws Exception {
		start(null);
		run("login Alex", "/herobrine possess Alex", "login Dev");
		assertEquals(HEROBRINE, skin("Alex"));

		run("/herobrine unpossess Alex");
		assertEquals("minecraft:skins/Alex", skin("Alex"));
	}

	@Test
	void aPlayerWhoLeavesStartsClean() throws Exception {
		start(AutomaticPossessionTest.timers(3, 3, 1000, 1000));
		run("login Dev 4", "/herobrine possess Dev", "key 294 1", "logout Dev", "login Dev");
		assertEquals("--H", ticks("Dev", 3));

		// A packet for a player that the client does not list changes nothing.
		String skins = run("skins");
		UUID stranger = UUID.nameUUIDFromBytes("Stranger".getBytes(StandardCharsets.UTF_8));
		HerobrineGlitchLogic.Network.CHANNEL.send(PacketDistributor.ALL.noArg(), new HerobrineGlitchLogic.PossessionPacket(stranger, true));
		assertEquals(skins, run("skins"));
	}
}
