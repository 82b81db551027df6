// Stand-in for Minecraft's CommandSourceStack: who runs a command, at which permission level; its
// messages go to the server console.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {

	private final MinecraftServer server;
	private final ServerPlayer entity;
	private final int permissionLevel;

	public CommandSourceStack(MinecraftServer server, ServerPlayer entity, int permissionLevel) {
		this.server = server;
		this.entity = entity;
		this.permissionLevel = permissionLevel;
	}

	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public Player m_81373_() {
		return entity;
	}

	public MinecraftServer m_81377_() {
		return server;
	}

	public void m_81352_(Component message) {
		server.out.println(message.getString());
	}

	/**
	 * Both messages go to the console even from a player, and broadcastToOps is ignored, unlike
	 * Minecraft.
	 */
	public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
		server.out.println(message.get().getString());
	}
}
