// Stand-in for Forge's SimpleChannel: encodes each message after its id into a netty buffer, and decodes
// and handles it on the receiving side: the local client while it is connected, or the server with the
// local user as sender.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {

	private final Map<Class<?>, Integer> ids = new HashMap<>();
	private final Map<Integer, Message<?>> messages = new HashMap<>();

	private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {

		void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
			handler.accept(decoder.apply(buf), () -> context);
		}
	}

	public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		ids.put(type, id);
		messages.put(id, new Message<>(encoder, decoder, handler));
	}

	/**
	 * The handler runs at once on the calling thread, not on a Forge network thread, and the
	 * message is simply dropped while the local client has no connection.
	 */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		ByteBuf bytes = encode(message);
		if (target.reachesLocalClient() && Minecraft.m_91087_().m_91403_() != null)
			receive(bytes, null);
	}

	/**
	 * The server handler runs at once in this thread, with no connection between client and server
	 * as in Forge.
	 */
	public <M> void sendToServer(M message) {
		receive(encode(message), ServerLifecycleHooks.getCurrentServer().m_6846_().m_11255_(Minecraft.m_91087_().user));
	}

	@SuppressWarnings("unchecked")
	private <M> ByteBuf encode(M message) {
		Integer id = ids.get(message.getClass());
		if (id == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
		ByteBuf bytes = Unpooled.buffer().writeByte(id);
		((Message<M>) messages.get(id)).encoder().accept(message, new FriendlyByteBuf(bytes));
		return bytes;
	}

	private void receive(ByteBuf bytes, ServerPlayer sender) {
		messages.get((int) bytes.readByte()).receive(new FriendlyByteBuf(bytes), new NetworkEvent.Context(sender));
	}
}
