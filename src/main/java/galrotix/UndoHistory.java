/*
 * Keeps undo and redo stacks of HistoryEntry objects, plus listener lists for panels and nodes.
 * push records new entries and clears redo, undo and redo run entries and move them across, and
 * transferEntries moves entries without running them. Change listeners hear of these moves. Node
 * listeners also get a delta describing them, except during apply, which replays deltas received
 * from elsewhere. Stacks serialize as counts followed by registry-tagged entries.
 */
package galrotix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.class_2540;

public class UndoHistory {
   /**
    * Once push makes the undo stack exceed this size, the oldest entry is dropped, so at most
    * 10000 stay.
    */
   private static final int MAX_UNDO_SIZE = 10000;
   /**
    * Maps one-byte ids to entry classes for serialization; the static block registers ids 0 and 1.
    */
   private static final core.IdRegistry entryRegistry = new core.IdRegistry();
   private final Deque<HistoryEntry> undoStack;
   private final Deque<HistoryEntry> redoStack;
   private PanelContext session;
   /**
    * False while undo or redo runs an entry, so any push that entry triggers is not recorded
    * again.
    */
   private boolean recording;
   /**
    * True while apply runs a delta, so node listeners are not told about the changes it makes.
    */
   private boolean applying;
   private final List<StatefulPanel> changeListeners;
   private final List<DeltaListener> nodeListeners;

   public UndoHistory() {
      this(new LinkedList(), new LinkedList());
   }

   private UndoHistory(Deque undoStack, Deque redoStack) {
      this.undoStack = undoStack;
      this.redoStack = redoStack;
      this.session = null;
      this.recording = true;
      this.applying = false;
      this.changeListeners = new ArrayList(1);
      this.nodeListeners = new ArrayList(1);
   }

   void setSession(PanelContext session) {
      this.session = session;
   }

   void clearSession(PanelContext session) {
      this.session = null;
   }

   /**
    * Does nothing without a session, since entries run against it.
    */
   public void undo() {
      if (this.session != null) {
         this.shiftEntries(this.undoStack, this.redoStack, true);
      }

   }

   public void redo() {
      if (this.session != null) {
         this.shiftEntries(this.redoStack, this.undoStack, false);
      }

   }

   // Runs entries from the top of one stack and moves them to the other,
   // continuing while the next entry merges with the one just handled.
   private void shiftEntries(Deque from, Deque to, boolean apply) {
      if (!from.isEmpty()) {
         int count = 0;

         HistoryEntry entry;
         // With three mutually mergeable entries on top, one call runs and moves all three, and
         // node listeners get a single WorldTimeDelta with count 3.
         do {
            entry = (HistoryEntry)from.peekLast();

            try {
               // recording is reset in finally, so an exception from the entry cannot leave pushes
               // disabled.
               this.recording = false;
               if (apply) {
                  entry.apply(this.session);
               } else {
                  entry.unapply(this.session);
               }
            } catch (DeltaException e) {
               // A failing entry stays on its stack and stops the loop; entries already moved stay
               // moved and are still reported. If the very first one fails, nothing is reported.
               break;
            } finally {
               this.recording = true;
            }

            to.addLast(from.removeLast());
            ++count;
         } while(!from.isEmpty() && ((HistoryEntry)from.getLast()).canMerge(entry));

         if (count != 0) {
            this.notifyChanged();
            this.notifyNodes(new WorldTimeDelta(apply, count));
         }

      }
   }

   public boolean hasUndo() {
      return !this.undoStack.isEmpty();
   }

   public boolean hasRedo() {
      return !this.redoStack.isEmpty();
   }

   public void addChangeListener(StatefulPanel listener) {
      if (listener != null) {
         this.changeListeners.add(listener);
      }

   }

   public void removeChangeListener(StatefulPanel listener) {
      this.changeListeners.remove(listener);
   }

   private void notifyChanged() {
      Iterator iterator = this.changeListeners.iterator();

      while(iterator.hasNext()) {
         StatefulPanel listener = (StatefulPanel)iterator.next();
         listener.onChanged();
      }

   }

