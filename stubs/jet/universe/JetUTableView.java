/*
 * Stand-in for the engine's catalog: a table or view of the database, with its fields and the
 * primary and foreign keys read when it was taken into the catalog.
 */
package jet.universe;

import java.util.Vector;

import jet.controls.JetString;
import jet.controls.JetVector;
import toolkit.db.DbTools;
import toolkit.db.PsqlFKey;
import toolkit.db.PsqlFKeyCol;
import toolkit.db.PsqlTable;
import toolkit.db.TableInfo;

public class JetUTableView extends JetUResourceContainer
{
	public JetString tableName = new JetString( this, "tableName" );
	public JetString qualifier = new JetString( this, "qualifier" );
	public JetString owner = new JetString( this, "owner" );
	public JetString tableType = new JetString( this, "tableType" );
	/** The primary key column names. */
	public JetVector pkeys = new JetVector( this, "pkeys" );
	/** The foreign keys, one line each: name, referred qualifier, owner, table, then column pairs. */
	public JetString fkeys = new JetString( this, "fkeys" );

	public String getTableName( )
	{
		return tableName.get( );
	}

	/** The JetUField list. */
	public Vector getFields( )
	{
		return childrenOf( JetUField.class );
	}

	/** The field of the column with the name (exact, else in any letter case). */
	public JetUDBTreeNode getFieldByFieldName( String name )
	{
		Vector v = getFields( );
		for ( int pass = 0; pass < 2; pass++ )
			for ( int i = 0; name != null && i < v.size( ); i++ )
			{
				JetUField f = (JetUField) v.elementAt( i );
				if ( pass == 0 ? name.equals( f.getFldName( ) ) : name.equalsIgnoreCase( f.getFldName( ) ) )
					return f;
			}
		return null;
	}

	private PsqlTable kind( )
	{
		return new PsqlTable( qualifier.get( ), owner.get( ), getTableName( ), tableType.get( ) );
	}

	/** The kind as a bit of toolkit.db.TableInfo (TABLE, VIEW, ALIAS, SYNONYM). */
	public int getKind( )
	{
		PsqlTable t = kind( );
		return t.isView( ) ? TableInfo.VIEW : t.isAlias( ) ? TableInfo.ALIAS : t.isSynonym( ) ? TableInfo.SYNONYM : TableInfo.TABLE;
	}

	/** Keeps the primary key column names and the foreign keys (PsqlFKey). */
	public void setKeys( Vector pkeyNames, Vector fkeyList )
	{
		pkeys.set( pkeyNames );
		StringBuffer sb = new StringBuffer( );
		for ( int i = 0; i < fkeyList.size( ); i++ )
		{
			PsqlFKey k = (PsqlFKey) fkeyList.elementAt( i );
			Vector f = new Vector( );
			f.addElement( k.getName( ) );
			f.addElement( k.pkqlf );
			f.addElement( k.pkowner );
			f.addElement( k.pkname );
			for ( int j = 0; j < k.getKeyColsVector( ).size( ); j++ )
			{
				PsqlFKeyCol c = (PsqlFKeyCol) k.getKeyColsVector( ).elementAt( j );
				f.addElement( c.getFKColName( ) );
				f.addElement( c.getPKColName( ) );
			}
			sb.append( DbTools.joinFields( (String[]) f.toArray( new String[ 0 ] ) ) ).append( '\n' );
		}
		fkeys.set( sb.toString( ) );
	}

	/** The primary key column names. */
	public Vector getPKeyNames( )
	{
		return new Vector( pkeys.get( ) );
	}

	/** The foreign keys, as new PsqlFKey objects. */
	public Vector getFKeyList( )
	{
		Vector v = new Vector( );
		String text = fkeys.get( );
		String[] lines = text == null ? new String[ 0 ] : text.split( "\n" );
		for ( int i = 0; i < lines.length; i++ )
		{
			if ( lines[ i ].length( ) == 0 )
				continue;
			String[] f = DbTools.splitFields( lines[ i ] );
			PsqlFKey k = new PsqlFKey( f[ 0 ], f[ 1 ], f[ 2 ], f[ 3 ] );
			for ( int j = 4; j + 1 < f.length; j += 2 )
				k.getKeyColsVector( ).addElement( new PsqlFKeyCol( f[ j ], f[ j + 1 ] ) );
			v.addElement( k );
		}
		return v;
	}

	public boolean isTable( )
	{
		return getKind( ) == TableInfo.TABLE;
	}

	public boolean isView( )
	{
		return getKind( ) == TableInfo.VIEW;
	}

	// ---- multi-user catalogs

	/** The field of the resource name (any letter case). */
	public JetUField getFieldByResourceName( String name )
	{
		return (JetUField) findChild( JetUField.class, name );
	}

	public void addField( JetUField field )
	{
		addNamed( field );
		touch( );
	}

	/** Removes the field; false when it is not one of this table's. */
	public boolean removeField( JetUField field )
	{
		if ( field == null || field.getParent( ) != this )
			return false;
		remove( field );
		touch( );
		return true;
	}

	/** A table or view of the same name and definition, with no fields yet. */
	public JetUDBTreeNode createNew( )
	{
		return (JetUDBTreeNode) dup( );
	}


	/**
	 * A resource name for the column not yet taken in the data source: the column's name, then
	 * with a number after it. prefix: put before the name, when given.
	 */
	public String getMappingName( String column, String prefix )
	{
		String base = prefix == null ? column : prefix + column;
		JetUDatabase db = getDatabase( );
		String n = base;
		for ( int i = 1; db != null && db.IsMappingNameExist( n ); i++ )
			n = base + i;
		return n;
	}
}
