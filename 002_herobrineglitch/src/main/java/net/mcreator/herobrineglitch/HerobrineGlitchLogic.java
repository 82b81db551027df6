/*
 * Keeps a server-side set of possessed player UUIDs and mirrors each change to every client as a
 * PossessionPacket, which the client applies by swapping that player's skin. Changes come from the
 * /herobrine command or from a timed flicker driven by the server tick, and are replayed when a
 * player logs in. Within this file possess and unpossess are the only writers of the set, and each
 * broadcasts a packet right after updating it. Network.register runs from common setup and
 * registers the packet type on the channel that every send uses.
 */
package net.mcreator.herobrineglitch;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.mcreator.herobrineglitch.client.ClientPossessionData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Logique "possession" :
 * - Commandes /herobrine possess|unpossess [joueur]
 * - Flickering : bascule possession/libération pendant 3s, puis libération
 * - Synchronisation du skin Herobrine vers les clients via le réseau
 */
public class HerobrineGlitchLogic {

	// UUIDs possédés actuellement
	public static final Set<UUID> SERVER_POSSESSED = Collections.synchronizedSet(new HashSet<>());

	// =====================================================================
	// INIT — Setup mod bus
	// =====================================================================
	@Mod.EventBusSubscriber(modid = "herobrine_glitch", bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ModSetup {
		@SubscribeEvent
		public static void commonSetup(FMLCommonSetupEvent event) {
			Network.register();
		}
	}

	// =====================================================================
	// ACTIONS
	// =====================================================================
	public static void possess(ServerPlayer player) {
		// Adding an already-possessed UUID leaves the set unchanged but still broadcasts the
		// packet again; clients keep the first saved original skin through putIfAbsent.
		SERVER_POSSESSED.add(player.m_20148_());
		Network.CHANNEL.send(PacketDistributor.ALL.noArg(), new PossessionPacket(player.m_20148_(), true));
	}

	public static void unpossess(ServerPlayer player) {
		// Removing an absent UUID still broadcasts a release; a client that holds no saved
		// original for it leaves the skin as it is.
		SERVER_POSSESSED.remove(player.m_20148_());
		Network.CHANNEL.send(PacketDistributor.ALL.noArg(), new PossessionPacket(player.m_20148_(), false));
	}

	// =====================================================================
	// FLICKERING
	// =====================================================================
	private static final int FLICKER_DURATION_TICKS = 60; // 3 secondes
	private static final int FLICKER_INTERVAL_TICKS = 4;  // bascule toutes les 4 ticks (~200ms)
	/**
	 * The count pair is changed in place by onServerTick. The concurrent map lets the tick loop
	 * remove entries through its iterator while startFlickerThenClear may add others.
	 */
	private static final Map<UUID, int[]> FLICKERING = new ConcurrentHashMap<>();
	// clé = UUID, valeur = [ticksLeft, ticksUntilToggle]

	public static void startFlickerThenClear(ServerPlayer player) {
		// Calling this again for a player who is already flickering replaces the pair, restarting
		// the full 60-tick run with a fresh 4-tick interval. The current possession state stays as
		// it is until the first toggle.
		FLICKERING.put(player.m_20148_(), new int[]{FLICKER_DURATION_TICKS, FLICKER_INTERVAL_TICKS});
	}

	// =====================================================================
	// FORGE BUS — Events & Commandes
	// =====================================================================
	@Mod.EventBusSubscriber(modid = "herobrine_glitch")
	public static class ForgeEvents {

		@SubscribeEvent
		public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
			// Other possessed players are sent only to the newcomer, who has no record of them
			// yet; nothing is sent when the set is empty.
			if (event.getEntity() instanceof ServerPlayer joining) {
				// Iterating a Collections.synchronizedSet requires holding its lock by hand,
				// otherwise a possess or unpossess on another thread could change the set
				// mid-loop.
				synchronized (SERVER_POSSESSED) {
					for (UUID uuid : SERVER_POSSESSED) {
						// The joining player's own possession goes to every client, since each one
						// has just listed that player with the normal skin.
						Network.CHANNEL.send(
							uuid.equals(joining.m_20148_()) ? PacketDistributor.ALL.noArg() : PacketDistributor.PLAYER.with(() -> joining),
							new PossessionPacket(uuid, true)
						);
					}
				}
			}
		}

		// Flickering serveur : bascule possession/libération toutes les 4 ticks pendant 60 ticks
		@SubscribeEvent
		public static void onServerTick(TickEvent.ServerTickEvent event) {
			// Work runs only in the end phase, so each countdown drops by exactly one per server
			// tick.
			if (event.phase != TickEvent.Phase.END) return;
			if (FLICKERING.isEmpty()) return;

			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			Iterator<Map.Entry<UUID, int[]>> it = FLICKERING.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<UUID, int[]> entry = it.next();
				UUID uuid = entry.getKey();
				int[] state = entry.getValue();

				// A player who is no longer found is dropped from the flicker with no final
				// unpossess, so their UUID can remain in SERVER_POSSESSED.
				ServerPlayer player = server.m_6846_().m_11259_(uuid);
				if (player == null) { it.remove(); continue; }

				// Both counters fall together. Starting from [60, 4], toggles fire on ticks 4, 8,
				// and so on up to 60, fifteen in all, and tick 60 also reaches the end check
				// below.
				state[0]--;
				state[1]--;

				if (state[1] <= 0) {
					state[1] = FLICKER_INTERVAL_TICKS;
					// The toggle reads the live set, so the flicker alternates from whatever state
					// the player had when it began.
					if (SERVER_POSSESSED.contains(uuid)) {
						unpossess(player);
					} else {
						possess(player);
					}
				}

				// Because 60 is a multiple of 4, the last toggle and this end check fall on the
				// same tick. A player who started unpossessed is possessed by the fifteenth toggle
				// and then released here straight away, which sends two packets in one tick.
				if (state[0] <= 0) {
					// Fin du flickering : on s'assure qu'il n'est PAS possédé
					it.remove();
					if (SERVER_POSSESSED.contains(uuid)) unpossess(player);
				}
			}
		}

