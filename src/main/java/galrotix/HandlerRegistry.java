/*
 * Maps each block to the EventHandler that plays events into it. There is one handler per block,
 * and registering a block again replaces its handler.
 */
package galrotix;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2248;

/**
 * The EventHandler that plays events into each kind of block.
 */
public class HandlerRegistry {

	private final Map<class_2248, EventHandler> handlers = new HashMap<>();

	public void register(class_2248 block, EventHandler handler) {
		handlers.put(block, handler);
	}

	/**
	 * Returns null when the block has no handler.
	 */
	public EventHandler getHandler(class_2248 block) {
		// hasHandler tells an unregistered block from a null lookup.
		return handlers.get(block);
	}

	public boolean hasHandler(class_2248 block) {
		return handlers.containsKey(block);
	}
}
