/*
 * Resolves the entry on each call and passes the type being left to expect before setting the
 * other one. The interface apply moves to newType, and undo moves back to oldType.
 */
package galrotix;

import java.io.IOException;
import java.util.UUID;

import lombok.SneakyThrows;
import net.minecraft.class_2540;

/**
 * Records an entry's type change from oldType to newType. The typed apply goes from old to new,
 * and revert from new to old.
 */
public class TypedPairEvent extends PairedTrackedEvent {

	private EntryType oldType;
	private EntryType newType;

	public TypedPairEvent(UUID sequenceId, UUID entryId, EntryType oldType, EntryType newType) {
		super(sequenceId, entryId);
		this.oldType = oldType;
		this.newType = newType;
	}

	public TypedPairEvent() {}

	public void apply(ReplayContext context) throws DeltaException {
		Entry entry = this.resolveEntry(context);
		this.expect(entry, this.oldType);
		entry.setType(this.newType);
	}

	public void revert(ReplayContext context) throws DeltaException {
		Entry entry = this.resolveEntry(context);
		this.expect(entry, this.newType);
		entry.setType(this.oldType);
	}

	@Override
	@SneakyThrows
	public void readFields(class_2540 in) {
		super.readFields(in);
		this.oldType = EntryType.fromId(in.readInt());
		this.newType = EntryType.fromId(in.readInt());
		// Both ids are read before the check, so an unknown id in either rejects the read with an
		// IOException thrown undeclared via @SneakyThrows.
		if(this.oldType == null || this.newType == null)
			throw new IOException("Invalid type index!");
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		// Types are written as integer ids, oldType first, as readFields reads them.
		out.writeInt(this.oldType.getId());
		out.writeInt(this.newType.getId());
	}

	@Override
	public void undo(Object context) throws DeltaException {
		this.revert((ReplayContext) context);
	}

	@Override
	public void apply(Object context) throws DeltaException {
		this.apply((ReplayContext) context);
	}

}
