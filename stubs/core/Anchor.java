package core;

/** Stand-in for the core GUI library: Where a button places its icon. */
public enum Anchor {
	TOP_LEFT, CENTER
}
