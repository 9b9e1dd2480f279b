package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * Records a position change, where oldPosition is the position before and newPosition the one
 * after. The typed apply moves from old to new, and revert from new to old.
 */
public class VectorPairEvent extends TrackedEvent {

	private Vector3 oldPosition;
	private Vector3 newPosition;

	public VectorPairEvent(UUID sequenceId, Vector3 oldPosition, Vector3 newPosition) {
		super(sequenceId);
		this.oldPosition = oldPosition;
		this.newPosition = newPosition;
	}

	public VectorPairEvent() {}

	public void apply(ReplayContext context) throws DeltaException {
		this.change(context, this.newPosition, this.oldPosition);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.change(context, this.oldPosition, this.newPosition);
	}

	/**
	 * expect gets the position being left before setPosition writes the one being entered.
	 */
	private void change(ReplayContext context, Vector3 to, Vector3 from) throws DeltaException {
		Sequence sequence = this.resolveSequence(context);
		this.expect(sequence, from);
		sequence.setPosition(to);
	}

	@Override
	public void readFields(class_2540 in) {
		super.readFields(in);
		this.oldPosition = Vector3.read(in);
		this.newPosition = Vector3.read(in);
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		Vector3.write(out, this.oldPosition);
		Vector3.write(out, this.newPosition);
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
