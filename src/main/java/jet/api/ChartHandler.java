package jet.api;

import chart.ChartPropertyValues;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartText;

import guitools.toolkit.Unit;

import java.util.Enumeration;
import java.util.Vector;

import jet.controls.JetEnumeration;
import jet.controls.JetReference;
import jet.controls.JetVector;
import jet.report.JetRptChart2DCoordinatepaper;
import jet.report.JetRptChartCoordinatepaper;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartLegend;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDataSource;

/**
 * Builds report chart platforms and adds their legend, coordinate paper and label children from
 * plain grouping, legend and label settings.
 */
public class ChartHandler {
	final private int labelCount = 3;

	/**
	 * Create chart labels on the given chart platform
	 */
	JetRptChartLabel[] createLabels(JetRptChartPlatform chartPlatform,
			ChartLabelInfo chartLabelInfo) {
		// Only a CryChartLabelInfo carries per-title entries, so any other label info, including
		// null, yields null rather than an array.
		if (!(((Object) (chartLabelInfo)) instanceof CryChartLabelInfo))
			return null;
		((CryChartLabelInfo) chartLabelInfo).getHtTable().size();
		// The array is indexed by title type, so types must lie in 0..6. Slots whose type never
		// appears, or whose title text is null, stay null.
		JetRptChartLabel[] jetLabels = new JetRptChartLabel[7];
		boolean isHorizontal = ((CryChartLabelInfo) chartLabelInfo).isHorizontal();
		if (chartLabelInfo == null)
			return null;
		for (Enumeration e = ((CryChartLabelInfo) chartLabelInfo)
				.titleElements(); e.hasMoreElements();) {
			TitleInfo titleInfo = (TitleInfo) e.nextElement();
			String text = titleInfo.text;
			// Every title gets a label added to the platform, even when its text is null. Such a
			// label keeps its default bounds and is not stored in the returned array.
			JetRptChartLabel jetLabel = new JetRptChartLabel();
			jetLabel.setEditable();
			chartPlatform.add(jetLabel);
			if (text != null) {
				ChartText ct = new ChartText(text);
				ct.setFont(titleInfo.font);
				// Three pixels of padding on each side of the measured text. For example, 94x14
				// pixels becomes 100x20, then doubled to 200x40 before conversion to units.
				int iWidth = (int) ct.getBounds().getWidth() + 6;
				int iHeight = (int) ct.getBounds().getHeight() + 6;
				iWidth = Unit.convertPixelToUnit(iWidth * 2);
				iHeight = Unit.convertPixelToUnit(iHeight * 2);
				jetLabel.text.set(titleInfo.text);
				// A later title with the same type replaces the earlier one in the array, although
				// both stay on the platform.
				jetLabels[titleInfo.type] = jetLabel;
				// Placement by type: 0 is top centre, 1 is centred an eighth of the height down, 3
				// is the bottom-right corner, 5 is rotated near the left edge, and 6 is at the
				// bottom with a quarter offset. Types 2 and 4 swap between bottom-centred and
				// rotated-left depending on isHorizontal. Any other type gets no bounds.
				switch (titleInfo.type) {
				case 0:
					jetLabel.iNX = (chartPlatform.iNWidth - iWidth) / 2;
					jetLabel.iNY = 0;
					jetLabel.iNWidth = iWidth;
					jetLabel.iNHeight = iHeight;
					break;
				case 1:
					jetLabel.iNX = (chartPlatform.iNWidth - iWidth) / 2;
					jetLabel.iNY = chartPlatform.iNHeight / 8;
					jetLabel.iNWidth = iWidth;
					jetLabel.iNHeight = iHeight;
					break;
				case 2:
					if (!isHorizontal) {
						jetLabel.iNX = (chartPlatform.iNWidth - iWidth) / 2;
						jetLabel.iNY = chartPlatform.iNHeight - iHeight;
						jetLabel.iNWidth = iWidth;
						jetLabel.iNHeight = iHeight;
					} else {
						// The label is rotated 270 degrees, so its width and height are swapped
						// and vertical centring uses the text width.
						jetLabel.iNX = 3;
						jetLabel.iNY = (chartPlatform.iNHeight - iWidth) / 2;
						jetLabel.iNWidth = iHeight;
						jetLabel.iNHeight = iWidth;
						jetLabel.fontRotation.set(270);
					}
					break;
				case 3:
					jetLabel.iNX = chartPlatform.iNWidth - iWidth;
					jetLabel.iNY = chartPlatform.iNHeight - iHeight;
					jetLabel.iNWidth = iWidth;
					jetLabel.iNHeight = iHeight;
					break;
				case 4:
					if (!isHorizontal) {
						jetLabel.iNX = 3;
						jetLabel.iNY = (chartPlatform.iNHeight - iWidth) / 2;
						jetLabel.iNWidth = iHeight;
						jetLabel.iNHeight = iWidth;
						jetLabel.fontRotation.set(270);
					} else {
						jetLabel.iNX = (chartPlatform.iNWidth - iWidth) / 2;
						jetLabel.iNY = chartPlatform.iNHeight - iHeight;
						jetLabel.iNWidth = iWidth;
						jetLabel.iNHeight = iHeight;
					}
					break;
				case 5:
					jetLabel.iNX = chartPlatform.iNWidth / 16;
					jetLabel.iNY = (chartPlatform.iNHeight - iWidth) / 2;
					jetLabel.iNWidth = iHeight;
					jetLabel.iNHeight = iWidth;
					jetLabel.fontRotation.set(270);
					break;
				case 6:
					jetLabel.iNX = (chartPlatform.iNWidth - iWidth) / 4;
					jetLabel.iNY = chartPlatform.iNHeight - iHeight;
					jetLabel.iNWidth = iWidth;
					jetLabel.iNHeight = iHeight;
					break;
				}// switch
				jetLabel.set("FontFace", titleInfo.font.getName());
				jetLabel.set("FontSize", titleInfo.font.getSize());
				// The instance name comes from the title type, so two titles of one type share a
				// name.
				jetLabel.setInstName(TitleInfo.getType(titleInfo.type));
			}
		}
		return jetLabels;
	}

