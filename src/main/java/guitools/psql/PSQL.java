package guitools.psql;

import java.awt.Canvas;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.util.Vector;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * The view of a query. Above, the table viewer draws the query's tables as boxes listing their
 * columns, marks the selected ones, and draws each join as a line from its column in one box to
 * its column in the other. Below, the QBE grid lists the selected columns with their tables,
 * names and criteria. A bar between the two moves the split when dragged. State changes go to
 * the view's property change listeners.
 */
public class PSQL extends Panel
{
	static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
	static final Color JOIN_COLOR = Color.blue;

	private PsqlQuery query;
	private TableViewer tableViewer = new TableViewer();
	private Qbe qbe = new Qbe();
	private SplitLayout splitLayout = new SplitLayout();
	/** The frame or dialog showing the view. */
	private Window owner;
	private CheckboxMenuItem selColsItem;

	public PSQL(PsqlQuery query)
	{
		this.query = query;
		setLayout(splitLayout);
		setBackground(PsqlTools.BACKGROUND);
		setForeground(PsqlTools.FOREGROUND);
		add(tableViewer);
		add(splitLayout.spBar);
		add(qbe);
	}

	public void setFrame(PsqlFrame frame)
	{
		owner = frame;
	}

	public void setDialog(PsqlDialog dialog)
	{
		owner = dialog;
	}

	/** Adds the view's menu to the bar: View, whose Selected Columns item shows or hides the QBE grid. */
	public void setMenuBar(MenuBar bar)
	{
		Menu view = new Menu("View");
		// The item starts checked if the grid is showing at this moment.
		selColsItem = new CheckboxMenuItem("Selected Columns", qbe.isVisible());
		selColsItem.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				showSelectedColumns(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		view.add(selColsItem);
		bar.add(view);
	}

	void showSelectedColumns(boolean show)
	{
		qbe.setVisible(show);
		splitLayout.spBar.setVisible(show);
		// The layout runs at once, so the table viewer takes or gives up the grid's room without
		// waiting for the next validate.
		splitLayout.layoutContainer(this);
		// The event comes from the owning window when there is one, otherwise from the view.
		sendToPsqlStateChangeListeners("Selected Columns", show, owner != null ? (Object)owner : this);
	}

	/** The Selected Columns item is enabled while the query selects columns, and checked while their grid shows. */
	public void setStateOfMenuItemAboutSelCols()
	{
		// This is null until setMenuBar has run; without the menu there is nothing to update.
		if (selColsItem == null)
			return;
		selColsItem.setEnabled(query.getSelColsVector().size() > 0);
		selColsItem.setState(qbe.isVisible());
	}

	public SplitLayout getSplitLayout()
	{
		return splitLayout;
	}

	public TableViewer getTableViewer()
	{
		return tableViewer;
	}

	public Qbe getQbe()
	{
		return qbe;
	}

	/** Splits the view afresh, places the tables again and shows the view. */
	public void resetLayout()
	{
		// A split of -1 makes the layout give the table viewer 3/5 of the height again, dropping
		// any dragged split.
		splitLayout.split = -1;
		splitLayout.layoutContainer(this);
		tableViewer.placeTables();
		setStateOfMenuItemAboutSelCols();
		setVisible(true);
		forceRepaint();
	}

	public void forceRepaint()
	{
		repaint();
		tableViewer.repaint();
		qbe.repaint();
	}

	/**
	 * Tells the view's property change listeners (those of every property and those of the
	 * property named state) that the state is now value, in an event from source.
	 */
	public void sendToPsqlStateChangeListeners(String state, boolean value, Object source)
	{
		// The old value is always the opposite of value. Listeners are called directly rather than
		// through firePropertyChange.
		PropertyChangeEvent e = new PropertyChangeEvent(source, state, Boolean.valueOf(!value), Boolean.valueOf(value));
		PropertyChangeListener[] listeners = getPropertyChangeListeners();
		for (int i = 0; i < listeners.length; i++)
		{
			// Listeners registered for one property come wrapped in PropertyChangeListenerProxy.
			// Those for another property are skipped, and the proxy passes the event to the
			// listener it wraps.
			if (listeners[i] instanceof PropertyChangeListenerProxy
			&& !state.equals(((PropertyChangeListenerProxy)listeners[i]).getPropertyName()))
				continue;
			listeners[i].propertyChange(e);
		}
	}

	/**
	 * The table viewer on top, the bar, and the QBE grid below; the tables first get 3/5 of the
	 * height. With the grid hidden the table viewer takes it all.
	 */
	public class SplitLayout implements LayoutManager
	{
		/**
		 * The height of the split bar in pixels.
		 */
		static final int BAR = 5;

		public Component spBar = new SplitBar();
		/** The height of the table viewer; -1 sets it at the next layout. */
		int split = -1;

		public void layoutContainer(Container parent)
		{
			Insets in = parent.getInsets();
			int w = parent.getWidth() - in.left - in.right;
			int h = parent.getHeight() - in.top - in.bottom;
			// showSelectedColumns hides the bar along with the grid, so neither needs bounds here.
			if (!qbe.isVisible())
			{
				tableViewer.setBounds(in.left, in.top, w, h);
				return;
			}
			if (split < 0)
				split = h * 3 / 5;
			// The split is clamped so the bar always fits. With h 200 and split 400, top is 195
			// and the grid gets 0. When h is below BAR, top is 0. The field split itself keeps its
			// value.
			int top = Math.max(0, Math.min(split, h - BAR));
			tableViewer.setBounds(in.left, in.top, w, top);
			spBar.setBounds(in.left, in.top + top, w, BAR);
			// The height is never negative, even when the container is shorter than the bar.
			qbe.setBounds(in.left, in.top + top + BAR, w, Math.max(0, h - top - BAR));
		}

		public Dimension preferredLayoutSize(Container parent)
		{
			// The view takes whatever size its container gives it and asks for none of its own.
			return parent.getSize();
		}

		public Dimension minimumLayoutSize(Container parent)
		{
			return new Dimension(0, 0);
		}

		public void addLayoutComponent(String name, Component comp) { }

		public void removeLayoutComponent(Component comp) { }
	}

	class SplitBar extends Canvas
	{
		SplitBar()
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			addMouseMotionListener(new MouseMotionAdapter()
			{
				public void mouseDragged(MouseEvent e)
				{
					// e.getY() is relative to the bar's top, so dragging 10 pixels below it moves
					// the split down 10. Only 0 is enforced here; layoutContainer clamps the upper
					// end.
					splitLayout.split = Math.max(0, splitLayout.split + e.getY());
					splitLayout.layoutContainer(PSQL.this);
				}
			});
		}

		public void paint(Graphics g)
		{
			// A bright top line and a dark bottom line make the bar look raised.
			g.setColor(PsqlTools.BRIGHT_BACKGROUND);
			g.drawLine(0, 0, getWidth(), 0);
			g.setColor(PsqlTools.DARK_BACKGROUND);
			g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
		}
	}

