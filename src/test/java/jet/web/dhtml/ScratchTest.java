package jet.web.dhtml;
import org.junit.Test;
public class ScratchTest {
  static void save(String n, String p) throws Exception { java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/"+n), p.getBytes("UTF-8")); }
  @Test public void run() throws Exception {
    DHTMLServer.start();
    DHTMLServer.Browser b = new DHTMLServer.Browser("admin","admin");
    String p = b.get(DHTMLServer.REPORT);
    save("main.html", p);
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("id=\"user_uri\" type=\"hidden\" value=\"([^\"?]*)").matcher(p);
    m.find(); String uri = m.group(1);
    System.out.println("URI "+uri);
    java.util.regex.Matcher m2 = java.util.regex.Pattern.compile("href=\"(/DHTML/[^\"]*css)\"").matcher(p);
    while (m2.find()) { String x = b.get(m2.group(1)); System.out.println("CSS "+m2.group(1)+" "+b.status+"\n"+x); }
    String[] reqs = {"connect.html","?op=104&x=10&y=10","?op=43", "?op=53", "?op=31&pn=1", "?op=31&pn=2", "?op=31&pn=3", "?op=32", "?op=87","?op=282","?op=280","?op=225&val=10","?op=49&val=5","?op=50&val=150","?op=36","?op=273","?op=31&pn=1"};
    for (String r : reqs) {
      String u = r.startsWith("?") ? uri + r : uri + "/" + r;
      String x = b.get(u);
      System.out.println("== "+u+" status "+b.status+" len "+x.length());
      save("r"+r.replaceAll("[^a-z0-9]","_")+".html", x);
    }
  }
}
