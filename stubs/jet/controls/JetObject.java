/*
 * Stand-in for the report engine's object model: an object with named properties, a parent
 * container, a linked template, an instance name unique in its tree and the objects that refer
 * to it. Subclasses declare their properties as fields, which register themselves here.
 */
package jet.controls;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.util.TreeIterater;

public class JetObject implements jet.util.PropertySetable, jet.convert.NodeInfo
{
	protected Hashtable properties = new Hashtable( );
	protected Vector propertyNames = new Vector( );
	protected Vector propertyGroups = new Vector( );
	protected JetContainable parent;
	protected JetObject template;
	protected String instName;
	protected Vector referencers = new Vector( );

	public JetObject( )
	{
	}

	// ---- properties

	/** Adds the property, taking it from the object it belonged to. */
	public JetProperty add( JetProperty prop )
	{
		if ( prop.owner != null && prop.owner != this )
			prop.owner.remove( prop.getName( ) );
		prop.owner = this;
		if ( properties.put( prop.getName( ), prop ) == null )
			propertyNames.addElement( prop.getName( ) );
		return prop;
	}

	public JetProperty remove( String propName )
	{
		JetProperty p = (JetProperty) properties.remove( propName );
		propertyNames.removeElement( propName );
		for ( int i = 0; i < propertyGroups.size( ); i++ )
			( (PropertyGroup) propertyGroups.elementAt( i ) ).removeProperty( propName );
		return p;
	}

	public JetProperty nameToProperty( String propName )
	{
		return propName == null ? null : (JetProperty) properties.get( propName );
	}

	public JetProperty getPropertyByName( String propName )
	{
		return nameToProperty( propName );
	}

	/** The live table of property name to property. */
	public Hashtable getProperties( )
	{
		return properties;
	}

	/** Property names in the order they were added. */
	public Vector getPropertyNames( )
	{
		return propertyNames;
	}

	public PropertyGroup addPropertyGroup( String group )
	{
		return addPropertyGroupAt( group, -1 );
	}

	public PropertyGroup addPropertyGroupAt( String group, int index )
	{
		PropertyGroup g = getPropertyGroup( group );
		if ( g == null )
			g = new PropertyGroup( group );
		else
			propertyGroups.removeElement( g );
		if ( index < 0 || index > propertyGroups.size( ) )
			propertyGroups.addElement( g );
		else
			propertyGroups.insertElementAt( g, index );
		return g;
	}

	public PropertyGroup getPropertyGroup( String group )
	{
		for ( int i = 0; i < propertyGroups.size( ); i++ )
		{
			PropertyGroup g = (PropertyGroup) propertyGroups.elementAt( i );
			if ( g.getName( ).equals( group ) )
				return g;
		}
		return null;
	}

	public Vector getPropertyGroups( )
	{
		return propertyGroups;
	}

	/** Puts the property into a group that exists; a group not added is left alone. */
	public void addPropertyToGroup( String prop, String group )
	{
		PropertyGroup g = getPropertyGroup( group );
		if ( g != null )
			g.addProperty( prop );
	}

	public void removePropertyFromGroup( String prop, String group )
	{
		PropertyGroup g = getPropertyGroup( group );
		if ( g != null )
			g.removeProperty( prop );
	}

	public void removePropertyGroup( String group )
	{
		PropertyGroup g = getPropertyGroup( group );
		if ( g != null )
			propertyGroups.removeElement( g );
	}

	/** Marks every property editable. */
	public void setEditable( )
	{
		for ( Enumeration e = properties.elements( ); e.hasMoreElements( ); )
		{
			JetProperty p = (JetProperty) e.nextElement( );
			if ( p.getEditFlag( ) == 0 )
				p.setEditFlag( 1 );
		}
	}

	/** Copies the values of the properties both objects have from source into target. */
	public static void copyProperties( JetObject target, JetObject source )
	{
		for ( Enumeration e = source.properties.keys( ); e.hasMoreElements( ); )
		{
			String key = (String) e.nextElement( );
			JetProperty to = target.nameToProperty( key );
			if ( to != null && to.getClass( ) == source.nameToProperty( key ).getClass( ) )
				to.copyFrom( source.nameToProperty( key ) );
		}
	}

	// ---- tree

	/** The child objects; a plain object has none, containers give their own list. */
	public Vector getChildren( )
	{
		return new Vector( );
	}

	public JetContainable getParent( )
	{
		return parent;
	}

	public void setParent( JetContainable parent )
	{
		this.parent = parent;
	}

	public static JetObject getRoot( JetObject obj )
	{
		while ( obj != null && obj.getParent( ) instanceof JetObject )
			obj = (JetObject) obj.getParent( );
		return obj;
	}

	public JetObject getTemplate( )
	{
		return template;
	}

	public void setTemplate( JetObject template )
	{
		this.template = template;
	}

	public String getInstName( )
	{
		return instName;
	}

