/*
 * Records an entry being removed, keeping its track UUID, owner UUID, two values and type;
 * CompositeStateEvent also holds these as per-entry snapshots. The interface undo runs the typed
 * apply, which creates the entry and restores its type. The interface apply runs the typed revert,
 * which removes the entry.
 */
package galrotix;

import java.io.IOException;
import java.util.UUID;

import lombok.SneakyThrows;
import net.minecraft.class_2540;

public class IndexedTypeEvent extends PairedTrackedEvent {

	private TickTime firstObject;
	private TickTime secondObject;

	private EntryType type;

	public IndexedTypeEvent(Entry entry) {
		this(entry.getTrack().getUuid(), entry.getOwnerUuid(), entry.getFirstValue(), entry.getSecondValue(), entry.getType());
	}

	public IndexedTypeEvent() {}

	public IndexedTypeEvent(UUID sequenceId, UUID entryId, TickTime firstObject, TickTime secondObject, EntryType type) {
		super(sequenceId, entryId);
		this.firstObject = firstObject;
		this.secondObject = secondObject;
		this.type = type;
	}

	public void apply(ReplayContext context) throws DeltaException {
		Entry entry = this.createEntry(context, this.firstObject, this.secondObject);
		entry.setType(this.type);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.removeEntry(context, this.firstObject, this.secondObject, this.type);
	}

	@Override
	@SneakyThrows
	public void readFields(class_2540 in) {
		super.readFields(in);
		this.firstObject = TickTime.read(in);
		this.secondObject = TickTime.read(in);
		
		// A null from fromId is turned into an IOException, thrown undeclared through
		// @SneakyThrows, so no event is left without a type.
		this.type = EntryType.fromId(in.readInt());
		if(this.type == null)
			throw new IOException("Type index invalid");
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		TickTime.write(out, this.firstObject);
		TickTime.write(out, this.secondObject);
		// The type is stored as its integer id, the form readFields expects.
		out.writeInt(this.type.getId());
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
