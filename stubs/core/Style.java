package core;

/** Stand-in for the core GUI library: something a button or menu item draws as its icon or marker. */
public interface Style {
	int getWidth();

	int getHeight();

	/** Draws the style into the given box. */
	void draw(Graphics graphics, int x, int y, int width, int height);
}
