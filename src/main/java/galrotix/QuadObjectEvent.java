package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * Records a change to an entry's two values. oldStart and oldEnd are the old pair and newStart
 * and newEnd the new pair, as EventRecorder.recordEntryMoved builds it.
 */
public class QuadObjectEvent extends PairedTrackedEvent {

	private TickTime oldStart;
	private TickTime oldEnd;
	private TickTime newStart;
	private TickTime newEnd;

	public QuadObjectEvent() {}

	public QuadObjectEvent(UUID sequenceId, UUID entryId, TickTime oldStart, TickTime oldEnd, TickTime newStart, TickTime newEnd) {
		super(sequenceId, entryId);
		this.oldStart = oldStart;
		this.oldEnd = oldEnd;
		this.newStart = newStart;
		this.newEnd = newEnd;
	}

	public void apply(ReplayContext context) throws DeltaException {
		this.change(context, this.newStart, this.newEnd, this.oldStart, this.oldEnd);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.change(context, this.oldStart, this.oldEnd, this.newStart, this.newEnd);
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
		this.oldStart = TickTime.read(in);
		this.oldEnd = TickTime.read(in);
		this.newStart = TickTime.read(in);
		this.newEnd = TickTime.read(in);
	}

	@Override
	public void writeFields(class_2540 out) {
		super.writeFields(out);
		TickTime.write(out, this.oldStart);
		TickTime.write(out, this.oldEnd);
		TickTime.write(out, this.newStart);
		TickTime.write(out, this.newEnd);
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
