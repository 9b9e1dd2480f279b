/*
 * Forward cursor over scheduled events, with peek, a remaining count and one rewind mark.
 */
package galrotix;

public interface EventIterator
{
	public static final EventIterator EMPTY = EmptyEventIterator.INSTANCE;
	
	public ScheduledEvent peek();
	public ScheduledEvent next();
	public int remaining();
	public boolean hasNext();

	public void setMark();
	public void resetToMark();
	public void clearMark();
}
