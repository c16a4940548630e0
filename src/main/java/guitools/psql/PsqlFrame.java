package guitools.psql;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import toolkit.db.PsqlQuery;

/**
 * Frame variant of PsqlDialog. It uses a native AWT MenuBar instead of PopMenuBar, and the view
 * starts at the top inset.
 */
public class PsqlFrame extends Frame implements ComponentListener, FocusListener
{
	public static final int BOTTOM_HEIGHT = 34;



	private static int cascadeMaxX = 600;

	private static int cascadeMaxY = 440;

	private static int cascadeResetX = 60;

	private static int cascadeResetY = 30;

	private static int instanceCount = 0;

	private static int totalCreated = 0;

	private boolean disposed = false;

	private static Rectangle defaultBounds = new Rectangle(16, 42, 600, 400);

	/**
	 * Shared and mutated by every constructor; each frame opens 24 pixels further down and right
	 * of the previous one.
	 */
	private static Rectangle currentBounds = new Rectangle(16, 42, 600, 400);

	private static int cascadeOffset = 24;

	private PSQL psql = null;

	private Cursor cursor = new Cursor(Cursor.N_RESIZE_CURSOR);

	private boolean hasBottomBar = false;


	public static int getPsqlCount()
	{
		return instanceCount;
	}

	public void componentShown(ComponentEvent e) { }

	public void componentResized(ComponentEvent e)
	{
		if(e.getSource() == this)
			relayout();
	}

	public void componentHidden(ComponentEvent e) { }

	public PsqlFrame(boolean hasBottomBar)
	{
		super();
		this.hasBottomBar = hasBottomBar;
		instanceCount++;
		totalCreated++;
		setLayout(null);
		setBackground(PsqlTools.BACKGROUND);
		setForeground(PsqlTools.FOREGROUND);
		// The MenuBar must be set before setQuery, which passes getMenuBar() to the PSQL view.
		setMenuBar(new MenuBar());
		setBounds(currentBounds);

		// Cascade the next frame, wrapping back once it drifts too far
		currentBounds.x += cascadeOffset;
		currentBounds.y += cascadeOffset;
		// From (16,42) the y limit 440 is passed first, after 17 frames (y 450), and the position
		// then resets to (60,30).
		if(currentBounds.x >= cascadeMaxX
		|| currentBounds.y >= cascadeMaxY)
		{
			currentBounds.x = cascadeResetX;
			currentBounds.y = cascadeResetY;
		}

	}

	public void setQuery(PsqlQuery query)
	{
		psql = new PSQL(query);
		psql.setVisible(false);
		psql.setFrame( this );
		psql.setMenuBar(getMenuBar());
		Dimension dim = getSize();
		Insets insets = getInsets();
		psql.setBounds(insets.left,
						insets.top,
						dim.width - insets.left - insets.right,
						dim.height - insets.top - insets.bottom
						- (hasBottomBar ? BOTTOM_HEIGHT : 0));
		init();
		psql.getSplitLayout().spBar.setVisible(true);
	}

	public void paint(Graphics g)
	{
		Dimension dim = getSize();
		Insets insets = getInsets();
		int ypos = insets.top;

		g.setColor(PsqlTools.DARK_BACKGROUND);
		// The post-increment places the bright line one pixel below the dark one, giving a
		// two-pixel ridge. relayout offsets the view by the same 2.
		g.drawLine(insets.left, ypos, dim.width, ypos++);
		g.setColor(PsqlTools.BRIGHT_BACKGROUND);
		g.drawLine(insets.left, ypos, dim.width, ypos);
		if(hasBottomBar)
		{
			ypos = dim.height - insets.bottom - BOTTOM_HEIGHT;
			g.setColor(PsqlTools.DARK_BACKGROUND);
			g.drawLine(insets.left, ypos, dim.width, ypos++);
			g.setColor(PsqlTools.BRIGHT_BACKGROUND);
			g.drawLine(insets.left, ypos, dim.width, ypos);
		}
	}

	public void displayPsql()
	{
		relayout();
		psql.resetLayout();
			show();
	}

	public void setPSQL(PSQL psql)
	{
		this.psql = psql;
	}

	public void focusLost(FocusEvent e) { }

	public PSQL getPSQL()
	{
		return psql;
	}

	public void dispose()
	{
		// Listeners are notified before teardown. Any failure, including a null psql after a
		// second dispose, is ignored.
		try{psql.sendToPsqlStateChangeListeners("Dispose PSQL", false, this);} catch(Exception e){}
		if (!disposed)
			instanceCount--;
		disposed = true;
		setVisible(false);
		// The menu bar is removed explicitly, since removeAll only affects child components.
		remove(getMenuBar());
		removeAll();
		psql = null;
		super.dispose();
	}

	public static void setDefaultBounds(Rectangle bounds)
	{
		if(bounds != null)
		{
			defaultBounds = bounds;
			// Aliases the caller's Rectangle. Subsequent constructors shift its x and y.
			currentBounds = bounds;
		}
	}

	public void init()
	{
		add(psql);
		psql.setStateOfMenuItemAboutSelCols();
		addComponentListener(this);
		addFocusListener(this);
	}

	public void componentMoved(ComponentEvent e) { }

	public void focusGained(FocusEvent e) { }

	public boolean isDisposed()
	{
		return disposed;
	}

	public void relayout()
	{
		if(psql == null)
			return;
		Dimension dim = getSize();
		Insets insets = getInsets();
		psql.setBounds(insets.left,
						insets.top + 2,
						dim.width - insets.left - insets.right,
						dim.height - insets.top - 2 - insets.bottom
						- (hasBottomBar ? BOTTOM_HEIGHT : 0));
		psql.getSplitLayout().layoutContainer(psql);
	}

}
