/*
 * Holds sequences keyed by id and wraps each mutation in listener calls: record hooks run before
 * the state changes and on hooks after, each time over a copy of the listener list. Sequence
 * routes its own entry and field changes through the same list. write and read stream the context
 * as its id, its name and one CompositeStateEvent per sequence. read rebuilds each sequence by
 * applying that event's undo to a fresh context.
 */
package galrotix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A track's owner: its named set of sequences, in the order of their ids. Every change tells the RecorderListeners through
 * their record hook before it is made and through their on hook after it, where they have one.
 */
public class ReplayContext {

	private final UUID id;
	private final Map<UUID, Sequence> sequences;
	private final List<RecorderListener> listeners;
	private String name;

	public ReplayContext(UUID id, String name) {
		this.id = id;
		this.name = name;
		// TreeMap orders sequences by UUID comparison, which fixes both iteration and
		// serialization order.
		this.sequences = new TreeMap<>();
		this.listeners = new ArrayList<>();
	}

	public UUID getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		for(RecorderListener listener : listeners())
			listener.recordName(name);
		this.name = name;
	}

	public Collection<Sequence> getSequences() {
		return sequences.values();
	}

	public Sequence findSequence(UUID id) {
		return id == null ? null : sequences.get(id);
	}

	/**
	 * Returns the new sequence, or null when the id is taken.
	 */
	public Sequence createSequence(UUID id, UUID ownerUuid, Vector3 position) {
		if(sequences.containsKey(id))
			return null;
		Palette[] palettes = Palette.values();
		// floorMod keeps the index between 0 and 3 even for a negative hash: a hash of -5 picks
		// palettes[3].
		Sequence sequence = new Sequence(id, this, ownerUuid, position, palettes[Math.floorMod(id.hashCode(), palettes.length)]);
		// Record hooks run before the sequence is in the map, and on hooks after it is.
		for(RecorderListener listener : listeners())
			listener.recordSequenceAdded(sequence, ownerUuid);
		sequences.put(id, sequence);
		for(RecorderListener listener : listeners())
			listener.onSequenceAdded(sequence, ownerUuid);
		return sequence;
	}

	public void removeSequence(UUID id) {
		Sequence sequence = sequences.get(id);
		if(sequence == null)
			return;
		for(RecorderListener listener : listeners())
			listener.recordSequenceRemoved(sequence, sequence.getOwnerUuid());
		sequences.remove(id);
		for(RecorderListener listener : listeners())
			listener.onSequenceRemoved(sequence, sequence.getOwnerUuid());
	}

	/**
	 * Maps the sequence with the given id to an owner uuid, which may be null.
	 */
	public void mapUuid(UUID sequenceId, UUID ownerUuid) {
		Sequence sequence = sequences.get(sequenceId);
		if(sequence == null)
			return;
		for(RecorderListener listener : listeners())
			listener.recordOwnerUuid(sequence, sequence.getOwnerUuid(), ownerUuid);
		// Only a record hook exists for this change; no on hook is called.
		sequence.setOwnerUuid(ownerUuid);
	}

	/**
	 * The box that covers every sequence's area, or null without sequences.
	 */
	public BlockBox getBlockBox() {
		BlockBox box = null;
		for(Sequence sequence : sequences.values())
			box = box == null ? sequence.getArea() : box.union(sequence.getArea());
		return box;
	}

	public void addListener(RecorderListener listener) {
		listeners.add(listener);
	}

	public void removeListener(RecorderListener listener) {
		listeners.remove(listener);
	}

	public void subscribe(RecorderListener listener) {
		addListener(listener);
	}

	public void unsubscribe(RecorderListener listener) {
		removeListener(listener);
	}

	/** Attaches a recorder, so it records every change from now on. */
	public void apply(RecorderListener recorder) {
		addListener(recorder);
	}

	public void revert(RecorderListener recorder) {
		removeListener(recorder);
	}

	/** A copy, so a listener may add or remove listeners while it is told. */
	List<RecorderListener> listeners() {
		return new ArrayList<>(listeners);
	}

	/**
	 * Writes the id, the name and each sequence as the snapshot that rebuilds it.
	 */
	public static void write(class_2540 buf, ReplayContext context) {
		// Order must match read: the uuid, the name, an int count, then the sequences.
		buf.method_10797(context.id);
		buf.method_10814(context.name);
		buf.writeInt(context.sequences.size());
		for(Sequence sequence : context.sequences.values())
			new CompositeStateEvent(sequence, sequence.getOwnerUuid()).writeFields(buf);
	}

	public static ReplayContext read(class_2540 buf) {
		ReplayContext context = new ReplayContext(buf.method_10790(), buf.method_10800(Short.MAX_VALUE));
		for(int count = buf.readInt(); count > 0; count--) {
			CompositeStateEvent state = new CompositeStateEvent();
			state.readFields(buf);
			try {
				// The fresh context has no listeners, so rebuilding records nothing; a
				// DeltaException becomes unchecked because read declares none.
				state.undo(context);
			} catch(DeltaException e) {
				throw new IllegalStateException(e);
			}
		}
		return context;
	}

}
