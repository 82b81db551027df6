// Stand-in for Minecraft's PlayerInfo: a player listed on the client, with its textures.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {

	public final Map<MinecraftProfileTexture.Type, ResourceLocation> textureLocations = new EnumMap<>(MinecraftProfileTexture.Type.class);
	public final String name;

	public PlayerInfo(String name) {
		this.name = name;
		textureLocations.put(MinecraftProfileTexture.Type.SKIN, new ResourceLocation("minecraft", "skins/" + name));
	}
}
