package core;

/** Stand-in for the core GUI library: told the new position whenever a scroll model's position changes. */
@FunctionalInterface
public interface ScrollListener {
	void scrollChanged(float position);
}
