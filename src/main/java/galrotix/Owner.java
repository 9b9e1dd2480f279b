/*
 * A session key that ties together an id, a value serializer, a factory for the value's holder and
 * the registry of that holder's deltas. Every constructed Owner registers itself in a static id
 * map. Packets then send only the int id, and Owner.read turns it back into the same object.
 */
package galrotix;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_2540;

/**
 * The key of one session value. It names the codec of its value, the holder that keeps the value
 * in a session and the registry of the deltas that holder records; the id travels in its place.
 */
public final class Owner {

	/**
	 * Filled only by the constructor. Keys must exist before any packet that names them is read.
	 */
	private static final Map<Integer, Owner> BY_ID = new HashMap<>();

	private final int id;
	private final Serializer serializer;
	private final Function<Owner, ValueHolder> holderFactory;
	private final DeltaRegistry deltas;

	Owner(int id, Serializer serializer, Function<Owner, ValueHolder> holderFactory, DeltaRegistry deltas) {
		this.id = id;
		this.serializer = serializer;
		this.holderFactory = holderFactory;
		this.deltas = deltas;
		// A second Owner with the same id replaces the first one in the map.
		BY_ID.put(id, this);
	}

	public int getId() {
		return id;
	}

	Serializer getSerializer() {
		return serializer;
	}

	ValueHolder createHolder() {
		// Passes this key, so the holder knows which key it serves.
		return holderFactory.apply(this);
	}

	DeltaRegistry getDeltas() {
		return deltas;
	}

	/**
	 * Reads a key's id. An unknown id raises IOException, rethrown unchecked.
	 */
	public static Owner read(class_2540 buf) {
		int id = buf.readInt();
		Owner key = BY_ID.get(id);
		if(key == null)
			throw sneakyThrow(new IOException("Unknown session key " + id));
		return key;
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure the cast does nothing, so the checked exception is thrown without a
		// throws clause. The RuntimeException return type lets callers write "throw
		// sneakyThrow(...)".
		throw (T) thrown;
	}

}
