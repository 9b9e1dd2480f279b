package core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2540;
import net.minecraft.class_3222;

/** Stand-in for core's ClientContext: one client's end of the mod's channel, connected to a ServerContext as a player. */
public class ClientContext {
	private static final TypeRegistry PACKETS = new TypeRegistry();
	private static final Map<Class<?>, Function<ClientContext, ?>> HANDLERS = new HashMap<>();

	private final ServerContext server;
	private final class_3222 player;
	private final Map<Class<?>, Object> handlers = new HashMap<>();

	public static void registerPacket(int id, Class<? extends Packet> type, Supplier<? extends Packet> factory) {
		PACKETS.register(id, type, factory);
	}

	public static void registerHandler(Class<?> type, Function<ClientContext, ?> factory) {
		HANDLERS.put(type, factory);
	}

	public ClientContext(ServerContext server, class_3222 player) {
		this.server = server;
		this.player = player;
		server.connect(player, this);
	}

	/** The handler registered for type, made on first use; null if none is registered. */
	public Object getHandler(Class<?> type) {
		Object handler = handlers.get(type);
		Function<ClientContext, ?> factory = HANDLERS.get(type);
		if (handler == null && factory != null)
			handlers.put(type, handler = factory.apply(this));
		return handler;
	}

	public void send(Packet packet) {
		server.receive(player, ServerContext.encode(PACKETS, packet));
	}

	public void receive(class_2540 buf) {
		ServerContext.decode(PACKETS, buf).handleClient(this);
	}
}
