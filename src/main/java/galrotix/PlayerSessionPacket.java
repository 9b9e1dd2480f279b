package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

public class PlayerSessionPacket extends TrackedEvent {
   private UUID ownerId;
   private Vector3 info;

   public PlayerSessionPacket() {
   }

   public PlayerSessionPacket(Sequence group, UUID ownerId) {
      // Captures the group's id and its position at construction time.
      this(group.getId(), ownerId, group.getPosition());
   }

   public PlayerSessionPacket(UUID groupId, UUID ownerId, Vector3 info) {
      super(groupId);
      this.ownerId = ownerId;
      this.info = info;
   }

   public void applyTo(ReplayContext owner) throws DeltaException {
      this.applyTo(owner, this.ownerId, this.info, false, 0);
   }

   public void unapplyTo(ReplayContext owner) throws DeltaException {
      this.unapplyTo(owner, this.ownerId, this.info);
   }

   @Override
   public void readFrom(class_2540 buf) {
      super.readFrom(buf);
      this.info = Vector3.read(buf);
      this.ownerId = buf.readBoolean() ? buf.method_10790() : null;
   }

   @Override
   public void writeTo(class_2540 buf) {
      super.writeTo(buf);
      Vector3.write(buf, this.info);
      buf.writeBoolean(this.ownerId != null);
      if (this.ownerId != null) {
         buf.method_10797(this.ownerId);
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
