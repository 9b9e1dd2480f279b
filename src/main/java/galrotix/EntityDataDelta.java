/*
 * Renames a track found by id. Both directions first check the current name, so applying or
 * undoing a rename twice fails on the second call.
 */
package galrotix;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A track renamed from oldName to newName.
 */
public class EntityDataDelta implements Delta {

	private UUID trackId;
	private String oldName;
	private String newName;

	public EntityDataDelta() {}

	public EntityDataDelta(UUID trackId, String oldName, String newName) {
		this.trackId = trackId;
		this.oldName = oldName;
		this.newName = newName;
	}

	private void rename(Timeline timeline, String from, String to) throws DeltaException {
		Track track = timeline.resolveTrack(trackId);
		// Objects.equals lets null names compare. Applying "a" to "b" needs the track to be named
		// "a", and undoing it needs "b".
		if(!Objects.equals(track.getName(), from))
			throw new DeltaException("Track does not have the expected name");
		// The rename goes through the timeline rather than the track.
		timeline.setTrackName(track, to);
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.rename((Timeline) target, oldName, newName);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.rename((Timeline) target, newName, oldName);
	}

	@Override
	public void readFrom(class_2540 buf) {
		// The read order is id, old name, new name, matching writeTo. Each string is limited to
		// Short.MAX_VALUE (32767) characters.
		this.trackId = buf.method_10790();
		this.oldName = buf.method_10800(Short.MAX_VALUE);
		this.newName = buf.method_10800(Short.MAX_VALUE);
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.method_10797(this.trackId);
		buf.method_10814(this.oldName);
		buf.method_10814(this.newName);
	}

}
