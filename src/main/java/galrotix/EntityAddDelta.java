/*
 * Adds a track at an index, and undo removes it again by id. The delta keeps its own copy of the
 * track and inserts a new copy on each apply, so the stored copy never becomes part of any
 * timeline.
 */
package galrotix;

import io.netty.buffer.Unpooled;
import net.minecraft.class_2540;

/**
 * A track added at an index. It keeps a copy of the track as it was added, and apply adds a fresh
 * copy of that, so the delta can be applied again or to another timeline.
 */
public class EntityAddDelta implements Delta {

	private int index;
	private Track track;

	public EntityAddDelta() {}

	public EntityAddDelta(int index, Track track) {
		this.index = index;
		// Copied here so that later edits to the caller's track don't change what this delta adds.
		this.track = copy(track);
	}

	private static Track copy(Track track) {
		// Copies by writing the track into a new buffer and reading it back, using the same codec
		// as the wire.
		class_2540 buf = new class_2540(Unpooled.buffer());
		Track.write(buf, track);
		return Track.read(buf);
	}

	public void add(Timeline timeline) throws DeltaException {
		// Throws on a duplicate id or an index past the end. With 3 tracks, index 3 appends, while
		// index 4 throws.
		if(timeline.getTrack(track.getId()) != null || index > timeline.getTracks().size())
			throw new DeltaException("Track can't be added");
		timeline.addTrack(index, copy(track));
	}

	public void remove(Timeline timeline) throws DeltaException {
		// Removes by id only. The stored index plays no part here.
		timeline.removeTrack(timeline.resolveTrack(track.getId()));
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.add((Timeline) target);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.remove((Timeline) target);
	}

	@Override
	public void readFrom(class_2540 buf) {
		// Reads the index and then the track, the same order writeTo uses.
		this.index = buf.readInt();
		this.track = Track.read(buf);
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.writeInt(this.index);
		Track.write(buf, this.track);
	}

}
