package core;

/** Stand-in for the core GUI library: Vertical placement of a widget in its layout cell. */
public enum VerticalAlign {
	TOP, CENTER, STRETCH
}
