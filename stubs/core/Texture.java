package core;

import java.awt.image.BufferedImage;

/** Stand-in for the core GUI library: an image, or a region of one, to draw from. */
public class Texture {
	private final BufferedImage image;

	public Texture(BufferedImage image) {
		this.image = image;
	}

	/** A blank (fully transparent) texture of the given size. */
	public Texture(int width, int height) {
		this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}

	/** The given region of this texture, sharing its pixels. */
	public Texture region(int x, int y, int width, int height) {
		return new Texture(image.getSubimage(x, y, width, height));
	}

	public BufferedImage getImage() {
		return image;
	}
}
