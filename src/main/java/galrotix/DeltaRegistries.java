/*
 * Holds four static registries that map numeric IDs to delta classes and their no-argument
 * constructors. A delta can then be written as its ID followed by its own data, and rebuilt from
 * that ID when it is read. All registrations run in the static initializer when the class is first
 * loaded, so they finish before any registry is reachable from outside.
 */
package galrotix;

/**
 * One registry per delta category, each filled once by the static block below. IDs are scoped to a
 * registry, so id 0 in playerDeltas and id 0 in compositionDeltas are unrelated.
 */
public final class DeltaRegistries {
	private DeltaRegistries() {}

	/**
	 * Each registry starts empty and is filled only below. The package-private DeltaRegistry
	 * constructor keeps other packages from creating more registries.
	 */
	public static final DeltaRegistry playerDeltas = new DeltaRegistry();
	public static final DeltaRegistry compositionDeltas = new DeltaRegistry();
	public static final DeltaRegistry sessionDeltas  = new DeltaRegistry();

	public static final DeltaRegistry historyDeltas = new DeltaRegistry();
	
	static {
		//Player deltas
		playerDeltas.register(0, NamedSequenceEntry.class, NamedSequenceEntry::new);
		// The ID is what gets written in place of the class, so renumbering an existing entry
		// changes how saved or sent data is read back.
		playerDeltas.register(1, PlayerSessionPacket.class, PlayerSessionPacket::new);
		playerDeltas.register(2, CompositeStateEvent.class, CompositeStateEvent::new);
		playerDeltas.register(3, VectorPairEvent.class, VectorPairEvent::new);
		playerDeltas.register(4, BooleanPairEvent.class, BooleanPairEvent::new);
		playerDeltas.register(5, DualObjectEvent.class, DualObjectEvent::new);
		playerDeltas.register(6, IndexedTypeEvent.class, IndexedTypeEvent::new);
		playerDeltas.register(7, QuadObjectEvent.class, QuadObjectEvent::new);
		playerDeltas.register(8, TypedPairEvent.class, TypedPairEvent::new);
		playerDeltas.register(9, NullableUuidPairEvent.class, NullableUuidPairEvent::new);

		//Composition deltas
		compositionDeltas.register(0, EntityAddDelta.class, EntityAddDelta::new);
		// Factories are constructor references. Each read creates a fresh empty instance, and
		// readFrom then fills in its fields.
		compositionDeltas.register(1, EntityRemoveDelta.class, EntityRemoveDelta::new);
		compositionDeltas.register(2, EntityMoveDelta.class, EntityMoveDelta::new);
		compositionDeltas.register(3, EntityRotateDelta.class, EntityRotateDelta::new);
		compositionDeltas.register(4, EntityDataDelta.class, EntityDataDelta::new);
		compositionDeltas.register(5, EntityEquipDelta.class, EntityEquipDelta::new);
		compositionDeltas.register(6, EntityHealthDelta.class, EntityHealthDelta::new);
		compositionDeltas.register(7, EntityPoseDelta.class, EntityPoseDelta::new);
		compositionDeltas.register(8, EntityVehicleDelta.class, EntityVehicleDelta::new);
		compositionDeltas.register(9, EntityLeashDelta.class, EntityLeashDelta::new);
		compositionDeltas.register(10, EntityEffectDelta.class, EntityEffectDelta::new);
		compositionDeltas.register(11, EntityAnimationDelta.class, EntityAnimationDelta::new);
		compositionDeltas.register(12, EntityTeleportDelta.class, EntityTeleportDelta::new);

		//Session deltas
		sessionDeltas.register(0, ApplyAction.class, ApplyAction::new);
		sessionDeltas.register(1, BlockEntityDelta.class, BlockEntityDelta::new);
		sessionDeltas.register(2, BlockEventDelta.class, BlockEventDelta::new);
		sessionDeltas.register(3, BlockNotifyDelta.class, BlockNotifyDelta::new);

		//History deltas
		historyDeltas.register(0, WorldTimeDelta.class, WorldTimeDelta::new);
		historyDeltas.register(1, HistoryChange.class, HistoryChange::new);
	}
}
