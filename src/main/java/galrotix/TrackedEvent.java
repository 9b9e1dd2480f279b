/*
 * Base for deltas that change one sequence of a ReplayContext, found by its id. Subclasses call
 * resolveSequence to find the sequence and the expect checks to confirm it holds the values the
 * delta is about to leave. They call createSequence or removeSequence to add or drop it, and every
 * failure throws DeltaException. readFrom and writeTo delegate to readFields and writeFields,
 * which subclasses extend with their own fields.
 */
package galrotix;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A player delta on one sequence of a ReplayContext, found by sequenceId. The expect checks throw
 * DeltaException unless the sequence holds the value being left, so a stale delta changes nothing.
 */
public abstract class TrackedEvent implements Delta {

	/**
	 * Null until readFields runs, when the delta was built through the no-argument constructor.
	 */
	protected UUID sequenceId;

	public TrackedEvent() {}

	public TrackedEvent(UUID sequenceId) {
		this.sequenceId = sequenceId;
	}

	protected Sequence resolveSequence(ReplayContext context) throws DeltaException {
		Sequence sequence = context.findSequence(this.sequenceId);
		if(sequence == null)
			throw new DeltaException("Sequence does not exist");
		return sequence;
	}

	protected void expect(Sequence sequence, Vector3 position) throws DeltaException {
		if(!Objects.equals(position, sequence.getPosition()))
			throw new DeltaException("Sequence does not have the expected position");
	}

	protected void expect(Sequence sequence, boolean flag) throws DeltaException {
		if(flag != sequence.getFlag())
			throw new DeltaException("Sequence does not have the expected flag");
	}

	protected void expect(Sequence sequence, UUID uuid) throws DeltaException {
		// A null expected owner matches a sequence created with no owner, because Objects.equals
		// treats two nulls as equal.
		if(!Objects.equals(uuid, sequence.getOwnerUuid()))
			throw new DeltaException("Sequence does not have the expected owner");
	}

	protected Sequence createSequence(ReplayContext context, UUID ownerUuid, Vector3 position) throws DeltaException {
		Sequence sequence = context.createSequence(this.sequenceId, ownerUuid, position);
		// A null from the context is taken to mean the id is already in use.
		if(sequence == null)
			throw new DeltaException("Sequence already exists");
		return sequence;
	}

	/**
	 * Removes the sequence only when its owner, position, flag and entry count are the expected
	 * ones.
	 */
	protected void removeSequence(ReplayContext context, UUID ownerUuid, Vector3 position, boolean flag, int entryCount) throws DeltaException {
		Sequence sequence = this.resolveSequence(context);
		this.expect(sequence, ownerUuid);
		this.expect(sequence, position);
		this.expect(sequence, flag);
		// Every check runs before the context removes anything, so a failed check leaves the
		// context unchanged.
		if(sequence.getEntries().size() != entryCount)
			throw new DeltaException("Sequence does not have the expected entries");
		context.removeSequence(this.sequenceId);
	}

	protected void applyTo(ReplayContext context, UUID ownerUuid, Vector3 position, boolean flag, int entryCount) throws DeltaException {
		this.removeSequence(context, ownerUuid, position, flag, entryCount);
	}

	protected void unapplyTo(ReplayContext context, UUID ownerUuid, Vector3 position) throws DeltaException {
		this.createSequence(context, ownerUuid, position);
	}

	public void readFields(class_2540 in) {
		// An override that keeps the id calls these, and reads its own fields in the same order it
		// writes them.
		this.sequenceId = in.method_10790();
	}

	public void writeFields(class_2540 out) {
		out.method_10797(this.sequenceId);
	}

	@Override
	public void readFrom(class_2540 buf) {
		this.readFields(buf);
	}

	@Override
	public void writeTo(class_2540 buf) {
		this.writeFields(buf);
	}

}
