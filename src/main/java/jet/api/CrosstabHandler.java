/*
 * Builds and edits crosstab objects: create lays out header texts, header data fields, aggregate
 * cells and aggregate infos from caller descriptions, insert adds one header or aggregate to an
 * existing crosstab, and the two remove methods take out a header field or an aggregate info and
 * adjust what is left. Every piece is added as a child of the crosstab and knows its slot only
 * through its depth, xdepth, ydepth and index numbers. insert reads those numbers back through
 * FieldInfo, moves the ones at or past the insertion point up by one, and then creates the new
 * pieces at the freed slot; remove moves them down instead.
 */
package jet.api;

import java.util.Vector;

import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetReference;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;

public class CrosstabHandler {

	/**
	 * Adds an editable header label at the given depth and side; the instance name is set only
	 * when name is non-null and non-empty.
	 */
	JetRptCTHdTextField createHeaderText(JetRptCTCrossTab ct, int row, boolean isXheader, String name) {
		JetRptCTHdTextField text = new JetRptCTHdTextField();
		text.setEditable();
		text.isXheader.set(isXheader);
		text.depth.set(row);
		ct.add(text);
		if(name!=null&&name.length()>0)text.setInstName(name);
		return text;
	}

	/**
	 * The index -1 in both outer loops stands for the totals position. The pass with y == -1
	 * creates the xsHeaders pieces once, and each (y, x) pair gets one cell per aggregate at
	 * depths y+1 and x+1, so the totals land at depth 0. With 2 ysHeaders, 1 xsHeader and 1 agg
	 * this makes (2+1)*(1+1)*1 = 6 aggregate fields, 3 header texts and 3 header fields. Null
	 * arrays count as length 0.
	 */
	public JetRptCTCrossTab create(JetRptDataSource ds, CTRowColFieldInfo[] ysHeaders, CTRowColFieldInfo[] xsHeaders, CTAggFieldInfo[] aggs) {
		JetRptCTCrossTab ct = new JetRptCTCrossTab();
		for (int y = -1, yEnd = ysHeaders == null ? 0 : ysHeaders.length; y < yEnd; y++) {
			if (y != -1) {
				CTRowColFieldInfo yHeader = ysHeaders[y];
				createHeaderText(ct, y, true, yHeader.dimension);
				createHeaderField(ct, y, true, yHeader, ds).height.set(20);
			}
			for (int x = -1, xEnd = xsHeaders == null ? 0 : xsHeaders.length; x < xEnd; x++) {
				if (y == -1 && x != -1) {
					CTRowColFieldInfo xHeader = xsHeaders[x];
					createHeaderText(ct, x, false, xHeader.dimension);
					createHeaderField(ct, x, false, xHeader, ds).width.set(80);
				}
				for (int a = 0, aEnd = aggs == null ? 0 : aggs.length; a < aEnd; a++) {
					CTAggFieldInfo agg = aggs[a];
					JetRptCTAggField aggField = createAggField(ct, y + 1, x + 1, a, ds, agg.fieldName);
					aggField.width.set(80);
					aggField.height.set(20);
					// Aggregate infos are made only on the (-1, -1) pass, so each agg gets one
					// info however many headers there are.
					if (x == -1 && y == -1) {
						createAggInfo(ct, a, agg);
					}
				}
			}
		}
		// When a side has no headers, a label named Total1 or Total2 is still added at depth 0
		// with the same cell height or width used above.
		if(ysHeaders==null||ysHeaders.length==0)createHeaderText(ct, 0, true, "Total1").height.set(20);
		if(xsHeaders==null||xsHeaders.length==0)createHeaderText(ct, 0, false, "Total2").width.set(80);		
		return ct;
	}

	/**
	 * aggInfo.type selects the function name from CTAggFieldInfo.TYPE_NAMES, so it must be a valid
	 * index into that array or an ArrayIndexOutOfBoundsException is thrown.
	 */
	JetRptCTAggInfo createAggInfo(JetRptCTCrossTab ct, int idx, CTAggFieldInfo aggInfo) {
		JetRptCTAggInfo info = new JetRptCTAggInfo();
		info.setEditable();
		info.aggFunc.set(CTAggFieldInfo.TYPE_NAMES[aggInfo.type]);
		info.field.set(aggInfo.displayName);
		info.index.set(idx);
		ct.add(info);
		if (aggInfo.fieldName != null && aggInfo.fieldName.length() > 0) info.setInstName(aggInfo.fieldName);
		return info;
	}

