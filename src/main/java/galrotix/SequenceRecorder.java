/*
 * Attaches its EventRecorder to whatever ReplayContext it holds and forwards each recorded change,
 * wrapped in a BlockEventDelta, to the bound session; applyUnrecorded mutes this while replaying a
 * delta from the other side.
 */
package galrotix;

/**
 * Holds the track owner of a sequence session and records each change of its sequences into the
 * session. On the client side each change is also pushed onto the undo history.
 */
public class SequenceRecorder extends ValueHolder implements DeltaListener {

	private PanelContext session = null;
	private final EventRecorder recorder = new EventRecorder();
	/**
	 * False only inside applyUnrecorded.
	 */
	private boolean recording = true;

	public SequenceRecorder(Owner owner) {
		super(owner);
		this.recorder.setListener(this);
	}

	@Override
	public void bindSession(PanelContext session) {
		super.bindSession(session);
		this.session = session;
	}

	@Override
	public void accept(Delta action) {
		if(session != null && recording) {
			session.record(new BlockEventDelta(owner, action));
			UndoHistory undo = (UndoHistory) session.getAttribute(PanelContext.UNDO_KEY);
			// Only the client pushes undo; the server session also holds an UndoHistory, but
			// nothing is pushed onto it here.
			if(session.getSide() == Side.CLIENT_SIDE && undo != null)
				undo.push(new EntryDelta(action));
		}
	}

	/**
	 * Applies a delta that came from the other side without recording it again.
	 */
	public void applyUnrecorded(Delta action) throws DeltaException {
		if(value != null) {
			try {
				recording = false;
				action.apply(value);
			} finally {
				recording = true;
			}
		}
	}

	@Override
	public void setValue(Object input) {
		// Detaches from the old context first, so changes to that context stop being recorded.
		if(value != null)
			recorder.revert((ReplayContext) value);
		super.setValue(input);
		if(input != null)
			recorder.apply((ReplayContext) input);
	}

}
