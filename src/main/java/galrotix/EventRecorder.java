/*
 * Turns each RecorderListener callback into a delta that stores before and after values, and
 * queues it with addEvent. Before values are read from the sequence, entry or context at call
 * time, so a callback must run before the change it reports, or both values come out equal. apply
 * and revert run the parent step first and then hand this recorder to the context.
 */
package galrotix;

import java.util.UUID;

public class EventRecorder extends BaseRecorder implements RecorderListener {

	public void apply(ReplayContext context) {
		super.apply(context);
		context.apply(this);
	}

	public void revert(ReplayContext context) {
		super.revert(context);
		context.revert(this);
	}

	@Override
	public void recordName(String name) {
		// this.context is cast, so a context of any other type throws ClassCastException. The
		// current name becomes the before value and name becomes the after value.
		ReplayContext context = (ReplayContext) this.context;
		this.addEvent(new NamedSequenceEntry(context.getName(), name));
	}

	@Override
	public void recordSequenceAdded(Sequence sequence, UUID ownerUuid) {
		this.addEvent(new PlayerSessionPacket(sequence, ownerUuid));
	}

	@Override
	public void recordSequenceRemoved(Sequence sequence, UUID ownerUuid) {
		// The removal event snapshots the whole sequence with its entries, so undoing it can
		// rebuild them.
		this.addEvent(new CompositeStateEvent(sequence, ownerUuid));
	}

	@Override
	public void recordOwnerUuid(Sequence sequence, UUID oldOwnerUuid, UUID newOwnerUuid) {
		this.addEvent(new NullableUuidPairEvent(sequence.getUuid(), oldOwnerUuid, newOwnerUuid));
	}

	@Override
	public void recordPosition(Sequence sequence, Vector3 position) {
		this.addEvent(new VectorPairEvent(sequence.getUuid(), sequence.getPosition(), position));
	}

	@Override
	public void recordFlag(Sequence sequence, boolean flag) {
		this.addEvent(new BooleanPairEvent(sequence.getUuid(), sequence.getFlag(), flag));
	}

	@Override
	public void recordEntryAdded(Entry entry) {
		this.addEvent(new DualObjectEvent(entry));
	}

	@Override
	public void recordEntryRemoved(Entry entry) {
		// The removal event keeps the entry's type, so the recreated entry gets it back.
		this.addEvent(new IndexedTypeEvent(entry));
	}

	@Override
	public void recordEntryMoved(Entry entry, TickTime start, TickTime end) {
		// The entry's current pair becomes the old pair, and start and end become the new pair.
		this.addEvent(new QuadObjectEvent(entry.getTrack().getUuid(), entry.getOwnerUuid(), entry.getFirstValue(), entry.getSecondValue(), start, end));
	}

	@Override
	public void recordType(Entry entry, EntryType type) {
		this.addEvent(new TypedPairEvent(entry.getTrack().getUuid(), entry.getOwnerUuid(), entry.getType(), type));
	}

	@Override
	public void undo(Object context) {
		this.revert((ReplayContext) context);
	}

	@Override
	public void apply(Object context) {
		this.apply((ReplayContext) context);
	}

}
