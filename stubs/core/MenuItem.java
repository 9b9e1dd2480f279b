package core;

import net.minecraft.class_2561;

/** Stand-in for the core GUI library: an entry of a {@link Menu} that runs an action when picked. */
public class MenuItem {
	private final Style marker;
	private final class_2561 text;
	private final Runnable action;
	private boolean enabled = true;

	public MenuItem(class_2561 text, Runnable action) {
		this(null, text, action);
	}

	/** The marker, drawn before the text, may be null. */
	public MenuItem(Style marker, class_2561 text, Runnable action) {
		this.marker = marker;
		this.text = text;
		this.action = action;
	}

	public Style getMarker() {
		return marker;
	}

	public String getLabel() {
		return text.getString();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	void run() {
		action.run();
	}
}
