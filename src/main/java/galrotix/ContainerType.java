package galrotix;

/** Represents a type of container, identified by a name and a numeric id. */
public enum ContainerType 
{
	COMPOSITION("composition", 0), SEQUENCE("sequence", 1);

	/**
	 * A lookup table to get a container type from its numeric value. Dont access this
	 * directly, use {@link #fromId(int)} insead.
	 */
	private static final ContainerType[] BY_ID = new ContainerType[values().length];

	/**
	 * Each id is used directly as an array index, so ids must be unique and between 0 and
	 * values().length - 1. A duplicate id would overwrite an earlier entry and make that constant
	 * unreachable through fromId.
	 */
	static
	{
		for (ContainerType v : values())
		{
			BY_ID[v.id] = v;
		}
	}

	private final String name;
	private final int id;
	
	ContainerType( String name, int id)
	{
		this.name = name;
		this.id = id;
	}


	/** Returns the name of the container type. */
	public String getName()
	{
		return name;
	}

	/** Returns the numerical id for this container type. */
	public int getId()
	{
		return id;
	}

	/**
	 * Returns a {@link ContainerType} by numeric id.
	 *
	 * @param id
	 *            The container id to match
	 * @return The matching type, or {@code null} if there is no match
	 */
	public static ContainerType fromId(int id)
	{
		// Out-of-range ids return null; callers must handle a missing type.
		if (id >= 0 && id < BY_ID.length) { return BY_ID[id]; }
		return null;
	}

}
