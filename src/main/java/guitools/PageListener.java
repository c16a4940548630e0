package guitools;

import java.awt.Panel;

/**
 * Told when a sheetPanel shows another page.
 */
public interface PageListener
{
	/**
	 * oldPage can be the same panel as newPage when the page already showing is chosen again.
	 */
	void pageChanged(Panel oldPage, Panel newPage);
}
