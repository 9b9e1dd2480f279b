/*
 * Records an entry being added, keeping its track UUID, owner UUID and two values but not its
 * type. The interface apply runs the typed revert, which creates the entry again. Undo runs the
 * typed apply, which removes it and passes Entry.DEFAULT_TYPE because no type is stored.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

public class DualObjectEvent extends PairedTrackedEvent {

	private TickTime firstObject;
	private TickTime secondObject;

	public DualObjectEvent(Entry entry) {
		this(entry.getTrack().getUuid(), entry.getOwnerUuid(), entry.getFirstValue(), entry.getSecondValue());
	}

	public DualObjectEvent() {}

	public DualObjectEvent(UUID sequenceId, UUID entryId, TickTime a, TickTime b) {
		super(sequenceId, entryId);
		this.firstObject = a;
		this.secondObject = b;
	}

	public void apply(ReplayContext context) throws DeltaException {
		this.removeEntry(context, this.firstObject, this.secondObject, Entry.DEFAULT_TYPE);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.createEntry(context, this.firstObject, this.secondObject);
	}

	@Override
	public void readFields(class_2540 in) {
		super.readFields(in);
		// Fields are read in the order writeFields writes them: first value, then second.
		this.firstObject = TickTime.read(in);
		this.secondObject = TickTime.read(in);
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		TickTime.write(out, this.firstObject);
		TickTime.write(out, this.secondObject);
	}

	@Override
	public void undo(Object context) throws DeltaException {
		this.apply((ReplayContext) context);
	}

	@Override
	public void apply(Object context) throws DeltaException {
		this.revert((ReplayContext) context);
	}

}
