package galrotix;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The key of one session value. It names the codec of its value, the holder that keeps the value
 * in a session and the registry of the deltas that holder records; the id travels in its place.
 */
public final class Owner {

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
		BY_ID.put(id, this);
	}

	public int getId() {
		return id;
	}

	Serializer getSerializer() {
		return serializer;
	}

	ValueHolder createHolder() {
		return holderFactory.apply(this);
	}

	DeltaRegistry getDeltas() {
		return deltas;
	}

	/**
	 * Returns the key with the given id, or null when there is none.
	 */
	public static Owner fromId(int id) {
		return BY_ID.get(id);
	}

}
