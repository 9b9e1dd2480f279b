/*
 * An immutable pairing of an Owner key with its value.
 */
package galrotix;

/**
 * One session value with its key.
 */
public class KeyValuePair {

	private final Owner key;
	private final Object value;

	public KeyValuePair(Owner key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Owner getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

}
