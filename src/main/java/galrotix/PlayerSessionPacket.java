/*
 * TrackedEvent that records an owner UUID and a position for a sequence, and replays them against
 * a ReplayContext through the inherited applyTo and unapplyTo helpers. writeTo emits the
 * superclass fields first, then the position, then a presence flag, followed by the UUID only when
 * one is set. readFrom consumes them in that same order.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

public class PlayerSessionPacket extends TrackedEvent {
   private UUID ownerUuid;
   private Vector3 position;

   public PlayerSessionPacket() {
   }

   public PlayerSessionPacket(Sequence sequence, UUID ownerUuid) {
      // Captures the sequence's id and its position at construction time.
      this(sequence.getId(), ownerUuid, sequence.getPosition());
   }

   public PlayerSessionPacket(UUID sequenceId, UUID ownerUuid, Vector3 position) {
      super(sequenceId);
      this.ownerUuid = ownerUuid;
      this.position = position;
   }

   public void applyTo(ReplayContext owner) throws DeltaException {
      this.applyTo(owner, this.ownerUuid, this.position, false, 0);
   }

   public void unapplyTo(ReplayContext owner) throws DeltaException {
      this.unapplyTo(owner, this.ownerUuid, this.position);
   }

   @Override
   public void readFrom(class_2540 buf) {
      super.readFrom(buf);
      this.position = Vector3.read(buf);
      // A false flag yields a null owner, matching how writeTo encodes a missing UUID.
      this.ownerUuid = buf.readBoolean() ? buf.method_10790() : null;
   }

   @Override
   public void writeTo(class_2540 buf) {
      super.writeTo(buf);
      Vector3.write(buf, this.position);
      buf.writeBoolean(this.ownerUuid != null);
      if (this.ownerUuid != null) {
         buf.method_10797(this.ownerUuid);
      }

   }

   @Override
   public void undo(Object state) throws DeltaException {
      this.applyTo((ReplayContext)state);
   }

   @Override
   public void apply(Object state) throws DeltaException {
      this.unapplyTo((ReplayContext)state);
   }
}
