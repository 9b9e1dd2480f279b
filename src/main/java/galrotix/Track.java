/*
 * Holds one composition row: an id, a name, a position in its timeline, an owner whose sequences
 * it plays, and the events placing it. The setters are package-private, so changes go through
 * Timeline, which notifies listeners. write and read turn a track into buffer data and back.
 */
package galrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A row of a composition: an owner whose sequences it plays, and the events placing it at ticks.
 * Its Timeline makes every change, so that its listeners are told.
 */
public class Track {

	private UUID id;
	private String name;
	/**
	 * Zero until a Timeline reindexes the track.
	 */
	private int index;
	private final ReplayContext owner;
	private final List<TrackEvent> events;

	public Track(UUID id, String name, ReplayContext owner) {
		this.id = id;
		this.name = name;
		this.owner = owner;
		this.events = new ArrayList<>();
	}

	public UUID getId() {
		return id;
	}

	void setId(UUID id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	/** Its index in the timeline; a removed track keeps the one it had. */
	public int getIndex() {
		return index;
	}

	void setIndex(int index) {
		this.index = index;
	}

	public ReplayContext getOwner() {
		return owner;
	}

	public List<TrackEvent> getEvents() {
		return events;
	}

	/** The first event at the tick, or null. */
	public TrackEvent getEventAt(long tick) {
		for(TrackEvent event : events)
			if(event.getTick() == tick)
				return event;
		return null;
	}

	/**
	 * Writes the id, name, owner and event ticks, so that read builds an equal track.
	 */
	public static void write(class_2540 buf, Track track) {
		// Only each event's tick is written; read rebuilds TrackEvents bound to the new track.
		buf.method_10797(track.id);
		buf.method_10814(track.name);
		ReplayContext.write(buf, track.owner);
		buf.writeInt(track.events.size());
		for(TrackEvent event : track.events)
			buf.writeLong(event.getTick());
	}

	public static Track read(class_2540 buf) {
		UUID id = buf.method_10790();
		String name = buf.method_10800(Short.MAX_VALUE);
		Track track = new Track(id, name, ReplayContext.read(buf));
		// Fields come off in the order write put them: id, name, owner, then the count and the
		// ticks.
		for(int count = buf.readInt(); count > 0; count--)
			track.events.add(new TrackEvent(track, buf.readLong()));
		return track;
	}

}
