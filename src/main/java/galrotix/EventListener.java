/*
 * Callbacks for composition, playback, track and track-event changes. Each has an empty default,
 * so an implementation overrides only the ones it needs. The change callbacks also pass the
 * previous name, index, id or tick.
 */
package galrotix;

import java.util.UUID;

public interface EventListener {

	// Composition
	default void onRenamed(String oldName) {}
	
	// Playback
	default void onStart(PlaybackHandler playback) {}
	default void onStartNamed(PlaybackHandler playback, String name) {}
	default void onEnd(PlaybackHandler playback) {}
	
	// Tracks
	default void onTrackAdded(Track track) {}
	default void onTrackRemoved(Track track) {}
	default void onTrackNamed(Track track, String oldName) {}
	default void onTrackIndexed(Track track, int oldIndex) {}
	default void onTrackIdentified(Track track, UUID oldId) {}
	
	// Track events
	default void onEventAdded(TrackEvent event) {}
	default void onEventRemoved(TrackEvent event) {}
	default void onEventTimed(TrackEvent event, long oldTick) {}
	
}
