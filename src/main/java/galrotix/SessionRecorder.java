package galrotix;

/**
 * The {@link SessionRecorder} holds the current {@link Timeline} and records the deltas applied to it
 * into the active session. On the client side each delta is also pushed onto the undo history.
 */
public class SessionRecorder extends ValueHolder implements DeltaListener 
{
	/**
	 * Stays null until bindSession runs; until then accept drops every delta, recording nothing
	 * and pushing nothing to undo.
	 */
	private PanelContext session = null;//TODO: esto seria mejor ThreadLocal
	private final TimelineRecorder recorder  = new TimelineRecorder();

	public SessionRecorder(Owner owner)
	{
		super(owner);
		this.recorder.addListener(this);
	}

	@Override
	public void bindSession( PanelContext session )
	{
		super.bindSession(session);
		this.session = session;//TODO: esto podria hacerse local cada vez que entras/salesde un hilo usando un ThreadLocal
	}

	public void setComposition(Timeline comp)
	{
		// The old timeline is removed from the recorder before the value is replaced, so only the
		// current composition stays attached; null attaches nothing.
		if (value != null)
		{
			recorder.removeTimeline((Timeline)value);
		}
		super.setValue(comp);
		if (comp != null)
		{
			recorder.addTimeline(comp);
		}
	}

	@Override
	public void accept(Delta action)
	{
		if (session != null)
		{
			session.record(new BlockEventDelta(owner, action));
			if (session.getSide() == Side.CLIENT_SIDE)
			{
				// Undo history is kept only on the client side; a session without this attribute
				// just skips the push.
				UndoHistory undo = (UndoHistory) session.getAttribute(PanelContext.UNDO_KEY);
				if (undo != null)
				{
					undo.push(new TimedAction(action));
				}
			}
		}
	}

	public void applyUnrecorded(Delta action) throws DeltaException
	{
		if (value != null)
	{
		try
		{
			// Recording is paused so this apply is not recorded as a new delta; finally
			// turns it back on even if apply throws.
			recorder.setRecording(false);
			action.apply(value);
		}
		finally
		{
			recorder.setRecording(true);
		}
	}
	}

	@Override
	public void setValue(Object input) { setComposition((Timeline) input); }
}
