/*
 * Stand-in for the engine's HTML export settings: the browsers pages can be written for, by
 * number (0 Internet Explorer, 1 Netscape Navigator, 2 Mozilla Firefox, 3 Mozilla, 4 Opera).
 */
package jet.report.html;

public class ExportToHtml0
{
	public static final String[] BROWSER = { "Internet Explorer", "Netscape Navigator", "Mozilla Firefox", "Mozilla", "Opera" };
}
