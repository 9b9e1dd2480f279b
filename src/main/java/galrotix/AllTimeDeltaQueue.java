package galrotix;

class AllTimeDeltaQueue extends DeltaQueue {
	public AllTimeDeltaQueue(Timeline timeline) {
		super(timeline.getBlockBox());

		for (Track track : timeline.getTracks()) {
			ReplayContext owner = track.getOwner();

			// Every sequence is queued once per event, offset by that event's time. Two events at the
			// same time queue the same changes twice.
			for (TrackEvent event : track.getEvents()) {
				for(Sequence sequence : owner.getSequences()) {
					enqueueTrackChanges(sequence, event.getTime());
				}
			}
		}
	}
}
