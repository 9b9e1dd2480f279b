/*
 * Holds one contiguous, inclusive range of selected indexes, with -1 in both start and end meaning
 * nothing is selected. Every change goes through setRange, which turns a negative start or a
 * reversed range into that empty state and notifies listeners only when the stored pair actually
 * differs. clear, select, toggleIndex and extendTo are all built on setRange.
 */
package galrotix;

import java.util.ArrayList;
import java.util.List;

public class SelectionModel {
    private final List<SelectionListener> listeners = new ArrayList<>();
    private int start;
    private int end;

    public SelectionModel() {
        // The fields begin at 0, so this moves them to -1,-1; no listener can be registered yet,
        // so none is notified.
        clear();
    }

    public void addListener(SelectionListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(SelectionListener listener) {
        this.listeners.remove(listener);
    }

    public void clear() {
        select(-1);
    }

    public void select(int index) {
        setRange(index, index);
    }

    public void setRange(int start, int end) {
        // Invalidate if range is invalid
        if (start < 0 || end < start) {
            start = -1;
            end = -1;
        }
        // Only notify listeners if range actually changed
        if (start != this.start || end != this.end) {
            this.start = start;
            this.end = end;
            notifyListeners();
        }
    }

    /**
     * Hitting an end trims the range by one: 2..5 toggled at 2 gives 3..5, at 5 gives 2..4, at 3
     * clears it. A single 4..4 toggled at 4 becomes 5..4, which setRange empties.
     */
    public void toggleIndex(int i) {
        if (hasSelection()) {
            if (i == this.start) {
                setRange(this.start + 1, this.end);
            } else if (i == this.end) {
                setRange(this.start, this.end - 1);
            } else if (containsIndex(i)) {
                clear();
            } else {
                select(i);
            }
        } else {
            select(i);
        }
    }

    /**
     * Only grows the range: 2..5 extended to 8 gives 2..8, to 0 gives 0..5, and to 3 changes
     * nothing.
     */
    public void extendTo(int i) {
        if (hasSelection()) {
            if (i < this.start) {
                setRange(i, this.end);
            } else if (i > this.end) {
                setRange(this.start, i);
            }
        } else {
            select(i);
        }
    }

    private void notifyListeners() {
        for (SelectionListener listener : this.listeners) {
            listener.onSelectionChanged(this.start, this.end);
        }
    }

    public boolean containsIndex(int i) {
        if (!hasSelection()) {
            return false;
        } else if (i < start) {
            return false;
        } else if (i > end) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasSelection() {
        return this.start != -1;
    }

    public boolean isSingle() {
        return hasSelection() && this.start == this.end;
    }

    public boolean isRange() {
        return hasSelection() && this.start != this.end;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }
}
