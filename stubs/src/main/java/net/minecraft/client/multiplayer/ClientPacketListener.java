// Stand-in for Minecraft's ClientPacketListener: the client's connection, with the players it lists.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {

	public final Map<UUID, PlayerInfo> playerInfos = new LinkedHashMap<>();

	public PlayerInfo m_104949_(UUID uuid) {
		return playerInfos.get(uuid);
	}
}
