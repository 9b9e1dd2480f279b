/*
 * Renames the replay context and back. The interface apply moves from oldName to newName and undo
 * moves from newName to oldName, each only after checking the context's current name.
 */
package galrotix;

import java.util.Objects;

import net.minecraft.class_2540;

/**
 * Records a change of the context's name from oldName to newName. It carries no sequence id
 * and no parent fields.
 */
public class NamedSequenceEntry implements Delta {

	private String oldName;
	private String newName;

	public NamedSequenceEntry(String oldName, String newName) {
		this.oldName = oldName;
		this.newName = newName;
	}

	public NamedSequenceEntry() {}

	private void change(ReplayContext context, String to, String from) throws DeltaException {
		// Objects.equals lets either name be null; on a mismatch the name is left unchanged and
		// DeltaException is thrown.
		if(!Objects.equals(from, context.getName()))
			throw new DeltaException("Sequence does not have the expected name");
		context.setName(to);
	}

	public void apply(ReplayContext context) throws DeltaException {
		this.change(context, this.newName, this.oldName);
	}

	public void revert(ReplayContext context) throws DeltaException {
		this.change(context, this.oldName, this.newName);
	}

	@Override
	public void readFrom(class_2540 in) {
		// oldName is read first, matching the order writeTo writes them.
		this.oldName = in.method_10800(Short.MAX_VALUE);
		this.newName = in.method_10800(Short.MAX_VALUE);
	}

	@Override
	public void writeTo(class_2540 out) {
		out.method_10814(this.oldName);
		out.method_10814(this.newName);
	}

	@Override
	public void undo(Object context) throws DeltaException {
		this.revert((ReplayContext) context);
	}

	@Override
	public void apply(Object context) throws DeltaException {
		this.apply((ReplayContext) context);
	}

}
