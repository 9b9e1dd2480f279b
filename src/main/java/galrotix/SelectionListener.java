/*
 * Callback that receives the new start and end of a selection range.
 */
package galrotix;

public interface SelectionListener {
    void onSelectionChanged(int start, int end);
}
