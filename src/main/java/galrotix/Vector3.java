/*
 * Holds a block position as three ints, compared by value and written as three ints.
 */
package galrotix;

import net.minecraft.class_2540;

/**
 * An immutable block position of a sequence. Two vectors are equal when all three coordinates are.
 */
public final class Vector3 {

	private final int x;
	private final int y;
	private final int z;

	public Vector3(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public int hashCode() {
		// For (1, 2, 3) this gives (31 + 2) * 31 + 3 = 1026; overflow simply wraps.
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public boolean equals(Object other) {
		if(!(other instanceof Vector3)) {
			return false;
		}
		Vector3 vector = (Vector3) other;
		return x == vector.x && y == vector.y && z == vector.z;
	}

	/**
	 * Reads three 4-byte coordinates in the order write uses.
	 */
	public static Vector3 read(class_2540 buf) {
		// Java evaluates arguments left to right, so x, y and z are read in the order write puts
		// them.
		return new Vector3(buf.readInt(), buf.readInt(), buf.readInt());
	}

	public static void write(class_2540 buf, Vector3 vector) {
		buf.writeInt(vector.x);
		buf.writeInt(vector.y);
		buf.writeInt(vector.z);
	}

}
