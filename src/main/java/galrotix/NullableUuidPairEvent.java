/*
 * Records a sequence's owner UUID changing from oldOwnerUuid to newOwnerUuid, either of which may
 * be null. The interface apply moves to the new owner and undo moves back to the old one, each
 * passing the value being left to expect first.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

public class NullableUuidPairEvent extends TrackedEvent {

	private UUID oldOwnerUuid;
	private UUID newOwnerUuid;

	public NullableUuidPairEvent() {}

	public NullableUuidPairEvent(UUID sequenceId, UUID oldOwnerUuid, UUID newOwnerUuid) {
		super(sequenceId);
		this.oldOwnerUuid = oldOwnerUuid;
		this.newOwnerUuid = newOwnerUuid;
	}

	/**
	 * Only expect touches the resolved sequence. The UUID being entered is written through
	 * context.mapUuid, keyed by sequenceId.
	 */
	private void change(ReplayContext context, UUID to, UUID from) throws DeltaException {
		Sequence sequence = this.resolveSequence(context);
		// If expect throws, mapUuid is not reached, so the mapping stays as it was.
		this.expect(sequence, from);
		context.mapUuid(this.sequenceId, to);
	}

	public void apply(ReplayContext context) throws DeltaException {
		this.change(context, this.newOwnerUuid, this.oldOwnerUuid);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.change(context, this.oldOwnerUuid, this.newOwnerUuid);
	}

	@Override
	public void readFields(class_2540 in) {
		super.readFields(in);
		// Each UUID is preceded by a presence boolean, so a null owner round-trips as a single
		// false; the order matches writeFields.
		this.oldOwnerUuid = in.readBoolean() ? in.method_10790() : null;
		this.newOwnerUuid = in.readBoolean() ? in.method_10790() : null;
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		out.writeBoolean(this.oldOwnerUuid != null);
		if(this.oldOwnerUuid != null)
			out.method_10797(this.oldOwnerUuid);
		out.writeBoolean(this.newOwnerUuid != null);
		if(this.newOwnerUuid != null)
			out.method_10797(this.newOwnerUuid);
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
