/*
 * Declares the mod's settings as a Forge config spec: one top-level section holding three nested
 * sections of range-checked tick values and one on/off switch. The static block defines every
 * value between balanced push and pop calls and only then builds SPEC. The public value handles
 * therefore exist once the class loads, and the possession logic reads them through get().
 */
package net.mcreator.herobrineglitch;

import net.minecraftforge.common.ForgeConfigSpec;

public class HerobrineGlitchConfig {

	public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec SPEC;

	public static final ForgeConfigSpec.IntValue MIN_COOLDOWN_TICKS;
	public static final ForgeConfigSpec.IntValue MAX_COOLDOWN_TICKS;

	public static final ForgeConfigSpec.IntValue MIN_DURATION_TICKS;
	public static final ForgeConfigSpec.IntValue MAX_DURATION_TICKS;

	public static final ForgeConfigSpec.BooleanValue FLICKER_ENABLED;
	public static final ForgeConfigSpec.IntValue FLICKER_DURATION_TICKS;
	public static final ForgeConfigSpec.IntValue FLICKER_INTERVAL_TICKS;

	static {
		BUILDER.push("Herobrine Glitch");
		BUILDER.comment("All time values are expressed in Minecraft ticks (20 ticks = 1 second).");

		BUILDER.push("Possession Cooldown");
		// Default 36000 ticks (20 × 60 × 30, thirty minutes), with an upper bound of 12,096,000
		// ticks (one week). Nothing here forces min ≤ max; the logic clamps max up to min when it
		// rolls.
		MIN_COOLDOWN_TICKS = BUILDER
				.comment("Minimum time before a possession, in ticks.")
				.defineInRange("minCooldownTicks", 20 * 60 * 30, 0, 20 * 60 * 60 * 24 * 7);
		MAX_COOLDOWN_TICKS = BUILDER
				.comment("Maximum time before a possession, in ticks.")
				.defineInRange("maxCooldownTicks", 20 * 60 * 60, 0, 20 * 60 * 60 * 24 * 7);
		BUILDER.pop();

		BUILDER.push("Possession Duration");
		// Defaults span 100 ticks (5 s) here to 1500 ticks (75 s) below. The lower bound of 1
		// keeps a possession at least one tick long, and the upper bound 1,728,000 is one day.
		MIN_DURATION_TICKS = BUILDER
				.comment("Minimum possession duration, in ticks.")
				.defineInRange("minDurationTicks", 20 * 5, 1, 20 * 60 * 60 * 24);
		MAX_DURATION_TICKS = BUILDER
				.comment("Maximum possession duration, in ticks.")
				.defineInRange("maxDurationTicks", 20 * 75, 1, 20 * 60 * 60 * 24);
		BUILDER.pop();

		BUILDER.push("F5 Flicker");
		FLICKER_ENABLED = BUILDER
				.comment("Enable or disable the Herobrine flicker when pressing F5 while possessed.")
				.define("flickerEnabled", true);
		FLICKER_DURATION_TICKS = BUILDER
				.comment("Total flicker duration, in ticks.")
				.defineInRange("flickerDurationTicks", 3 * 20, 1, 20 * 60 * 10);
		// With the default interval of 1 and the default 60-tick flicker, the skin swaps on each
		// of the 60 ticks.
		FLICKER_INTERVAL_TICKS = BUILDER
				.comment("Time between two skin changes, in ticks. 1 = 0.05 second.")
				.defineInRange("flickerIntervalTicks", 1, 1, 20 * 60);
		BUILDER.pop();

		BUILDER.pop();
		SPEC = BUILDER.build();
	}
}
