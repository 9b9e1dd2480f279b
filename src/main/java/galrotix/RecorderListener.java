package galrotix;

import java.util.UUID;

/**
 * Told of every change of a ReplayContext, its sequences and their entries. A record hook runs
 * before the change and gets the value being entered; an on hook runs after it. Every hook
 * defaults to a no-op, so implementations override only the ones they need.
 */
public interface RecorderListener {

	// Before the change
	default void logMessage(String message) {}
	default void recordSpawn(Sequence entity, UUID playerId) {}
	default void recordEntityState(Sequence entity, UUID playerId) {}
	default void recordUuidPair(Sequence entity, UUID a, UUID b) {}
	default void recordTypedEntity(Sequence entity, Vector3 vector) {}
	default void recordFlags(Sequence entity, boolean flag) {}
	default void recordSequence(Entry entry) {}
	default void recordSequenceState(Entry entry) {}
	default void recordObjects(Entry entry, TickTime a, TickTime b) {}
	default void recordType(Entry entry, EntryType type) {}

	// After the change
	default void onSequenceAdded(Sequence sequence, UUID ownerUuid) {}
	default void onSequenceRemoved(Sequence sequence, UUID ownerUuid) {}
	default void onEntryAdded(Entry entry) {}
	default void onEntryRemoved(Entry entry) {}
	default void onEntryMoved(Entry entry, TickTime oldStart, TickTime oldEnd) {}

}
