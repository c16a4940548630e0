package jet.api;

import guitools.toolkit.JDebug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import jet.Env;
import jet.ReportEnv;
import jet.export.xml.LoadXSDException;
import jet.export.xml.ObjectToXML;
import jet.export.xml.XMLToObject;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUUniverse;
import jet.universe.UniverseEditor;
import jet.universe.exception.UniverseFileException;

/**
 * Provide api to convert b and xml file.
 */
public class XMLConverter {
	public final static int   vOff      		= 0;
  public final static int   vDebug    		= 1;
  public final static int   vError   			= 4;
  
	/**
	 * Loads source without the cache and writes it to target. The current universe is cleared
	 * before loading and is left set to the loaded one. If no editor exists, a temporary one is
	 * created for the save and removed afterwards. Failures are logged and return false.
	 */
	public boolean saveAs( String source, String target){
		boolean success = false;
  	try
  	{
  		JetUUniverse.setUniverse( null);
  		JetUUniverse fu = JetUUniverse.LoadNoCache( source);
  		boolean autoDelEditor = false;
  		if( fu.editor == null)
  		{
  			autoDelEditor = true;
  			fu.editor = new UniverseEditor(fu);
  		}
			JetUUniverse.setUniverse( fu);
			fu.setFullFileName( new File( target));
			success = fu.SaveNoParseFml();
			if( autoDelEditor) fu.editor = null;
  	}catch( ReadFailureException e){
  		JDebug.WARNING( e);
  	}catch( UniverseFileException e){
  		JDebug.WARNING( e);
  	}catch( WriteFailureException e){
  		JDebug.WARNING( e);
  	}
    return success;
  }


	/**
	 * Constructor.
	 */
	public XMLConverter(){
		ReportEnv.checkEnv( new Object(), null, 0);
	}

	/**
     * Set the debugging level.
     */
    public void setDebugLevel(int debugLevel){
    	// OR with vOff (0) leaves the level unchanged.
    	debugLevel = debugLevel	|vOff	;
    	JDebug.setDebugLevel(debugLevel);
    }


  /**
   * Conver spicified .b file to xml file.
   * @param b - the full name of spicified b file.
   * @param absXmlPath - the output directory, or null to use the directory of the b file.
   */
  public String B2XML( String b, String absXmlPath){
  	try
  	{
			// The split happens only when a separator appears after position 0. filename keeps its
			// leading separator, and new File(path, filename) still joins the two into one path.
			// Without such a separator, the output goes to the user.dir directory.
			int idx = b.lastIndexOf( File.separator), type;
			String filename = null, path = System.getProperty( "user.dir");
			if( idx > 0){
				path = b.substring( 0, idx);
				filename = b.substring( idx);
			}else{
				filename = b;
			}
			type = Env.getFileType( filename);
			// Only file types 1 and 6 are converted. Other types return null. The output name
			// appends ".xml", e.g. a.b becomes a.b.xml.
			if( type == 1 || type == 6){
				return (String)ObjectToXML.JetFileToXML( b, new File( (absXmlPath==null?path:absXmlPath), filename+".xml").getPath()).lastElement();
			}
		}catch( IOException e){
			JDebug.WARNING( e);
		}catch( WriteFailureException e){
			JDebug.WARNING( e);
		}
		return null;
  }


  /**
   * Conver spicified xml file to .b file.
   * @param xml - the full name of spicified xml file.
   * @param absBPath - the output directory, or null to use the directory of the xml file.
   */
  public String XML2B( String xml, String absBPath){
  	try {
			int idx = xml.lastIndexOf( File.separator);
			String filename = null, path = System.getProperty( "user.dir");
			if( idx > 0)
			{
				path = xml.substring( 0, idx);
				filename = xml.substring( idx);
			}
			else
			{
				filename = xml;
			}
			// Only names ending in ".xml" (ignoring case) are converted. Anything else returns
			// null.
			if( filename.toLowerCase().endsWith( ".xml"))
			{
				return (String)XMLToObject.toObject( xml, new File( (absBPath==null?path:absBPath), Env.delXMLExt( filename)).getPath()).lastElement();
			}
		}catch( LoadXSDException e){
			JDebug.WARNING( e);
		}catch( WriteFailureException e){
			JDebug.WARNING( e);
		}catch( ReadFailureException e){
			JDebug.WARNING( e);
		}
		return null;
  }


  /**
   * Set the Log file.
   * If logfile is null, set DebugStream printStream to System.out .
   * If logfile is empty("",fileseparator), set logfile JReport.log .
   * If the debug stream has already been set, nothing happens.
   * @param logfile - the full name of the log file.
   * @return boolean - return true if successed, and else return false.
   */
  public boolean setLogFile( String logfile)
  {
  	boolean success = true;
		// A null name always switches to System.out, even when a stream is already set.
		if( logfile == null)
		{
			JDebug.setPrintStream( System.out);
			return success;
		}
		if( logfile.equals( ""))
		{
			logfile = "JReport.log";
		}
		else
		{
			int idx = logfile.lastIndexOf( File.separator);
			// A path ending in the separator gets JReport.log appended, e.g. "logs/" becomes
			// "logs/JReport.log". Without a separator, idx is -1 and the name is kept.
			if( logfile.substring( idx + 1, logfile.length()).equals( ""))
				logfile = logfile.substring( 0, idx) + File.separator + "JReport.log";
		}
		// If a debug stream is already set, nothing changes and the method returns true.
		if( !JDebug.isSetDebugStream())
		{
			try
			{
				JDebug.setPrintStream( new PrintStream( new FileOutputStream( logfile)));
			}
			catch( IOException e)
			{
				success = false;
				JDebug.WARNING( e);
			}
		}
		return success;
  }
}
