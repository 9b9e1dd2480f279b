/*
 * Immutable pair of start and end indexes, constructible only from within this package.
 */
package galrotix;

public class IndexRange {
    private final int start;
    private final int end;

    IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }
}
