package core;

/** Stand-in for the core GUI library: a filled box of one colour, centred in the space it is given. */
public class MarkerStyle implements Style {
	private final int color, width, height;

	public MarkerStyle(int color, int width, int height) {
		this.color = color;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void draw(Graphics graphics, int x, int y, int w, int h) {
		graphics.fill(x + (w - width) / 2, y + (h - height) / 2, width, height, color);
	}
}
