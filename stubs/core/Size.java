package core;

/** Stand-in for the core GUI library: a width and height. */
public class Size {
	private final int width, height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
