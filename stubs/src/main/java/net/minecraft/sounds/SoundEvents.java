// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, named by their field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {

	public static final Holder<SoundEvent> f_11689_ = new Holder<>(new SoundEvent("f_11689_"));
}
