/*
 * Undo-history entry that wraps a Delta with a timestamp and runs it against the session's
 * composition in reverse: apply undoes the delta and unapply applies it again. It is serialized as
 * the delta, through the composition delta registry, followed by the timestamp as a long.
 */
package galrotix;

import net.minecraft.class_2540;

public class TimedAction implements Action 
{
	private Delta action;
	private long timestamp;

    /**
     * Leaves both fields unset until readFrom fills them.
     */
    TimedAction() 
    {
        // default constructor
    }

    public TimedAction(Delta action) 
    {
		// Stamps the entry with wall-clock milliseconds at creation.
		this(action,System.currentTimeMillis());
	}

	public TimedAction(Delta action, long timestamp) 
	{
		this.action = action;
		this.timestamp = timestamp;
	}

	private Timeline getComposition(PanelContext session) throws DeltaException
	{
		Timeline comp = (Timeline)session.getAttribute(PanelContext.COMPOSITION_KEY);
		// With no composition under COMPOSITION_KEY, both directions fail with DeltaException
		// before touching the delta.
		if (comp == null)
		{
			throw new DeltaException("Session does not contain a composition");
		}
		return comp;
	}

	@Override
	public void apply(PanelContext session) throws DeltaException 
	{
		action.undo(getComposition(session));
	}

	@Override
	public void unapply(PanelContext session) throws DeltaException 
	{
		action.apply(getComposition(session));
	}

    @Override
    public void readFrom(class_2540 from)
    {
        // The delta is read first and then the long, matching the order in writeTo.
        action = DeltaRegistries.compositionDeltas.read(from);
        timestamp = from.readLong();
    }

    @Override
    public void writeTo(class_2540 to)
    {
        DeltaRegistries.compositionDeltas.write(to,action);
        to.writeLong(timestamp);
    }

    @Override
    public long getTimestamp()
    {
        return timestamp;
    }

}