	/** Draws the query's tables, their selected columns and the joins between them. */
	public class TableViewer extends Canvas
	{
		/**
		 * These are pixel sizes: the margin around the row of boxes, the gap between boxes, the
		 * padding inside a box, and the room left of a column name for its selection mark.
		 */
		static final int MARGIN = 10;
		static final int GAP = 60;
		static final int PAD = 6;
		static final int MARK = 10;

		private Vector placed = new Vector();
		private Vector boxes = new Vector();
		private int rowHeight;

		TableViewer()
		{
			setFont(FONT);
			setBackground(PsqlTools.BACKGROUND);
		}

		/**
		 * Places the query's tables in a row from the left, each box as wide as its longest name
		 * and a row high for its name and each column; every other box sits one row lower, so
		 * that joins between neighbours slope.
		 */
		void placeTables()
		{
			FontMetrics fm = getFontMetrics(FONT);
			// Each row gets 2 pixels beyond the font's line height.
			rowHeight = fm.getHeight() + 2;
			// A copy is kept so paint can tell when the query's tables change and place them
			// again.
			placed = (Vector)query.getPsqlTablesVector().clone();
			boxes = new Vector();
			int x = MARGIN;
			for (int i = 0; i < placed.size(); i++)
			{
				PsqlTable t = (PsqlTable)placed.elementAt(i);
				Vector cols = t.getColumns();
				int w = fm.stringWidth(t.getShowName(false));
				for (int k = 0; k < cols.size(); k++)
					w = Math.max(w, MARK + fm.stringWidth(((PsqlColumn)cols.elementAt(k)).getName()));
				// The height covers the name row, one row per column, and 2 for the border. With
				// rowHeight 17 and 4 columns it is 17 * 5 + 2 = 87. Odd-indexed boxes sit one row
				// lower.
				Rectangle r = new Rectangle(x, MARGIN + (i % 2) * rowHeight, w + 2 * PAD, rowHeight * (1 + cols.size()) + 2);
				boxes.addElement(r);
				x += r.width + GAP;
			}
		}

