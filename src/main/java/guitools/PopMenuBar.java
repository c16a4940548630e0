package guitools;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class PopMenuBar extends Panel implements ActionListener, MouseListener
{
	/**
	 * Parallel to menus: index i here holds the label of the PopupMenu at index i there. Both
	 * lists are changed together in addMenu and removeMenu.
	 */
	private Vector menuLabels = new Vector();
	private Vector menus = new Vector();
	private final int barWidth = 0x190;
	Color savedForeground, savedBackground;
	Label selectedLabel = null;
	private PopupMenu openMenu = null;


	public void addMenu(PopupMenu menu)
	{
		// The label is captured now, so renaming the menu later leaves the bar showing the old
		// text.
		menuLabels.addElement(menu.getLabel());
		menus.addElement(menu);
		add(menu);
	}


	public void mouseClicked(MouseEvent evt)
	{
		int numButton;
		Label source;
		String buttonLabel;
		PopupMenu pm;
		int size = menuLabels.size();
		if(size != 0)
		{
			Object obj = evt.getSource();
			numButton = evt.getClickCount();
			if (selectedLabel != null)
			{
				selectedLabel.setBackground(savedBackground);
				selectedLabel.setForeground(savedForeground);
			}
			// Clicks on the bar itself, not on a label, only restore the previous label's colours
			// and open nothing.
			if (obj instanceof Label)
			{
				source = (Label)obj;
				buttonLabel = source.getText();
				if(numButton == 1)
				{
					// Every menu whose label equals the clicked text is shown, so duplicate labels
					// open several popups in turn; the last becomes selectedLabel.
					for(int i=0; i< size; i++)
					{
						if(buttonLabel.equals((String)menuLabels.elementAt(i)))
						{
							pm = (PopupMenu)menus.elementAt(i);
							if (source != null)
							{
								// Colours are saved only when the label is not already
								// highlighted. Re-clicking a selected label therefore keeps its
								// true colours rather than saving the highlight colours.
								if (source.getForeground() != SystemColor.activeCaptionText)
								{
									savedForeground = source.getForeground();
									savedBackground = source.getBackground();
								}
								source.setBackground(SystemColor.activeCaption);
								source.setForeground(SystemColor.activeCaptionText);
							}
							// The popup opens 17 pixels below the label's top, just under the
							// 20-pixel-high label.
							pm.show(source,0,17);

							selectedLabel = source;
							openMenu = pm;
						}
					}
				}
			}
		}
	}

	public void mousePressed(MouseEvent evt){}

	public PopMenuBar()
	{
	  initLayout();
	}

	public  void mouseReleased(MouseEvent evt) { }

    public void paint(Graphics g)

    {
        g.setColor(Color .WHITE );

        g.drawLine(0, 50, 400, 50 );

    }

    public void processMouseEvent(MouseEvent e)

    {

		if(e.isPopupTrigger());

    	super.processMouseEvent(e);

    }



	public void actionPerformed(ActionEvent evt)

    {
        evt.getActionCommand ();
    }



	public void mouseEntered(MouseEvent e){}


	public  void mouseExited(MouseEvent evt) { }

	private void initLayout()

    {
		setBounds(0,20,400, 30);
		addMouseListener(this);
		setLayout(null);
		repaint();
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}


	public void setMenuBar()
    {
		int lx=5;
		int ly=2;
		String text;
		Component c;
		int size = menuLabels.size();
		if(size != 0)
        {
			for(int i=0; i< size; i++)
            {
				text=(String)menuLabels.elementAt(i);
				c= new Label(text);
				add(c);
				// Labels sit 50 pixels apart: 5, 55, 105, 155...
				c.setBounds(lx + i*50, ly, 40,20);
				c.addMouseListener(this);
			}
		}
	}


	public void removeMenu(PopupMenu menu)
	{
		menuLabels.removeElement(menu.getLabel());
		menus.removeElement(menu);
		remove(menu);

	}
}
