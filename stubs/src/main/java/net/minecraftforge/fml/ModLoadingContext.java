// Stand-in for Forge's ModLoadingContext: the mod being loaded, whose config is read from
// <game dir>/config/<modId>-<type>.toml when that file exists.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {

	private static ModLoadingContext current;
	private final String modId;
	private final Path gameDir;

	public ModLoadingContext(String modId, Path gameDir) {
		this.modId = modId;
		this.gameDir = gameDir;
		current = this;
	}

	public static ModLoadingContext get() {
		return current;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		Path file = gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
		// Loads at once and never creates a missing file, whereas Forge loads configs later and
		// writes defaults.
		spec.acceptConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
	}
}
