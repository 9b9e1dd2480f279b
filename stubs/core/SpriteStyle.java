package core;

/** Stand-in for the core GUI library: a texture region drawn stretched over the space it is given. */
public class SpriteStyle implements Style {
	private final Texture texture;

	public SpriteStyle(Texture texture) {
		this.texture = texture;
	}

	@Override
	public int getWidth() {
		return texture.getImage().getWidth();
	}

	@Override
	public int getHeight() {
		return texture.getImage().getHeight();
	}

	@Override
	public void draw(Graphics graphics, int x, int y, int w, int h) {
		graphics.drawImage(texture.getImage(), x, y, w, h);
	}
}
