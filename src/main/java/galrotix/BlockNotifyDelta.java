/*
 * Takes the wire format of BlockEventDelta, but on receipt hands the inner delta to a TrackedNode
 * holder through applyDelta.
 */
package galrotix;

/**
 * A history change forwarded by the TrackedNode under a session key. On the other side the node
 * under that key mirrors it without echoing it back.
 */
public class BlockNotifyDelta extends BlockEventDelta {

	public BlockNotifyDelta() {}

	public BlockNotifyDelta(Owner owner, Delta action) {
		super(owner, action);
	}

	@Override
	public void apply(PanelContext session) throws DeltaException {
		ValueHolder holder = session.getHolder(owner);
		// A missing value gives a null holder, which also fails this test and throws.
		if(!(holder instanceof TrackedNode))
			throw new DeltaException("Session does not hold a history under this key");
		((TrackedNode) holder).applyDelta(action);
	}

}
