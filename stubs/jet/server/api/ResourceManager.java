/*
 * Stand-in for the report server's resource manager: resources are the files and folders of a
 * report folder, a resource path ("/folder/report.cls") naming the file below it. Signed-in users
 * (jet.server.api.Authenticator; a user is named, or given by the id of the user's session) may
 * read everything; a folder listed in the users file as
 * write.<folder path>=<user>,<user> may be written to only by those users (the longest listed
 * folder holding the path counts), and /USERFOLDERPATH/<user> only by that user. A resource's
 * description is kept in the file .descriptions of its folder. No versions are kept.
 */
package jet.server.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.util.APIConst;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;

public class ResourceManager
{
	/** The folder path whose subfolders are the users' own folders. */
	public static final String USER_FOLDERS = "/USERFOLDERPATH";

	private static final String DESCRIPTIONS = ".descriptions";

	protected File folder;
	protected String realm;
	protected Authenticator authenticator;

	public ResourceManager( File folder, String realm, Authenticator authenticator )
	{
		this.folder = folder;
		this.realm = realm;
		this.authenticator = authenticator;
	}

	public String getRealm( )
	{
		return realm;
	}

	/** The report folder. */
	public File getFolder( )
	{
		return folder;
	}

	/**
	 * The file of a resource path, which must lie inside the report folder (it need not exist).
	 * The user's own folder is made when first named.
	 */
	protected File getFile( String user, String path ) throws UnknownResource
	{
		if ( path == null )
			throw new UnknownResource( "null" );
		path = ownFolders( path );
		try
		{
			File f = new File( folder, path.replace( '/', File.separatorChar ) ).getCanonicalFile( );
			String base = folder.getCanonicalPath( );
			if ( !f.getPath( ).equals( base ) && !f.getPath( ).startsWith( base + File.separator ) )
				throw new UnknownResource( path );
			String own = USER_FOLDERS + "/" + authenticator.userOf( user );
			if ( user != null && ( path.equals( own ) || path.startsWith( own + "/" ) ) )
				new File( folder, own.substring( 1 ) ).mkdirs( );
			return f;
		}
		catch ( IOException e )
		{
			throw new UnknownResource( path );
		}
	}

	/** The file of an existing resource the user may see. */
	public String getRealPathOfNode( String user, String path ) throws UnknownResource, NoPrivilegeException
	{
		File f = getFile( user, path );
		if ( !f.exists( ) )
			throw new UnknownResource( path );
		if ( !authenticator.isUser( user ) )
			throw new NoPrivilegeException( path );
		return f.getPath( );
	}

	/** The path, its parent folder's path and its description. */
	public PathInfo getPathInfo( String user, String path ) throws RptServerException
	{
		File f = getFile( user, path );
		if ( !f.exists( ) )
			throw new UnknownResource( path );
		String parent = path.equals( "/" ) ? null : path.substring( 0, path.lastIndexOf( '/' ) );
		PathInfo info = new PathInfo( path, parent != null && parent.length( ) == 0 ? "/" : parent );
		info.setDescription( readProperties( new File( f.getParentFile( ), DESCRIPTIONS ) ).getProperty( f.getName( ), "" ) );
		return info;
	}

	/** Whether the user holds the permission (a Permissions name) on the existing resource. */
	public boolean checkPermission( String user, String path, String permission ) throws NoSuchUserException, UnknownResource
	{
		if ( !authenticator.isUser( user ) )
			throw new NoSuchUserException( user );
		if ( !getFile( user, path ).exists( ) )
			throw new UnknownResource( path );
		if ( Permissions.P_WRITE.equals( permission ) || Permissions.P_DELETE.equals( permission )
				|| Permissions.P_GRANT.equals( permission ) )
			return getWriters( path ) == null || getWriters( path ).contains( authenticator.userOf( user ) );
		return true;
	}

	/** The path with a user's own folder named by the user's name where it is named by a session id. */
	String ownFolders( String path )
	{
		if ( !path.startsWith( USER_FOLDERS + "/" ) )
			return path;
		String rest = path.substring( USER_FOLDERS.length( ) + 1 );
		int slash = rest.indexOf( '/' );
		String owner = slash < 0 ? rest : rest.substring( 0, slash );
		return USER_FOLDERS + "/" + authenticator.userOf( owner ) + ( slash < 0 ? "" : rest.substring( slash ) );
	}