	public void setInstName( String name )
	{
		JetObject root = getRoot( this );
		if ( root instanceof JetRootable && instName != null
				&& ( (JetRootable) root ).getNamingTable( ).get( instName ) == this )
			( (JetRootable) root ).getNamingTable( ).remove( instName );
		instName = name;
		if ( root instanceof JetRootable && name != null )
			( (JetRootable) root ).getNamingTable( ).put( name, this );
	}

	/** The prefix of the names the naming system gives this kind of object. */
	public String getPrefix( )
	{
		String n = getClass( ).getName( );
		n = n.substring( n.lastIndexOf( '.' ) + 1 );
		if ( n.startsWith( "JetRpt" ) )
			n = n.substring( 6 );
		return n.length( ) == 0 ? "obj" : n.substring( 0, 1 ).toLowerCase( ) + n.substring( 1 );
	}

	public String getInstancePrefix( )
	{
		return getPrefix( );
	}

	/** The instance names from the root down to this object, joined by dots. */
	public String getQualifyName( )
	{
		String name = instName;
		for ( JetContainable p = parent; p instanceof JetObject; p = ( (JetObject) p ).getParent( ) )
			name = ( (JetObject) p ).getInstName( ) + "." + name;
		return name;
	}

	/**
	 * Builds the naming table of this root: each object of the tree under its instance name, and
	 * a name made of its prefix and a number for each object that has none or a taken one.
	 */
	public void createNamingSystem( )
	{
		if ( !( this instanceof JetRootable ) )
			return;
		JetRootable root = (JetRootable) this;
		Hashtable table = root.getNamingTable( );
		table.clear( );
		TreeIterater it = new TreeIterater( this, false );
		JetObject o;
		while ( ( o = (JetObject) it.next( ) ) != null )
		{
			if ( o.instName != null && o.instName.length( ) > 0 && !table.containsKey( o.instName ) )
				table.put( o.instName, o );
			else
				o.instName = null;
		}
		it.reset( );
		while ( ( o = (JetObject) it.next( ) ) != null )
			if ( o.instName == null )
				nameNew( root, o );
	}

	static void nameNew( JetRootable root, JetObject o )
	{
		Hashtable counts = root.getNamingCount( );
		String prefix = o.getPrefix( );
		Integer n = (Integer) counts.get( prefix );
		int i = n == null ? 0 : n.intValue( );
		do
			i++;
		while ( root.getNamingTable( ).containsKey( prefix + i ) );
		counts.put( prefix, new Integer( i ) );
		o.instName = prefix + i;
		root.getNamingTable( ).put( o.instName, o );
	}

	/**
	 * Gives an object just put into a named tree its place in the naming table, under a new
	 * name if it has none or its name is taken; its children likewise.
	 */
	public static void register( JetObject obj )
	{
		JetObject root = getRoot( obj );
		if ( !( root instanceof JetRootable ) )
			return;
		JetRootable r = (JetRootable) root;
		TreeIterater it = new TreeIterater( obj, false );
		JetObject o;
		while ( ( o = (JetObject) it.next( ) ) != null )
		{
			Object other = o.instName == null ? null : r.getNamingTable( ).get( o.instName );
			if ( o.instName == null || ( other != null && other != o ) )
				nameNew( r, o );
			else
				r.getNamingTable( ).put( o.instName, o );
		}
	}

	/** Finds an object of this object's tree by instance name or qualified name. */
	public JetObject nameToObject( String name )
	{
		if ( name == null )
			return null;
		JetObject root = getRoot( this );
		if ( root instanceof JetRootable )
		{
			Object o = ( (JetRootable) root ).getNamingTable( ).get( name );
			if ( o != null )
				return (JetObject) o;
		}
		TreeIterater it = new TreeIterater( root, false );
		JetObject o;
		while ( ( o = (JetObject) it.next( ) ) != null )
			if ( name.equals( o.instName ) || name.equals( o.getQualifyName( ) ) )
				return o;
		return null;
	}

	/** After a tree is built or read: lets every object finish its set-up. */
	public static void afterNewTree( JetObject root )
	{
		TreeIterater it = new TreeIterater( root, false );
		JetObject o;
		while ( ( o = (JetObject) it.next( ) ) != null )
		{
			o.afterInit( );
			syncNativesOf( o );
		}
	}

	public void afterInit( )
	{
	}

	public void beforeRemoved( )
	{
	}

	/** Lets go of the links this object keeps to others. */
	public void delete( )
	{
		template = null;
		referencers.removeAllElements( );
	}

	// ---- references

	public Vector getRefObjects( )
	{
		return referencers;
	}

	public void addReferencer( JetObject obj )
	{
		if ( obj != null && !referencers.contains( obj ) )
			referencers.addElement( obj );
	}

	public void removeReferencer( JetObject obj )
	{
		referencers.removeElement( obj );
	}

	// ---- copies

