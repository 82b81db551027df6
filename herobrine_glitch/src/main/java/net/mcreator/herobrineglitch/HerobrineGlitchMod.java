/*
 * Entry point for the herobrine_glitch mod, whose constructor registers HerobrineGlitchConfig.SPEC
 * as the mod's common config.
 */
package net.mcreator.herobrineglitch;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("herobrine_glitch")
public class HerobrineGlitchMod {

	public HerobrineGlitchMod() {
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HerobrineGlitchConfig.SPEC);
	}
}
