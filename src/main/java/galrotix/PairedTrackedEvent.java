/*
 * The base for player deltas aimed at one entry, found through the sequence id that TrackedEvent
 * holds plus an entry id. Its helpers look up, check, create and remove entries and turn each
 * mismatch into a DeltaException, so subclasses fail before changing anything. The entry id is
 * serialized after the parent's fields.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A player delta on one entry, found by its sequence's id and its own (entryId).
 */
public abstract class PairedTrackedEvent extends TrackedEvent {

	protected UUID entryId;

	public PairedTrackedEvent() {}

	public PairedTrackedEvent(UUID sequenceId, UUID entryId) {
		super(sequenceId);
		this.entryId = entryId;
	}

	protected Entry resolveEntry(ReplayContext context) throws DeltaException {
		// The sequence is resolved first. A missing entry in an existing sequence becomes a
		// DeltaException here.
		Entry entry = this.resolveSequence(context).getEntry(this.entryId);
		if(entry == null)
			throw new DeltaException("Entry does not exist");
		return entry;
	}

	protected void expect(Entry entry, EntryType type) throws DeltaException {
		// EntryType instances are fixed, so comparing with == is enough.
		if(entry.getType() != type)
			throw new DeltaException("Entry does not have the expected type");
	}

	protected void expect(Entry entry, TickTime start, TickTime end) throws DeltaException {
		// Compares with sameAs rather than by reference. Both sides must match.
		if(!entry.getFirstValue().sameAs(start) || !entry.getSecondValue().sameAs(end))
			throw new DeltaException("Entry does not have the expected values");
	}

	/**
	 * The new entry keeps the default type.
	 */
	protected Entry createEntry(ReplayContext context, TickTime start, TickTime end) throws DeltaException {
		// The new entry reuses entryId, so a redo creates an entry with the same id it had before.
		// A null result means the sequence refused the place.
		Entry entry = this.resolveSequence(context).createEntry(this.entryId, start, end);
		if(entry == null)
			throw new DeltaException("Entry can't be placed");
		return entry;
	}

	protected void removeEntry(ReplayContext context, TickTime start, TickTime end, EntryType type) throws DeltaException {
		Entry entry = this.resolveEntry(context);
		// The values and the type are checked before the entry is removed, so an entry changed
		// since the delta was recorded stays in place and the call throws.
		this.expect(entry, start, end);
		this.expect(entry, type);
		entry.getSequence().removeEntry(this.entryId);
	}

	@Override
	public void readFields(class_2540 in) {
		// The parent's fields come first, matching the order of writeFields.
		super.readFields(in);
		this.entryId = in.method_10790();
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		out.method_10797(this.entryId);
	}

}
