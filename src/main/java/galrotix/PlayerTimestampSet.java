package galrotix;

import java.util.Iterator;

class PlayerTimestampSet extends DeltaQueue {
   public PlayerTimestampSet(ReplayContext owner) {
      super(owner.getBlockBox());
      Iterator iterator = owner.getSequences().iterator();

      while(iterator.hasNext()) {
         Sequence group = (Sequence)iterator.next();
         // At construction, every group's track changes are queued from time 0.
         this.enqueueTrackChanges(group, 0L);
      }

   }
}
