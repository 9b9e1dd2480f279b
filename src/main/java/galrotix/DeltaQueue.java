/*
 * Turns sequence entries into timed edge events held in a priority queue, and hands them out in
 * batches, one per call. Subclass constructors fill the queue through enqueueTrackChanges or
 * enqueue. Each nextBatch call returns every entry whose timestamp is at or below the tick
 * counter, then raises that counter by one. Once advance has been called, the next batch drains
 * everything left as immediate events, and isFinished becomes true.
 */
package galrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

import net.minecraft.class_2338;

public abstract class DeltaQueue implements PlaybackHandler {

	private final BlockBox source;
	private final PriorityQueue<EventEntry> pending;
	/**
	 * Counts nextBatch calls. It starts at zero and rises by one on every call, even when nothing
	 * is due or the queue is finished.
	 */
	private long currentTick;
	private boolean flushing;

	public DeltaQueue(BlockBox source) {
		this.source = source;
		this.pending = new PriorityQueue<>();
	}

	/**
	 * For every position in the sequence's area and every entry, queues a rising edge at the start and
	 * a falling edge at the end. A non-zero offset shifts both by whole ticks and leaves the index
	 * unchanged.
	 */
	protected void enqueueTrackChanges(Sequence sequence, long offset) {
		for(class_2338 pos : sequence.getArea().getPositions()) {
			for(Entry entry : sequence.getEntries()) {
				EntryType<?> entryType = entry.getType();

				TickTime start;
				TickTime end;
				if(offset != 0) {
					start = entry.getStart().plus(offset, 0);
					end = entry.getEnd().plus(offset, 0);
				} else {
					start = entry.getStart();
					end = entry.getEnd();
				}
				// powered is the negation of the entry type's active flag for that edge.
				enqueue(pos, start, EdgeType.RISING_EDGE, !entryType.isActiveHigh());
				enqueue(pos, end, EdgeType.FALLING_EDGE, !entryType.isActiveLow());
			}
		}
	}

	protected void enqueue(class_2338 pos, TickTime when, EdgeType edge, boolean powered) {
		pending.add(
				new EventEntry(
						pos,
						when,
						pending.size(),
						edge,
						powered
				)
		);
	}

	private ScheduledEvent toImmediate(ScheduledEvent event) {
		return new ScheduledEvent(ApplyMode.IMMEDIATE, -1, 0, event.getEdge(), event.getPos(), true);
	}

	public EventIterator nextBatch() {
		EventIterator result = EventIterator.EMPTY;
		if (!isFinished()) {
			if (flushing) {
				List<ScheduledEvent> events = new ArrayList<>();
				for (EventEntry eventEntry = pending.poll(); eventEntry != null; eventEntry = pending.poll()) {
					events.add(toImmediate(eventEntry.getEvent()));
				}

				pending.clear();
				result = new ListEventIterator(events);
			} else if (isDue(pending.peek())) {
				List<ScheduledEvent> events = new ArrayList<>();

				// The head was already checked as due, so at least one entry is polled. The loop
				// stops when the queue empties or the new head is not yet due.
				do {
					events.add(pending.poll().getEvent());
				} while(!isFinished() && isDue(pending.peek()));

				result = new ListEventIterator(events);
			}
		}
		currentTick++;
		return result;
	}

	private boolean isDue(EventEntry entry) {
		if(entry.getTimestamp() <= currentTick) {
			return true;
		}
		return false;
	}

	@Override
	public BlockBox current() {
		return source;
	}

	@Override
	public void advance() {
		flushing = true;
	}

	@Override
	public boolean isFinished() {
		return pending.isEmpty();
	}

	@Override
	public Object getValue() {
		return nextBatch();
	}

}
