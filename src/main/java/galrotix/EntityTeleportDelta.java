/*
 * Changes a track's id. Undo swaps the two ids.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A track given a new id.
 */
public class EntityTeleportDelta implements Delta {

	private UUID oldId;
	private UUID newId;

	public EntityTeleportDelta() {}

	public EntityTeleportDelta(UUID oldId, UUID newId) {
		this.oldId = oldId;
		this.newId = newId;
	}

	private void identify(Timeline timeline, UUID from, UUID to) throws DeltaException {
		// The target id must be free. Undo checks that oldId is free again before giving it back.
		if(timeline.getTrack(to) != null)
			throw new DeltaException("Track id is taken");
		// The track is looked up by the source id only after the target id is found free.
		timeline.setTrackId(timeline.resolveTrack(from), to);
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.identify((Timeline) target, oldId, newId);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.identify((Timeline) target, newId, oldId);
	}

	@Override
	public void readFrom(class_2540 buf) {
		this.oldId = buf.method_10790();
		this.newId = buf.method_10790();
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.method_10797(this.oldId);
		buf.method_10797(this.newId);
	}

}
