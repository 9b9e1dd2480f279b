package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * Records a flag change on a sequence. firstFlag is the value before the change and secondFlag the
 * value after it.
 */
public class BooleanPairEvent extends TrackedEvent {

	private boolean firstFlag;
	private boolean secondFlag;

	public BooleanPairEvent() {}

	public BooleanPairEvent(UUID sequenceId, boolean a, boolean b) {
		super(sequenceId);
		this.firstFlag = a;
		this.secondFlag = b;
	}

	public void apply(ReplayContext context) throws DeltaException {
		change(context, this.secondFlag, this.firstFlag);
	}

	public void revert(ReplayContext context) throws DeltaException {
		change(context, this.firstFlag, this.secondFlag);
	}

	/**
	 * expect gets the value being left before setFlag writes the value being entered. The typed
	 * apply goes from first to second, and revert from second to first.
	 */
	private void change(ReplayContext context, boolean to, boolean from) throws DeltaException {
		Sequence entity = this.resolveSequence(context);
		this.expect(entity, from);
		entity.setFlag(to);
	}

	@Override
	public void readFields(class_2540 in) {
		super.readFields(in);
		this.firstFlag = in.readBoolean();
		this.secondFlag = in.readBoolean();
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		out.writeBoolean(this.firstFlag);
		out.writeBoolean(this.secondFlag);
	}

	/**
	 * undo runs the typed revert, so it moves back to firstFlag.
	 */
	@Override
	public void undo(Object context) throws DeltaException {
		this.revert((ReplayContext) context);
	}

	@Override
	public void apply(Object context) throws DeltaException {
		this.apply((ReplayContext) context);
	}

}
