/*
 * Holds the tick at which its track is placed; getTime and getTick return the same value, and only
 * same-package code such as Timeline.setEventTime changes it.
 */
package galrotix;

/**
 * Places its track in the composition at a tick.
 */
public class TrackEvent {

	private final Track track;
	private long tick;

	TrackEvent(Track track, long tick) {
		this.track = track;
		this.tick = tick;
	}

	public Track getTrack() {
		return track;
	}

	public long getTick() {
		return tick;
	}

	public long getTime() {
		return tick;
	}

	void setTick(long tick) {
		this.tick = tick;
	}

}
