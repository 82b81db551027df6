package net.mcreator.herobrineglitch.client;

import net.mcreator.herobrineglitch.HerobrineGlitchLogic;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only, so dedicated servers never load this handler.
 */
@Mod.EventBusSubscriber(modid = "herobrine_glitch", value = Dist.CLIENT)
public class ClientInputEvents {
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        int GLFW_KEY_F5 = 294;
        if (event.getKey() != GLFW_KEY_F5) return;
        int GLFW_PRESS = 1;
        // Only the first press sends; release (0) and key-repeat (2) are ignored, so holding F5
        // sends one packet.
        if (event.getAction() != GLFW_PRESS) return;

        // Отправляем пакет на сервер
        if (HerobrineGlitchLogic.Network.CHANNEL != null) {
            HerobrineGlitchLogic.Network.CHANNEL.sendToServer(new HerobrineGlitchLogic.F5PressedPacket());
        }
    }
}
