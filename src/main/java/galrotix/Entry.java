/*
 * An entry holds its id, its sequence, its start and end TickTimes and its type. The setters
 * notify the listeners of the sequence's context with the new values before the fields change.
 * setValues then also reports the old values through onEntryMoved. Both id and sequence are fixed
 * when the entry is created.
 */
package galrotix;

import java.util.UUID;

/**
 * A timed entry of a sequence, from its start to its end. Every change tells the owning context's
 * listeners before it is made and, where they have a hook for it, after.
 */
public class Entry {

	/**
	 * Every new entry starts as PULSE.
	 */
	public static final EntryType DEFAULT_TYPE = EntryType.PULSE;

	private final UUID id;
	private final Sequence sequence;
	private TickTime start;
	private TickTime end;
	private EntryType type;

	Entry(UUID id, Sequence sequence, TickTime start, TickTime end) {
		this.id = id;
		this.sequence = sequence;
		this.start = start;
		this.end = end;
		this.type = DEFAULT_TYPE;
	}

	public UUID getId() {
		return id;
	}

	/** The id that the entry's deltas find it by. */
	public UUID getOwnerUuid() {
		return id;
	}

	public Sequence getSequence() {
		return sequence;
	}

	/**
	 * Returns the same sequence as getSequence.
	 */
	public Sequence getTrack() {
		return sequence;
	}

	public TickTime getStart() {
		return start;
	}

	public TickTime getEnd() {
		return end;
	}

	/**
	 * getFirstValue and getSecondValue return the same objects as getStart and getEnd.
	 */
	public TickTime getFirstValue() {
		return start;
	}

	public TickTime getSecondValue() {
		return end;
	}

	public EntryType getType() {
		return type;
	}

	public void setType(EntryType type) {
		ReplayContext context = sequence.getContext();
		// The listeners run before the field is set, so getType still gives the old type inside
		// recordType.
		for(RecorderListener listener : context.listeners())
			listener.recordType(this, type);
		this.type = type;
	}

	public void setValues(TickTime start, TickTime end) {
		ReplayContext context = sequence.getContext();
		// The recorders see the new values while the entry still holds the old ones.
		for(RecorderListener listener : context.listeners())
			listener.recordEntryMoved(this, start, end);
		// The old values are kept before the fields are overwritten, so that onEntryMoved can
		// report them.
		TickTime oldStart = this.start;
		TickTime oldEnd = this.end;
		this.start = start;
		this.end = end;
		for(RecorderListener listener : context.listeners())
			listener.onEntryMoved(this, oldStart, oldEnd);
	}

	public void move(TickTime start, TickTime end) {
		setValues(start, end);
	}

	/**
	 * Snaps the limit's side to the index the limit names, inside the same tick. The end never
	 * goes before the start.
	 */
	public void resize(EntryType.Limit limit) {
		if(limit.start) {
			// Keeps the start's tick and replaces only the index. A snapped start later than the
			// end becomes the end, which leaves a zero-length entry.
			TickTime snapped = new TickTime(start.getTicks(), limit.index);
			setValues(snapped.isAfter(end) ? end : snapped, end);
		} else {
			TickTime snapped = new TickTime(end.getTicks(), limit.index);
			// An end that snaps before the start is set to the start.
			setValues(start, snapped.isBefore(start) ? start : snapped);
		}
	}

}
