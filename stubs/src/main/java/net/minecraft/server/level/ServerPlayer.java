// Stand-in for Minecraft's ServerPlayer: an online player, with the permission level it joined with.
// Its UUID comes from its name, and it stands on a block of its own.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {

	private final MinecraftServer server;
	private final String name;
	private final UUID uuid;
	public final int permissionLevel;

	public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
		this.server = server;
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		this.permissionLevel = permissionLevel;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public Component m_7755_() {
		return Component.m_237113_(name);
	}

	public Level m_9236_() {
		return server.level;
	}

	public BlockPos m_20183_() {
		return new BlockPos(uuid.hashCode(), 64, 0);
	}
}
