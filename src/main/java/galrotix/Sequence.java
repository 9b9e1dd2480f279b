/*
 * Holds one sequence's entries in start order and changes them with the context's
 * RecorderListeners told before and after, as the context does for sequences. canPlace keeps
 * entries from overlapping under half-open spans. createEntry checks that rule and the uniqueness
 * of the id before inserting. The setters for position and flag call only record hooks.
 */
package galrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A row of entries played at one block position. Its id never changes; its owner uuid is the one
 * its context maps to it.
 */
public class Sequence {

	private final UUID id;
	private final ReplayContext context;
	/**
	 * Ordered by start, kept so by createEntry's insertion point.
	 */
	private final List<Entry> entries;
	private final Palette palette;
	private UUID ownerUuid;
	private Vector3 position;
	private boolean flag;

	Sequence(UUID id, ReplayContext context, UUID ownerUuid, Vector3 position, Palette palette) {
		this.id = id;
		this.context = context;
		this.entries = new ArrayList<>();
		this.ownerUuid = ownerUuid;
		this.position = position;
		this.palette = palette;
	}

	public UUID getId() {
		return id;
	}

	public UUID getUuid() {
		return id;
	}

	public ReplayContext getContext() {
		return context;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public Palette getPalette() {
		return palette;
	}

	public UUID getOwnerUuid() {
		return ownerUuid;
	}

	/**
	 * Package-private: callers go through ReplayContext.mapUuid, which tells the listeners first.
	 */
	void setOwnerUuid(UUID ownerUuid) {
		this.ownerUuid = ownerUuid;
	}

	public Vector3 getPosition() {
		return position;
	}

	public void setPosition(Vector3 position) {
		for(RecorderListener listener : context.listeners())
			listener.recordPosition(this, position);
		this.position = position;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		for(RecorderListener listener : context.listeners())
			listener.recordFlag(this, flag);
		this.flag = flag;
	}

	/** The block its entries are played at. */
	public BlockBox getArea() {
		// A one-block box at the position, with equal min and max corners.
		return new BlockBox(position.getX(), position.getY(), position.getZ(), position.getX(), position.getY(), position.getZ());
	}

	public Entry getEntry(UUID id) {
		for(Entry entry : entries)
			if(entry.getId().equals(id))
				return entry;
		return null;
	}

	/**
	 * An editable time matches an entry from its start up to (not at) its end, as spans are half-open;
	 * otherwise any entry whose ticks cover the time's tick matches.
	 */
	public Entry entryAt(TickTime time, boolean editable) {
		for(Entry entry : entries) {
			// For an entry from (3,0) to (5,0), time (5,0) misses when editable, but its tick 5
			// hits when not.
			if(editable ? !time.isBefore(entry.getStart()) && time.isBefore(entry.getEnd())
					: time.getTicks() >= entry.getStart().getTicks() && time.getTicks() <= entry.getEnd().getTicks())
				return entry;
		}
		return null;
	}

	/**
	 * True when start to end is a valid span that overlaps no entry other than the given one. Spans
	 * are half-open, so an entry may start where another ends.
	 */
	public boolean canPlace(TickTime start, TickTime end, Entry ignored) {
		// An end equal to the start passes here, giving an empty span.
		if(end.isBefore(start))
			return false;
		// Two spans overlap when each starts before the other ends: [2,5) and [5,7) don't, as 5 is
		// not before 5.
		for(Entry entry : entries)
			if(entry != ignored && start.isBefore(entry.getEnd()) && entry.getStart().isBefore(end))
				return false;
		return true;
	}

	/**
	 * Adds the entry before the first one that doesn't start earlier, so a removal taken back puts
	 * it where it was. Returns the new entry, or null when it can't be placed there.
	 */
	public Entry createEntry(TickTime start, TickTime end) {
		return createEntry(UUID.randomUUID(), start, end);
	}

	Entry createEntry(UUID id, TickTime start, TickTime end) {
		// A duplicate id or an overlapping span returns null before any listener is told.
		if(getEntry(id) != null || !canPlace(start, end, null))
			return null;
		Entry entry = new Entry(id, this, start, end);
		for(RecorderListener listener : context.listeners())
			listener.recordEntryAdded(entry);
		int index = 0;
		// Stops at the first entry that doesn't start earlier, so a new entry goes ahead of any
		// entry with an equal start.
		while(index < entries.size() && entries.get(index).getStart().isBefore(start))
			index++;
		entries.add(index, entry);
		for(RecorderListener listener : context.listeners())
			listener.onEntryAdded(entry);
		return entry;
	}

	public void removeEntry(UUID id) {
		Entry entry = getEntry(id);
		if(entry == null)
			return;
		for(RecorderListener listener : context.listeners())
			listener.recordEntryRemoved(entry);
		entries.remove(entry);
		for(RecorderListener listener : context.listeners())
			listener.onEntryRemoved(entry);
	}

}
