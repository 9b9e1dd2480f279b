/*
 * Models call refresh, which forwards to onRefresh, a no-op unless overridden.
 */
package galrotix;

/**
 * Told by its model to bring itself up to date.
 */
public interface Refreshable {
	default void refresh() {
		onRefresh();
	}

	default void onRefresh() {}
}