	/**
	 * Who may write to the path: the users of the longest write.<folder> setting holding it, the
	 * owner of a user's folder, or null when anybody may.
	 */
	Vector getWriters( String path )
	{
		path = ownFolders( path );
		if ( path.startsWith( USER_FOLDERS + "/" ) )
		{
			String rest = path.substring( USER_FOLDERS.length( ) + 1 );
			Vector v = new Vector( );
			v.addElement( rest.indexOf( '/' ) < 0 ? rest : rest.substring( 0, rest.indexOf( '/' ) ) );
			return v;
		}
		Properties settings = authenticator.getSettings( );
		String best = null;
		for ( Enumeration e = settings.propertyNames( ); e.hasMoreElements( ); )
		{
			String key = (String) e.nextElement( );
			if ( !key.startsWith( "write." ) )
				continue;
			String f = key.substring( "write.".length( ) );
			boolean holds = f.equals( "/" ) || path.equals( f ) || path.startsWith( f + "/" );
			if ( holds && ( best == null || f.length( ) > best.length( ) ) )
				best = f;
		}
		if ( best == null )
			return null;
		Vector v = new Vector( );
		for ( StringTokenizer st = new StringTokenizer( settings.getProperty( "write." + best ), ", " ); st.hasMoreTokens( ); )
			v.addElement( st.nextToken( ) );
		return v;
	}

	/**
	 * The permissions on the resource: [0] maps each user to the Vector of the Permissions names
	 * held, [1] each role likewise (there are no roles).
	 */
	public Hashtable[] getPermissions( String user, String path, int version ) throws UnknownResource
	{
		if ( !getFile( user, path ).exists( ) )
			throw new UnknownResource( path );
		Hashtable users = new Hashtable( );
		Vector writers = getWriters( path );
		Vector all = authenticator.getUsers( );
		for ( int i = 0; i < all.size( ); i++ )
		{
			String u = (String) all.elementAt( i );
			Vector p = new Vector( );
			p.addElement( Permissions.P_VISIBLE );
			p.addElement( Permissions.P_READ );
			p.addElement( Permissions.P_EXECUTE );
			p.addElement( Permissions.P_SCHEDULE );
			if ( writers == null || writers.contains( u ) )
			{
				p.addElement( Permissions.P_WRITE );
				p.addElement( Permissions.P_DELETE );
				p.addElement( Permissions.P_GRANT );
			}
			users.put( u, p );
		}
		return new Hashtable[] { users, new Hashtable( ) };
	}

	/** The users a user may share resources with: every listed user. */
	public Vector getReferUsers( String user )
	{
		return authenticator.getUsers( );
	}

	/** The roles a user may share resources with: there are none. */
	public Vector getReferRoles( String user )
	{
		return new Vector( );
	}

	/**
	 * Copies the file attrs names (APIConst.TAG_DEPLOY_FROM_FILE) into the folder under the name
	 * attrs gives (TAG_NODE_NAME), replacing one of that name, and keeps its description
	 * (TAG_NODE_DESC).
	 */
	public VersionRecord addResource( String user, String folderPath, Hashtable attrs, Hashtable permissions )
			throws NoPrivilegeException, NodeExistsException, UnknownResource
	{
		File dir = getFile( user, folderPath );
		if ( !dir.isDirectory( ) )
			throw new UnknownResource( folderPath );
		try
		{
			if ( !checkPermission( user, folderPath, Permissions.P_WRITE ) )
				throw new NoPrivilegeException( folderPath );
		}
		catch ( NoSuchUserException e )
		{
			throw new NoPrivilegeException( user );
		}
		String name = (String) attrs.get( APIConst.TAG_NODE_NAME );
		File from = new File( (String) attrs.get( APIConst.TAG_DEPLOY_FROM_FILE ) );
		File to = getFile( user, ( folderPath.endsWith( "/" ) ? folderPath : folderPath + "/" ) + name );
		if ( to.isDirectory( ) )
			throw new NodeExistsException( name );
		try
		{
			copy( from, to );
			String desc = (String) attrs.get( APIConst.TAG_NODE_DESC );
			if ( desc != null )
			{
				Properties d = readProperties( new File( dir, DESCRIPTIONS ) );
				d.setProperty( to.getName( ), desc );
				OutputStream out = new FileOutputStream( new File( dir, DESCRIPTIONS ) );
				try
				{
					d.store( out, null );
				}
				finally
				{
					out.close( );
				}
			}
		}
		catch ( IOException e )
		{
			throw new UnknownResource( from.getPath( ) + ": " + e.getMessage( ) );
		}
		return new VersionRecord( to.getPath( ) );
	}

	private static void copy( File from, File to ) throws IOException
	{
		InputStream in = new FileInputStream( from );
		try
		{
			OutputStream out = new FileOutputStream( to );
			try
			{
				byte[] b = new byte[ 8192 ];
				for ( int n; ( n = in.read( b ) ) > 0; )
					out.write( b, 0, n );
			}
			finally
			{
				out.close( );
			}
		}
		finally
		{
			in.close( );
		}
	}

	/** The properties of the file; none when there is no such file. */
	static Properties readProperties( File f )
	{
		Properties d = new Properties( );
		if ( f.isFile( ) )
		{
			try
			{
				InputStream in = new FileInputStream( f );
				try
				{
					d.load( in );
				}
				finally
				{
					in.close( );
				}
			}
			catch ( IOException e )
			{
				jet.server.log.ServiceLogger.logError( e );
			}
		}
		return d;
	}
}
