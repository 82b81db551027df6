// Stand-in for authlib's MinecraftProfileTexture: the kinds of a player's profile textures.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {

	public enum Type {
		SKIN
	}
}
