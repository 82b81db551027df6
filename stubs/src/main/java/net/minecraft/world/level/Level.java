// Stand-in for Minecraft's Level: plays a sound by printing it for each player standing at its position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {

	private final MinecraftServer server;

	public Level(MinecraftServer server) {
		this.server = server;
	}

	public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		for (ServerPlayer player : server.m_6846_().m_11314_())
			if (player != except && player.m_20183_().equals(pos))
				server.out.println("sound " + sound.name() + " " + source + " at " + player.m_7755_().getString());
	}
}
