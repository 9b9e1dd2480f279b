package core;

/** Stand-in for the core GUI library: marks a widget that can take the keyboard focus, which the stand-in display does not keep. */
public interface Focusable {
}