		/** The box of the table, or null when the table is not placed. */
		public Rectangle getTableBounds(PsqlTable t)
		{
			int i = placed.indexOf(t);
			// A copy is returned, so changing it does not move the stored box.
			return i < 0 ? null : new Rectangle((Rectangle)boxes.elementAt(i));
		}

		/**
		 * The ends of the join's line: the middle of its column's row on the facing side of each
		 * table's box (the name row when the table lacks the column); null when a table is not
		 * placed.
		 */
		public Point[] getJoinLine(PsqlJoin j)
		{
			Rectangle from = getTableBounds(j.getTableFrom());
			Rectangle to = getTableBounds(j.getTableTo());
			if (from == null || to == null)
				return null;
			return new Point[] {
				end(from, to, j.getTableFrom(), j.getColumnFrom()),
				end(to, from, j.getTableTo(), j.getColumnTo()) };
		}

		private Point end(Rectangle box, Rectangle other, PsqlTable t, PsqlColumn c)
		{
			// rowOf gives -1 when the table lacks the column, so adding 1 lands on the name row;
			// otherwise adding 1 skips the name row.
			int row = rowOf(t, c.getName()) + 1;
			// The line ends on the right edge when the other box's centre lies further right, and
			// on the left edge otherwise, including equal centres.
			int x = other.x + other.width / 2 > box.x + box.width / 2 ? box.x + box.width - 1 : box.x;
			// For example, box.y 10, row 2 and rowHeight 17 give y = 10 + 34 + 8 = 52.
			return new Point(x, box.y + row * rowHeight + rowHeight / 2);
		}

		private int rowOf(PsqlTable t, String name)
		{
			Vector cols = t.getColumns();
			for (int k = 0; k < cols.size(); k++)
				if (((PsqlColumn)cols.elementAt(k)).getName().equalsIgnoreCase(name))
					return k;
			return -1;
		}

		private boolean isSelected(PsqlTable t, PsqlColumn c)
		{
			Vector sel = query.getSelColsVector();
			for (int i = 0; i < sel.size(); i++)
			{
				PsqlSelColumn s = (PsqlSelColumn)sel.elementAt(i);
				// Computed columns never mark a table column. A table and column match ignoring
				// case.
				if (!s.isCompCol() && t.getName().equalsIgnoreCase(s.getTableName()) && c.getName().equalsIgnoreCase(s.getName()))
					return true;
			}
			return false;
		}

		public void paint(Graphics g)
		{
			// Vector.equals compares element by element, so the boxes are placed again when tables
			// are added, removed or reordered.
			if (!placed.equals(query.getPsqlTablesVector()))
				placeTables();
			g.setFont(FONT);
			FontMetrics fm = g.getFontMetrics();
			// This baseline offset centres text in a row. For example, rowHeight 17, ascent 12 and
			// descent 3 give 13.
			int base = (rowHeight + fm.getAscent() - fm.getDescent()) / 2;
			for (int i = 0; i < placed.size(); i++)
			{
				PsqlTable t = (PsqlTable)placed.elementAt(i);
				Rectangle r = (Rectangle)boxes.elementAt(i);
				g.setColor(Color.white);
				g.fillRect(r.x, r.y, r.width, r.height);
				g.setColor(PsqlTools.DARK_BACKGROUND);
				g.fillRect(r.x, r.y, r.width, rowHeight);
				g.setColor(PsqlTools.BRIGHT_BACKGROUND);
				g.drawString(t.getShowName(false), r.x + PAD, r.y + base);
				g.setColor(PsqlTools.FOREGROUND);
				Vector cols = t.getColumns();
				for (int k = 0; k < cols.size(); k++)
				{
					PsqlColumn c = (PsqlColumn)cols.elementAt(k);
					int y = r.y + (k + 1) * rowHeight;
					if (isSelected(t, c))
						g.fillRect(r.x + PAD, y + rowHeight / 2 - 3, 6, 6);
					g.drawString(c.getName(), r.x + PAD + MARK, y + base);
				}
				g.setColor(PsqlTools.DARK_BACKGROUND);
				// The width and height are one less so the border stays inside the box.
				g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
			}
			g.setColor(JOIN_COLOR);
			Vector joins = query.getPsqlJoinsVector();
			for (int i = 0; i < joins.size(); i++)
			{
				PsqlJoin j = (PsqlJoin)joins.elementAt(i);
				Point[] p = getJoinLine(j);
				// Joins that touch a table not placed are not drawn.
				if (p == null)
					continue;
				g.drawLine(p[0].x, p[0].y, p[1].x, p[1].y);
				// The operator is centred on the line's midpoint, 2 pixels above it.
				g.drawString(j.getOperator(), (p[0].x + p[1].x - fm.stringWidth(j.getOperator())) / 2, (p[0].y + p[1].y) / 2 - 2);
			}
		}
	}

