// Stand-in for Minecraft's Player: the type that events and command sources hand out for a player.
package net.minecraft.world.entity.player;

public class Player {
}
