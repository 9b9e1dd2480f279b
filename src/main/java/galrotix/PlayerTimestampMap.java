/*
 * DeltaQueue over the context's block box, holding every sequence's track changes, each enqueued
 * with 0L.
 */
package galrotix;

class PlayerTimestampMap extends DeltaQueue {
   public PlayerTimestampMap(ReplayContext owner) {
      super(owner.getBlockBox());
      for(Sequence group : owner.getSequences()) {
         this.enqueueTrackChanges(group, 0L);
      }

   }
}
