package core;

/** Stand-in for core's IdRegistry: the same thing as TypeRegistry. */
public class IdRegistry extends TypeRegistry {
}
