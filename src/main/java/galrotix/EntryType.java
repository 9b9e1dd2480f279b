/*
 * Three fixed types, each with an id, a translation name, flags for the edge at each side and the
 * start and end limits. PULSE acts on both edges, RISING only on the start and FALLING only on the
 * end. The handle methods repeat these flags. Both limits always snap to index 0, because the
 * constructor fixes them.
 */
package galrotix;

/**
 * The kind of an entry: which of its edges act on the played block, which sides can be resized by
 * hand, and the index inside its tick that each side snaps to. The instances are fixed and compared
 * with ==.
 */
public final class EntryType<T extends EntryType.Limit> {

	public static final EntryType<Limit> PULSE = new EntryType<>(0, "pulse", true, true);
	public static final EntryType<Limit> RISING = new EntryType<>(1, "rising", true, false);
	public static final EntryType<Limit> FALLING = new EntryType<>(2, "falling", false, true);

	/**
	 * The array order matches the ids, which lets fromId index into it directly.
	 */
	public static final EntryType[] TYPES = { PULSE, RISING, FALLING };

	private final int id;
	private final String name;
	private final boolean activeHigh;
	private final boolean activeLow;
	private final T startLimit;
	private final T endLimit;

	@SuppressWarnings("unchecked")
	private EntryType(int id, String name, boolean activeHigh, boolean activeLow) {
		this.id = id;
		this.name = name;
		this.activeHigh = activeHigh;
		this.activeLow = activeLow;
		// The unchecked casts hold because every instance uses Limit itself as T.
		this.startLimit = (T) new Limit(true, 0);
		this.endLimit = (T) new Limit(false, 0);
	}

	public int getId() {
		return id;
	}

	public String getTranslationKey() {
		return "galrotix.entry_type." + name;
	}

	/** The rising edge at the start acts on the block. */
	public boolean isActiveHigh() {
		return activeHigh;
	}

	/** The falling edge at the end acts on the block. */
	public boolean isActiveLow() {
		return activeLow;
	}

	/** Only an edge that acts can be moved by its handle. */
	public boolean hasLeftHandle() {
		return activeHigh;
	}

	public boolean hasRightHandle() {
		return activeLow;
	}

	public T getStartLimit() {
		return startLimit;
	}

	public T getEndLimit() {
		return endLimit;
	}

	/**
	 * Returns the type with the given id, or null when there is none.
	 */
	public static EntryType fromId(int id) {
		// Any id outside 0 to 2, negative ones included, gives null.
		if (id >= 0 && id < TYPES.length) { return TYPES[id]; }
		return null;
	}

	/**
	 * One side of an entry and the index inside its tick that side snaps to.
	 */
	public static final class Limit {
		/**
		 * Package-private, because Entry.resize reads these fields directly.
		 */
		final boolean start;
		final int index;

		Limit(boolean start, int index) {
			this.start = start;
			this.index = index;
		}
	}

}
