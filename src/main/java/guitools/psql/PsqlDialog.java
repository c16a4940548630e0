package guitools.psql;

import guitools.PopMenuBar;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import toolkit.db.PsqlQuery;

/**
 * Owns one PSQL view beneath a PopMenuBar. Construction also moves a shared cascade position used
 * by the next dialog.
 */
public class PsqlDialog extends Dialog implements ComponentListener, FocusListener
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

	private static Rectangle currentBounds = new Rectangle(16, 42, 600, 420);

	private static int cascadeOffset = 24;

	private PSQL psql = null;

	private Cursor cursor = new Cursor(Cursor.N_RESIZE_CURSOR);

	private boolean hasBottomBar = false;


	private PopMenuBar menuBar = null;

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

	public PsqlDialog(Dialog owner, boolean hasBottomBar)
	{
		super(owner);
		this.hasBottomBar = hasBottomBar;
		instanceCount++;
		totalCreated++;
		setLayout(null);
		setBackground(PsqlTools.BACKGROUND);
		setForeground(PsqlTools.FOREGROUND);
		// currentBounds is a shared static Rectangle. This dialog takes its value now, and the
		// code below then mutates it for the next dialog.
		setBounds(currentBounds);
        menuBar = new PopMenuBar();
        add(menuBar);
		// Clicks on the dialog surface go to the bar too; mouseClicked then restores the previous
		// label's colours.
		addMouseListener(menuBar);
        menuBar.setBounds(0, 20, 600, 20);

		// Cascade the next dialog, wrapping back once it drifts too far
		currentBounds.x += cascadeOffset;
		currentBounds.y += cascadeOffset;
		// With offset 24 from (16,42), y reaches 450 after 17 dialogs, past 440, so the next start
		// resets to (60,30).
		if(currentBounds.x >= cascadeMaxX
		|| currentBounds.y >= cascadeMaxY)
		{
			currentBounds.x = cascadeResetX;
			currentBounds.y = cascadeResetY;
		}

	}

	public PsqlDialog(Frame owner, boolean hasBottomBar)
	{
		super(owner);
		this.hasBottomBar = hasBottomBar;
		instanceCount++;
		totalCreated++;
		setLayout(null);
		setBackground(PsqlTools.BACKGROUND);
		setForeground(PsqlTools.FOREGROUND);
		setBounds(currentBounds);
        menuBar = new PopMenuBar();
        add(menuBar);
		addMouseListener(menuBar); 
        menuBar.setBounds(0, 20, 600, 20);

		// Cascade the next dialog, wrapping back once it drifts too far
		currentBounds.x += cascadeOffset;
		currentBounds.y += cascadeOffset;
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
		psql.setDialog( this );
		Dimension dim = getSize();
		Insets insets = getInsets();
		// The view sits at y 50 but is sized as if only 20 pixels plus insets were taken. relayout
		// later moves it to y 52.
		psql.setBounds(insets.left,
						50,
						dim.width - insets.left - insets.right,
						dim.height - insets.top - insets.bottom - 20
						- (hasBottomBar ? BOTTOM_HEIGHT : 0));
		psql.addMouseListener(menuBar);
		psql.getTableViewer().addMouseListener(menuBar);
		psql.getQbe().addMouseListener(menuBar);
		// init adds psql to this dialog, so psql must be created before it. Calling init again
		// adds the listeners a second time.
		init();
		psql.getSplitLayout().spBar.setVisible(true);
	}

	public void paint(Graphics g)
	{
		Dimension dim = getSize();
		Insets insets = getInsets();
		int ypos = insets.top;

		g.setColor(PsqlTools.DARK_BACKGROUND);
		g.drawLine(insets.left, ypos, dim.width, ypos++);

        g.setColor (Color .WHITE );

        // The white line at y 42 is drawn at a fixed position, not relative to the insets.
        g.drawLine(0, 42, dim.width, 42);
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
			// relayout runs first so the view has its size before resetLayout and showing.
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
		// Exceptions are swallowed so teardown still runs. When psql is null, the resulting
		// NullPointerException lands in the same catch.
		try{psql.sendToPsqlStateChangeListeners("Dispose PSQL", false, this);}catch(Exception e){}
		if (!disposed)
			instanceCount--;
		disposed = true;
		setVisible(false);
		removeAll();
		psql = null;
		super.dispose();
	}

    public PopMenuBar getMenuBar()
    {
        return menuBar;
    }

	public static void setDefaultBounds(Rectangle bounds)
	{
		if(bounds != null)
		{
			defaultBounds = bounds;
			// The same object backs both fields and later cascading mutates it, so the caller's
			// Rectangle moves as dialogs are created.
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

	public void focusGained(FocusEvent e)
	{
    if( e.getSource() == this )
    {
      if( psql != null )
        psql.forceRepaint();
    }
	}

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
						52,
						dim.width - insets.left - insets.right,
						dim.height - insets.top - insets.bottom - 20 - 2
						- (hasBottomBar ? BOTTOM_HEIGHT : 0));
		psql.getSplitLayout().layoutContainer(psql);
	}

}
