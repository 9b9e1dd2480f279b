package galrotix;

import net.minecraft.class_2540;

public class ApplyAction implements Delta
{
	private KeyValuePair data;

	public ApplyAction() {}

	public ApplyAction(Owner key, Object value)
	{
		this(new KeyValuePair(key,value));
	}
    
	public ApplyAction(KeyValuePair data)
	{
		this.data = data;
	}

	public void apply(PanelContext session)
	{
		// The entry goes through the client or the server path depending on side. In both cases
		// the listeners are told afterwards that the value is set.
		if (session.getSide() == Side.CLIENT_SIDE)
		{
			session.applyClient(data);
		}
		else
		{
			session.applyServer(data);
		}
		session.notifyValueSet(data.getKey());
	}

	/**
	 * This delta cannot be reversed; undo always throws DeltaException.
	 */
	public void unapply(PanelContext session) throws DeltaException
	{
		throw new DeltaException("Unapply unsupported.");
	}

	@Override
	public void readFrom(class_2540 buf)
	{
		data = PanelContext.readEntry(buf);
	}

	@Override
	public void writeTo(class_2540 buf)
	{
		PanelContext.writeEntry(buf,data);
	}

	/**
	 * Both Object overloads cast the receiver to PanelContext, so any other type throws
	 * ClassCastException.
	 */
	@Override
	public void undo(Object receiver) throws DeltaException
	{
		this.unapply((PanelContext) receiver);
	}

	@Override
	public void apply(Object receiver)
	{
		this.apply((PanelContext) receiver);
	}
}
