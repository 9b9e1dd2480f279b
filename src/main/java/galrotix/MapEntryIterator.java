/*
 * Walks a ValueHolderMap's entries and yields each one as a KeyValuePair of the owner key and the
 * holder's unwrapped value, not the holder itself. remove goes through the underlying entry-set
 * iterator.
 */
package galrotix;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class MapEntryIterator implements Iterator {
   private Iterator iterator;
   final ValueHolderMap map;

   public MapEntryIterator(ValueHolderMap map) {
      this.map = map;
      this.iterator = map.entries.entrySet().iterator();
   }

   @Override
   public boolean hasNext() {
      return this.iterator.hasNext();
   }

   public KeyValuePair nextEntry() {
      if (!this.iterator.hasNext()) {
         throw new NoSuchElementException();
      } else {
         Map.Entry entry = (Map.Entry)this.iterator.next();
         // Each call builds a new pair, so replacing the holder's value later does not change a
         // pair already returned.
         return new KeyValuePair((Owner)entry.getKey(), ((ValueHolder)entry.getValue()).getValue());
      }
   }

   @Override
   public void remove() {
      this.iterator.remove();
   }

   @Override
   public Object next() {
      return this.nextEntry();
   }
}
