package core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Stand-in for core's TypeRegistry: numeric ids of types, both ways, with a factory per id. */
public class TypeRegistry {
	private final Map<Integer, Supplier<?>> factories = new HashMap<>();
	private final Map<Class<?>, Integer> ids = new HashMap<>();

	public void register(int id, Class type, Supplier factory) {
		factories.put(id, factory);
		ids.put(type, id);
	}

	/** A new instance of the type registered under id, or null if none is. */
	public Object create(int id) {
		Supplier<?> factory = factories.get(id);
		return factory == null ? null : factory.get();
	}

	/** The id of the instance's exact class, or null if it is not registered. */
	public Integer getId(Object instance) {
		return ids.get(instance.getClass());
	}
}
