/*
 * Pairs a ScheduledEvent with a tick timestamp so that entries sort by time first and then by the
 * event's own order.
 */
package galrotix;

import net.minecraft.class_2338;

public final class EventEntry implements Comparable
{
	private final long timestamp;
	private final ScheduledEvent event;

	/**
	 * The entry is always of mode BLOCK_EVENTS. The timestamp comes from the time's ticks, and
	 * the time's index becomes the block event id.
	 */
	public EventEntry(class_2338 pos, TickTime time, int data, EdgeType edge, boolean powered)
	{
		this.timestamp = time.getTicks();
		this.event = new ScheduledEvent(ApplyMode.BLOCK_EVENTS, time.getIndex(), data, edge, pos, powered);
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public ScheduledEvent getEvent()
	{
		return event;
	}

	/**
	 * The earlier timestamp sorts first whatever the events are, e.g. ticks 5 against 7 gives -1;
	 * only equal ticks fall through to compareEvents.
	 */
	public int compareEntries(EventEntry other)
	{
		if (this.timestamp < other.timestamp)
		{
			return -1;
		}
		else if (this.timestamp > other.timestamp)
		{
			return 1;
		}
		
		return this.event.compareEvents(other.event);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 0;
		// result starts at 0, so this step gives just the timestamp hash h(t); the next adds
		// 31*h(t)+h(e), for 32*h(t)+h(e) in all.
		result += prime * result + Long.hashCode(timestamp);
		result += prime * result + event.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Uses the same two fields as hashCode, so equal entries hash alike; null fails the
		// instanceof check and gives false.
		if (!(obj instanceof EventEntry)) { return false; }
		EventEntry other = (EventEntry) obj;
		if (timestamp != other.timestamp) { return false; }
		if (!event.equals(other.event)) { return false; }
		return true;
	}

	@Override
	public int compareTo(Object obj)
	{
		// Comparable is raw here, so an argument that is not an EventEntry fails with
		// ClassCastException.
		return compareEntries((EventEntry) obj);
	}
}
