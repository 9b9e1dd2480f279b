/*
 * Holds a composition's ordered tracks and their events, and is the one place they change. Each
 * mutator updates the list or the track, renumbers indexes where the order changed, and then calls
 * every EventListener with the old value. A listener such as TimelineRecorder therefore sees the
 * new state and the old value together. start and end manage one PlaybackHandler at a time. write
 * and read carry the name and tracks, but not the listeners or the playback.
 */
package galrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A composition: ordered tracks, each placed at ticks by its events. Every change is made through
 * a method here that tells the EventListeners after it; the old value goes with the callback.
 */
public class Timeline {

	private final List<Track> tracks;
	private final List<EventListener> listeners;
	private String name;
	private PlaybackHandler playback;
	private String playbackName;

	public Timeline(String name) {
		this.name = name;
		this.tracks = new ArrayList<>();
		this.listeners = new ArrayList<>();
	}

	public List<Track> getTracks() {
		return tracks;
	}

	public List<UUID> getTrackIds() {
		List<UUID> ids = new ArrayList<>();
		for(Track track : tracks)
			ids.add(track.getId());
		return ids;
	}

	public Track getTrack(UUID id) {
		// A linear scan: the first match wins, and null means no track has the id.
		for(Track track : tracks)
			if(track.getId().equals(id))
				return track;
		return null;
	}

	/** The track with the given id; a delta whose track is gone throws. */
	Track resolveTrack(UUID id) throws DeltaException {
		Track track = getTrack(id);
		if(track == null)
			throw new DeltaException("Track does not exist");
		return track;
	}

	/**
	 * The box covering every track owner's sequences, or null when there are none.
	 */
	public BlockBox getBlockBox() {
		BlockBox box = null;
		for(Track track : tracks) {
			BlockBox source = track.getOwner().getBlockBox();
			if(source != null)
				box = box == null ? source : box.union(source);
		}
		return box;
	}

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	private List<EventListener> listeners() {
		// Callbacks walk this copy, so a listener that adds or removes listeners during a callback
		// causes no ConcurrentModificationException and doesn't change the current round.
		return new ArrayList<>(listeners);
	}

	public String getName() {
		return name;
	}

	/** Renames the composition; onRenamed gets the old name. */
	public void setName(String name) {
		String old = this.name;
		this.name = name;
		for(EventListener listener : listeners())
			listener.onRenamed(old);
	}

	public PlaybackHandler getPlayback() {
		return playback;
	}

	public String getPlaybackName() {
		return playbackName;
	}

	/**
	 * Starts a playback of every track at its events, named when name isn't null. Returns false
	 * when one is playing already.
	 */
	public boolean start(String name) {
		if(playback != null)
			return false;
		// The playback is stored before any listener runs, so listeners can already read it
		// through getPlayback.
		playback = new AllTimeDeltaQueue(this);
		playbackName = name;
		for(EventListener listener : listeners()) {
			if(name == null)
				listener.onStart(playback);
			else
				listener.onStartNamed(playback, name);
		}
		return true;
	}

	/**
	 * Ends the playback through its advance(), so a world playing it flushes it at its next tick;
	 * false when none is playing.
	 */
	public boolean end() {
		PlaybackHandler ended = playback;
		if(ended == null)
			return false;
		// advance runs before the field is cleared. playbackName is left as it was, so onEnd
		// listeners can still read the name of the ended playback.
		ended.advance();
		playback = null;
		for(EventListener listener : listeners())
			listener.onEnd(ended);
		return true;
	}

	public void addTrack(int index, Track track) {
		// An index above the size makes ArrayList throw before anything changes. Reindexing comes
		// before the callbacks, so getIndex already holds the new position.
		tracks.add(index, track);
		reindex();
		for(EventListener listener : listeners())
			listener.onTrackAdded(track);
	}

	public void removeTrack(Track track) {
		// A track that isn't here returns quietly with no callback; a removed track keeps its last
		// index.
		if(!tracks.remove(track))
			return;
		reindex();
		for(EventListener listener : listeners())
			listener.onTrackRemoved(track);
	}

	public void setTrackName(Track track, String name) {
		String old = track.getName();
		track.setName(name);
		for(EventListener listener : listeners())
			listener.onTrackNamed(track, old);
	}

	public void moveTrack(Track track, int index) {
		int old = track.getIndex();
		// The target index counts in the list without the track: moving the first of [a, b, c] to
		// 2 gives [b, c, a], and onTrackIndexed gets 0 as the old index.
		tracks.remove(track);
		tracks.add(index, track);
		reindex();
		for(EventListener listener : listeners())
			listener.onTrackIndexed(track, old);
	}

	public void setTrackId(Track track, UUID id) {
		UUID old = track.getId();
		track.setId(id);
		for(EventListener listener : listeners())
			listener.onTrackIdentified(track, old);
	}

	public TrackEvent addEvent(Track track, long tick) {
		TrackEvent event = new TrackEvent(track, tick);
		// Events are appended, not sorted by tick, and duplicate ticks are allowed.
		track.getEvents().add(event);
		for(EventListener listener : listeners())
			listener.onEventAdded(event);
		return event;
	}

	public void removeEvent(TrackEvent event) {
		if(!event.getTrack().getEvents().remove(event))
			return;
		for(EventListener listener : listeners())
			listener.onEventRemoved(event);
	}

	public void setEventTime(TrackEvent event, long tick) {
		long old = event.getTick();
		event.setTick(tick);
		for(EventListener listener : listeners())
			listener.onEventTimed(event, old);
	}

	private void reindex() {
		for(int i = 0; i < tracks.size(); i++)
			tracks.get(i).setIndex(i);
	}

	/**
	 * Writes the name and every track, so that read builds an equal composition. A playback
	 * isn't written.
	 */
	public static void write(class_2540 buf, Timeline timeline) {
		buf.method_10814(timeline.name);
		buf.writeInt(timeline.tracks.size());
		for(Track track : timeline.tracks)
			Track.write(buf, track);
	}

	public static Timeline read(class_2540 buf) {
		// read fills tracks directly, so no listener hears of them, and it reindexes because
		// addTrack's numbering is bypassed.
		Timeline timeline = new Timeline(buf.method_10800(Short.MAX_VALUE));
		for(int count = buf.readInt(); count > 0; count--)
			timeline.tracks.add(Track.read(buf));
		timeline.reindex();
		return timeline;
	}

}
