package guitools;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A push button that shows an image, or its label when it has none. A click while enabled
 * sends an ActionEvent to its listeners.
 */
public class DefaultButton extends Component
{
	private Image image;
	private String label;
	private ActionListener listeners;

	public DefaultButton()
	{
		// An empty label, not null, so paint still draws text.
		this("");
	}

	public DefaultButton(String label)
	{
		this.label = label;
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Clicks on a disabled button send nothing.
				if (isEnabled())
					fireAction();
			}
		});
	}

	public void setImage(Image image)
	{
		this.image = image;
		repaint();
	}

	public Image getImage()
	{
		return image;
	}

	public void addActionListener(ActionListener l)
	{
		// Listeners stay null until the first one is added, and fireAction checks for that.
		listeners = AWTEventMulticaster.add(listeners, l);
	}

	public void removeActionListener(ActionListener l)
	{
		listeners = AWTEventMulticaster.remove(listeners, l);
	}

	void fireAction()
	{
		if (listeners != null)
			listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		repaint();
	}

	public Dimension getPreferredSize()
	{
		// Always 24 by 24, whatever the image or label.
		return new Dimension(24, 24);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(Color.lightGray);
		g.fill3DRect(0, 0, d.width, d.height, true);
		if (image != null)
			g.drawImage(image, (d.width - image.getWidth(this)) / 2, (d.height - image.getHeight(this)) / 2, this);
		else if (label != null)
		{
			g.setColor(isEnabled() ? Color.black : Color.gray);
			// The text baseline sits 6 pixels above the bottom edge.
			g.drawString(label, 4, d.height - 6);
		}
	}
}
