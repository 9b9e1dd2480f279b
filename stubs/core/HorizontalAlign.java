package core;

/** Stand-in for the core GUI library: Horizontal placement of a widget in its layout cell. */
public enum HorizontalAlign {
	LEFT, CENTER, STRETCH
}
