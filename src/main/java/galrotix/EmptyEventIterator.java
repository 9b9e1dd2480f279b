/*
 * Shared iterator with no events: nothing remains, peek and next throw NoSuchElementException, and
 * mark calls do nothing. MergedEventIterator skips it by identity.
 */
package galrotix;

import java.util.NoSuchElementException;

public final class EmptyEventIterator implements EventIterator
{
	static final EmptyEventIterator INSTANCE = new EmptyEventIterator();

	private EmptyEventIterator()
	{
	}

	@Override
	public ScheduledEvent peek()
	{
		throw new NoSuchElementException();
	}

	@Override
	public ScheduledEvent next()
	{
		throw new NoSuchElementException();
	}

	@Override
	public int remaining()
	{
		return 0;
	}

	@Override
	public boolean hasNext()
	{
		return false;
	}

	@Override
	public void setMark() {}

	@Override
	public void resetToMark() {}

	@Override
	public void clearMark() {}
}
