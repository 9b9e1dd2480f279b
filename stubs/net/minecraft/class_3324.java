package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PlayerManager (intermediary class_3324): the players on the server. */
public class class_3324 {
	private final List<class_3222> players = new ArrayList<>();

	public void addPlayer(class_3222 player) {
		players.add(player);
	}

	public List<class_3222> getPlayers() {
		return players;
	}

	/** sendToAround: hands the packet to every player but except closer than distance to (x, y, z). One world here, so the key is not checked. */
	public void method_14605(class_3222 except, double x, double y, double z, double distance, class_5321 worldKey, Object packet) {
		for (class_3222 player : players) {
			double dx = player.x - x, dy = player.y - y, dz = player.z - z;
			if (player != except && dx * dx + dy * dy + dz * dz < distance * distance)
				player.received.add(packet);
		}
	}
}
