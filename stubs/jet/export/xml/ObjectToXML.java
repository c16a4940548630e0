/*
 * Stand-in for the engine's XML export of object files (jet.jetc): a report or catalog file read
 * into its objects and written as XML with the JDK's XML classes:
 *   <JetC version="...">
 *     <object class="..." name="...">           an object, its properties, then its children
 *       <property class="..." name="...">value</property>     (no value: null="true")
 *       <object ...>...</object>
 *     </object>
 *   </JetC>
 * XMLToObject reads this form back.
 */
package jet.export.xml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.jetc.JetCReader;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ObjectToXML
{
	/** Writes the object file jetFile as the XML file xmlFile; the files written, xmlFile last. */
	public static Vector JetFileToXML( String jetFile, String xmlFile ) throws IOException, WriteFailureException
	{
		JetCReader reader = new JetCReader( );
		JetObject root;
		try
		{
			root = reader.read( jetFile );
		}
		catch ( ReadFailureException e )
		{
			throw new IOException( e.getMessage( ) );
		}
		OutputStream out = new FileOutputStream( xmlFile );
		try
		{
			Document doc = DocumentBuilderFactory.newInstance( ).newDocumentBuilder( ).newDocument( );
			Element top = doc.createElement( "JetC" );
			top.setAttribute( "version", String.valueOf( reader.getVersion( ) ) );
			doc.appendChild( top );
			top.appendChild( toElement( doc, root ) );
			Transformer t = TransformerFactory.newInstance( ).newTransformer( );
			t.setOutputProperty( OutputKeys.INDENT, "yes" );
			t.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
			t.transform( new DOMSource( doc ), new StreamResult( out ) );
		}
		catch ( ParserConfigurationException e )
		{
			throw new WriteFailureException( xmlFile + ": " + e.getMessage( ) );
		}
		catch ( TransformerException e )
		{
			throw new WriteFailureException( xmlFile + ": " + e.getMessage( ) );
		}
		finally
		{
			out.close( );
		}
		Vector written = new Vector( );
		written.addElement( xmlFile );
		return written;
	}

	static Element toElement( Document doc, JetObject obj )
	{
		Element e = doc.createElement( "object" );
		e.setAttribute( "class", obj.getClass( ).getName( ) );
		e.setAttribute( "name", obj.getInstName( ) );
		Vector names = obj.getPropertyNames( );
		for ( int i = 0; i < names.size( ); i++ )
		{
			JetProperty p = obj.nameToProperty( (String) names.elementAt( i ) );
			Element pe = doc.createElement( "property" );
			pe.setAttribute( "class", p.getClass( ).getName( ) );
			pe.setAttribute( "name", p.getName( ) );
			String v = p.toUnitString( );
			if ( v == null )
				pe.setAttribute( "null", "true" );
			else
				pe.setTextContent( v );
			e.appendChild( pe );
		}
		if ( obj instanceof JetContainable )
		{
			Vector children = ( (JetContainable) obj ).getChildren( );
			for ( int i = 0; i < children.size( ); i++ )
				e.appendChild( toElement( doc, (JetObject) children.elementAt( i ) ) );
		}
		return e;
	}
}
