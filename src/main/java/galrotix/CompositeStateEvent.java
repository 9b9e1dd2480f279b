/*
 * Captures a removed sequence (position, flag, owner UUID and one IndexedTypeEvent per entry) so
 * the removal can be undone. The interface undo runs the typed apply, which creates the sequence,
 * sets its flag and restores every entry. The interface apply runs the typed revert, which removes
 * the sequence.
 */
package galrotix;

import java.io.IOException;
import java.util.Collection;
import java.util.UUID;

import lombok.SneakyThrows;
import net.minecraft.class_2540;

public class CompositeStateEvent extends TrackedEvent {

	private Vector3 position;
	private boolean flag;
	private IndexedTypeEvent[] states;
	private UUID ownerUuid;

	public CompositeStateEvent(Sequence sequence, UUID ownerUuid) {
		this(sequence.getUuid(), ownerUuid, sequence.getPosition(), sequence.getFlag(), sequence.getEntries());
	}

	public CompositeStateEvent(UUID sequenceId, UUID ownerUuid, Vector3 position, boolean flag, Collection<Entry> entries) {
		super(sequenceId);
		this.ownerUuid = ownerUuid;
		this.position = position;
		this.flag = flag;
		// Entry states keep the collection's iteration order.
		this.states = new IndexedTypeEvent[entries.size()];
		int index = 0;
		for(Entry entry : entries)
			this.states[index++] = new IndexedTypeEvent(entry);
	}

	public CompositeStateEvent() {}

	public void apply(ReplayContext context) throws DeltaException {
		Sequence entity = this.createSequence(context, this.ownerUuid, this.position);
		entity.setFlag(this.flag);
		// Entries are restored only after the sequence exists; each state's undo runs its typed
		// apply, which creates the entry and sets its type.
		for(IndexedTypeEvent state : this.states)
			state.undo(context);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.removeSequence(context, this.ownerUuid, this.position, this.flag, this.states.length);
	}

	@Override
	@SneakyThrows
	public void readFields(class_2540 in) {
		super.readFields(in);
		this.position = Vector3.read(in);
		this.flag = in.readBoolean();
		int count = in.readInt();
		// The count is checked before the array is allocated: with 10 readable bytes, a count of
		// 1000 throws IOException, passed on undeclared by @SneakyThrows.
		if(count < 0 || count > in.readableBytes())
			throw new IOException("State count invalid");
		this.states = new IndexedTypeEvent[count];
		for(int i = 0; i < this.states.length; i++) {
			this.states[i] = new IndexedTypeEvent();
			this.states[i].readFields(in);
		}

		// The owner is read only when its presence boolean is true, otherwise null, mirroring
		// writeFields.
		this.ownerUuid = in.readBoolean() ? in.method_10790() : null;
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		Vector3.write(out, this.position);
		out.writeBoolean(this.flag);
		out.writeInt(this.states.length);
		for(IndexedTypeEvent state : this.states)
			state.writeFields(out);

		out.writeBoolean(this.ownerUuid != null);
		if(this.ownerUuid != null)
			out.method_10797(this.ownerUuid);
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
