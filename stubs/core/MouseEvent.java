package core;

/**
 * Stand-in for the core GUI library: a mouse event, in the local coordinates of the widget it is handed to. One event
 * object travels from the widget under the mouse up through its ancestors; consuming it doesn't stop it, so each handler
 * checks {@link #isConsumed()}.
 */
public class MouseEvent {
	private final int button, buttons, modifiers;
	private int x, y;
	private boolean consumed;

	/**
	 * @param button the button that changed (0 primary, 1 secondary, 2 middle), -1 for a move
	 * @param buttons the buttons held, bit n for button n
	 * @param modifiers the modifier keys held, as GLFW bits (1 Shift, 2 Control, 4 Alt)
	 */
	public MouseEvent(int button, int buttons, int modifiers) {
		this.button = button;
		this.buttons = buttons;
		this.modifiers = modifiers;
	}

	void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getButton() {
		return button;
	}

	/** Whether the button is held. */
	public boolean isButton(int button) {
		return (buttons & 1 << button) != 0;
	}

	public boolean isModifierDown(int modifier) {
		return (modifiers & modifier) == modifier;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
