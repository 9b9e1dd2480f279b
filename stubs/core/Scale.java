package core;

/** Stand-in for the core GUI library: how a button sizes its icon: as is, or fitted into the button keeping its aspect. */
public enum Scale {
	NONE, FIT
}
