/*
 * Delta that carries one history entry and pushes it onto an UndoHistory when applied. It
 * serializes that entry through UndoHistory's registry-tagged entry format. Undoing it always
 * throws.
 */
package galrotix;

import net.minecraft.class_2540;

public class HistoryChange implements Delta {
   private HistoryEntry entry;

   public HistoryChange() {
   }

   public HistoryChange(HistoryEntry entry) {
      this.entry = entry;
   }

   public void apply(UndoHistory history) {
      history.push(this.entry);
   }

   public void undo(UndoHistory history) throws DeltaException {
      throw new DeltaException("Unapply unsupported");
   }

   @Override
   public void readFrom(class_2540 buf) {
      this.entry = UndoHistory.readEntry(buf);
   }

   @Override
   public void writeTo(class_2540 buf) {
      UndoHistory.writeEntry(buf, this.entry);
   }

   @Override
   public void undo(Object state) throws DeltaException {
      this.undo((UndoHistory)state);
   }

   /**
    * The state must be an UndoHistory, or the cast fails.
    */
   @Override
   public void apply(Object state) {
      this.apply((UndoHistory)state);
   }
}