	/**
	 * Create a chart platform for a single data value.
	 * 
	 * @param dataSource
	 * @param paperName
	 * @param iChartType
	 * @param dataCatalog
	 * @param dataSeries
	 * @param dataValue
	 * @param chartLegendInfo
	 * @param chartLabelInfo
	 * @param isCategoryGrouping
	 *            true for category grouping, and false for series grouping.
	 * @return chart template platform
	 */
	JetRptChartPlatform create(JetRptDataSource dataSource,
			String paperName, int iChartType, String dataCatalog,
			String dataSeries, String dataValue, ChartLegendInfo chartLegendInfo, ChartLabelInfo chartLabelInfo,
			boolean isCategoryGrouping) {
		// Wraps the single value so it follows the same path as the multi-value form.
		String[] dataValues = new String[] { dataValue };
		return create(dataSource, paperName,
				iChartType, dataCatalog,
				dataSeries, dataValues, chartLegendInfo, chartLabelInfo,
				isCategoryGrouping);
	}

	/**
	 * @see #create(JetRptDataSource, String, int, String,
	 *      String, String, ChartLegendInfo, ChartLabelInfo, boolean)
	 */
	JetRptChartPlatform create(JetRptDataSource dataSource, int iChartType,
			String dataCatalog, String dataSeries, String dataValue) {
		String[] dataValues = new String[] { dataValue };
		return create(dataSource, iChartType, dataCatalog,
				dataSeries, dataValues);
	}

	/**
	 * @see #create(JetRptDataSource, String, int, String,
	 *      String, String, ChartLegendInfo, ChartLabelInfo, boolean)
	 */
	JetRptChartPlatform create(JetRptDataSource dataSource, int iChartType,
			String dataCatalog, String dataSeries, String[] dataValues) {
		// Uses no paper name, legend or label, with category grouping.
		return create(dataSource, null, iChartType,
				dataCatalog, dataSeries, dataValues, null, null, true);
	}

	JetRptChartPlatform create(JetRptDataSource dataSource, int iChartType,
			String dataCatalog, String dataSeries, String[] dataValues,
			boolean isCategoryGrouping) {
		return create(dataSource, null, iChartType,
				dataCatalog, dataSeries, dataValues, null, null,
				isCategoryGrouping);
	}

