/*
 * Swaps a player's skin on the client by writing straight into a texture map inside PlayerInfo,
 * found by reflection, and restores it on release. A possess packet saves the current skin
 * location before putting the Herobrine texture in, and a release puts the saved location back.
 * ORIGINAL_SKINS is the only record of what to restore.
 */
package net.mcreator.herobrineglitch.client;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;

public class ClientPossessionData {

	private static final ResourceLocation HEROBRINE_SKIN = new ResourceLocation("herobrine_glitch", "textures/skin/herobrine.png");
	private static final Map<UUID, ResourceLocation> ORIGINAL_SKINS = new HashMap<>();

	// Réflexion sur le champ Map<MinecraftProfileTexture.Type, ResourceLocation> de PlayerInfo
	private static Field textureLocationsField;

	static {
		try {
			// Takes the first Map-typed field in the order getDeclaredFields returns them. If none
			// is found, every later setPossessed call returns early.
			for (Field f : PlayerInfo.class.getDeclaredFields()) {
				if (Map.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					textureLocationsField = f;
					break;
				}
			}
			if (textureLocationsField == null) {
				System.err.println("[herobrine_glitch] Champ Map textureLocations introuvable dans PlayerInfo");
			}
		} catch (Exception e) {
			System.err.println("[herobrine_glitch] Erreur init réflexion : " + e);
		}
	}

	public static void setPossessed(UUID uuid, boolean possessed) {
		if (Minecraft.m_91087_().m_91403_() == null) return;
		if (textureLocationsField == null) return;

		PlayerInfo info = Minecraft.m_91087_().m_91403_().m_104949_(uuid);
		if (info == null) return;

		try {
			@SuppressWarnings("unchecked")
			Map<MinecraftProfileTexture.Type, ResourceLocation> textures =
				(Map<MinecraftProfileTexture.Type, ResourceLocation>) textureLocationsField.get(info);
			if (textures == null) return;

			if (possessed) {
				ResourceLocation current = textures.get(MinecraftProfileTexture.Type.SKIN);
				// putIfAbsent keeps the skin from before the first possess, so repeated possess
				// packets never save the Herobrine texture as the original. A null current skin is
				// stored as well.
				ORIGINAL_SKINS.putIfAbsent(uuid, current);
				textures.put(MinecraftProfileTexture.Type.SKIN, HEROBRINE_SKIN);
			} else if (ORIGINAL_SKINS.containsKey(uuid)) {
				// A player this client never saw possessed keeps the skin it has.
				ResourceLocation original = ORIGINAL_SKINS.remove(uuid);
				if (original != null) {
					textures.put(MinecraftProfileTexture.Type.SKIN, original);
				} else {
					// A null original means no skin entry existed before, so the key is removed to
					// return to that state.
					textures.remove(MinecraftProfileTexture.Type.SKIN);
				}
			}
		} catch (IllegalAccessException e) {
			System.err.println("[herobrine_glitch] Impossible de remplacer le skin : " + e);
		}
	}
}
