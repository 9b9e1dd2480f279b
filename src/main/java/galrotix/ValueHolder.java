/*
 * Holds one mutable value keyed by its owner, which ValueHolderMap uses as the map key;
 * bindSession does nothing here and is for subclasses to override.
 */
package galrotix;

/**
 * Keeps one value of a session under its key. bindSession binds it to the session it is put in.
 */
public class ValueHolder {

	protected final Owner owner;
	protected Object value;

	public ValueHolder(Owner owner) {
		this.owner = owner;
	}

	public void bindSession(PanelContext session) {}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
