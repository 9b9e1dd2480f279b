package galrotix;

class MinTimeDeltaQueue extends DeltaQueue {

	public MinTimeDeltaQueue(Timeline timeline) {
		super(timeline.getBlockBox());

		// Per track, the earliest event time becomes the offset for all of the owner's sequences.
		// Tracks with no events queue nothing.
		for(Track track : timeline.getTracks()) {
			long minTimestamp = Long.MAX_VALUE;

			for(TrackEvent event : track.getEvents()) {
				if(event.getTime() < minTimestamp) {
					minTimestamp = event.getTime();
				}
			}

			if(minTimestamp != Long.MAX_VALUE) {
				ReplayContext owner = track.getOwner();
				for(Sequence sequence : owner.getSequences()) {
					enqueueTrackChanges(sequence, minTimestamp);
				}
			}
		}
	}

}
