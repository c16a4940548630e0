/*
 * Stand-in for the engine's connection layer: a value of a binary column (an image's bytes).
 */
package jet.connect;

import java.sql.Blob;
import java.sql.SQLException;

public class DbBinary extends DbValue
{
	/** value: the bytes, or a Blob whose bytes are read at once. */
	public DbBinary( DbColDesc colDesc, Object value )
	{
		super( colDesc, value );
		if ( value instanceof Blob )
			try
			{
				this.value = ( (Blob) value ).getBytes( 1, (int) ( (Blob) value ).length( ) );
			}
			catch ( SQLException e )
			{
				this.value = null;
			}
	}

	/** The bytes; null for NULL. */
	public byte[] get( )
	{
		return (byte[]) value;
	}

	public String toString( )
	{
		return value == null ? "" : "[" + get( ).length + " bytes]";
	}
}
