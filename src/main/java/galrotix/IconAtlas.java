/*
 * A shared 256x256 texture that every panel draws its icons from.
 */
package galrotix;

import core.Texture;

/**
 * Atlas of the panels' 9x9 icons. The icon art is missing, so this is a blank placeholder of the atlas's size.
 */
public final class IconAtlas {
	public static final Texture texture = new Texture(256, 256);

	private IconAtlas() {}
}
