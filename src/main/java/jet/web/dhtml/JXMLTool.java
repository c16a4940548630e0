package jet.web.dhtml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JXMLTool {
 
 /**
	* Parses a document from an InputSource without validation.
	* Returns null if no parser can be configured.
	*/
 public static Document getDocument(InputSource xmlSource) throws SAXException, IOException{
  boolean validating = false;

  // Step 1: create a DocumentBuilderFactory and configure it
  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

  // Optional: set various configuration options
  dbf.setValidating(validating);
 
  Document result;
  // Step 2: create a DocumentBuilder that satisfies the constraints
  // specified by the DocumentBuilderFactory
  DocumentBuilder db;
  try{
   // do not resolve external entities
   dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
   // External entities are left unresolved so parsing never reads files or URLs named inside the
   // document; if the parser rejects either feature, the ParserConfigurationException makes the
   // method return null.
   dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   db = dbf.newDocumentBuilder();
  }catch(ParserConfigurationException e){
   return null;
  }

  // Step 3: parse the input source
  result = db.parse(xmlSource);
  
  return result;
 }

 public static Document getDocument(String xmlFileName) throws SAXException, IOException{
  // The file is read as UTF-8 text whatever encoding its XML declaration names.
  FileInputStream fis = new FileInputStream(xmlFileName);
  // The buffer size comes from available(), and a single read() fills it; the stream is closed
  // only after decoding, and not at all if reading throws.
  byte[] buf = new byte[fis.available()];
  fis.read(buf);
  InputSource source = new InputSource(new StringReader(new String(buf, "UTF-8")));
  fis.close();

  return getDocument(source);
 }

 /**
  * Builds an empty document with default factory settings, or returns null when no builder can be
  * configured.
  */
 public static Document newDocument(){
  DocumentBuilder db;
  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
  try{
   db = dbf.newDocumentBuilder();
  }catch(ParserConfigurationException e){
   return null;
  }
  return db.newDocument();
 }

}
