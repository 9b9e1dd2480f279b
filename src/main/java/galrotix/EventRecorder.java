package galrotix;

import java.util.UUID;

/**
 * Each record method reads the entity's current value as the before state. It must therefore be
 * called before the change is made to the entity.
 */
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
	public void logMessage(String message) {
		// this.context is cast, so a context of any other type throws ClassCastException. The
		// current name becomes the before value and message becomes the after value.
		ReplayContext context = (ReplayContext) this.context;
		this.addEvent(new NamedSequenceEntry(context.getName(), message));
	}

	@Override
	public void recordSpawn(Sequence entity, UUID playerId) {
		this.addEvent(new PlayerSessionPacket(entity, playerId));
	}

	@Override
	public void recordEntityState(Sequence entity, UUID playerId) {
		this.addEvent(new CompositeStateEvent(entity, playerId));
	}

	@Override
	public void recordUuidPair(Sequence entity, UUID a, UUID b) {
		this.addEvent(new NullableUuidPairEvent(entity.getUuid(), a, b));
	}

	@Override
	public void recordTypedEntity(Sequence entity, Vector3 vector) {
		this.addEvent(new VectorPairEvent(entity.getUuid(), entity.getPosition(), vector));
	}

	@Override
	public void recordFlags(Sequence entity, boolean flag) {
		this.addEvent(new BooleanPairEvent(entity.getUuid(), entity.getFlag(), flag));
	}

	@Override
	public void recordSequence(Entry entry) {
		this.addEvent(new DualObjectEvent(entry));
	}

	@Override
	public void recordSequenceState(Entry entry) {
		this.addEvent(new IndexedTypeEvent(entry));
	}

	@Override
	public void recordObjects(Entry entry, TickTime a, TickTime b) {
		this.addEvent(new QuadObjectEvent(entry.getTrack().getUuid(), entry.getOwnerUuid(), entry.getFirstValue(), entry.getSecondValue(), a, b));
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
