/*
 * Keeps the context a recorder is attached to and passes each Delta it produces to at most one
 * DeltaListener. Subclasses report their changes through addEvent.
 */
package galrotix;

/**
 * A recorder applied to one context at a time. Each delta it makes is handed on to its listener,
 * whoever records it.
 */
public abstract class BaseRecorder {

	/**
	 * Set by apply(ReplayContext) and reset to null by revert.
	 */
	protected Object context;
	private DeltaListener listener;

	public void setListener(DeltaListener listener) {
		this.listener = listener;
	}

	public void apply(ReplayContext context) {
		this.context = context;
	}

	public void revert(ReplayContext context) {
		this.context = null;
	}

	/**
	 * With no listener set, or with null given to setListener, the delta is dropped.
	 */
	protected void addEvent(Delta delta) {
		if(listener != null)
			listener.accept(delta);
	}

	/** Applies the recorder to a target context. */
	public abstract void apply(Object context);

	/** Takes the recorder off a target context. */
	public abstract void undo(Object context);

}