	/**
	 * The data source comes from the crosstab's root, which must be a JetRptReportPanel or the
	 * cast fails. Any of the three descriptions may be null to skip that part. A sortIndex outside
	 * the current range is rewritten on the caller's object to the end position, so the piece is
	 * appended. FieldInfo is built once before any change, so the later blocks still see the
	 * counts from before the earlier blocks ran.
	 */
	public void insert(JetRptCTCrossTab ct, CTRowColFieldInfo ysHeader, CTRowColFieldInfo xsHeader, CTAggFieldInfo aggInfo) {
		JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(ct)).getDataSource();
		FieldInfo fields = new FieldInfo(ct);
		if (ysHeader != null) {
			// Example: with 3 header fields and sortIndex 1, depths 2 and 1 become 3 and 2 and the
			// new header takes depth 1; with sortIndex 5 the index becomes 3 and nothing moves.
			if (ysHeader.sortIndex < 0 || ysHeader.sortIndex >= fields.yHeaderFields.length) {
				ysHeader.sortIndex = fields.yHeaderFields.length;
			} else {
				for (int y = fields.yHeaderFields.length; --y >= ysHeader.sortIndex;) {
					fields.yHeaderFields[y].depth.set(fields.yHeaderFields[y].depth.get() + 1);
					fields.yHeaderTexts[y].depth.set(fields.yHeaderTexts[y].depth.get() + 1);
					for (int x = fields.xHeaderFields.length; --x >= 0;) {
						for (int a = fields.aggInfos.length; --a >= 0;) {
							fields.aggFields[y][x][a].xdepth.set(fields.aggFields[y][x][a].xdepth.get() + 1);
						}
					}
				}
			}
			// The new field and text are created only after the move, so they are the only pieces
			// left at sortIndex.
			createHeaderField(ct, ysHeader.sortIndex, true, ysHeader, ds);
			createHeaderText(ct, ysHeader.sortIndex, true, ysHeader.dimension);

			for (int x = fields.xHeaderFields.length; --x >= 0;) {
				for (int a = fields.aggInfos.length; --a >= 0;) {
					// The base name already ends in _y_x and createAggField appends _y_x again; for agg
					// "sum", y 2, x 1 the name becomes "sum_2_1_2_1".
					createAggField(ct, ysHeader.sortIndex, x, a, ds, fields.aggInfos[a].getInstName() + '_' + ysHeader.sortIndex + '_' + x);
				}
			}
		}
		if (xsHeader != null) {
			if (xsHeader.sortIndex < 0 || xsHeader.sortIndex >= fields.xHeaderFields.length) {
				xsHeader.sortIndex = fields.xHeaderFields.length;
			} else {
				for (int x = fields.xHeaderFields.length; --x >= xsHeader.sortIndex;) {
					fields.xHeaderFields[x].depth.set(fields.xHeaderFields[x].depth.get() + 1);
					fields.xHeaderTexts[x].depth.set(fields.xHeaderTexts[x].depth.get() + 1);
					for (int y = fields.yHeaderFields.length; --y >= 0;) {
						for (int a = fields.aggInfos.length; --a >= 0;) {
							fields.aggFields[y][x][a].ydepth.set(fields.aggFields[y][x][a].ydepth.get() + 1);
						}
					}
				}
			}
			createHeaderField(ct, xsHeader.sortIndex, false, xsHeader, ds);
			createHeaderText(ct, xsHeader.sortIndex, false, xsHeader.dimension);
			for (int y = fields.yHeaderFields.length; --y >= 0;) {
				for (int a = fields.aggInfos.length; --a >= 0;) {
					createAggField(ct, y, xsHeader.sortIndex, a, ds, fields.aggInfos[a].getInstName() + '_' + y + '_' + xsHeader.sortIndex);
				}
			}
		}
		if (aggInfo != null) {
			// Aggregates move by index rather than depth: every cell and info from sortIndex
			// upward goes up by one, then a new cell is made at each (y, x) and the info is added
			// last.
			if (aggInfo.sortIndex < 0 || aggInfo.sortIndex >= fields.aggInfos.length) {
				aggInfo.sortIndex = fields.aggInfos.length;
			} else {
				for (int y = fields.yHeaderFields.length; --y >= 0;) {
					for (int x = fields.xHeaderFields.length; --x >= 0;) {
						for (int a = fields.aggInfos.length; --a >= aggInfo.sortIndex;) {
							fields.aggFields[y][x][a].index.set(fields.aggFields[y][x][a].index.get() + 1);
						}
					}
				}
				for (int a = fields.aggInfos.length; --a >= aggInfo.sortIndex;) {
					fields.aggInfos[a].index.set(fields.aggInfos[a].index.get() + 1);
				}
			}
			for (int y = fields.yHeaderFields.length; --y >= 0;) {
				for (int x = fields.xHeaderFields.length; --x >= 0;) {
					createAggField(ct, y, x, aggInfo.sortIndex, ds, aggInfo.fieldName);
				}
			}
			createAggInfo(ct, aggInfo.sortIndex, aggInfo);
		}
	}

	/**
	 * The column name comes from displayName, and fieldName becomes the instance name only if it
	 * is non-empty; fillColor is applied only when non-null, and the data source is attached
	 * through the DataSource reference property.
	 */
	JetRptCTHdDBField createHeaderField(JetRptCTCrossTab ct, int row, boolean isXheader, CTRowColFieldInfo info, JetRptDataSource ds) {
		JetRptCTHdDBField field = new JetRptCTHdDBField();
		field.setEditable();
		field.nameToProperty("ColumnName").set(info.displayName);
		field.sortOrder.set(info.sortOrder);
		field.isXheader.set(isXheader);
		field.depth.set(row);
		if (info.fillColor != null) field.bgColor.set(info.fillColor);
		((JetReference) field.nameToProperty("DataSource")).setObject(ds);
		ct.add(field);
		if (info.fieldName != null && info.fieldName.length() > 0) field.setInstName(info.fieldName);
		return field;
	}

	/**
	 * y goes into xdepth and x into ydepth, the order FieldInfo uses when it reads cells back. A
	 * non-empty fieldName gets the suffix _y_x, so "sum" at y 1, x 2 becomes "sum_1_2".
	 */
	JetRptCTAggField createAggField(JetRptCTCrossTab ct, int y, int x, int index, JetRptDataSource ds, String fieldName) {
		JetRptCTAggField field = new JetRptCTAggField();
		field.setEditable();
		field.xdepth.set(y);
		field.ydepth.set(x);
		field.index.set(index);
		((JetReference) field.nameToProperty("DataSource")).setObject(ds);
		ct.add(field);
		if (fieldName != null && fieldName.length() > 0) field.setInstName(fieldName + '_' + y + '_' + x);
		return field;
	}

	/**
	 * The header's side and depth are read before it is removed. Header fields on the same side
	 * above that depth move down by one. Header texts on that side at the same depth are removed,
	 * and those above it move down. Aggregate cells are matched on xdepth for an x header and on
	 * ydepth otherwise, with the same remove-or-move rule. Removing depth 1 of depths 0 to 2
	 * deletes the depth 1 texts and cells and turns depth 2 into 1.
	 */
	public JetRptCTCrossTab remove(JetRptCTHdDBField headerField) {
		JetRptCTCrossTab ct = (JetRptCTCrossTab) headerField.getParent();
		boolean isXHeader = headerField.isXheader.get();
		int pos = headerField.depth.get();
		ct.remove(headerField);
		Vector list = ct.getChildren();
		// Walking from the end means that a removal, if it shortens this list, never moves an
		// element not yet visited.
		for (int i = list.size(); --i >= 0;) {
			Object obj = list.elementAt(i);
			if (obj instanceof JetRptCTHdDBField && ((JetRptCTHdDBField) obj).isXheader.get() == isXHeader) {
				int depth = ((JetRptCTHdDBField) obj).depth.get();
				if (depth > pos) ((JetRptCTHdDBField) obj).depth.set(--depth);
			} else if (obj instanceof JetRptCTHdTextField && ((JetRptCTHdTextField) obj).isXheader.get() == isXHeader) {
				int depth = ((JetRptCTHdTextField) obj).depth.get();
				if (depth == pos) {
					ct.remove((JetObject) obj);
				} else if (depth > pos) ((JetRptCTHdTextField) obj).depth.set(--depth);
			} else if (obj instanceof JetRptCTAggField) {
				JetNumber n = isXHeader ? ((JetRptCTAggField) obj).xdepth : ((JetRptCTAggField) obj).ydepth;
				int depth = n.get();
				if (depth == pos) {
					ct.remove((JetObject) obj);
				} else if (depth > pos) {
					n.set(--depth);
				}
			}
		}
		return ct;
	}

	/**
	 * Only the info and the cells that share its index are removed; infos and cells with higher
	 * indices keep their numbers, and nothing is renumbered here.
	 */
	public JetRptCTCrossTab remove(JetRptCTAggInfo aggInfo) {
		JetRptCTCrossTab ct = (JetRptCTCrossTab) aggInfo.getParent();
		int pos = aggInfo.index.get();
		ct.remove(aggInfo);
		Vector list = ct.getChildren();
		for (int i = list.size(); --i >= 0;) {
			Object obj = list.elementAt(i);
			if (obj instanceof JetRptCTAggField && ((JetRptCTAggField) obj).index.get() == pos) {
				ct.remove((JetObject) obj);
			}
		}
		return ct;
	}
}
