/*
 * Swaps the directions of EntityAddDelta: apply removes by id and undo inserts a fresh copy at the
 * stored index.
 */
package galrotix;

/**
 * A track removed from its index: the reverse of EntityAddDelta.
 */
public class EntityRemoveDelta extends EntityAddDelta {

	public EntityRemoveDelta() {}

	public EntityRemoveDelta(int index, Track track) {
		super(index, track);
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.remove((Timeline) target);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.add((Timeline) target);
	}

}
