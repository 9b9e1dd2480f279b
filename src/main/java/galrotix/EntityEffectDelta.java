/*
 * Adds a start name to the playback delta and carries it over the wire.
 */
package galrotix;

import net.minecraft.class_2540;

/**
 * The composition's playback started under a name, which may be null.
 */
public class EntityEffectDelta extends EntityAnimationDelta {

	private String name;

	public EntityEffectDelta() {}

	public EntityEffectDelta(String name) {
		this.name = name;
	}

	@Override
	protected String getName() {
		return name;
	}

	@Override
	public void readFrom(class_2540 buf) {
		// A flag comes first, and a string is read only when the flag is true, so a null name
		// survives transport.
		this.name = buf.readBoolean() ? buf.method_10800(Short.MAX_VALUE) : null;
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.writeBoolean(this.name != null);
		if(this.name != null)
			buf.method_10814(this.name);
	}

}
