package core;

/** Stand-in for the core GUI library: a widget whose content scrolls; converts scroll steps to pixels. */
public interface Scrollable {
	default float toScrollX(int x) {
		return x;
	}

	default float toScrollY(int y) {
		return y;
	}
}
