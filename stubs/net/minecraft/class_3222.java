package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a named player at a position that keeps the packets it is sent. */
public class class_3222 {
	public final String name;
	public final double x, y, z;
	/**
	 * Packets land in this list; Minecraft sends them over the connection.
	 */
	public final List<Object> received = new ArrayList<>();

	public class_3222(String name, double x, double y, double z) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return name;
	}
}
