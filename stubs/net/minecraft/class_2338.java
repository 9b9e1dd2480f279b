package net.minecraft;

/** Stand-in for Minecraft's BlockPos (intermediary class_2338): an immutable block position with value equality. */
public class class_2338 {
	private final int x, y, z;

	public class_2338(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getX */
	public int method_10263() { return x; }
	/** getY */
	public int method_10264() { return y; }
	/** getZ */
	public int method_10260() { return z; }

	/** offset(Direction): the neighbour one step towards the direction. */
	public class_2338 method_10093(class_2350 direction) {
		return new class_2338(x + direction.dx, y + direction.dy, z + direction.dz);
	}

	/** compareTo: by y, then z, then x. */
	public int method_10265(class_2338 other) {
		if (y != other.y) return Integer.compare(y, other.y);
		if (z != other.z) return Integer.compare(z, other.z);
		return Integer.compare(x, other.x);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof class_2338 other && x == other.x && y == other.y && z == other.z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