		@SubscribeEvent
		public static void registerCommand(RegisterCommandsEvent event) {
			// Registers one literal tree: possess and unpossess each act on the caller when given
			// no argument, or on the named player when a single-word target follows, with
			// suggestions drawn from the server.
			event.getDispatcher().register(Commands.m_82127_("herobrine")
				.requires(src -> src.m_6761_(2))

				// /herobrine possess [joueur]
				.then(Commands.m_82127_("possess")
					.executes(ctx -> runSelf(ctx.getSource(), true))
					.then(Commands.m_82129_("target", StringArgumentType.word())
						.suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(
							ctx.getSource().m_81377_().m_7641_(), builder))
						.executes(ctx -> runTarget(ctx.getSource(),
							StringArgumentType.getString(ctx, "target"), true))
					)
				)

				// /herobrine unpossess [joueur]
				.then(Commands.m_82127_("unpossess")
					.executes(ctx -> runSelf(ctx.getSource(), false))
					.then(Commands.m_82129_("target", StringArgumentType.word())
						.suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(
							ctx.getSource().m_81377_().m_7641_(), builder))
						.executes(ctx -> runTarget(ctx.getSource(),
							StringArgumentType.getString(ctx, "target"), false))
					)
				)
			);
		}

		/**
		 * Returns the Brigadier success count: 0 with an error message when the source has no
		 * ServerPlayer entity, otherwise 1.
		 */
		private static int runSelf(CommandSourceStack source, boolean possess) {
			if (!(source.m_81373_() instanceof ServerPlayer player)) {
				source.m_81352_(Component.m_237113_("Doit être exécuté par un joueur."));
				return 0;
			}
			toggle(source, player, possess);
			return 1;
		}

		private static int runTarget(CommandSourceStack source,
									 String targetName, boolean possess) {
			// Looks up the target by the exact typed name. A null result reports the name back and
			// returns 0 without touching any state.
			ServerPlayer target = source.m_81377_().m_6846_().m_11255_(targetName);
			if (target == null) {
				source.m_81352_(Component.m_237113_("Joueur introuvable : " + targetName));
				return 0;
			}
			toggle(source, target, possess);
			return 1;
		}

		private static void toggle(CommandSourceStack source,
								   ServerPlayer player, boolean possess) {
			if (possess) {
				possess(player);
			} else {
				unpossess(player);
			}
			// Feedback is sent even when the call changed nothing, for example when possessing
			// someone who is already possessed.
			source.m_288197_(() -> Component.m_237113_(
				(possess ? "Possession activée sur " : "Possession désactivée sur ")
				+ player.m_7755_().getString()), true);
		}
	}

	// =====================================================================
	// NETWORK
	// =====================================================================
	public static class Network {
		private static final String PROTOCOL_VERSION = "1";

		/**
		 * The client and server acceptance checks both compare against the same "1", so a peer
		 * reporting any other protocol string is refused on this channel.
		 */
		public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("herobrine_glitch", "main"),
			() -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals
		);

		public static void register() {
			// Message index 0 is the only one on this channel. Encode and decode must write and
			// read the fields in the same order.
			CHANNEL.registerMessage(
				0,
				PossessionPacket.class,
				PossessionPacket::encode,
				PossessionPacket::decode,
				PossessionPacket::handle
			);
		}
	}

	public static class PossessionPacket {
		private final UUID playerUUID;
		private final boolean possessed;

		public PossessionPacket(UUID playerUUID, boolean possessed) {
			this.playerUUID = playerUUID;
			this.possessed = possessed;
		}

		/**
		 * Writes the UUID and then the boolean; decode reads them back in that order.
		 */
		public static void encode(PossessionPacket msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.playerUUID);
			buf.writeBoolean(msg.possessed);
		}

		public static PossessionPacket decode(FriendlyByteBuf buf) {
			return new PossessionPacket(buf.m_130259_(), buf.readBoolean());
		}

		public static void handle(PossessionPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
			NetworkEvent.Context ctx = ctxSupplier.get();
			// The texture change is queued rather than run on the network thread, since the client
			// map and PlayerInfo are touched without locks.
			// A packet with a sender came from a client to the server, and is ignored.
			if (ctx.getSender() == null)
				ctx.enqueueWork(() -> ClientPossessionData.setPossessed(msg.playerUUID, msg.possessed));
			// The packet is marked handled in every case, including a client-to-server packet that
			// was ignored.
			ctx.setPacketHandled(true);
		}
	}
}
