/*
 * Merges several event iterators into one stream ordered by compareEvents. Each peek or next scans
 * every child and picks the one whose head event is smallest. remaining is the sum over the
 * children, and the mark calls go to each child, which rewinds to its own mark.
 */
package galrotix;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class MergedEventIterator implements EventIterator
{
	private final LinkedList<EventIterator> iterators = new LinkedList<>();

	public void addIterator(EventIterator iter)
	{
		// EMPTY can never supply an event, so it is never added.
		if (iter != EventIterator.EMPTY)
		{
			iterators.addLast(iter);
		}
	}

	@Override
	public ScheduledEvent peek()
	{
		return findEarliest().peek();
	}

	@Override
	public ScheduledEvent next()
	{
		return findEarliest().next();
	}

	private EventIterator findEarliest()
	{
		EventIterator earliest = null;
		ScheduledEvent earliestVal = null;
		for (EventIterator iter : iterators)
		{
			if (iter.hasNext())
			{
				ScheduledEvent val = iter.peek();
				// The strict > keeps the earlier child on ties; three heads differing only in
				// order 3, 1, 1 pick the second child.
				if (earliestVal == null || earliestVal.compareEvents(val) > 0)
				{
					earliest = iter;
					earliestVal = val;
				}
			}
		}
		// Every child is exhausted, so peek and next both throw NoSuchElementException.
		if (earliest == null) { throw new NoSuchElementException(); }
		return earliest;
	}

	@Override
	public int remaining()
	{
		int rem = 0;
		for (EventIterator iter : iterators)
		{
			rem += iter.remaining();
		}
		return rem;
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
		for (EventIterator iter : iterators)
		{
			iter.setMark();
		}
	}

	@Override
	public void resetToMark()
	{
		for (EventIterator iter : iterators)
		{
			iter.resetToMark();
		}
	}

	@Override
	public void clearMark()
	{
		for (EventIterator iter : iterators)
		{
			iter.clearMark();
		}
	}
}
