/*
 * Stand-in for the report server's resource manager with its realm files: the folder tree of
 * the report folder, written as <realm dir><name>.xml for the folder chooser (RealmTree): a node
 * "Public Reports" for the report folder ("/") and its subfolders, and "My Reports" for the
 * user's own folder when the name is a user's (or a user's session id).
 */
package jet.server.jrserver;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import jet.server.ServerEnv;
import jet.server.api.Authenticator;
import jet.server.api.ResourceManager;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.BaseHttpUtil;
import jet.server.log.ServiceLogger;

public class JRResourceManager extends ResourceManager
{
	public JRResourceManager( File folder, String realm, Authenticator authenticator )
	{
		super( folder, realm, authenticator );
	}

	/** The folder of the realm files, ending in a separator. */
	public String getRealmDir( )
	{
		File dir = new File( ServerEnv.getWorkFolder( ), "realm" );
		dir.mkdirs( );
		return dir.getPath( ) + File.separator;
	}

	/** The file of the resource's version (there is one version). */
	public String getRealPath( String user, String path, String version ) throws UnknownResource, NoPrivilegeException
	{
		return getRealPathOfNode( user, path );
	}

	/** Writes the realm file of the name afresh from the folders as they are now. */
	public void refreshFolders( String name )
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance( ).newDocumentBuilder( ).newDocument( );
			Element root = doc.createElement( "root" );
			doc.appendChild( root );
			addFolder( doc, root, folder, "/", "Public Reports", 1 );
			if ( authenticator.isUser( name ) )
			{
				String user = authenticator.userOf( name );
				File own = new File( folder, USER_FOLDERS.substring( 1 ) + File.separator + user );
				own.mkdirs( );
				addFolder( doc, root, own, USER_FOLDERS + "/" + user, "My Reports", 1 );
			}
			TransformerFactory.newInstance( ).newTransformer( )
					.transform( new DOMSource( doc ), new StreamResult( new File( getRealmDir( ) + name + ".xml" ) ) );
		}
		catch ( Exception e )
		{
			ServiceLogger.logError( e );
		}
	}

	private void addFolder( Document doc, Element parent, File dir, String path, String name, int level )
	{
		Element node = doc.createElement( "node" );
		node.setAttribute( "id", BaseHttpUtil.encodeEsc( path ) );
		node.setAttribute( "nodename", BaseHttpUtil.encodeEsc( name ) );
		node.setAttribute( "level", String.valueOf( level ) );
		parent.appendChild( node );
		File[] children = dir.listFiles( );
		for ( int i = 0; children != null && i < children.length; i++ )
		{
			String child = children[ i ].getName( );
			if ( !children[ i ].isDirectory( ) || child.startsWith( "." ) || path.equals( "/" ) && USER_FOLDERS.equals( "/" + child ) )
				continue;
			addFolder( doc, node, children[ i ], path.equals( "/" ) ? "/" + child : path + "/" + child, child, level + 1 );
		}
	}
}
