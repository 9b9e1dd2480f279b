/*
 * Lets a panel refresh its buttons whenever the state it listens to changes; onChanged defaults to
 * updateButtons.
 */
package galrotix;

/**
 * Panel whose buttons follow a state it listens to, such as the undo history.
 */
public interface StatefulPanel {
	void updateButtons();

	/**
	 * Called when the state changed.
	 */
	default void onChanged() {
		updateButtons();
	}
}
