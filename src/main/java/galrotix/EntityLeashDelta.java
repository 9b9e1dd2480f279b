/*
 * Ends playback on apply. The stored name lets undo restart playback under the same name.
 */
package galrotix;

/**
 * The composition's playback ended; undo starts it again under the name it had.
 */
public class EntityLeashDelta extends EntityEffectDelta {

	public EntityLeashDelta() {}

	public EntityLeashDelta(String name) {
		super(name);
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.end((Timeline) target);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.start((Timeline) target);
	}

}
