package galrotix;

class AllTimeDeltaQueue extends DeltaQueue {
	public AllTimeDeltaQueue(Timeline timeline) {
		super(timeline.getBlockBox());

		for (Track track : timeline.getTracks()) {
			ReplayContext owner = track.getOwner();

			// Every group is queued once per event, offset by that event's time. Two events at the
			// same time queue the same changes twice.
			for (TrackEvent event : track.getEvents()) {
				for(Sequence group : owner.getSequences()) {
					enqueueTrackChanges(group, event.getTime());
				}
			}
		}
	}
}
