/*
 * Marker interface that adds nothing to the ValueCursor contract.
 */
package galrotix;

public interface PlaybackHandler extends ValueCursor {
}