	/**
	 * Create a non-combo chart platform based on the grouping scheme. The paper
	 * name, legend and label information are not applied.
	 * 
	 * @param dataSource
	 * @param paperName
	 * @param iChartType
	 * @param dataCatalog
	 * @param dataSeries
	 * @param dataValues
	 * @param chartLegendInfo
	 * @param chartLabelInfo
	 * @param isCategoryGrouping
	 */
	JetRptChartPlatform create(JetRptDataSource dataSource,
			String paperName, int iChartType, String dataCatalog,
			String dataSeries, String dataValues[], ChartLegendInfo chartLegendInfo, ChartLabelInfo chartLabelInfo,
			boolean isCategoryGrouping) {
		// Passes null for paper name, legend and label, so those arguments have no effect here. The
		// chart is non-combo and the secondary type is -1.
		return create(dataSource, null,
				false, iChartType, -1, dataCatalog,
				dataSeries, dataValues, null, null,
				isCategoryGrouping);
	}

	/**
	 * Create the chart platform with/without the default chart coordinate style
	 * based on the grouping scheme (category or series grouping).
	 * 
	 * @param dataSource
	 * @param paperName
	 * @param isComboChart
	 * @param iPrimaryChartType
	 * @param iSecondaryChartType
	 * @param dataCatalog
	 * @param dataSeries
	 * @param dataValues
	 * @param chartLegendInfo
	 *            legend information; when not null a legend and a coordinate
	 *            paper are added
	 * @param chartLabelInfo
	 *            label information; when not null the title, left and foot
	 *            labels are added
	 * @param isCategoryGrouping
	 */
	JetRptChartPlatform create(JetRptDataSource dataSource,
			String paperName, boolean isComboChart, int iPrimaryChartType,
			int iSecondaryChartType, String dataCatalog,
			String dataSeries, String[] dataValues,
			ChartLegendInfo chartLegendInfo, ChartLabelInfo chartLabelInfo, boolean isCategoryGrouping) {
		// Both chart types are stored only for combo charts. A non-combo chart sets only the
		// primary type.
		JetRptChartPlatform jetChartPlatform = new JetRptChartPlatform();
		jetChartPlatform.setEditable();
		/*
		 * set data source of the chart platform
		 */
		((JetReference) jetChartPlatform.dataSource).setObject(dataSource);
		if (isComboChart) {
			jetChartPlatform.isCombo.set(true);
			((JetEnumeration) jetChartPlatform.primaryType).set(new Integer(
					iPrimaryChartType));
			((JetEnumeration) jetChartPlatform.secondType).set(new Integer(
					iSecondaryChartType));
		} else {
			jetChartPlatform.isCombo.set(false);
			((JetEnumeration) jetChartPlatform.primaryType).set(new Integer(
					iPrimaryChartType));
		}
		// catGroup holds "1" for category grouping and "0" for series grouping.
		if (isCategoryGrouping)
			jetChartPlatform.catGroup.add("1");
		else
			jetChartPlatform.catGroup.add("0");
		// group1 holds one copy of the catalog per value so that group1 and value have equal
		// lengths. For example, three values store the catalog three times.
		for (int i = 0; i < dataValues.length; i++) {
			// assigning data catalog (<group1>)
			((JetVector) jetChartPlatform.group1).add(dataCatalog);
		}
		// assign data series (<group2>)
		if (dataSeries != null && dataSeries.length() > 0)
			((JetVector) jetChartPlatform.group2).set(dataSeries);
		// An empty dataValues leaves both group1 and value empty.
		Vector v = new Vector();
		// assign data value (<value>)
		for (int i = 0; i < dataValues.length; i++)
			v.add(dataValues[i]);
		((JetVector) jetChartPlatform.value).set(v);

		/*
		 * add a legend and a coordinate paper to the chart platform if legend
		 * information is given
		 */
		if (chartLegendInfo != null) {
			JetRptChartLegend jetLegend = new JetRptChartLegend();
			jetLegend.setEditable();
			jetChartPlatform.add(jetLegend);
			if (chartLegendInfo != null) {
				(jetLegend.showlegend).set(chartLegendInfo.showLegend);
				(jetLegend.layout).set(ChartPropertyValues
						.getLayoutString(chartLegendInfo.layoutType));
				/*
				 * set positions and size of legend to -1
				 */
				jetLegend.iNX = -1;
				jetLegend.iNY = -1;
				jetLegend.iNHeight = -1;
				jetLegend.iNWidth = -1;
				if (chartLegendInfo.instName != null
						&& chartLegendInfo.instName.length() != 0)
					jetLegend.setInstName(chartLegendInfo.instName);
			}
			JetRptChartCoordinatepaper jc = null;
			JetRptChart2DCoordinatepaper jc2D = null;
			// 3D effect
			if (ChartTypeInfo.getEffect(iPrimaryChartType) == 4096) {
				jc = new JetRptChartCoordinatepaper();
				jc.setEditable();
				jetChartPlatform.add(jc);
				// Bounds and scales are set only when a paper name is given. Without one,
				// the paper keeps its own defaults. For example, an 800x600 platform gives x 100,
				// y 75, width 600 and height 450.
				if (paperName != null && paperName.length() != 0) {
					jc.setInstName(paperName);
					jc.x.set(jetChartPlatform.width.get() / 8);
					jc.y.set(jetChartPlatform.height.get() / 8);
					jc.width.set(jetChartPlatform.width.get() * 3 / 4);
					jc.height.set(jetChartPlatform.height.get() * 3 / 4);
					jc.xscale.set(100);
					jc.yscale.set(100);
					jc.zscale.set(100);
					jc.perspective.set(10000);
				}
			} else {
				jc2D = new JetRptChart2DCoordinatepaper();
				jc2D.setEditable();
				jetChartPlatform.add(jc2D);
				if (paperName != null && paperName.length() != 0) {
					jc2D.setInstName(paperName);
					jc2D.x.set(jetChartPlatform.width.get() / 8);
					jc2D.y.set(jetChartPlatform.height.get() / 8);
					jc2D.width.set(jetChartPlatform.width.get() * 3 / 4);
					jc2D.height.set(jetChartPlatform.height.get() * 3 / 4);
					jc2D.xscale.set(100);
					jc2D.yscale.set(100);
				}
			}

		}
		// The labels take fixed bands: the title spans the top sixteenth, the left label is a
		// sixteenth wide and 7/8 tall starting a sixteenth down, and the foot spans the bottom
		// sixteenth. For a height of 640, that is 0-40, 40-600 and 600-640.
		if (chartLabelInfo != null) {
			// Add title label
			JetRptChartLabel titleLabel = new JetRptChartLabel();
			titleLabel.setEditable();
			titleLabel.location.set("HeadNote");
			jetChartPlatform.add(titleLabel);
			if (chartLabelInfo != null) {
				// A null text leaves the label on the platform with default bounds. Only its
				// instance name may still be set.
				if (chartLabelInfo.titleText != null) {
					titleLabel.text.set(chartLabelInfo.titleText);
					titleLabel.iNX = 0;
					titleLabel.iNY = 0;
					titleLabel.iNWidth = jetChartPlatform.iNWidth;
					titleLabel.iNHeight = jetChartPlatform.iNHeight * 1 / 16;
				}
				if (chartLabelInfo.titleInstName != null
						&& chartLabelInfo.titleInstName.length() != 0) {
					titleLabel.setInstName(chartLabelInfo.titleInstName);
				}
			}
			// Add left label
			JetRptChartLabel LeftLabel = new JetRptChartLabel();
			LeftLabel.setEditable();
			LeftLabel.location.set("LeftNote");
			jetChartPlatform.add(LeftLabel);
			if (chartLabelInfo != null) {
				if (chartLabelInfo.leftText != null) {
					LeftLabel.text.set(chartLabelInfo.leftText);
					LeftLabel.iNX = 0;
					LeftLabel.iNY = jetChartPlatform.iNHeight * 1 / 16;
					LeftLabel.iNWidth = jetChartPlatform.iNWidth * 1 / 16;
					LeftLabel.iNHeight = jetChartPlatform.iNHeight * 7 / 8;
				}
				if (chartLabelInfo.leftInstName != null
						&& chartLabelInfo.leftInstName.length() != 0) {
					LeftLabel.setInstName(chartLabelInfo.leftInstName);
				}
			}
			// Add footnote label
			JetRptChartLabel footLabel = new JetRptChartLabel();
			footLabel.setEditable();
			footLabel.location.set("FootNote");
			jetChartPlatform.add(footLabel);
			if (chartLabelInfo != null) {
				if (chartLabelInfo.footText != null) {
					footLabel.text.set(chartLabelInfo.footText);
					footLabel.iNX = 0;
					footLabel.iNY = jetChartPlatform.iNHeight * 15 / 16;
					footLabel.iNWidth = jetChartPlatform.iNWidth;
					footLabel.iNHeight = jetChartPlatform.iNHeight * 1 / 16;
				}
				if (chartLabelInfo.footInstName != null
						&& chartLabelInfo.footInstName.length() != 0) {
					footLabel.setInstName(chartLabelInfo.footInstName);
				}
			}
		}
		return jetChartPlatform;
	}

