/*
 * Swaps the directions of EntityEquipDelta and keeps its fields and wire format, so apply removes
 * the event and undo adds it.
 */
package galrotix;

import java.util.UUID;

/**
 * An event removed from a track: the reverse of EntityEquipDelta.
 */
public class EntityHealthDelta extends EntityEquipDelta {

	public EntityHealthDelta() {}

	public EntityHealthDelta(UUID trackId, long tick) {
		super(trackId, tick);
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.remove((Timeline) target);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.add((Timeline) target);
	}

}
