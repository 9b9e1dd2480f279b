/*
 * Four states of a press. The two resizing states each move one side of the entry.
 */
package galrotix;

/**
 * What a press on an entry of the sequence editor is doing while the mouse is dragged.
 */
public enum DragState {
	NOT_DRAGGING, DRAGGING, RESIZING_START, RESIZING_END
}
