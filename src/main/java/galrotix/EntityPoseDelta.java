/*
 * Moves a track's event from one tick to another, finding it at the source tick. With oldTick 10
 * and newTick 20, apply moves the event at 10 to 20, and undo looks for an event at 20 and moves
 * it back.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A track's event moved from one tick to another.
 */
public class EntityPoseDelta implements Delta {

	private UUID trackId;
	private long oldTick;
	private long newTick;

	public EntityPoseDelta() {}

	public EntityPoseDelta(UUID trackId, long oldTick, long newTick) {
		this.trackId = trackId;
		this.oldTick = oldTick;
		this.newTick = newTick;
	}

	private void time(Timeline timeline, long from, long to) throws DeltaException {
		TrackEvent event = timeline.resolveTrack(trackId).getEventAt(from);
		// Throws when no event sits at the source tick, so a stale delta changes nothing.
		if(event == null)
			throw new DeltaException("Event does not exist");
		timeline.setEventTime(event, to);
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.time((Timeline) target, oldTick, newTick);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.time((Timeline) target, newTick, oldTick);
	}

	@Override
	public void readFrom(class_2540 buf) {
		// Reads id, old tick, new tick, the same order writeTo uses.
		this.trackId = buf.method_10790();
		this.oldTick = buf.readLong();
		this.newTick = buf.readLong();
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.method_10797(this.trackId);
		buf.writeLong(this.oldTick);
		buf.writeLong(this.newTick);
	}

}
