package guitools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A panel of pages, one shown at a time, with a row of tabs above them that switch pages.
 */
public class sheetPanel extends Panel implements ActionListener
{
	private Panel tabs = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private Panel cards = new Panel(new CardLayout());
	private Vector pages = new Vector();
	private Vector listeners = new Vector();
	private int current = -1;

	public sheetPanel()
	{
		super(new BorderLayout());
		add(tabs, BorderLayout.NORTH);
		add(cards, BorderLayout.CENTER);
	}

	public void addPage(String title, Panel page)
	{
		Button tab = new Button(title);
		// The tab's action command is the page's index, which is also its card name, so
		// actionPerformed finds the page from the command. Pages are never removed here, so the
		// indexes stay valid.
		tab.setActionCommand(String.valueOf(pages.size()));
		tab.addActionListener(this);
		tabs.add(tab);
		cards.add(page, String.valueOf(pages.size()));
		pages.addElement(page);
		// The first page added becomes current, matching CardLayout, which shows its first card.
		if (current < 0)
			current = 0;
	}

	public void addPageListener(PageListener listener)
	{
		listeners.addElement(listener);
	}

	/** Shows the page and tells the listeners which page it replaced. */
	public void showPage(Panel page)
	{
		int index = pages.indexOf(page);
		// A panel not added here is ignored, and the listeners are not told.
		if (index < 0)
			return;
		Panel old = current < 0 ? null : (Panel)pages.elementAt(current);
		current = index;
		((CardLayout)cards.getLayout()).show(cards, String.valueOf(index));
		for (int i = 0; i < listeners.size(); i++)
			((PageListener)listeners.elementAt(i)).pageChanged(old, page);
	}

	public int getCurrentPageIndex()
	{
		return current;
	}

	public void actionPerformed(ActionEvent e)
	{
		showPage((Panel)pages.elementAt(Integer.parseInt(e.getActionCommand())));
	}
}
