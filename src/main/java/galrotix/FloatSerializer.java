/*
 * Reads and writes one Float on a packet buffer as four bytes, behind the untyped Serializer
 * interface, failing on short input or a null value.
 */
package galrotix;

import java.io.IOException;

import net.minecraft.class_2540;

public class FloatSerializer implements Serializer
{
	public FloatSerializer() {}

	public Float readFloat( class_2540 in )
	{
		try
		{
			// The four-byte check runs first, so a short buffer fails with the "Not enough bytes"
			// IOException.
			if ( in.isReadable( Float.BYTES ) )
			{
				return in.readFloat();
			}
			throw new IOException( "Not enough bytes" );
		}
		catch ( Throwable e )
		{
			// This also catches the IOException thrown just above, passing it on unchanged and
			// unwrapped.
			throw rethrow(e);
		}
	}

	public void writeFloat( class_2540 out, Float value )
	{
		try
		{
			if ( value == null )
			{
				throw new IOException( "value is null" );
			}
			out.writeFloat( value );
		}
		catch ( Throwable e )
		{
			throw rethrow(e);
		}
	}

	@Override
	public void writeObject( class_2540 out, Object value )
	{
		writeFloat( out, (Float) value );
	}

	@Override
	public Object readObject( class_2540 in )
	{
		return readFloat( in );
	}

	/**
	 * The unchecked cast to T lets a checked exception leave without a throws clause; the return
	 * type only allows writing throw rethrow(e).
	 */
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException rethrow( Throwable ex ) throws T
	{
		throw (T) ex;
	}
}
