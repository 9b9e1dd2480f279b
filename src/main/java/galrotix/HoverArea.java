/*
 * The two resize handles an entry can show.
 */
package galrotix;

/**
 * Resize handle of an entry under the mouse; null stands for no handle.
 */
public enum HoverArea {
	HOVERING_START, HOVERING_END
}
