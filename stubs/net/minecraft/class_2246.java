package net.minecraft;

/** Stand-in for Minecraft's Blocks (intermediary class_2246): the block instances the mod and the stand-in host use. */
public final class class_2246 {
	/** AIR */
	public static final class_2248 field_10124 = new class_2248("air");
	/** PISTON */
	public static final class_2248 field_10560 = new class_2665("piston");
	/** STICKY_PISTON */
	public static final class_2248 field_10615 = new class_2665("sticky_piston");
	/** REDSTONE_WIRE */
	public static final class_2248 field_10091 = new class_2457("redstone_wire");

	private class_2246() {
	}
}
