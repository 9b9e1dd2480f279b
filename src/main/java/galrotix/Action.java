/*
 * Lets timed history entries merge. An Action merges only with another Action whose timestamp is
 * equal to the millisecond, so it never merges with an untimed entry.
 */
package galrotix;

/**
 * A history entry stamped with the time it was recorded. Actions stamped at the same millisecond
 * come from one edit, so they are undone and redone together.
 */
public interface Action extends HistoryEntry {
	long getTimestamp();

	@Override
	default boolean canMerge(HistoryEntry entry) {
		return entry instanceof Action && ((Action) entry).getTimestamp() == getTimestamp();
	}
}
