/*
 * Turns changes of watched timelines into deltas for its DeltaListeners. A Watcher per timeline
 * turns each Timeline callback into the matching delta. Each track gets an EventRecorder, whose
 * deltas about the owner's sequences are wrapped with the track's id. Both routes end in record,
 * which drops everything while recording is off. Tracks are attached when they or their timeline
 * are added, and detached when either goes.
 */
package galrotix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Turns each change of its timelines, and each change of a sequence in one of their tracks'
 * owners, into one entity delta for its DeltaListeners. While recording is off nothing is handed
 * on, so a delta can be applied without being recorded again.
 */
public class TimelineRecorder {

	private final List<DeltaListener> listeners = new ArrayList<>();
	private final Map<Timeline, Watcher> watchers = new HashMap<>();
	/**
	 * Track overrides neither equals nor hashCode, so recorders are keyed by instance: a track
	 * must be removed as the same object that was attached.
	 */
	private final Map<Track, EventRecorder> recorders = new HashMap<>();
	/**
	 * Recording starts on; switching it off drops deltas rather than queueing them.
	 */
	private boolean recording = true;

	public void addListener(DeltaListener listener) {
		listeners.add(listener);
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public void addTimeline(Timeline timeline) {
		Watcher watcher = new Watcher(timeline);
		watchers.put(timeline, watcher);
		timeline.addListener(watcher);
		// Tracks already present are attached, but no delta is recorded for them.
		for(Track track : timeline.getTracks())
			attach(track);
	}

	public void removeTimeline(Timeline timeline) {
		Watcher watcher = watchers.remove(timeline);
		if(watcher != null)
			timeline.removeListener(watcher);
		for(Track track : timeline.getTracks())
			detach(track);
	}

	private void attach(Track track) {
		EventRecorder recorder = new EventRecorder();
		// The lambda reads track.getId() each time it runs, so every delta carries the track's id
		// at that moment.
		recorder.setListener(delta -> record(new EntityVehicleDelta(track.getId(), delta)));
		recorder.apply(track.getOwner());
		recorders.put(track, recorder);
	}

	private void detach(Track track) {
		EventRecorder recorder = recorders.remove(track);
		if(recorder != null)
			recorder.revert(track.getOwner());
	}

	private void record(Delta delta) {
		if(recording)
			for(DeltaListener listener : new ArrayList<>(listeners))
				listener.accept(delta);
	}

	/**
	 * Listens to one timeline, since the callbacks don't name it.
	 */
	private class Watcher implements EventListener {

		private final Timeline timeline;

		Watcher(Timeline timeline) {
			this.timeline = timeline;
		}

		@Override
		public void onRenamed(String oldName) {
			record(new EntityRotateDelta(oldName, timeline.getName()));
		}

		@Override
		public void onStart(PlaybackHandler playback) {
			record(new EntityAnimationDelta());
		}

		@Override
		public void onStartNamed(PlaybackHandler playback, String name) {
			record(new EntityEffectDelta(name));
		}

		@Override
		public void onEnd(PlaybackHandler playback) {
			// Timeline.end leaves the playback name set, so this reads the name of the playback
			// that just ended.
			record(new EntityLeashDelta(timeline.getPlaybackName()));
		}

		@Override
		public void onTrackAdded(Track track) {
			// The new track is attached first, so changes to its owner's sequences are recorded
			// from now on.
			attach(track);
			record(new EntityAddDelta(track.getIndex(), track));
		}

		@Override
		public void onTrackRemoved(Track track) {
			detach(track);
			// getIndex still holds the index the track had before it was removed.
			record(new EntityRemoveDelta(track.getIndex(), track));
		}

		@Override
		public void onTrackNamed(Track track, String oldName) {
			record(new EntityDataDelta(track.getId(), oldName, track.getName()));
		}

		@Override
		public void onTrackIndexed(Track track, int oldIndex) {
			record(new EntityMoveDelta(track.getId(), oldIndex, track.getIndex()));
		}

		@Override
		public void onTrackIdentified(Track track, UUID oldId) {
			record(new EntityTeleportDelta(oldId, track.getId()));
		}

		@Override
		public void onEventAdded(TrackEvent event) {
			record(new EntityEquipDelta(event.getTrack().getId(), event.getTick()));
		}

		@Override
		public void onEventRemoved(TrackEvent event) {
			record(new EntityHealthDelta(event.getTrack().getId(), event.getTick()));
		}

		@Override
		public void onEventTimed(TrackEvent event, long oldTick) {
			record(new EntityPoseDelta(event.getTrack().getId(), oldTick, event.getTick()));
		}

	}

}
