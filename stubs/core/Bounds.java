package core;

/** Stand-in for the core GUI library: a widget's box in screen coordinates. */
public class Bounds {
	private final int x, y;

	public Bounds(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
