/*
 * A callback that receives one delta at a time through accept.
 */
package galrotix;

public interface DeltaListener {
	void accept(Delta delta);
}
