package net.mcreator.herobrineglitch;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInHost;

/**
 * Starts the mod in the stand-in host, as the README's start command does, and runs console lines.
 */
abstract class HostTest {

	static final String HEROBRINE = "herobrine_glitch:textures/skin/herobrine.png";

	@TempDir
	Path gameDir;

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInHost host;

	/**
	 * Starts a new host, after stopping the last one, with this config file, or none when null.
	 */
	void start(String config) throws Exception {
		stop();
		Path file = gameDir.resolve("config/herobrine_glitch-common.toml");
		Files.deleteIfExists(file);
		if (config != null) {
			Files.createDirectories(file.getParent());
			Files.writeString(file, config);
		}
		host = new StandInHost(gameDir, "Dev", new PrintStream(printed, true, UTF_8));
	}

	/**
	 * Returns what the lines printed.
	 */
	String run(String... lines) throws Exception {
		printed.reset();
		for (String line : lines)
			host.run(line);
		return printed.toString(UTF_8);
	}

	/**
	 * The skin that the local client shows for this player.
	 */
	String skin(String name) throws Exception {
		return run("skins").lines().filter(line -> line.startsWith(name + " ")).findFirst().orElseThrow().substring(name.length() + 1);
	}

	/**
	 * Runs single ticks and returns the player's skin after each: H for Herobrine's, - for its own.
	 */
	String ticks(String name, int count) throws Exception {
		StringBuilder skins = new StringBuilder();
		for (int i = 0; i < count; i++) {
			run("tick");
			skins.append(skin(name).equals(HEROBRINE) ? 'H' : '-');
		}
		return skins.toString();
	}

	@AfterEach
	void stop() throws Exception {
		if (host != null)
			host.stop();
	}
}
