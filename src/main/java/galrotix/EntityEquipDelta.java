/*
 * Adds an event to a track at one tick, and undo removes the event found at that tick. The track
 * is found again by id on each call, so the delta stays valid after the timeline is rebuilt.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * An event added to a track at a tick.
 */
public class EntityEquipDelta implements Delta {

	private UUID trackId;
	private long tick;

	public EntityEquipDelta() {}

	public EntityEquipDelta(UUID trackId, long tick) {
		this.trackId = trackId;
		this.tick = tick;
	}

	public void add(Timeline timeline) throws DeltaException {
		// No check is made here for an event already at the tick; the result of a second add is up
		// to addEvent.
		timeline.addEvent(timeline.resolveTrack(trackId), tick);
	}

	public void remove(Timeline timeline) throws DeltaException {
		TrackEvent event = timeline.resolveTrack(trackId).getEventAt(tick);
		// Undo throws when nothing sits at the tick, for example when the event was moved since.
		if(event == null)
			throw new DeltaException("Event does not exist");
		timeline.removeEvent(event);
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
		this.trackId = buf.method_10790();
		// The tick is written as a full long, matching writeTo.
		this.tick = buf.readLong();
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.method_10797(this.trackId);
		buf.writeLong(this.tick);
	}

}