   void addNodeListener(DeltaListener listener) {
      if (listener != null) {
         this.nodeListeners.add(listener);
      }

   }

   void removeNodeListener(DeltaListener listener) {
      this.nodeListeners.remove(listener);
   }

   private void notifyNodes(Delta delta) {
      if (!this.applying) {
         Iterator iterator = this.nodeListeners.iterator();

         while(iterator.hasNext()) {
            DeltaListener listener = (DeltaListener)iterator.next();
            listener.accept(delta);
         }
      }

   }

   void apply(Delta delta) throws DeltaException {
      this.applying = true;

      try {
         delta.apply(this);
      } finally {
         this.applying = false;
      }

   }

   void push(HistoryEntry entry) {
      if (this.recording) {
         // A new entry invalidates redo, so the redo stack is emptied before the entry is stored.
         if (!this.redoStack.isEmpty()) {
            this.redoStack.clear();
         }

         this.undoStack.addLast(entry);
         if (this.undoStack.size() > MAX_UNDO_SIZE) {
            this.undoStack.removeFirst();
         }

         this.notifyChanged();
         // Wrapping the entry in a HistoryChange lets other nodes push it when they apply it.
         // Inside apply this notice is suppressed, so replayed entries are not echoed back.
         this.notifyNodes(new HistoryChange(entry));
      }

   }

   /**
    * Moves up to count entries between the stacks without running them and tells the change
    * listeners. It returns the number actually moved, which is fewer than count if the source runs
    * out.
    */
   int transferEntries(boolean undo, int count) {
      Deque source = undo ? this.undoStack : this.redoStack;
      Deque target = undo ? this.redoStack : this.undoStack;

      int i;
      // Unlike shiftEntries, this sends no delta to node listeners; for example, count 5 with 2
      // source entries moves both and returns 2.
      for(i = 0; i < count && !source.isEmpty(); ++i) {
         target.addLast(source.removeLast());
      }

      if (i != 0) {
         this.notifyChanged();
      }

      return i;
   }

   public static UndoHistory readHistory(class_2540 buf) {
      Deque undoStack = new LinkedList();
      Deque redoStack = new LinkedList();

      // Entries are read in the order writeHistory emits them, oldest first, so each stack's order
      // survives; a count of 0 leaves a stack empty.
      for(int undoCount = buf.readInt(); undoCount-- != 0; undoStack.addLast(readEntry(buf))) {
      }

      for(int redoCount = buf.readInt(); redoCount-- != 0; redoStack.addLast(readEntry(buf))) {
      }

      return new UndoHistory(undoStack, redoStack);
   }

   public static void writeHistory(class_2540 buf, UndoHistory history) {
      buf.writeInt(history.undoStack.size());
      Iterator iterator = history.undoStack.iterator();

      HistoryEntry entry;
      while(iterator.hasNext()) {
         entry = (HistoryEntry)iterator.next();
         writeEntry(buf, entry);
      }

      buf.writeInt(history.redoStack.size());
      iterator = history.redoStack.iterator();

      while(iterator.hasNext()) {
         entry = (HistoryEntry)iterator.next();
         writeEntry(buf, entry);
      }

   }

   static HistoryEntry readEntry(class_2540 buf) {
      try {
         // The tag is one unsigned byte, 0 to 255. An id the registry cannot create raises an
         // IOException, which is rethrown unchecked.
         short id = buf.readUnsignedByte();
         HistoryEntry entry;
         if ((entry = (HistoryEntry)entryRegistry.create(id)) == null) {
            throw new IOException("Unknown entry identifier: " + id);
         } else {
            entry.readFrom(buf);
            return entry;
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   static void writeEntry(class_2540 buf, HistoryEntry entry) {
      // The id byte comes first so readEntry can create the right class before reading the entry's
      // own fields.
      buf.writeByte(entryRegistry.getId(entry));
      entry.writeTo(buf);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      throw (T) t;
   }

   static {
      entryRegistry.register(0, TimedAction.class, TimedAction::new);
      entryRegistry.register(1, EntryDelta.class, EntryDelta::new);
   }
}
