/*
 * ValueHolder whose value is an UndoHistory that stays wired to this node. Setting a value
 * detaches the old history from the session and from this node's listener, then attaches the new
 * one to both. Each delta the history reports is wrapped with this node's owner and queued on the
 * bound session; without a session it is dropped.
 */
package galrotix;

public class TrackedNode extends ValueHolder implements DeltaListener {
   private PanelContext session = null;

   public TrackedNode(Owner key) {
      super(key);
   }

   @Override
   public void bindSession(PanelContext context) {
      super.bindSession(context);
      this.session = context;
      // Binding after a history is already set still passes the session on to that history.
      if (this.value != null) {
         ((UndoHistory)this.value).setSession(context);
      }

   }

   public void attachHistory(UndoHistory history) {
      if (this.value != null) {
         if (this.session != null) {
            ((UndoHistory)this.value).clearSession(this.session);
         }

         ((UndoHistory)this.value).removeNodeListener(this);
      }

      super.setValue(history);
      if (history != null) {
         if (this.session != null) {
            history.setSession(this.session);
         }

         history.addNodeListener(this);
      }

   }

   @Override
   public void accept(Delta delta) {
      if (this.session != null) {
         this.session.enqueue(new BlockNotifyDelta(this.owner, delta));
      }

   }

   public void applyDelta(Delta delta) throws DeltaException {
      if (this.value != null) {
         ((UndoHistory)this.value).apply(delta);
      }

   }

   @Override
   public void setValue(Object value) {
      // The value must be an UndoHistory or null; any other type fails the cast.
      this.attachHistory((UndoHistory)value);
   }
}
