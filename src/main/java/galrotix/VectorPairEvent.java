package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * Records a position change, where vectorA is the position before and vectorB the one after. The
 * typed apply moves from A to B, and revert from B to A.
 */
public class VectorPairEvent extends TrackedEvent {

	private Vector3 vectorA;
	private Vector3 vectorB;

	public VectorPairEvent(UUID sequenceId, Vector3 a, Vector3 b) {
		super(sequenceId);
		this.vectorA = a;
		this.vectorB = b;
	}

	public VectorPairEvent() {}

	public void apply(ReplayContext context) throws DeltaException {
		this.change(context, this.vectorB, this.vectorA);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.change(context, this.vectorA, this.vectorB);
	}

	/**
	 * expect gets the position being left before setPosition writes the one being entered.
	 */
	private void change(ReplayContext context, Vector3 to, Vector3 from) throws DeltaException {
		Sequence entity = this.resolveSequence(context);
		this.expect(entity, from);
		entity.setPosition(to);
	}

	@Override
	public void readFields(class_2540 in) {
		super.readFields(in);
		this.vectorA = Vector3.read(in);
		this.vectorB = Vector3.read(in);
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		Vector3.write(out, this.vectorA);
		Vector3.write(out, this.vectorB);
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
