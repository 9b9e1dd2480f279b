/*
 * Walks the given list by index without copying it; mark holds a saved index, or -1 when no mark
 * is set.
 */
package galrotix;

import java.util.List;
import java.util.NoSuchElementException;

public class ListEventIterator implements EventIterator
{
	private final List events;
	private int index, mark;

	public ListEventIterator(List events)
	{
		if (events == null) { throw new IllegalArgumentException("events is null!"); }
		this.events = events;
		this.index = 0;
		this.mark = -1;
	}

	@Override
	public ScheduledEvent peek()
	{
		// Because next goes through peek, it gets the same NoSuchElementException at the end and
		// never moves the index past the list size.
		if (!hasNext()) { throw new NoSuchElementException(); }
		return (ScheduledEvent) events.get(index);
	}

	@Override
	public ScheduledEvent next()
	{
		ScheduledEvent event = peek();
		index++;
		return event;
	}

	@Override
	public int remaining()
	{
		return events.size() - index;
	}

	@Override
	public boolean hasNext()
	{
		if (remaining() > 0) { return true; }
		return false;
	}

	@Override
	public void setMark()
	{
		mark = index;
	}

	@Override
	public void resetToMark()
	{
		// A reset also clears the mark. For example, with the mark at 2, reading on to 5 and then
		// resetting returns to 2 and sets the mark to -1.
		if (mark == -1) { throw new IllegalStateException("No mark has been set!"); }
		index = mark;
		clearMark();
	}

	@Override
	public void clearMark()
	{
		mark = -1;
	}
}