	/**
	 * Always adds a legend to the given platform and returns the same platform. With null legend
	 * info, the legend is hidden and no coordinate paper is added.
	 */
	JetRptChartPlatform createLegend(JetRptChartPlatform jPlatform, ChartLegendInfo chartLegendInfo, String paperName) {
		JetRptChartLegend jetLegend = new JetRptChartLegend();
		jetLegend.setEditable();
		jPlatform.add(jetLegend); // add empty legend
		if (chartLegendInfo != null) {
			(jetLegend.showlegend).set(chartLegendInfo.showLegend);
			(jetLegend.layout).set(ChartPropertyValues
					.getLayoutString(chartLegendInfo.layoutType));
			jetLegend.iNX = -1;
			jetLegend.iNY = -1;
			jetLegend.iNHeight = -1;
			jetLegend.iNWidth = -1;
			if (chartLegendInfo.instName != null
					&& chartLegendInfo.instName.length() != 0)
				jetLegend.setInstName(chartLegendInfo.instName);
			JetRptChartCoordinatepaper jc = null;
			JetRptChart2DCoordinatepaper jc2D = null;
			// 3D effect
			if (ChartTypeInfo
					.getEffect(((JetEnumeration) jPlatform.primaryType).intValue()) == 4096) {
				jc = new JetRptChartCoordinatepaper();
				jc.setEditable();
				jPlatform.add(jc);
				if (paperName != null && paperName.length() != 0) {
					jc.setInstName(paperName);
				}
				// set the coordinate paper bounds according to the legend
				// layout
				switch (jetLegend.layout.intValue()) {
				case 1:
					jc.x.set(jPlatform.width.get() / 8);
					jc.y.set(jPlatform.height.get() * 3 / 8);
					jc.width.set(jPlatform.width.get() * 3 / 4);
					jc.height.set(jPlatform.height.get() * 5 / 8);
					break;
				case 3:
					jc.x.set(jPlatform.width.get() / 8);
					jc.y.set(jPlatform.height.get() / 8);
					jc.width.set(jPlatform.width.get() * 3 / 4);
					jc.height.set(jPlatform.height.get() * 5 / 8);
					break;
				case 4:
					jc.x.set(jPlatform.width.get() / 8);
					jc.y.set(jPlatform.height.get() / 8);
					jc.width.set(jPlatform.width.get() * 5 / 8);
					jc.height.set(jPlatform.height.get() * 3 / 4);
					break;
				default:
					jc.x.set(jPlatform.width.get() / 8);
					jc.y.set(jPlatform.height.get() / 8);
					jc.width.set(jPlatform.width.get() * 5 / 8);
					jc.height.set(jPlatform.height.get() * 3 / 4);
					break;
				}
				jc.xscale.set(100);
				jc.yscale.set(100);
				jc.zscale.set(100);
				jc.perspective.set(10000);
			} else {
				jc2D = new JetRptChart2DCoordinatepaper();
				jc2D.setEditable();
				jPlatform.add(jc2D);
				if (paperName != null && paperName.length() != 0) {
					jc2D.setInstName(paperName);
				}
				switch (jetLegend.layout.intValue()) {
				case 1:
					jc2D.x.set(jPlatform.width.get() / 8);
					jc2D.y.set(jPlatform.height.get() * 3 / 8);
					jc2D.width.set(jPlatform.width.get() * 3 / 4);
					jc2D.height.set(jPlatform.height.get() * 5 / 8);
					break;
				case 3:
					jc2D.x.set(jPlatform.width.get() / 8);
					jc2D.y.set(jPlatform.height.get() / 8);
					jc2D.width.set(jPlatform.width.get() * 3 / 4);
					jc2D.height.set(jPlatform.height.get() * 5 / 8);
					break;
				case 4:
					jc2D.x.set(jPlatform.width.get() / 8);
					jc2D.y.set(jPlatform.height.get() / 8);
					jc2D.width.set(jPlatform.width.get() * 5 / 8);
					jc2D.height.set(jPlatform.height.get() * 3 / 4);
					break;
				default:
					jc2D.x.set(jPlatform.width.get() / 8);
					jc2D.y.set(jPlatform.height.get() / 8);
					jc2D.width.set(jPlatform.width.get() * 5 / 8);
					jc2D.height.set(jPlatform.height.get() * 3 / 4);
					break;
				}
				jc2D.xscale.set(100);
				jc2D.yscale.set(100);
			}
		} else {
			jetLegend.showlegend.set(false);
		}
		return jPlatform;
	}

}
