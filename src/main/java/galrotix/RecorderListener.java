/*
 * Observer called by ReplayContext and Sequence around their mutations. The record hooks run
 * before the field changes, so an implementation can still read the old state from the object
 * while it receives the incoming value.
 */
package galrotix;

import java.util.UUID;

/**
 * Told of every change of a ReplayContext, its sequences and their entries. A record hook runs
 * before the change and gets the value being entered; an on hook runs after it. Every hook
 * defaults to a no-op, so implementations override only the ones they need.
 */
public interface RecorderListener {

	// Before the change
	default void recordName(String name) {}
	default void recordSequenceAdded(Sequence sequence, UUID ownerUuid) {}
	default void recordSequenceRemoved(Sequence sequence, UUID ownerUuid) {}
	/**
	 * Gets both the current and the incoming owner uuid; mapUuid calls no matching after hook.
	 */
	default void recordOwnerUuid(Sequence sequence, UUID oldOwnerUuid, UUID newOwnerUuid) {}
	default void recordPosition(Sequence sequence, Vector3 position) {}
	default void recordFlag(Sequence sequence, boolean flag) {}
	default void recordEntryAdded(Entry entry) {}
	default void recordEntryRemoved(Entry entry) {}
	default void recordEntryMoved(Entry entry, TickTime start, TickTime end) {}
	default void recordType(Entry entry, EntryType type) {}

	// After the change
	default void onSequenceAdded(Sequence sequence, UUID ownerUuid) {}
	default void onSequenceRemoved(Sequence sequence, UUID ownerUuid) {}
	default void onEntryAdded(Entry entry) {}
	default void onEntryRemoved(Entry entry) {}
	default void onEntryMoved(Entry entry, TickTime oldStart, TickTime oldEnd) {}

}
