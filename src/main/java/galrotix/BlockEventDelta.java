/*
 * Carries an inner delta together with the Owner key whose holder recorded it. On receipt, apply
 * finds that key's holder in the PanelContext and replays the inner delta through applyUnrecorded,
 * so the change is not recorded and sent back. The wire format is the key's int id followed by the
 * inner delta, encoded with that key's own DeltaRegistry.
 */
package galrotix;

import net.minecraft.class_2540;

/**
 * A change recorded by the holder under a session key, sent to the other side. There it is applied
 * through that key's holder without being recorded again.
 */
public class BlockEventDelta implements Delta {

	/**
	 * The two fields are protected so that BlockNotifyDelta can resolve its own holder type.
	 */
	protected Owner owner;
	protected Delta action;

	public BlockEventDelta() {}

	public BlockEventDelta(Owner owner, Delta action) {
		this.owner = owner;
		this.action = action;
	}

	public void apply(PanelContext session) throws DeltaException {
		// When the session has no value for the key, holder is null, matches neither instanceof
		// test and ends in the exception.
		ValueHolder holder = session.getHolder(owner);
		if(holder instanceof SessionRecorder)
			((SessionRecorder) holder).applyUnrecorded(action);
		else if(holder instanceof SequenceRecorder)
			((SequenceRecorder) holder).applyUnrecorded(action);
		else
			throw new DeltaException("Session does not record this key");
	}

	@Override
	public void apply(Object session) throws DeltaException {
		this.apply((PanelContext) session);
	}

	@Override
	public void undo(Object session) throws DeltaException {
		throw new DeltaException("Unapply unsupported");
	}

	/**
	 * The key's id, then the inner delta in the key's own registry. An unknown key raises
	 * IOException, rethrown unchecked.
	 */
	@Override
	public void readFrom(class_2540 buf) {
		this.owner = Owner.read(buf);
		// Must follow the key read, because the key chooses the registry that decodes the inner
		// delta.
		this.action = this.owner.getDeltas().read(buf);
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.writeInt(this.owner.getId());
		// Writes in the same order that readFrom reads: the id first, then the inner delta.
		this.owner.getDeltas().write(buf, this.action);
	}

}
