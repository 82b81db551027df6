// Stand-in for Forge's FMLCommonSetupEvent: the common setup, whose enqueued work the host runs after
// every handler.
package net.minecraftforge.fml.event.lifecycle;

import java.util.function.Consumer;

public class FMLCommonSetupEvent {

	private final Consumer<Runnable> queue;

	public FMLCommonSetupEvent(Consumer<Runnable> queue) {
		this.queue = queue;
	}

	public void enqueueWork(Runnable work) {
		queue.accept(work);
	}
}
