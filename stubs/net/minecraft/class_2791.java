package net.minecraft;

/** Stand-in for Minecraft's Chunk (intermediary class_2791): only its coordinates. */
public class class_2791 {
	public final int x, z;

	public class_2791(int x, int z) {
		this.x = x;
		this.z = z;
	}
}
