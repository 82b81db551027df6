// Stand-in for Forge's PacketDistributor: which clients a message reaches. Only the local client is
// simulated: ALL reaches it, PLAYER when the player is the local user.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {

	public static final PacketDistributor<Void> ALL = new PacketDistributor<>(nothing -> true);
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.m_7755_().getString().equals(Minecraft.m_91087_().user));

	private final Predicate<T> reachesLocalClient;

	private PacketDistributor(Predicate<T> reachesLocalClient) {
		this.reachesLocalClient = reachesLocalClient;
	}

	public PacketTarget noArg() {
		return with(() -> null);
	}

	public PacketTarget with(Supplier<T> target) {
		return new PacketTarget(reachesLocalClient.test(target.get()));
	}

	public record PacketTarget(boolean reachesLocalClient) {
	}
}
