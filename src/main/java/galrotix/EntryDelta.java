/*
 * The undo step of a sequence session. It holds one player delta and its creation time in
 * milliseconds. apply runs the delta's undo on the session's track owner, and unapply runs its
 * apply, so the history can undo and redo it. Steps created in the same millisecond merge through
 * Action.
 */
package galrotix;

import net.minecraft.class_2540;

/**
 * The undo entry of a sequence session: a player delta recorded on the session's track owner.
 * Applying it takes the delta back and unapplying it makes the change again.
 */
public class EntryDelta implements Action {

	private Delta action;
	private long timestamp;

	/**
	 * Package-private no-argument constructor for decoding; readFrom then fills both fields.
	 */
	EntryDelta() {}

	public EntryDelta(Delta action) {
		this.action = action;
		// Deltas built in the same millisecond get equal stamps and are undone together.
		this.timestamp = System.currentTimeMillis();
	}

	/**
	 * Throws when the session has no track owner, so nothing runs on a missing one.
	 */
	private ReplayContext getOwner(PanelContext session) throws DeltaException {
		// The owner is the session attribute stored under SEQUENCE_KEY, cast to ReplayContext.
		ReplayContext owner = (ReplayContext) session.getAttribute(PanelContext.SEQUENCE_KEY);
		if(owner == null)
			throw new DeltaException("Session does not contain a track owner");
		return owner;
	}

	@Override
	public void apply(PanelContext session) throws DeltaException {
		action.undo(getOwner(session));
	}

	@Override
	public void unapply(PanelContext session) throws DeltaException {
		action.apply(getOwner(session));
	}

	@Override
	public void readFrom(class_2540 buf) {
		action = DeltaRegistries.playerDeltas.read(buf);
		// The timestamp is read after the delta, the same order writeTo uses.
		timestamp = buf.readLong();
	}

	@Override
	public void writeTo(class_2540 buf) {
		DeltaRegistries.playerDeltas.write(buf, action);
		buf.writeLong(timestamp);
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

}
