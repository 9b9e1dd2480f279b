/*
 * A checked exception that deltas throw on a state mismatch. Callers such as handleActions catch
 * it and skip that delta.
 */
package galrotix;

/**
 * Thrown when a delta finds its target in another state than the one it expects, or cannot be
 * applied at all. The target is left unchanged.
 */
public class DeltaException extends Exception {

	public DeltaException(String message) {
		super(message);
	}

}
