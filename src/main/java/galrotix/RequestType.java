package galrotix;

/** Represents a request type, identified by a numeric id. */
public enum RequestType 
{
	REQUEST_START(0), REQUEST_STOP(1);

	/**
	 * A lookup table to get a request type from its numeric value. Dont access this
	 * directly, use {@link #fromId(int)} insead.
	 */
	private static final RequestType[] BY_ID = new RequestType[values().length];

	/**
	 * Each id is used directly as an array index, so ids must be unique and between 0 and
	 * values().length - 1. A third constant with id 5 would fail during class initialisation.
	 */
	static
	{
		for (RequestType v : values())
		{
			BY_ID[v.id] = v;
		}
	}

	private final int id;
	
	RequestType( int id)
	{
		this.id = id;
	}

	/** Returns the numerical id for this request type. */
	public int getId()
	{
		return id;
	}

	/**
	 * Returns a {@link RequestType} by numeric id.
	 *
	 * @param id
	 *            The request id to match
	 * @return The matching type, or {@code null} if there is no match
	 */
	public static RequestType fromId(int id)
	{
		// Negative or too-large ids return null instead of throwing.
		if (id >= 0 && id < BY_ID.length) { return BY_ID[id]; }
		return null;
	}

}
