package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * Records a flag change on a sequence. oldFlag is the value before the change and newFlag the
 * value after it.
 */
public class BooleanPairEvent extends TrackedEvent {

	private boolean oldFlag;
	private boolean newFlag;

	public BooleanPairEvent() {}

	public BooleanPairEvent(UUID sequenceId, boolean oldFlag, boolean newFlag) {
		super(sequenceId);
		this.oldFlag = oldFlag;
		this.newFlag = newFlag;
	}

	public void apply(ReplayContext context) throws DeltaException {
		change(context, this.newFlag, this.oldFlag);
	}

	public void revert(ReplayContext context) throws DeltaException {
		change(context, this.oldFlag, this.newFlag);
	}

	/**
	 * expect gets the value being left before setFlag writes the value being entered. The typed
	 * apply goes from old to new, and revert from new to old.
	 */
	private void change(ReplayContext context, boolean to, boolean from) throws DeltaException {
		Sequence sequence = this.resolveSequence(context);
		this.expect(sequence, from);
		sequence.setFlag(to);
	}

	@Override
	public void readFields(class_2540 in) {
		super.readFields(in);
		this.oldFlag = in.readBoolean();
		this.newFlag = in.readBoolean();
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		out.writeBoolean(this.oldFlag);
		out.writeBoolean(this.newFlag);
	}

	/**
	 * undo runs the typed revert, so it moves back to oldFlag.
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
