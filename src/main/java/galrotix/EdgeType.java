/*
 * The two edge kinds queued per entry: rising at the start, falling at the end.
 */
package galrotix;

public enum EdgeType {
	RISING_EDGE, FALLING_EDGE
}
