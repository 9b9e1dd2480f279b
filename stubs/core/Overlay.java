package core;

/** Stand-in for the core GUI library: a popup layer over a display that holds one widget at its measured size. */
public class Overlay extends Widget {
	private final Widget content;

	public Overlay(Widget content) {
		this.content = content;
		addChild(content);
	}

	@Override
	public Size getPreferredSize() {
		return content.measure(AUTO_SIZE);
	}

	@Override
	public void layout() {
		content.setBounds(0, 0, width, height);
	}

	/** Shows the overlay at (x, y) in screen coordinates on the parent's display, or on the current one. */
	public void show(Widget parent, int x, int y) {
		Size size = measure(AUTO_SIZE);
		setBounds(x, y, size.getWidth(), size.getHeight());
		Display display = parent != null && parent.context != null ? parent.context : Display.current();
		display.addChild(this);
	}

	public void close() {
		if (getParent() != null) {
			getParent().removeChild(this);
		}
	}
}
