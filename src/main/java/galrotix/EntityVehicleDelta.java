/*
 * Wraps a player delta so that it runs on the owner of one track, found by id when applied. Undo
 * runs the inner delta's own undo on the same owner.
 */
package galrotix;

import java.util.UUID;

import net.minecraft.class_2540;

/**
 * A player delta made on the owner of one track, carried as a change of the composition.
 */
public class EntityVehicleDelta implements Delta {

	private UUID trackId;
	private Delta delta;

	public EntityVehicleDelta() {}

	public EntityVehicleDelta(UUID trackId, Delta delta) {
		this.trackId = trackId;
		this.delta = delta;
	}

	@Override
	public void apply(Object target) throws DeltaException {
		// The track is found again on each call, so the owner in use is whatever the track holds
		// now.
		this.delta.apply(((Timeline) target).resolveTrack(trackId).getOwner());
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.delta.undo(((Timeline) target).resolveTrack(trackId).getOwner());
	}

	@Override
	public void readFrom(class_2540 buf) {
		this.trackId = buf.method_10790();
		// The inner delta is decoded with the player-delta registry, after the track id.
		this.delta = DeltaRegistries.playerDeltas.read(buf);
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.method_10797(this.trackId);
		DeltaRegistries.playerDeltas.write(buf, this.delta);
	}

}
