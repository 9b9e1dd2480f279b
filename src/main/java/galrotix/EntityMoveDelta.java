/*
 * Moves a track, found by id, from one index to another. Each direction checks that the track is
 * at its expected index before moving it, so undo moves it back only if nothing has moved it
 * since.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A track moved from one index to another.
 */
public class EntityMoveDelta implements Delta {

	private UUID trackId;
	private int fromIndex;
	private int toIndex;

	public EntityMoveDelta() {}

	public EntityMoveDelta(UUID trackId, int fromIndex, int toIndex) {
		this.trackId = trackId;
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	private void move(Timeline timeline, int from, int to) throws DeltaException {
		Track track = timeline.resolveTrack(trackId);
		// The destination must be below the track count. With 4 tracks, moving to 3 works and
		// moving to 4 throws. A negative destination is not rejected here.
		if(track.getIndex() != from || to >= timeline.getTracks().size())
			throw new DeltaException("Track is not at the expected index");
		timeline.moveTrack(track, to);
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.move((Timeline) target, fromIndex, toIndex);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		// Undo checks that the track is at toIndex and moves it back to fromIndex.
		this.move((Timeline) target, toIndex, fromIndex);
	}

	@Override
	public void readFrom(class_2540 buf) {
		this.trackId = buf.method_10790();
		this.fromIndex = buf.readInt();
		this.toIndex = buf.readInt();
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.method_10797(this.trackId);
		buf.writeInt(this.fromIndex);
		buf.writeInt(this.toIndex);
	}

}
