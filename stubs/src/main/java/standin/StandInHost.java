// Stand-in host: one integrated server with one local client in one JVM. It loads the mods on the class
// path as Forge does, then runs server console lines: from standard input, or from a test.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class StandInHost {

	private final Map<Bus, List<Method>> buses = new EnumMap<>(Map.of(Bus.MOD, new ArrayList<>(), Bus.FORGE, new ArrayList<>()));
	private final PrintStream out;
	private final Minecraft client;
	private final MinecraftServer server;

	public StandInHost(Path gameDir, String user, PrintStream out) throws Exception {
		this.out = out;
		client = new Minecraft(user);
		for (URL modsToml : Collections.list(StandInHost.class.getClassLoader().getResources("META-INF/mods.toml"))) {
			List<Config> mods = new TomlParser().parse(modsToml).get("mods");
			List<Class<?>> classes = classes(modsToml.toURI());
			for (Config mod : mods)
				load(mod.get("modId"), classes, gameDir);
		}
		List<Runnable> work = new ArrayList<>();
		// The queued work runs straight after the event on this thread, where Forge runs
		// enqueueWork tasks on the main thread once the setup dispatch finishes.
		post(Bus.MOD, new FMLCommonSetupEvent(work::add));
		work.forEach(Runnable::run);
		server = new MinecraftServer(out);
		ServerLifecycleHooks.handleServerAboutToStart(server);
		post(Bus.FORGE, new RegisterCommandsEvent(server.dispatcher));
	}

	public static void main(String[] args) throws Exception {
		StandInHost host = new StandInHost(Path.of(args.length > 0 ? args[0] : ""), args.length > 1 ? args[1] : "Dev", System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && host.run(line)) {
		}
		host.stop();
	}

	// The classes under the class-path root, a folder or a jar, that holds this mods.toml.
	private static List<Class<?>> classes(URI modsToml) throws Exception {
		if (modsToml.getScheme().equals("jar"))
			FileSystems.newFileSystem(modsToml, Map.of());
		Path root = Path.of(modsToml).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				String name = root.relativize(file).toString();
				if (name.endsWith(".class"))
					classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, StandInHost.class.getClassLoader()));
			}
		}
		return classes;
	}

	private void load(String modId, List<Class<?>> classes, Path gameDir) throws Exception {
		new ModLoadingContext(modId, gameDir);
		for (Class<?> type : classes) {
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId))
				type.getConstructor().newInstance();
		}
		for (Class<?> type : classes) {
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			if (subscriber == null || !subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(Dist.CLIENT))
				continue;
			for (Method method : type.getMethods())
				if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
					buses.get(subscriber.bus()).add(method);
		}
	}

	/**
	 * Handlers are called in registration order and matched on the first parameter type alone,
	 * where Forge's EventBus also sorts by priority and honours cancellation and generic filters.
	 */
	private void post(Bus bus, Object event) throws Exception {
		for (Method handler : buses.get(bus))
			if (handler.getParameterTypes()[0].isInstance(event))
				handler.invoke(null, event);
	}

	// Runs one console line; false once the host is to stop.
	public boolean run(String line) throws Exception {
		String[] words = line.trim().split(" ");
		ServerPlayer player = words.length > 1 ? server.m_6846_().m_11255_(words[1]) : null;
		switch (words[0]) {
			case "login" -> login(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
			case "logout" -> {
				if (online(player, words[1]))
					logout(player);
			}
			case "as" -> {
				if (online(player, words[1]))
					command(line.substring(line.indexOf('/') + 1), new CommandSourceStack(server, player, player.permissionLevel));
			}
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					// Only the tick events are posted; no worlds or entities tick as they would in
					// a real server tick.
					post(Bus.FORGE, new TickEvent.ServerTickEvent(TickEvent.Phase.START));
					post(Bus.FORGE, new TickEvent.ServerTickEvent(TickEvent.Phase.END));
				}
			}
			case "suggest" -> out.println(String.join(" ", server.dispatcher.suggest(line.substring(line.indexOf('/') + 1), console())));
			case "key" -> post(Bus.FORGE, new InputEvent.Key(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
			case "skins" -> skins();
			case "stop" -> {
				return false;
			}
			default -> {
				if (line.startsWith("/"))
					command(line.substring(1), console());
				else
					out.println("Unknown console line: " + line);
			}
		}
		return true;
	}

	// Every player logs out.
	public void stop() throws Exception {
		for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_()))
			logout(player);
	}

	private boolean online(ServerPlayer player, String name) {
		if (player == null)
			out.println("Not online: " + name);
		return player != null;
	}

	private CommandSourceStack console() {
		return new CommandSourceStack(server, null, 4);
	}

	private void command(String input, CommandSourceStack source) {
		try {
			server.dispatcher.execute(input, source);
		} catch (IllegalArgumentException e) {
			out.println(e.getMessage());
		}
	}

	private void login(String name, int permissionLevel) throws Exception {
		// The permission level comes from the console line, where a real server takes it from its
		// operator list.
		ServerPlayer player = new ServerPlayer(server, name, permissionLevel);
		server.m_6846_().m_11314_().add(player);
		if (name.equals(client.user))
			client.connection = new ClientPacketListener();
		// A connecting client lists every online player; a connected one adds the newcomer.
		if (client.connection != null)
			for (ServerPlayer online : server.m_6846_().m_11314_())
				client.connection.playerInfos.computeIfAbsent(online.m_20148_(), uuid -> new PlayerInfo(online.m_7755_().getString()));
		post(Bus.FORGE, new PlayerEvent.PlayerLoggedInEvent(player));
	}

	private void logout(ServerPlayer player) throws Exception {
		post(Bus.FORGE, new PlayerEvent.PlayerLoggedOutEvent(player));
		server.m_6846_().m_11314_().remove(player);
		if (client.connection != null)
			client.connection.playerInfos.remove(player.m_20148_());
		if (player.m_7755_().getString().equals(client.user))
			client.connection = null;
	}

	private void skins() {
		if (client.connection == null)
			return;
		for (PlayerInfo info : client.connection.playerInfos.values()) {
			ResourceLocation skin = info.textureLocations.get(MinecraftProfileTexture.Type.SKIN);
			boolean missing = !skin.namespace().equals("minecraft")
					&& StandInHost.class.getClassLoader().getResource("assets/" + skin.namespace() + "/" + skin.path()) == null;
			out.println(info.name + " " + skin + (missing ? " (missing)" : ""));
		}
	}
}
