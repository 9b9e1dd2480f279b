/*
 * Keeps one session's values, each inside a holder that is created on first put and bound to the
 * session, and turns local changes into deltas. setAttribute stores a value and queues an
 * ApplyAction. record batches queued deltas to the SessionListeners, and a guard makes deltas
 * queued during delivery go out in later rounds. applyClient and applyServer store values from
 * elsewhere without queuing anything, and read and write stream the id and every key and value
 * pair.
 */
package galrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A session shared between the server and its players: its values by key, each kept by a
 * ValueHolder, and the sessionDeltas it queues for the other side, which its SessionListeners send.
 */
public class PanelContext {

	/**
	 * Each key's id is what writeEntry puts on the wire and Owner.read resolves; its codec reads
	 * and writes the value, and its third argument builds the holder that put creates on first
	 * use.
	 */
	public static final Owner COMPOSITION_KEY = new Owner(0, new NullableFieldCodec(Timeline::read,
			(buf, value) -> Timeline.write(buf, (Timeline) value)), SessionRecorder::new, DeltaRegistries.compositionDeltas);
	public static final Owner UNDO_KEY = new Owner(1, new NullableFieldCodec(UndoHistory::readHistory,
			(buf, value) -> UndoHistory.writeHistory(buf, (UndoHistory) value)), TrackedNode::new, DeltaRegistries.historyDeltas);
	public static final Owner SEQUENCE_KEY = new Owner(2, new NullableFieldCodec(ReplayContext::read,
			(buf, value) -> ReplayContext.write(buf, (ReplayContext) value)), SequenceRecorder::new, DeltaRegistries.playerDeltas);

	private final UUID id;
	private final Side side;
	private final ValueHolderMap values;
	private final List<SessionListener> listeners;
	private final List<Delta> queued;
	/**
	 * True while record is delivering, so nested calls only queue.
	 */
	private boolean flushing;

	public PanelContext(UUID id, Side side) {
		this.id = id;
		this.side = side;
		this.values = new ValueHolderMap();
		this.listeners = new ArrayList<>();
		this.queued = new ArrayList<>();
	}

	public UUID getId() {
		return id;
	}

	public Side getSide() {
		return side;
	}

	public void addListener(SessionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(SessionListener listener) {
		listeners.remove(listener);
	}

	public ValueHolder getHolder(Owner key) {
		return values.get(key);
	}

	/** The value under the key, or null. */
	public Object getAttribute(Owner key) {
		ValueHolder holder = values.get(key);
		return holder == null ? null : holder.getValue();
	}

	@SuppressWarnings("unchecked")
	public <T> T get(Owner key) {
		return (T) getAttribute(key);
	}

	/**
	 * Sets the value here, through the key's own holder, and queues it for the other side.
	 */
	public void setAttribute(Owner key, Object value) {
		put(new KeyValuePair(key, value));
		record(new ApplyAction(key, value));
	}

	public void applyClient(KeyValuePair pair) {
		put(pair);
	}

	public void applyServer(KeyValuePair pair) {
		put(pair);
	}

	/**
	 * The holder is bound before it gets a value, so a holder that acts on setValue, such as
	 * SequenceRecorder attaching to a ReplayContext, already has its session.
	 */
	private void put(KeyValuePair pair) {
		ValueHolder holder = values.get(pair.getKey());
		if(holder == null) {
			holder = pair.getKey().createHolder();
			values.put(holder);
			holder.bindSession(this);
		}
		holder.setValue(pair.getValue());
	}

	/** Takes the value under the key away. */
	public void remove(Owner key) {
		// Setting null lets the holder release its value; nothing is queued, so the other side
		// keeps the key.
		ValueHolder holder = values.remove(key);
		if(holder != null)
			holder.setValue(null);
	}

	public void notifyValueSet(Owner key) {
		// Iterates a copy, so a listener may add or remove listeners while it is being told.
		for(SessionListener listener : new ArrayList<>(listeners))
			listener.onValueSet(this, key);
	}

	/**
	 * Queues a delta for the other side and hands everything queued to the SessionListeners. A
	 * delta queued while they are told goes out with the next round.
	 */
	public void record(Delta delta) {
		queued.add(delta);
		if(flushing)
			return;
		flushing = true;
		try {
			while(!queued.isEmpty()) {
				// The queue is copied and cleared before delivery, so deltas a listener queues
				// during this round stay in queued and the while loop sends them next; the finally
				// resets the flag even when a listener throws.
				Delta[] actions = queued.toArray(new Delta[0]);
				queued.clear();
				for(SessionListener listener : new ArrayList<>(listeners))
					listener.onSessionActions(this, actions);
			}
		} finally {
			flushing = false;
		}
	}

	public void enqueue(Delta delta) {
		record(delta);
	}

	/**
	 * Reads a session as the client receives it: its id, then each key and value.
	 */
	public static PanelContext read(class_2540 buf) {
		// Mirrors write: the uuid first, then an int count, then that many entries; put fills the
		// context without queuing deltas.
		PanelContext context = new PanelContext(buf.method_10790(), Side.CLIENT_SIDE);
		for(int count = buf.readInt(); count > 0; count--)
			context.put(readEntry(buf));
		return context;
	}

	public static void write(class_2540 buf, PanelContext context) {
		buf.method_10797(context.id);
		buf.writeInt(context.values.size());
		for(KeyValuePair pair : context.values)
			writeEntry(buf, pair);
	}

	/**
	 * Reads a key id and the value in its key's codec. An unknown id raises IOException, rethrown
	 * unchecked.
	 */
	public static KeyValuePair readEntry(class_2540 buf) {
		Owner key = Owner.read(buf);
		return new KeyValuePair(key, key.getSerializer().readObject(buf));
	}

	public static void writeEntry(class_2540 buf, KeyValuePair pair) {
		buf.writeInt(pair.getKey().getId());
		pair.getKey().getSerializer().writeObject(buf, pair.getValue());
	}

}
