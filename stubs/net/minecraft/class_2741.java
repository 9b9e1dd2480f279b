package net.minecraft;

/** Stand-in for Minecraft's Properties (intermediary class_2741): the block state property keys in use. */
public final class class_2741 {
	/** FACING: a class_2350 value. */
	public static final Object field_12525 = "facing";
	/** EXTENDED: a piston's Boolean. */
	public static final Object EXTENDED = "extended";
	/** POWER: a redstone wire's Integer 0..15. */
	public static final Object POWER = "power";

	private class_2741() {
	}
}
