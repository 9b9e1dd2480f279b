package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * Records a change to an entry's two values. first and second are the old pair and third and
 * fourth the new pair, as EventRecorder.recordObjects builds it.
 */
public class QuadObjectEvent extends PairedTrackedEvent {

	private TickTime firstObject;
	private TickTime secondObject;
	private TickTime thirdObject;
	private TickTime fourthObject;

	public QuadObjectEvent() {}

	public QuadObjectEvent(UUID sequenceId, UUID entryId, TickTime a, TickTime b, TickTime c, TickTime d) {
		super(sequenceId, entryId);
		this.firstObject = a;
		this.secondObject = b;
		this.thirdObject = c;
		this.fourthObject = d;
	}

	public void apply(ReplayContext context) throws DeltaException {
		this.change(context, this.thirdObject, this.fourthObject, this.firstObject, this.secondObject);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.change(context, this.firstObject, this.secondObject, this.thirdObject, this.fourthObject);
	}

	/**
	 * expect receives the pair being left (fromStart, fromEnd) before setValues writes the pair
	 * being entered (toStart, toEnd).
	 */
	private void change(ReplayContext context, TickTime toStart, TickTime toEnd, TickTime fromStart, TickTime fromEnd) throws DeltaException {
		Entry entry = this.resolveEntry(context);
		this.expect(entry, fromStart, fromEnd);
		entry.setValues(toStart, toEnd);
	}

	@Override
	public void readFields(class_2540 in) {
		// Fields are read in exactly the order writeFields writes them.
		super.readFields(in);
		this.firstObject = TickTime.read(in);
		this.secondObject = TickTime.read(in);
		this.thirdObject = TickTime.read(in);
		this.fourthObject = TickTime.read(in);
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		TickTime.write(out, this.firstObject);
		TickTime.write(out, this.secondObject);
		TickTime.write(out, this.thirdObject);
		TickTime.write(out, this.fourthObject);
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
