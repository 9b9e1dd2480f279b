package core;

/** Stand-in for the core GUI library: a mutable rectangle. */
public class Rect {
	public int x, y, width, height;

	public Rect() {}

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public boolean intersects(Rect r) {
		return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
	}

	/** The part of this rectangle inside the given one, empty (0 wide or high) where they don't meet. */
	public Rect intersect(int x, int y, int width, int height) {
		int x0 = Math.max(this.x, x), y0 = Math.max(this.y, y);
		int x1 = Math.min(this.x + this.width, x + width), y1 = Math.min(this.y + this.height, y + height);
		return new Rect(x0, y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
	}

	/** Same as {@link #intersect}. */
	public Rect clip(int x, int y, int width, int height) {
		return intersect(x, y, width, height);
	}

	/** Same as {@link #intersect}. */
	public Rect toRect(int x, int y, int width, int height) {
		return intersect(x, y, width, height);
	}
}
