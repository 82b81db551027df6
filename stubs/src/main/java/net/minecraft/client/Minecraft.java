// Stand-in for Minecraft's client: the local user and its connection, null while disconnected.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;

public class Minecraft {

	private static Minecraft instance;
	public final String user;
	public ClientPacketListener connection;

	public Minecraft(String user) {
		this.user = user;
		instance = this;
	}

	public static Minecraft m_91087_() {
		return instance;
	}

	public ClientPacketListener m_91403_() {
		return connection;
	}
}
