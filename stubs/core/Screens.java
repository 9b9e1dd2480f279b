package core;

/** Stand-in for the core GUI library: screen-space helpers. */
public final class Screens {
	private Screens() {}

	/** The widget's box in the coordinates of its display. */
	public static Bounds bounds(Widget widget) {
		return new Bounds(widget.screenX(), widget.screenY());
	}
}
