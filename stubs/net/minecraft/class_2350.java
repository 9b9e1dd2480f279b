package net.minecraft;

/** Stand-in for Minecraft's Direction (intermediary class_2350); the constants carry their intermediary names. */
public enum class_2350 {
	/** DOWN */ field_11033(0, -1, 0),
	/** UP */ field_11036(0, 1, 0),
	/** NORTH */ field_11043(0, 0, -1),
	/** SOUTH */ field_11035(0, 0, 1),
	/** WEST */ field_11039(-1, 0, 0),
	/** EAST */ field_11034(1, 0, 0);

	final int dx, dy, dz;

	class_2350(int dx, int dy, int dz) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	/** getId: 0..5 in the order down, up, north, south, west, east. */
	public int method_10146() {
		return ordinal();
	}

	/** getOpposite */
	public class_2350 method_10153() {
		return values()[ordinal() ^ 1];
	}
}
