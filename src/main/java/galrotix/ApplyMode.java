/*
 * Orders apply modes by a fixed priority: IMMEDIATE (0) comes before BLOCK_EVENTS (1). A mode is
 * neither before nor after itself.
 */
package galrotix;

public enum ApplyMode {
	IMMEDIATE(0), BLOCK_EVENTS(1);
	private final int priority;

	ApplyMode(int priority) {
		this.priority = priority;
	}

	public boolean isBefore(ApplyMode other) {
		if(this.priority < other.priority) {
			return true;
		}
		return false;
	}

	public boolean isAfter(ApplyMode other) {
		if(this.priority > other.priority) {
			return true;
		}
		return false;
	}

}
