package galrotix;

import java.util.Iterator;

class PlayerTimestampSet extends DeltaQueue {
   public PlayerTimestampSet(TrackOwner owner) {
      super(owner.getTimeSource());
      Iterator iterator = owner.getGroups().iterator();

      while(iterator.hasNext()) {
         Group group = (Group)iterator.next();
         // At construction, every group's track changes are queued from time 0.
         this.enqueueTrackChanges(group, 0L);
      }

   }
}
