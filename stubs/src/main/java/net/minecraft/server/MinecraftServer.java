// Stand-in for Minecraft's MinecraftServer: the integrated server's players, level, commands and console.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.PrintStream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {

	public final PrintStream out;
	/**
	 * One level serves every player here, unlike Minecraft's several dimensions.
	 */
	public final Level level = new Level(this);
	public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final PlayerList players = new PlayerList();

	public MinecraftServer(PrintStream out) {
		this.out = out;
	}

	public PlayerList m_6846_() {
		return players;
	}

	public String[] m_7641_() {
		return players.m_11314_().stream().map(player -> player.m_7755_().getString()).toArray(String[]::new);
	}
}
