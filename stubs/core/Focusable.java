package core;

/** Stand-in for the core GUI library: marks a widget that takes the focus when pressed. */
public interface Focusable {
}
