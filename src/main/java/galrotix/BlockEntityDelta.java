/*
 * A one-way delta that takes away the session value stored under an Owner key. On the wire it is
 * the key's int id, and Owner.read maps that id back to the registered Owner.
 */
package galrotix;

import net.minecraft.class_2540;

/**
 * Takes the value under a session key away on the other side. It can't be undone.
 */
public class BlockEntityDelta implements Delta {

	private Owner owner;

	/**
	 * Leaves owner null so that readFrom can fill it. writeTo needs owner to be set.
	 */
	public BlockEntityDelta() {}

	public BlockEntityDelta(Owner owner) {
		this.owner = owner;
	}

	@Override
	public void apply(Object session) {
		((PanelContext) session).remove(owner);
	}

	@Override
	public void undo(Object session) throws DeltaException {
		throw new DeltaException("Unapply unsupported");
	}

	@Override
	public void readFrom(class_2540 buf) {
		// Reads the int that writeTo writes, so the two stay symmetric.
		this.owner = Owner.read(buf);
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.writeInt(this.owner.getId());
	}

}
