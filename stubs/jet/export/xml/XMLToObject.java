/*
 * Stand-in for the engine's XML import of object files: reads the XML form ObjectToXML writes,
 * with the JDK's XML classes, into objects and writes them as an object file (jet.jetc).
 */
package jet.export.xml;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.jetc.JetCReader;
import jet.jetc.JetCWriter;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLToObject
{
	/** Writes the XML file xmlFile as the object file jetFile; the files written, jetFile last. */
	public static Vector toObject( String xmlFile, String jetFile ) throws LoadXSDException, WriteFailureException, ReadFailureException
	{
		Element top;
		try
		{
			top = DocumentBuilderFactory.newInstance( ).newDocumentBuilder( ).parse( new File( xmlFile ) ).getDocumentElement( );
		}
		catch ( IOException e )
		{
			throw new ReadFailureException( xmlFile + ": " + e.getMessage( ) );
		}
		catch ( SAXException e )
		{
			throw new LoadXSDException( xmlFile + ": " + e.getMessage( ) );
		}
		catch ( ParserConfigurationException e )
		{
			throw new ReadFailureException( xmlFile + ": " + e.getMessage( ) );
		}
		Vector objects = elements( top );
		if ( !top.getTagName( ).equals( "JetC" ) || objects.size( ) != 1 )
			throw new LoadXSDException( xmlFile + ": not an object file in XML" );
		JetObject root = toObject( (Element) objects.elementAt( 0 ) );
		new JetCWriter( ).write( root, jetFile, root.getInstName( ) );
		Vector written = new Vector( );
		written.addElement( jetFile );
		return written;
	}

	static JetObject toObject( Element e ) throws LoadXSDException
	{
		if ( !e.getTagName( ).equals( "object" ) )
			throw new LoadXSDException( "an object was expected, not " + e.getTagName( ) );
		JetObject obj = (JetObject) make( e.getAttribute( "class" ), null, null );
		obj.setInstName( e.getAttribute( "name" ) );
		Vector parts = elements( e );
		for ( int i = 0; i < parts.size( ); i++ )
		{
			Element part = (Element) parts.elementAt( i );
			if ( part.getTagName( ).equals( "property" ) )
			{
				String name = part.getAttribute( "name" );
				JetProperty p = obj.nameToProperty( name );
				if ( p == null )
					p = (JetProperty) make( part.getAttribute( "class" ), obj, name );
				String v = part.getAttribute( "null" ).equals( "true" ) ? null : part.getTextContent( );
				try
				{
					p.setUnitValue( v );
				}
				catch ( RuntimeException x )
				{
					throw new LoadXSDException( "bad value of " + name + ": " + v );
				}
			}
			else if ( obj instanceof JetContainable )
				( (JetContainable) obj ).add( toObject( part ) );
			else
				throw new LoadXSDException( obj.getClass( ).getName( ) + " holds no objects" );
		}
		return obj;
	}

	/** The child elements of e. */
	static Vector elements( Element e )
	{
		Vector v = new Vector( );
		NodeList nodes = e.getChildNodes( );
		for ( int i = 0; i < nodes.getLength( ); i++ )
			if ( nodes.item( i ).getNodeType( ) == Node.ELEMENT_NODE )
				v.addElement( nodes.item( i ) );
		return v;
	}

	/** An object of the class, or a property of the class named name of owner. */
	static Object make( String cls, JetObject owner, String name ) throws LoadXSDException
	{
		try
		{
			return JetCReader.newInstance( cls, owner, name );
		}
		catch ( ReadFailureException x )
		{
			throw new LoadXSDException( x.getMessage( ) );
		}
	}
}
