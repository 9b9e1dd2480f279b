/*
 * Marker interface that adds nothing to the SinkCursor contract.
 */
package galrotix;

public interface CaptureHandler extends SinkCursor {
}
