/*
 * Every history entry can be applied, unapplied and serialized. Entries stay separate unless
 * canMerge is overridden.
 */
package galrotix;

import net.minecraft.class_2540;

/**
 * One entry of an UndoHistory. Undo applies the newest entry and redo unapplies it; the next entry
 * is taken in the same run while it can merge with the one just handled.
 */
public interface HistoryEntry {
	void apply(PanelContext session) throws DeltaException;
	void unapply(PanelContext session) throws DeltaException;
	void readFrom(class_2540 buf);
	void writeTo(class_2540 buf);

	/**
	 * Returning false makes every entry its own undo step.
	 */
	default boolean canMerge(HistoryEntry entry) {
		return false;
	}
}
