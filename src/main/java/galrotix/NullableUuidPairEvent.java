package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * Records a UUID mapping change for the tracked owner. Either UUID may be null.
 */
public class NullableUuidPairEvent extends TrackedEvent {

	private UUID uuidA;
	private UUID uuidB;

	public NullableUuidPairEvent() {}

	public NullableUuidPairEvent(UUID sequenceId, UUID a, UUID b) {
		super(sequenceId);
		this.uuidA = a;
		this.uuidB = b;
	}

	/**
	 * Only expect touches the resolved sequence. The UUID being entered is written through
	 * context.mapUuid, keyed by sequenceId.
	 */
	private void change(ReplayContext context, UUID to, UUID from) throws DeltaException {
		Sequence serverEntity = this.resolveSequence(context);
		this.expect(serverEntity, from);
		context.mapUuid(this.sequenceId, to);
	}

	public void apply(ReplayContext context) throws DeltaException {
		this.change(context, this.uuidB, this.uuidA);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.change(context, this.uuidA, this.uuidB);
	}

	@Override
	public void readFields(class_2540 in) {
		super.readFields(in);
		// Each UUID is preceded by a presence boolean. A false means null, and no UUID bytes
		// follow.
		this.uuidA = in.readBoolean() ? in.method_10790() : null;
		this.uuidB = in.readBoolean() ? in.method_10790() : null;
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		out.writeBoolean(this.uuidA != null);
		if(this.uuidA != null)
			out.method_10797(this.uuidA);
		out.writeBoolean(this.uuidB != null);
		if(this.uuidB != null)
			out.method_10797(this.uuidB);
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
