/*
 * Starts the composition's playback under getName(), which is null here, and undo ends it.
 * Subclasses change the name or swap the direction. There are no fields, so the wire form is
 * empty.
 */
package galrotix;

import net.minecraft.class_2540;

/**
 * The composition's playback started.
 */
public class EntityAnimationDelta implements Delta {

	public EntityAnimationDelta() {}

	protected String getName() {
		return null;
	}

	public void start(Timeline timeline) throws DeltaException {
		// A false result from start or end becomes a DeltaException, so replaying on a timeline in
		// the wrong state fails instead of passing silently.
		if(!timeline.start(getName()))
			throw new DeltaException("Composition is playing already");
	}

	public void end(Timeline timeline) throws DeltaException {
		if(!timeline.end())
			throw new DeltaException("Composition is not playing");
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.start((Timeline) target);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.end((Timeline) target);
	}

	/**
	 * No fields, so nothing is read or written.
	 */
	@Override
	public void readFrom(class_2540 buf) {}

	@Override
	public void writeTo(class_2540 buf) {}

}
