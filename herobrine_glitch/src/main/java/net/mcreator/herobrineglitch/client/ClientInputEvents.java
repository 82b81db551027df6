/*
 * Forwards each F5 key press on the client to the server as a packet, sending nothing if the
 * network channel is unset.
 */
package net.mcreator.herobrineglitch.client;

import net.mcreator.herobrineglitch.HerobrineGlitchLogic;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Registered only for the client side, so this key handler is never subscribed on a dedicated
 * server.
 */
@Mod.EventBusSubscriber(modid = "herobrine_glitch", value = Dist.CLIENT)
public class ClientInputEvents {
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (event.getKey() != GLFW.GLFW_KEY_F5) return;
        // Release and repeat actions are ignored, so holding F5 sends one packet per press.
        if (event.getAction() != GLFW.GLFW_PRESS) return;

        // Отправляем пакет на сервер
        if (HerobrineGlitchLogic.Network.CHANNEL != null) {
            HerobrineGlitchLogic.Network.CHANNEL.sendToServer(new HerobrineGlitchLogic.F5PressedPacket());
        }
    }
}