	/** A new object of the same class with copies of this object's properties, and no children. */
	public JetObject dup( )
	{
		JetObject copy;
		try
		{
			copy = (JetObject) getClass( ).newInstance( );
		}
		catch ( Exception e )
		{
			throw new IllegalStateException( "cannot copy " + getClass( ).getName( ) + ": " + e );
		}
		for ( int i = 0; i < propertyNames.size( ); i++ )
		{
			String key = (String) propertyNames.elementAt( i );
			JetProperty from = (JetProperty) properties.get( key );
			JetProperty to = copy.nameToProperty( key );
			if ( to != null && to.getClass( ) == from.getClass( ) )
				to.copyFrom( from );
			else
				copy.add( from.copy( ) );
		}
		for ( int i = 0; i < propertyGroups.size( ); i++ )
		{
			PropertyGroup g = (PropertyGroup) propertyGroups.elementAt( i );
			PropertyGroup h = copy.getPropertyGroup( g.getName( ) );
			if ( h == null )
				h = copy.addPropertyGroup( g.getName( ) );
			for ( int j = 0; j < g.getPropertyNames( ).size( ); j++ )
				h.addProperty( (String) g.getPropertyNames( ).elementAt( j ) );
		}
		copy.template = template;
		copy.instName = instName;
		return copy;
	}

	/** dup of this object and of all its children, in the same order. */
	public JetObject deepDup( )
	{
		JetObject copy = dup( );
		if ( this instanceof JetContainable )
		{
			Vector children = ( (JetContainable) this ).getChildren( );
			for ( int i = 0; i < children.size( ); i++ )
				( (JetContainable) copy ).add( ( (JetObject) children.elementAt( i ) ).deepDup( ) );
		}
		return copy;
	}

	// ---- native values

	/** The native value fields last synced with the properties, by field name. */
	private Hashtable nativesSynced;

	/**
	 * Brings the object's native value fields (public fields named bN, cN, iN or sN and a property's
	 * name, as bNBold, sNColumnName) in line with its properties: a native a caller changed since
	 * the last sync is written into its property, any other native takes its property's value
	 * (lengths in report units). Natives without a property are left alone.
	 */
	public void syncNatives( )
	{
		if ( nativesSynced == null )
			nativesSynced = new Hashtable( );
		java.lang.reflect.Field[] fields = getClass( ).getFields( );
		for ( int i = 0; i < fields.length; i++ )
		{
			String f = fields[ i ].getName( );
			if ( f.length( ) < 3 || "bcis".indexOf( f.charAt( 0 ) ) < 0 || f.charAt( 1 ) != 'N' || !Character.isUpperCase( f.charAt( 2 ) )
					|| java.lang.reflect.Modifier.isStatic( fields[ i ].getModifiers( ) ) || skipNative( f ) )
				continue;
			JetProperty p = nameToProperty( nativePropertyName( f ) );
			if ( p == null )
				continue;
			try
			{
				Object cur = fields[ i ].get( this );
				Object last = nativesSynced.get( f );
				if ( nativesSynced.containsKey( f ) && !( cur == null ? last == null || last == NULL : cur.equals( last ) ) )
				{
					if ( p instanceof JetUnitNumber && cur instanceof Integer )
						( (JetUnitNumber) p ).setUnitValue( cur );
					else
						p.set( cur );
				}
				else
					fields[ i ].set( this, nativeValue( p, fields[ i ].getType( ) ) );
				Object now = fields[ i ].get( this );
				nativesSynced.put( f, now == null ? NULL : now );
			}
			catch ( IllegalAccessException e )
			{
			}
			catch ( IllegalArgumentException e )
			{
			}
		}
	}

	private static final Object NULL = new Object( );

	/** Whether the native is kept apart from its property; none are, by default. */
	protected boolean skipNative( String field )
	{
		return false;
	}

	/** The name of the property a native mirrors: the field's name after its prefix. */
	protected String nativePropertyName( String field )
	{
		return field.substring( 2 );
	}

	/** The property's value as a native of the type. */
	protected Object nativeValue( JetProperty p, Class type )
	{
		Object v = p instanceof JetUnitNumber ? new Integer( ( (JetUnitNumber) p ).getUnit( ) ) : p.getObject( );
		if ( type == boolean.class )
			return Boolean.valueOf( v instanceof Boolean ? ( (Boolean) v ).booleanValue( ) : v != null && Boolean.valueOf( v.toString( ) ).booleanValue( ) );
		if ( type == int.class )
		{
			if ( v instanceof Number )
				return new Integer( ( (Number) v ).intValue( ) );
			try
			{
				return new Integer( v == null ? 0 : Integer.parseInt( v.toString( ).trim( ) ) );
			}
			catch ( NumberFormatException e )
			{
				return new Integer( 0 );
			}
		}
		if ( type == String.class )
			return v == null ? null : v.toString( );
		return type.isInstance( v ) ? v : null;
	}

	/** syncNatives of the object and of the objects its properties refer to. */
	public static void syncNativesOf( JetObject o )
	{
		o.syncNatives( );
		for ( Enumeration e = o.properties.elements( ); e.hasMoreElements( ); )
		{
			Object v = ( (JetProperty) e.nextElement( ) ).getObject( );
			if ( v instanceof JetObject && v != o )
				( (JetObject) v ).syncNatives( );
		}
	}
}
