package core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2540;
import net.minecraft.class_3222;

/**
 * Stand-in for core's ServerContext: the server end of the mod's channel. Packets go out as bytes
 * (id, then body) to each connected player's ClientContext; handlers are made once per context.
 */
public class ServerContext {
	private static final TypeRegistry PACKETS = new TypeRegistry();
	private static final Map<Class<?>, Function<ServerContext, ?>> HANDLERS = new HashMap<>();

	private final Map<class_3222, ClientContext> clients = new HashMap<>();
	private final Map<Class<?>, Object> handlers = new HashMap<>();

	public static void registerPacket(int id, Class<? extends Packet> type, Supplier<? extends Packet> factory) {
		PACKETS.register(id, type, factory);
	}

	public static void registerHandler(Class<?> type, Function<ServerContext, ?> factory) {
		HANDLERS.put(type, factory);
	}

	/** The handler registered for type, made on first use; null if none is registered. */
	public Object getHandler(Class<?> type) {
		Object handler = handlers.get(type);
		Function<ServerContext, ?> factory = HANDLERS.get(type);
		if (handler == null && factory != null)
			handlers.put(type, handler = factory.apply(this));
		return handler;
	}

	public void connect(class_3222 player, ClientContext client) {
		clients.put(player, client);
	}

	public void send(class_3222 player, Packet packet) {
		ClientContext client = clients.get(player);
		if (client == null)
			throw new IllegalStateException(player + " is not connected");
		client.receive(encode(PACKETS, packet));
	}

	public void receive(class_3222 player, class_2540 buf) {
		decode(PACKETS, buf).handleServer(this, player);
	}

	static class_2540 encode(TypeRegistry packets, Packet packet) {
		Integer id = packets.getId(packet);
		if (id == null)
			throw new IllegalArgumentException("Unregistered packet " + packet.getClass().getName());
		class_2540 buf = new class_2540();
		buf.writeInt(id);
		packet.write(buf);
		return buf;
	}

	static Packet decode(TypeRegistry packets, class_2540 buf) {
		int id = buf.readInt();
		Packet packet = (Packet) packets.create(id);
		if (packet == null)
			throw new IllegalArgumentException("Unknown packet id " + id);
		packet.read(buf);
		return packet;
	}
}
