/*
 * Maps holders by their owner and iterates them as KeyValuePairs in insertion order.
 */
package galrotix;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A session's holders by key, in the order they were put.
 */
public class ValueHolderMap implements Iterable<KeyValuePair> {

	final Map<Owner, ValueHolder> entries = new LinkedHashMap<>();

	public ValueHolder get(Owner key) {
		return entries.get(key);
	}

	public void put(ValueHolder holder) {
		// A holder whose owner is already present replaces the old one but keeps the original
		// position in the order.
		entries.put(holder.owner, holder);
	}

	public ValueHolder remove(Owner key) {
		return entries.remove(key);
	}

	public int size() {
		return entries.size();
	}

	@Override
	public Iterator<KeyValuePair> iterator() {
		return new MapEntryIterator(this);
	}

}
