/*
 * Renames the composition. Each direction checks the current name first, so the change applies
 * only to a timeline in the expected state.
 */
package galrotix;

import java.util.Objects;

import net.minecraft.class_2540;

/**
 * The composition renamed from oldName to newName.
 */
public class EntityRotateDelta implements Delta {

	private String oldName;
	private String newName;

	public EntityRotateDelta() {}

	public EntityRotateDelta(String oldName, String newName) {
		this.oldName = oldName;
		this.newName = newName;
	}

	private void rename(Timeline timeline, String from, String to) throws DeltaException {
		// Objects.equals covers a null name. Undo needs the name to equal newName.
		if(!Objects.equals(timeline.getName(), from))
			throw new DeltaException("Composition does not have the expected name");
		timeline.setName(to);
	}

	@Override
	public void apply(Object target) throws DeltaException {
		this.rename((Timeline) target, oldName, newName);
	}

	@Override
	public void undo(Object target) throws DeltaException {
		this.rename((Timeline) target, newName, oldName);
	}

	@Override
	public void readFrom(class_2540 buf) {
		// Reads the old name and then the new one, each up to 32767 characters, matching writeTo.
		this.oldName = buf.method_10800(Short.MAX_VALUE);
		this.newName = buf.method_10800(Short.MAX_VALUE);
	}

	@Override
	public void writeTo(class_2540 buf) {
		buf.method_10814(this.oldName);
		buf.method_10814(this.newName);
	}

}
