package core;

import net.minecraft.class_2540;
import net.minecraft.class_3222;

/** Stand-in for core's Packet: a message between a server and its clients that writes and reads its own body. */
public interface Packet {
	void read(class_2540 buf);
	void write(class_2540 buf);
	void handleServer(ServerContext context, class_3222 player);
	void handleClient(ClientContext context);
}
