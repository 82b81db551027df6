/*
 * Runs a server-side possession cycle for each player and mirrors it to clients. A per-player
 * timer counts down a random cooldown, then possesses the player for a random duration and rerolls
 * the cooldown, all driven by the end-of-tick handler. An F5 packet from a possessed player starts
 * a flicker that toggles possession at a fixed interval and ends unpossessed. SERVER_POSSESSED,
 * PLAYER_TIMERS and FLICKERING are shared by the tick loop, commands and packet handlers, and
 * possession changes are broadcast as PossessionPackets, so the channel is registered during
 * common setup.
 */
package net.mcreator.herobrineglitch;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public class HerobrineGlitchLogic {

	/**
	 * UUIDs currently shown as possessed, including the toggles made during a flicker. It is a
	 * synchronized wrapper, so any iteration must hold its lock, as onPlayerJoin does.
	 */
	public static final Set<UUID> SERVER_POSSESSED = Collections.synchronizedSet(new HashSet<>());

	private static final Map<UUID, PlayerTimer> PLAYER_TIMERS = new ConcurrentHashMap<>();
	// Per player: {remaining flicker ticks, ticks until the next skin swap}
	private static final Map<UUID, int[]> FLICKERING = new ConcurrentHashMap<>();

	/**
	 * Counters decremented once per server tick: cooldownTicks while not possessed, durationTicks
	 * while possessed. A new timer rolls its cooldown at once, so creating one starts a fresh
	 * wait.
	 */
	private static class PlayerTimer {
		int cooldownTicks = getRandomCooldownTicks();
		int durationTicks = 0;
		boolean possessionActive = false;
	}

	@Mod.EventBusSubscriber(modid = "herobrine_glitch", bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ModSetup {
		@SubscribeEvent
		public static void commonSetup(FMLCommonSetupEvent event) {
			// Channel registration is queued to run on the main thread after the parallel setup
			// work.
			event.enqueueWork(Network::register);
		}
	}

	/**
	 * Rolls uniformly in [min, max] inclusive, because nextInt excludes its upper bound, hence max
	 * + 1. If the config sets max below min, max is raised to min and min is always returned. The
	 * defaults give 36000 to 72000 ticks.
	 */
	public static int getRandomCooldownTicks() {
		int min = HerobrineGlitchConfig.MIN_COOLDOWN_TICKS.get();
		int max = Math.max(min, HerobrineGlitchConfig.MAX_COOLDOWN_TICKS.get());
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}

	/**
	 * Same inclusive roll for duration; the defaults give 100 to 1500 ticks.
	 */
	public static int getRandomDurationTicks() {
		int min = HerobrineGlitchConfig.MIN_DURATION_TICKS.get();
		int max = Math.max(min, HerobrineGlitchConfig.MAX_DURATION_TICKS.get());
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}

	public static void possess(ServerPlayer player) {
		UUID uuid = player.m_20148_();

		// Dropping any running flicker first lets a command or automatic possession cancel it, so
		// the tick loop resumes counting this player's duration.
		FLICKERING.remove(uuid);
		SERVER_POSSESSED.add(uuid);

		// computeIfAbsent lets a command target a player whose timer is missing, and the duration
		// is rolled fresh on each possession.
		PlayerTimer timer = PLAYER_TIMERS.computeIfAbsent(uuid, id -> new PlayerTimer());
		timer.possessionActive = true;
		timer.durationTicks = getRandomDurationTicks();

		// Sent to all clients so every viewer updates this player's state.
		Network.CHANNEL.send(PacketDistributor.ALL.noArg(), new PossessionPacket(uuid, true));
	}

	public static void unpossess(ServerPlayer player) {
		UUID uuid = player.m_20148_();

		SERVER_POSSESSED.remove(uuid);
		FLICKERING.remove(uuid);

		PlayerTimer timer = PLAYER_TIMERS.computeIfAbsent(uuid, id -> new PlayerTimer());
		timer.possessionActive = false;
		timer.durationTicks = 0;
		// The rerolled cooldown starts the next wait, and the tick loop possesses again when it
		// reaches zero.
		timer.cooldownTicks = getRandomCooldownTicks();

		Network.CHANNEL.send(PacketDistributor.ALL.noArg(), new PossessionPacket(uuid, false));
	}

	private static void startAutomaticPossession(ServerPlayer player) {
		possess(player);
		// Only automatic possessions play this ambient sound; command possessions call possess
		// directly and stay silent.
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.0F, 0.1F);
	}

	/**
	 * Starts a flicker only when flicker is enabled, the player is possessed and no flicker is
	 * already running, so repeated F5 presses during one flicker are ignored.
	 */
	private static void handleF5(ServerPlayer player) {
		if (!HerobrineGlitchConfig.FLICKER_ENABLED.get())
			return;

		UUID uuid = player.m_20148_();

		if (!SERVER_POSSESSED.contains(uuid))
			return;

		if (FLICKERING.containsKey(uuid))
			return;

		PlayerTimer timer = PLAYER_TIMERS.computeIfAbsent(uuid, id -> new PlayerTimer());
		// Clearing the timer's possession stops the normal duration countdown, and finishFlicker
		// rerolls the cooldown when the flicker ends.
		timer.possessionActive = false;
		timer.durationTicks = 0;

		int duration = HerobrineGlitchConfig.FLICKER_DURATION_TICKS.get();
		int interval = HerobrineGlitchConfig.FLICKER_INTERVAL_TICKS.get();

		// The swap counter starts at the full interval, so the first swap comes after that many
		// ticks. For example, duration 60 with interval 1 swaps on each of the 60 ticks.
		FLICKERING.put(uuid, new int[]{duration, interval});
	}

	/**
	 * Flicker toggles change only SERVER_POSSESSED and the clients, leaving the timer untouched.
	 */
	private static void flickerPossess(ServerPlayer player) {
		SERVER_POSSESSED.add(player.m_20148_());
		Network.CHANNEL.send(PacketDistributor.ALL.noArg(), new PossessionPacket(player.m_20148_(), true));
	}

	private static void flickerUnpossess(ServerPlayer player) {
		SERVER_POSSESSED.remove(player.m_20148_());
		Network.CHANNEL.send(PacketDistributor.ALL.noArg(), new PossessionPacket(player.m_20148_(), false));
	}

	/**
	 * Ends a flicker by removing its entry, unpossessing whatever the last toggle was, and rolling
	 * a new cooldown.
	 */
	private static void finishFlicker(ServerPlayer player) {
		UUID uuid = player.m_20148_();

		FLICKERING.remove(uuid);

		flickerUnpossess(player);

		PlayerTimer timer = PLAYER_TIMERS.computeIfAbsent(uuid, id -> new PlayerTimer());
		timer.possessionActive = false;
		timer.durationTicks = 0;
		timer.cooldownTicks = getRandomCooldownTicks();
	}

	@Mod.EventBusSubscriber(modid = "herobrine_glitch")
	public static class ForgeEvents {

		@SubscribeEvent
		public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
			if (!(event.getEntity() instanceof ServerPlayer joining))
				return;

			// Each login replaces any existing timer, so every session begins with a fresh
			// cooldown roll.
			PLAYER_TIMERS.put(joining.m_20148_(), new PlayerTimer());

			// Sends only the possessed UUIDs to the new player so their client learns the existing
			// state. The lock is required while iterating the synchronized set.
			synchronized (SERVER_POSSESSED) {
				for (UUID uuid : SERVER_POSSESSED) {
					Network.CHANNEL.send(
							PacketDistributor.PLAYER.with(() -> joining),
							new PossessionPacket(uuid, true)
					);
				}
			}
		}

		@SubscribeEvent
		public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
			if (!(event.getEntity() instanceof ServerPlayer player))
				return;

			UUID uuid = player.m_20148_();

			// All three structures drop the player, and no packet is sent to other clients here.
			PLAYER_TIMERS.remove(uuid);
			FLICKERING.remove(uuid);
			SERVER_POSSESSED.remove(uuid);
		}

		@SubscribeEvent
		public static void onServerTick(TickEvent.ServerTickEvent event) {
			// The tick event fires in two phases; acting on END only keeps the counters to one
			// decrement per tick.
			if (event.phase != TickEvent.Phase.END)
				return;

			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

			if (server == null)
				return;

			for (ServerPlayer player : server.m_6846_().m_11314_()) {
				UUID uuid = player.m_20148_();
				PlayerTimer timer = PLAYER_TIMERS.computeIfAbsent(uuid, id -> new PlayerTimer());

				// A flickering player's timer stays frozen, and the flicker loop below drives that
				// player instead.
				if (FLICKERING.containsKey(uuid))
					continue;

				if (timer.possessionActive) {
					// A duration of 100 unpossesses on the 100th tick after possess, when the
					// counter reaches 0.
					timer.durationTicks--;

					if (timer.durationTicks <= 0)
						unpossess(player);
				} else {
					timer.cooldownTicks--;

					if (timer.cooldownTicks <= 0)
						startAutomaticPossession(player);
				}
			}

			// ConcurrentHashMap tolerates removal during this iteration, which both the
			// missing-player case and finishFlicker perform.
			for (Map.Entry<UUID, int[]> entry : FLICKERING.entrySet()) {
				UUID uuid = entry.getKey();
				ServerPlayer player = server.m_6846_().m_11259_(uuid);

				if (player == null) {
					FLICKERING.remove(uuid);
					continue;
				}

				int[] state = entry.getValue();
				// Both counters drop each tick. With duration 60 and interval 2, the state goes
				// {60,2} → {59,1} → {58,0}, which toggles and resets the interval to 2.
				state[0]--;
				state[1]--;

				if (state[1] <= 0) {
					int interval = Math.max(1, HerobrineGlitchConfig.FLICKER_INTERVAL_TICKS.get());
					state[1] = interval;

					// Toggles against the current set; since a flicker only starts on a possessed
					// player, the first swap unpossesses.
					if (SERVER_POSSESSED.contains(uuid))
						flickerUnpossess(player);
					else
						flickerPossess(player);
				}

				// Checked after the swap, so the last tick may toggle and finishFlicker then
				// unpossesses anyway.
				if (state[0] <= 0)
					finishFlicker(player);
			}
		}

		@SubscribeEvent
		public static void registerCommand(RegisterCommandsEvent event) {
			// Builds /herobrine possess and /herobrine unpossess, each with an optional
			// single-word target name; without a target the executor is used. The requires
			// predicate with level 2 gates the whole tree.
			event.getDispatcher().register(
					Commands.m_82127_("herobrine")
							.requires(src -> src.m_6761_(2))
							.then(Commands.m_82127_("possess")
									.executes(ctx -> runSelf(ctx.getSource(), true))
									.then(Commands.m_82129_("target", StringArgumentType.word())
											.suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(ctx.getSource().m_81377_().m_7641_(), builder))
											.executes(ctx -> runTarget(ctx.getSource(), StringArgumentType.getString(ctx, "target"), true))))
							.then(Commands.m_82127_("unpossess")
									.executes(ctx -> runSelf(ctx.getSource(), false))
									.then(Commands.m_82129_("target", StringArgumentType.word())
											.suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(ctx.getSource().m_81377_().m_7641_(), builder))
											.executes(ctx -> runTarget(ctx.getSource(), StringArgumentType.getString(ctx, "target"), false))))
			);
		}

		/**
		 * Returns 1 on success, or 0 after sending an error when the source is not a player.
		 */
		private static int runSelf(CommandSourceStack source, boolean active) {
			if (!(source.m_81373_() instanceof ServerPlayer player)) {
				source.m_81352_(Component.m_237113_("Doit être exécuté par un joueur."));
				return 0;
			}

			toggle(source, player, active);
			return 1;
		}

		private static int runTarget(CommandSourceStack source, String name, boolean active) {
			// Looks the name up among online players; a null result sends an error and returns 0.
			ServerPlayer target = source.m_81377_().m_6846_().m_11255_(name);

			if (target == null) {
				source.m_81352_(Component.m_237113_("Joueur introuvable : " + name));
				return 0;
			}

			toggle(source, target, active);
			return 1;
		}

		private static void toggle(CommandSourceStack source, ServerPlayer player, boolean active) {
			if (active)
				HerobrineGlitchLogic.possess(player);
			else
				HerobrineGlitchLogic.unpossess(player);

			source.m_288197_(
					() -> Component.m_237113_((active ? "Possession activée sur " : "Possession désactivée sur ") + player.m_7755_().getString()),
					true
			);
		}
	}

	public static class Network {

		/**
		 * Both equals checks accept only this exact string, so client and server must carry the
		 * same value.
		 */
		private static final String PROTOCOL_VERSION = "1";

		public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
				new ResourceLocation("herobrine_glitch", "main"),
				() -> PROTOCOL_VERSION,
				PROTOCOL_VERSION::equals,
				PROTOCOL_VERSION::equals
		);

		/**
		 * Keeps the message ids from being registered twice if register runs again.
		 */
		private static boolean registered = false;

		public static void register() {
			if (registered)
				return;

			registered = true;

			// Ids 0 and 1 identify the two message types and must map to the same classes on both
			// sides.
			CHANNEL.registerMessage(
					0,
					PossessionPacket.class,
					PossessionPacket::encode,
					PossessionPacket::decode,
					PossessionPacket::handle
			);

			CHANNEL.registerMessage(
					1,
					F5PressedPacket.class,
					F5PressedPacket::encode,
					F5PressedPacket::decode,
					F5PressedPacket::handle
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

		public static void encode(PossessionPacket msg, FriendlyByteBuf buf) {
			// Writes the UUID, then the boolean; decode reads them in the same order.
			buf.m_130077_(msg.playerUUID);
			buf.writeBoolean(msg.possessed);
		}

		public static PossessionPacket decode(FriendlyByteBuf buf) {
			return new PossessionPacket(buf.m_130259_(), buf.readBoolean());
		}

		public static void handle(PossessionPacket msg, Supplier<NetworkEvent.Context> supplier) {
			NetworkEvent.Context ctx = supplier.get();

			// Runs on the main thread. DistExecutor keeps the client-only class from loading on a
			// dedicated server. A packet with a sender came from a client to the server, and is
			// ignored.
			if (ctx.getSender() == null)
				ctx.enqueueWork(() ->
						DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
								() -> ClientPossessionData.setPossessed(msg.playerUUID, msg.possessed)
						)
				);

			ctx.setPacketHandled(true);
		}
	}

	public static class F5PressedPacket {

		/**
		 * The packet carries no data; its arrival alone signals the key press.
		 */
		public static void encode(F5PressedPacket msg, FriendlyByteBuf buf) {
		}

		public static F5PressedPacket decode(FriendlyByteBuf buf) {
			return new F5PressedPacket();
		}

		public static void handle(F5PressedPacket msg, Supplier<NetworkEvent.Context> supplier) {
			NetworkEvent.Context ctx = supplier.get();
			ServerPlayer sender = ctx.getSender();

			// Only packets sent from a client have a sender. handleF5 touches shared state, so it
			// is queued onto the main thread.
			if (sender != null)
				ctx.enqueueWork(() -> handleF5(sender));

			ctx.setPacketHandled(true);
		}
	}
}
