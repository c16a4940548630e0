package jet.web.dhtml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Hashtable;

import jet.Env;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The operations of an open report, through SimpleDHTMLlet at /DHTML/*. */
public class SimpleDHTMLletTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder( );

	@BeforeClass
	public static void start( ) throws Exception
	{
		DHTMLServer.start( );
	}

	@Test
	public void pagesHoldTheRecords( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( );
		String runtime = b.open( );
		String first = b.get( runtime + "?op=31&pn=1" );
		assertTrue( first.contains( "Name1<" ) && first.contains( "Name23<" ) && first.contains( "230<" ) );
		assertFalse( first.contains( "Name24<" ) );
		String second = b.get( runtime + "?op=31&pn=2" );
		assertTrue( second.contains( "Name24<" ) && second.contains( "Name30<" ) && second.contains( "300<" ) );
		assertFalse( second.contains( "Name1<" ) );
		assertTrue( second.contains( "'pagenumber','value','2'" ) );
		// a page past the last shows the last
		String past = b.get( runtime + "?op=31&pn=9" );
		assertTrue( past.contains( "Name30<" ) && past.contains( "'pagenumber','value','2'" ) );
	}

	@Test
	public void logoutAndExpiry( ) throws Exception
	{
		DHTMLServer.Browser b = new DHTMLServer.Browser( ), c = new DHTMLServer.Browser( );
		String runtime = b.open( ), other = c.open( );
		File folder = DHTMLServer.userFolder( runtime );
		assertTrue( folder.isDirectory( ) );
		b.get( runtime + "?op=38" );
		assertFalse( folder.exists( ) );
		assertFalse( sessionApis( ).containsKey( runtime.split( "/" )[ 2 ] ) );
		// the catalog stays held for the report still open on it
		DHTMLService service = (DHTMLService) DHTMLService.getDHtmlAPI( );
		RptRuntimeInfo open = service.getRuntimeInfoByRuntimeId( other.split( "/" )[ 3 ] );
		CatInfo held = (CatInfo) service.memoryManager.catInfos.get( open.catKey );
		assertTrue( held != null && held.reports.containsKey( open ) );
		assertTrue( b.get( runtime + "?op=31&pn=1" ).contains( "Your user session has expired" ) );

		runtime = other;
		folder = DHTMLServer.userFolder( runtime );
		System.setProperty( "jet.session.timeout", "0" );
		try
		{
			Thread.sleep( 10 );
			assertTrue( c.get( runtime + "?op=31&pn=1" ).contains( "Your user session has expired" ) );
		}
		finally
		{
			System.clearProperty( "jet.session.timeout" );
		}
		assertFalse( folder.exists( ) );
		assertFalse( sessionApis( ).containsKey( runtime.split( "/" )[ 2 ] ) );
	}

	static Hashtable sessionApis( ) throws Exception
	{
		Field f = SimpleDHTMLlet.class.getDeclaredField( "apiBySession" );
		f.setAccessible( true );
		return (Hashtable) f.get( null );
	}

	@Test
	public void secondOpenWhileTheOnlySlotIsTakenGetsBusyPage( ) throws Exception
	{
		final DHTMLServer.Browser b = new DHTMLServer.Browser( );
		final String runtime = b.open( );
		DHTMLService service = (DHTMLService) DHTMLService.getDHtmlAPI( );
		UserInfo user = (UserInfo) service.userInfos.get( runtime.split( "/" )[ 2 ] );
		DHTMLConfig queue = service.config;
		File home = tmp.getRoot( );
		new File( home, "bin" ).mkdir( );
		Files.write( new File( home, "bin/dhtml.properties" ).toPath( ),
				"queue.actions.max.concurrent=1\nqueue.actions.max.pending=0\nqueue.actions.init=true\n".getBytes( ) );
		String oldHome = Env.homePath;
		Env.homePath = home.getPath( );
		service.config = new DHTMLConfig( );
		Env.homePath = oldHome;
		try
		{
			final String[] first = new String[ 1 ];
			Thread t;
			// The first op 53 takes the one slot and waits in the service for the user's runtimes.
			synchronized ( user.runtimeInfos )
			{
				t = new Thread( ( ) -> {
					try
					{
						first[ 0 ] = b.get( runtime + "?op=53" );
					}
					catch ( Exception e )
					{
						first[ 0 ] = e.toString( );
					}
				} );
				t.start( );
				waitForDispatchBlocked( );
				assertTrue( b.session( ).get( runtime + "?op=53" ).contains( "The server is busy, try again later." ) );
			}
			t.join( 10000 );
			assertTrue( first[ 0 ], first[ 0 ].contains( "init('1','2')" ) );
		}
		finally
		{
			service.config = queue;
		}
	}

	/** Waits until a request is blocked in the service looking up a runtime. */
	private static void waitForDispatchBlocked( ) throws InterruptedException
	{
		for ( int i = 0; i < 1000; i++ )
		{
			for ( java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces( ).entrySet( ) )
				if ( e.getKey( ).getState( ) == Thread.State.BLOCKED )
					for ( StackTraceElement f : e.getValue( ) )
						if ( f.getClassName( ).equals( DHTMLService.class.getName( ) ) && f.getMethodName( ).equals( "dispatch" ) )
							return;
			Thread.sleep( 10 );
		}
		fail( "no request reached the service" );
	}
}
