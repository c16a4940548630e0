/*
 * Indexes a crosstab's children by their slot numbers so that CrosstabHandler.insert can move
 * them. The constructor makes two passes over the child list. The first finds the largest header
 * depth on each side and the largest aggregate-info index. The second places each header field,
 * header text, aggregate info and aggregate cell into arrays sized from those maxima. Slots that
 * no child occupies stay null.
 */
package jet.api;

import java.util.Vector;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;

class FieldInfo {
	JetRptCTAggInfo[] aggInfos;
	JetRptCTAggField[][][] aggFields;
	JetRptCTHdDBField[] xHeaderFields, yHeaderFields;
	JetRptCTHdTextField[] xHeaderTexts, yHeaderTexts;

	FieldInfo(JetRptCTCrossTab ct) {
		// Maxima start at 0, so a crosstab with no children gives arrays of length one.
		int maxAggIndex = 0, maxXDepth = 0, maxYDepth = 0;
		Vector list = ct.getChildren();
		int i = list.size();
		for (; --i >= 0;) {
			Object obj = list.elementAt(i);
			if (obj instanceof JetRptCTHdDBField) {
				int depth = ((JetRptCTHdDBField) obj).depth.get();
				if (((JetRptCTHdDBField) obj).isXheader.get()) {
					maxXDepth = maxXDepth < depth ? depth : maxXDepth;
				} else {
					maxYDepth = maxYDepth < depth ? depth : maxYDepth;
				}
			} else if (obj instanceof JetRptCTHdTextField) {
				int depth = ((JetRptCTHdTextField) obj).depth.get();
				if (((JetRptCTHdTextField) obj).isXheader.get()) {
					maxXDepth = maxXDepth < depth ? depth : maxXDepth;
				} else {
					maxYDepth = maxYDepth < depth ? depth : maxYDepth;
				}
			} else if (obj instanceof JetRptCTAggInfo) {
				int aggIndex = ((JetRptCTAggInfo) obj).index.get();
				maxAggIndex = maxAggIndex < aggIndex ? aggIndex : maxAggIndex;
			}
		}

		// Array sizes come from the largest depth or index found in the first pass; the second
		// pass fills slots by those values. Cells sit one depth past their header, the totals at 0.
		aggInfos = new JetRptCTAggInfo[maxAggIndex + 1];
		// Example: a largest x depth of 2, y depth of 1 and agg index of 0 give aggFields of 4 by
		// 3 by 1. Cell depths and indices play no part in the sizing, so every cell must fit
		// inside these bounds or the second pass throws ArrayIndexOutOfBoundsException.
		aggFields = new JetRptCTAggField[maxXDepth + 2][maxYDepth + 2][maxAggIndex + 1];
		xHeaderFields = new JetRptCTHdDBField[maxXDepth + 1];
		yHeaderFields = new JetRptCTHdDBField[maxYDepth + 1];
		xHeaderTexts = new JetRptCTHdTextField[maxXDepth + 1];
		yHeaderTexts = new JetRptCTHdTextField[maxYDepth + 1];

		// The walk runs from the end, so when two children share a slot, the one earlier in the
		// child list is written last and is the one kept.
		for (i = list.size(); --i >= 0;) {
			Object obj = list.elementAt(i);
			if (obj instanceof JetRptCTHdDBField) {
				int depth = ((JetRptCTHdDBField) obj).depth.get();
				if (((JetRptCTHdDBField) obj).isXheader.get()) {
					xHeaderFields[depth] = (JetRptCTHdDBField) obj;
				} else {
					yHeaderFields[depth] = (JetRptCTHdDBField) obj;
				}
			} else if (obj instanceof JetRptCTHdTextField) {
				int depth = ((JetRptCTHdTextField) obj).depth.get();
				if (((JetRptCTHdTextField) obj).isXheader.get()) {
					xHeaderTexts[depth] = (JetRptCTHdTextField) obj;
				} else {
					yHeaderTexts[depth] = (JetRptCTHdTextField) obj;
				}
			} else if (obj instanceof JetRptCTAggInfo) {
				int aggIndex = ((JetRptCTAggInfo) obj).index.get();
				aggInfos[aggIndex] = (JetRptCTAggInfo) obj;
			} else if (obj instanceof JetRptCTAggField) {
				int xdepth = ((JetRptCTAggField) obj).xdepth.get();
				int ydepth = ((JetRptCTAggField) obj).ydepth.get();
				int aggIndex = ((JetRptCTAggField) obj).index.get();
				// Cells are keyed as [xdepth][ydepth][index], matching the mapping createAggField uses.
				aggFields[xdepth][ydepth][aggIndex] = (JetRptCTAggField) obj;
			}
		}
	}
}