	/**
	 * The grid of the selected columns: a grid column for each, with rows for the column (or the
	 * expression of a computed one), its table, its name in the query and its criteria, one row
	 * for each alternative.
	 */
	public class Qbe extends Canvas
	{
		/**
		 * The width in pixels of the label column and of each grid column.
		 */
		static final int HEAD = 70;
		static final int CELL = 110;

		Qbe()
		{
			setFont(FONT);
			setBackground(Color.white);
		}

		/** The number of rows: column, table, name, and at least one of criteria. */
		public int getRowCount()
		{
			// There is always at least one criteria row, even when no column has conditions.
			int n = 1;
			Vector sel = query.getSelColsVector();
			for (int i = 0; i < sel.size(); i++)
				n = Math.max(n, ((PsqlSelColumn)sel.elementAt(i)).getConditionsVector().size());
			// For example, a longest condition list of 2 gives 5 rows.
			return 3 + n;
		}

		/** The text of the row in the grid column of the col-th selected column. */
		public String getCellText(int row, int col)
		{
			// col must be below the number of selected columns, or the Vector throws
			// ArrayIndexOutOfBoundsException.
			PsqlSelColumn c = (PsqlSelColumn)query.getSelColsVector().elementAt(col);
			String s;
			switch (row)
			{
				case 0:
					// Computed columns show their expression and leave the table row blank.
					s = c.isCompCol() ? c.getExpressionOfCompCol() : c.getName();
					break;
				case 1:
					s = c.isCompCol() ? "" : c.getTableName();
					break;
				case 2:
					s = c.getMappingName();
					break;
				default:
					Vector conds = c.getConditionsVector();
					// Shorter condition lists leave their lower rows blank.
					s = row - 3 < conds.size() ? (String)conds.elementAt(row - 3) : "";
			}
			// Null text shows as blank.
			return s == null ? "" : s;
		}

		public void paint(Graphics g)
		{
			g.setFont(FONT);
			FontMetrics fm = g.getFontMetrics();
			// Each row gets 4 pixels beyond the font's line height.
			int rh = fm.getHeight() + 4;
			int rows = getRowCount();
			int cols = query.getSelColsVector().size();
			g.setColor(PsqlTools.BACKGROUND);
			g.fillRect(0, 0, HEAD, rows * rh);
			for (int r = 0; r < rows; r++)
			{
				int y = r * rh;
				g.setColor(PsqlTools.FOREGROUND);
				// Row 3 is the first criteria row, and each row after it is an alternative
				// labelled Or.
				g.drawString(r < 3 ? new String[] { "Column", "Table", "Name" }[r] : r == 3 ? "Criteria" : "Or", 4, y + fm.getAscent() + 2);
				for (int c = 0; c < cols; c++)
				{
					// The cell's graphics are clipped, so long text does not run into the next
					// grid column. The copy keeps g's colour, which is the foreground set above.
					Graphics cell = g.create(HEAD + c * CELL, y, CELL, rh);
					cell.drawString(getCellText(r, c), 4, fm.getAscent() + 2);
					cell.dispose();
				}
				g.setColor(PsqlTools.DARK_BACKGROUND);
				g.drawLine(0, y + rh - 1, HEAD + cols * CELL, y + rh - 1);
			}
			// There are cols + 1 lines: one after the label column and one after each grid column.
			for (int c = 0; c <= cols; c++)
				g.drawLine(HEAD + c * CELL - 1, 0, HEAD + c * CELL - 1, rows * rh);
		}
	}
}
