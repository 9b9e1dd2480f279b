/*
 * Replays an undo or redo on an UndoHistory as a reversible delta: apply moves count entries one
 * way, and undo moves them back.
 */
package galrotix;

import net.minecraft.class_2540;

/**
 * Mirrors an undo (undo true) or redo of count entries on another copy of a history by moving
 * them between its stacks. A history with fewer entries to move throws and is left as it was.
 */
public class WorldTimeDelta implements Delta {

	private boolean undo;
	private int count;

	public WorldTimeDelta() {}

	public WorldTimeDelta(boolean undo, int count) {
		this.undo = undo;
		this.count = count;
	}

	private void transfer(UndoHistory history, boolean undo) throws DeltaException {
		int moved = history.transferEntries(undo, count);
		// transferEntries reports how many entries it moved, and a short move is rolled back by
		// moving that many the other way before throwing. With count 3 and only 2 movable, 2 are
		// moved, 2 are moved back, and the delta fails.
		if(moved != count) {
			history.transferEntries(!undo, moved);
			throw new DeltaException("History has fewer entries than moved");
		}
	}

	@Override
	public void apply(Object target) throws DeltaException {
		transfer((UndoHistory) target, undo);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		transfer((UndoHistory) target, !undo);
	}

	@Override
	public void readFrom(class_2540 buf) {
		this.undo = buf.readBoolean();
		this.count = buf.readInt();
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.writeBoolean(this.undo);
		buf.writeInt(this.count);
	}

}
