/*
 * Positions the fields and attached objects of a generated report after the base layout pass,
 * using each object's Style template as a reference shape. layout walks every size-attach group,
 * placing its fields one after another along the style's orientation, optionally wrapping rows or
 * keeping a separate running position per parent section. Each object attached to a style, field
 * or summary is then moved and resized by the offset between its style template's bound and the
 * real position of the fields it follows, recursing through reference objects. layoutedObjs
 * ensures each object is moved at most once per layout call and is emptied when that call
 * finishes. After each move, growSection raises the height of the owning section.
 */
package jet.report.ide.rptwizard;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetReference;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptLine;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.ide.RptObjectTools;
import jet.report.ide.style.Style;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUSummary;
import jet.util.HashVector;

/**
   Layout objets in standard layout .
*/
public class StandardLayouter extends ReportLayouter{
    /**
     * Added to the first field's position in horizontal groups whose section is a
     * JetRptDetailPanel; nothing in this class assigns it, so it stays 0 unless changed elsewhere.
     */
    protected int detailIndent = 0;
    /**
     * Objects already positioned during the current layout call; every placement path checks it
     * first, which also stops the recursive walks from revisiting an object.
     */
    protected Vector layoutedObjs = new Vector(5, 5);
    // placed summary fields, keyed by "x*y" position
    Hashtable placedSumFields = new Hashtable();
    /**
     * Scratch state for placeSumField, rebuilt on each call: the "x*y" lookup key and the height
     * added so far while stacking.
     */
    String placementKey = "";
    int stackOffset = 0;
    // next free position per parent section when laying out in parallel
    Hashtable parallelOffsets = new Hashtable();
    public StandardLayouter(){
    }

    /**
     * Shifts target so it keeps its offset from the style template's bound, re-anchored to the
     * group's real fields. The target's attachedDir chooses the anchor: 0 and 2 use the first
     * field's top-left, 1 uses the last field's bottom edge, 3 uses the last field's right edge.
     * Example for 3: bound (10,20,50,15), last field at x 200 width 80 gives dx = 280 - 60 = 220,
     * so a target at x 70 moves to 290.
     */
    private void alignToAttachment(JRObjectTemplate target, JRObjectTemplate firstField, JRObjectTemplate lastField, Rectangle rectangle, boolean horizontal){
	int dx = 0;
	int dy = 0;
	int tattachedDir = ((Style)((JetObject)target).getTemplate()).attachedDir.intValue();
	if(tattachedDir == 0)
	{
	    dy = firstField.y.get() - rectangle.y;
	    dx = firstField.x.get() - rectangle.x;
	}else if(tattachedDir == 1)
	{
	    dy = (lastField.y.get() + lastField.height.get()) - (rectangle.y + rectangle.height);
	    dx = lastField.x.get() - rectangle.x;
	}else if(tattachedDir == 2)
	{
	    dx = firstField.x.get() - rectangle.x;
	    dy = firstField.y.get() - rectangle.y;
	}
	else if(tattachedDir == 3)
	{
	    dy = lastField.y.get() - rectangle.y;
	    dx = (lastField.x.get() + lastField.width.get()) - (rectangle.x + rectangle.width);
	}else{
	    throw new IllegalArgumentException("attachedDir: " + tattachedDir);
	}
	// In a vertical group, a target in a different parent from the first field only moves
	// vertically.
	if(((JetObject)firstField).getParent() != ((JetObject)target).getParent() && !horizontal)
	{
            dx = 0;
	}
	target.y.set(target.y.get() + dy);
	target.x.set(target.x.get() + dx);
    }

    /**
     * Places each not-yet-positioned sum field of sumObj's style against the matching column in
     * ownerObj's placed fields. It then moves that field's own dependents, and finally the objects
     * attached to the sum style itself. Returns at once when the style has no included fields.
     */
    protected void sizeAttachSumFields(JRObjectTemplate sumObj, JRObjectTemplate ownerObj, boolean horizontal){
	Style style = (Style)((JetObject)sumObj).getTemplate();
	Vector sumFields = (Vector)incObjects.get(style);
	if(sumFields == null || sumFields.size() == 0)
	    return;
	Vector ownerFields = (Vector)incObjects.get(((JetObject)ownerObj).getTemplate());
	int count = sumFields.size();
	((JRObjectTemplate)((JetObject)style).getTemplate()).getBound();
	for(int j = 0; j < count; j++)
	{
	    JRObjectTemplate sumField = (JRObjectTemplate)sumFields.elementAt(j);
	    // Skips sum fields already positioned by another group or by an earlier recursive call.
	    if(!layoutedObjs.contains(sumField))
	    {
		layoutedObjs.addElement(sumField);
		placeSumField(sumField, ownerFields, horizontal);
		layoutDependentObjects(sumField);
	    }
	}
	layoutAttachedObjects(style, horizontal);
    }

    protected void processIndent(){
    }

    /**
     * Moves the objects referenced by style's template that have styleStatues 0, relative to the
     * extent spanned by the style's first and last included field. layoutDependentObjects handles
     * the non-zero statuses. Does nothing when the style, its references or its included fields
     * are missing.
     */
    private void layoutAttachedObjects(Style style, boolean horizontal){
	if(style == null)
	    return;
	JRObjectTemplate styleTemplate = (JRObjectTemplate)((JetObject)style).getTemplate();
	Vector refObjects = ((JetObject)styleTemplate).getRefObjects();
	if(refObjects == null || refObjects.size() == 0)
	    return;
	// The template bound is the design-time shape; the first and last included fields show where
	// the group actually ended up.
	Rectangle rectangle = styleTemplate.getBound();
	Vector incFields = (Vector)incObjects.get(style);
	if(incFields == null || incFields.size() == 0)
	    return;
	JRObjectTemplate firstField = (JRObjectTemplate)incFields.elementAt(0);
	JRObjectTemplate lastField = (JRObjectTemplate)incFields.elementAt(incFields.size() - 1);
	int count = refObjects.size();
	for(int j = 0; j < count; j++)
	{
	    JRObjectTemplate refObj = (JRObjectTemplate)refObjects.elementAt(j);
	    if(!layoutedObjs.contains(refObj))
	    {
		layoutedObjs.addElement(refObj);
		Style refStyle = (Style)((JetObject)refObj).getTemplate();
		if(refStyle.styleStatues.intValue() == 0)
		{
		    if(refObj instanceof JetRptGeometryObject)
		    {

			JetRptGeometryObject geometry = (JetRptGeometryObject)refObj;

			// A line gets the same delta at both ends in direction 0 and 1, so it stays straight
			// while other geometry objects stretch over the whole group.
			boolean isLine = geometry instanceof JetRptLine;
			int bottomDelta = 0;
			int leftDelta = 0;
			int topDelta = 0;
			int rightDelta = 0;
			int dir = refStyle.attachedDir.intValue();
			if(dir == 0)
			{
			    leftDelta = firstField.x.get() - rectangle.x;
			    rightDelta = (lastField.x.get() + lastField.width.get()) - (rectangle.x + rectangle.width);
			    topDelta = firstField.y.get() - rectangle.y;
			    if(isLine)
				bottomDelta = topDelta;
			    else
				bottomDelta = (lastField.y.get() + lastField.height.get()) - (rectangle.y + rectangle.height);
			}else if(dir == 1)
			{
			    leftDelta = firstField.x.get() - rectangle.x;
			    rightDelta = (lastField.x.get() + lastField.width.get()) - (rectangle.x + rectangle.width);
			    bottomDelta = (lastField.y.get() + lastField.height.get()) - (rectangle.y + rectangle.height);
			    if(isLine)
				topDelta = bottomDelta;
			    else
				topDelta = firstField.y.get() - rectangle.y;
			}else if(dir == 2)
			{
			    leftDelta = firstField.x.get() - rectangle.x;
			    topDelta = firstField.y.get() - rectangle.y;
			    if(isLine)
			    {
				rightDelta = leftDelta;
				bottomDelta = (firstField.y.get() + firstField.height.get()) - (rectangle.y + rectangle.height);
			    } else
			    {
				rightDelta = (lastField.x.get() + lastField.width.get()) - (rectangle.x + rectangle.width);
				bottomDelta = (lastField.y.get() + lastField.height.get()) - (rectangle.y + rectangle.height);
			    }
			}
			else if(dir == 3)
			{
			    rightDelta = (lastField.x.get() + lastField.width.get()) - (rectangle.x + rectangle.width);
			    if(isLine)
			    {
				leftDelta = rightDelta;
				topDelta = lastField.y.get() - rectangle.y;
			    }else
			    {
				leftDelta = firstField.x.get() - rectangle.x;
				topDelta = firstField.y.get() - rectangle.y;
			    }
			    bottomDelta = (lastField.y.get() + lastField.height.get()) - (rectangle.y + rectangle.height);
			}else{
			    throw new IllegalArgumentException("attachedDir: " + dir);
			}
			// The end with the larger x takes rightDelta and the other takes leftDelta. Example:
			// top end 100, bottom end 20, leftDelta 5, rightDelta 40 give 140 and 25. Likewise the
			// end with the larger y takes bottomDelta.
			int topLeft = geometry.topAttachPosX.get() >= geometry.bottomAttachPosX.get() ? 0 : 1;
			geometry.topAttachPosX.set(geometry.topAttachPosX.get() + (topLeft == 0 ? rightDelta : leftDelta));
			geometry.bottomAttachPosX.set(geometry.bottomAttachPosX.get() + (topLeft == 0 ? leftDelta : rightDelta));
			int topAbove = geometry.topAttachPosY.get() >= geometry.bottomAttachPosY.get() ? 0 : 1;
			geometry.topAttachPosY.set(geometry.topAttachPosY.get() + (topAbove == 0 ? bottomDelta : topDelta));
			geometry.bottomAttachPosY.set(geometry.bottomAttachPosY.get() + (topAbove == 0 ? topDelta : bottomDelta));
		    }else{
			// A "~~IsSum" property that parses as true marks a summary style, whose fields are
			// placed against their columns instead.
			JetString tstring = (JetString)((JetObject)refStyle).nameToProperty("~~IsSum");
			if(tstring != null && new Boolean(tstring.get()).booleanValue())
			{
			    sizeAttachSumFields(refObj, styleTemplate, horizontal);
			}else if(refObj instanceof JetRptDBField){
			    Vector refFields = (Vector)incObjects.get(refStyle);
			    if(refFields != null && refFields.size() != 0)
			    {
				int fieldCount = refFields.size();
				int refDir = refStyle.attachedDir.intValue();
				int dy = 0;
				int dx = 0;
				int newPos = -1;
				if(horizontal)
				{
				    if(refDir == 3)
				    {
					dy = lastField.y.get() - rectangle.y;
					int gap = refObj.x.get() - (firstField.x.get() + firstField.width.get());
					newPos = lastField.x.get() + lastField.width.get() + gap;
				    }
				}else
				if(refDir == 1)
				{
				    dx = lastField.x.get() - rectangle.x;
				    int gap = refObj.y.get() - (firstField.y.get() + firstField.height.get());
				    newPos = lastField.y.get() + lastField.height.get() + gap;
				}
				JRObjectTemplate refTemplate = (JRObjectTemplate)((JetObject)refStyle).getTemplate();
				for(int j3 = 0; j3 < fieldCount; j3++)
				{
				    JRObjectTemplate field = (JRObjectTemplate)refFields.elementAt(j3);
				    int oldWidth = field.width.get();
				    int oldHeight = field.height.get();
				    // Auto-fit resizes only a dimension that still equals the template's, so a
				    // size already changed from the template is kept.
				    if(((JetRptDBField)field).autoFit.get() && (refTemplate.width.get() == oldWidth || refTemplate.height.get() == oldHeight))
				    {
					// The reference object's position is zeroed while the preferred size is
					// measured, then restored.
					int savedX = refObj.x.get();
					int savedY = refObj.y.get();
					refObj.x.set(0);
					refObj.y.set(0);
					Dimension dimension = RptObjectTools.getPreferredSize((JetRptField)field);
					refObj.x.set(savedX);
					refObj.y.set(savedY);
					if(refTemplate.width.get() == oldWidth)
					    field.width.set(dimension.width);
					if(refTemplate.height.get() == oldHeight)
					    field.height.set(dimension.height);
				    }
				    if(newPos != -1)
				    {
					if(horizontal)
					{
					    field.x.set(newPos);
					    field.y.set(field.y.get() + dy);
					}else{
					    field.y.set(newPos);
					    field.x.set(field.x.get() + dx);
					}
				    }
				}

			    }
			}else{
			    alignToAttachment(refObj, firstField, lastField, rectangle, horizontal);
			}
		    }
		    // After this object is moved, its section is grown and objects attached to its own
		    // style follow it recursively.
		    growSection(refObj);
		    layoutAttachedObjects(refStyle, horizontal);
		}
	    }
	}

    }

    /**
     * Finds the column whose columnName matches, ignoring case, the summarized field name that
     * fieldsToSum maps the sum field to. The sum field is then shifted by the column's offset from
     * its style template. Without a match it is aligned to the whole column group and auto-fitted;
     * with no column fields at all it is left as is and no section grows.
     */
    private void placeSumField(JRObjectTemplate sumField, Vector columnFields, boolean horizontal){
	JRObjectTemplate column = nameToFields(((JetUSummary)fieldsToSum.get(sumField)).fldName.get(), columnFields);
	Style style = (Style)((JetObject)sumField).getTemplate();
	if(column != null)
	{
	    int dir = style.attachedDir.intValue();
	    // The bound of the column's style template, the design-time shape the column had.
	    Rectangle rectangle = ((JRObjectTemplate)((JetObject)column).getTemplate().getTemplate()).getBound();
	    int dx = 0;
	    int dy = 0;
	    // Direction 0 only moves in vertical groups and direction 2 only in horizontal ones; 1 and
	    // 3 always move.
	    if(dir == 0){
		if(!horizontal)
		{
		    dy = column.y.get() - rectangle.y;
		    dx = column.x.get() - rectangle.x;
		}
	    }else if(dir == 1)
	    {
		dy = (column.y.get() + column.height.get()) - (rectangle.y + rectangle.height);
		dx = column.x.get() - rectangle.x;
	    }
	    else if(dir == 2)
	    {
		if(horizontal)
		{
		    dx = column.x.get() - rectangle.x;
		    dy = column.y.get() - rectangle.y;
		}
	    }
	    else if(dir == 3)
	    {
		dy = column.y.get() - rectangle.y;
		dx = (column.x.get() + column.width.get()) - (rectangle.x + rectangle.width);
	    }else{
		throw new IllegalArgumentException("attachedDir: " + dir);
	    }

	    // Under the same parent a vertical group keeps the sum field's x; across parents a
	    // horizontal group keeps its y.
	    if(((JetObject)sumField).getParent() == ((JetObject)column).getParent())
	    {
		if(!horizontal)
		    dx = 0;
	    }else
	    if(horizontal)
		dy = 0;
	    // Sum fields landing on the same spot are stacked. Example: one already placed at key
	    // 100*200 with height 15 gives stackOffset 15 and key 100*215; if that key is free, the
	    // new field goes to y 215.
	    stackOffset = 0;
	    placementKey = (new StringBuffer()).append(sumField.x.get() + dx).append("*").append(sumField.y.get() + dy).toString();
	    // stack below any sum field already placed at the same position
	    for(; placedSumFields.get(placementKey) != null; placementKey = (new StringBuffer()).append(sumField.x.get() + dx).append("*").append(sumField.y.get() + dy + stackOffset).toString())
		stackOffset += ((JRObjectTemplate)placedSumFields.get(placementKey)).height.get();

	    sumField.y.set(sumField.y.get() + dy + stackOffset);
	    sumField.x.set(sumField.x.get() + dx);
	    // Width and height change by the column's difference from the template, so the sum field
	    // keeps its design-time size relation to the column.
	    sumField.width.set((sumField.width.get() + column.width.get()) - rectangle.width);
	    sumField.height.set((sumField.height.get() + column.height.get()) - rectangle.height);
	    // Registered under its final position so later sum fields aimed at the same spot stack
	    // below it.
	    placedSumFields.put((new StringBuffer()).append(sumField.x.get()).append("*").append(sumField.y.get()).toString(), sumField);
	} else
	if(columnFields != null && columnFields.size() != 0)
	{
	    JRObjectTemplate firstField = (JRObjectTemplate)columnFields.elementAt(0);
	    JRObjectTemplate lastField = (JRObjectTemplate)columnFields.elementAt(columnFields.size() - 1);
	    Rectangle bound = ((JRObjectTemplate)((JetObject)firstField).getTemplate().getTemplate()).getBound();
	    alignToAttachment(sumField, firstField, lastField, bound, horizontal);
	    if(((JetRptDBField)sumField).autoFit.get())
	    {
		int savedX = sumField.x.get();
		int savedY = sumField.y.get();
		sumField.x.set(0);
		sumField.y.set(0);
		Dimension dimension = RptObjectTools.getPreferredSize((JetRptField)sumField);
		sumField.x.set(savedX);
		sumField.y.set(savedY);
		sumField.width.set(dimension.width);
		sumField.height.set(dimension.height);
	    }
	} else
	{
	    return;
	}
	growSection(sumField);
    }

	/**
	 * Reorders each style's included fields so that columns carrying a sum field move to the end
	 * of the list, keeping their relative order. A column is taken out once and re-added once even
	 * if several sum fields target it, since later lookups no longer find it in the list.
	 */
	protected void moveSumToBack(){
	Enumeration enumeration = incObjects.keys();
	while(enumeration.hasMoreElements()){
			JetObject styleObj = (Style)enumeration.nextElement();
			Vector fields = (Vector)incObjects.get(styleObj);
			if(fields == null || fields.size() == 0)
				continue;
			Vector refObjects = ((JetObject)styleObj).getTemplate().getRefObjects();
			if(refObjects == null || refObjects.size() == 0)
				continue;
			Vector movedFields = new Vector();
			int count = refObjects.size();
			int k;
			for(int j = 0; j < count; j++)
			{
				JetObject refObj = (JRObjectTemplate)refObjects.elementAt(j);
				JetString tstring = (JetString)((JetObject)refObj).getTemplate().nameToProperty("~~IsSum");
				if(tstring == null || !new Boolean(tstring.get()).booleanValue())
					continue;
				Vector sumFields = (Vector)incObjects.get(refObj.getTemplate());
				if(sumFields == null || sumFields.size() == 0)
					continue;
				for(k = 0; k < sumFields.size(); k++)
				{
					JRObjectTemplate sumField = (JRObjectTemplate)sumFields.elementAt(k);
					JRObjectTemplate column = nameToFields(((JetUSummary)fieldsToSum.get(sumField)).fldName.get(), fields);
					if(column != null)
					{
						fields.removeElement(column);
						movedFields.addElement(column);
					}
				}
			}

			int movedCount = movedFields.size();
			for(k = 0; k < movedCount; k++){
		    fields.addElement(movedFields.elementAt(k));
			}
	}
	}

    protected void processParallelIndent(){
    }

    /**
     * Same offset rule as alignToAttachment, but anchored to a single reference field and measured
     * from that reference's style template bound.
     */
    private void alignToReference(JRObjectTemplate target, JRObjectTemplate reference, boolean horizontal){
	Rectangle rectangle = ((JRObjectTemplate)((Style)((JetObject)reference).getTemplate()).getTemplate()).getBound();
	int dx = 0;
	int dy = 0;
	int dir = ((Style)((JetObject)target).getTemplate()).attachedDir.intValue();
	if(dir == 0)
	{
	    dy = reference.y.get() - rectangle.y;
	    dx = reference.x.get() - rectangle.x;
	}else if(dir == 1)
	{
	    dy = (reference.y.get() + reference.height.get()) - (rectangle.y + rectangle.height);
	    dx = reference.x.get() - rectangle.x;
	}else if(dir == 2)
	{
	    dx = reference.x.get() - rectangle.x;
	    dy = reference.y.get() - rectangle.y;
	}else if(dir == 3)
	{
	    dy = reference.y.get() - rectangle.y;
	    dx = (reference.x.get() + reference.width.get()) - (rectangle.x + rectangle.width);
	}else{
	    throw new IllegalArgumentException("attachedDir: " + dir);
	}
	if(((JetObject)reference).getParent() != ((JetObject)target).getParent() && !horizontal)
	{
	    dx = 0;
	}
	target.y.set(target.y.get() + dy);
	target.x.set(target.x.get() + dx);
    }

    /**
     * Raises a section's height to one past the bottom of obj, and never lowers it. Only
     * horizontal lines count; they use the section referenced by bottomAttach and topAttachPosY as
     * the bottom. Other objects must sit directly in a section. Example: field y 30 height 15 in a
     * section of height 40 sets it to 46.
     */
    private void growSection(JRObjectTemplate obj){
	if(obj == null)
	    return;
	if(!(obj instanceof JetRptLine) && !(((JetObject)obj).getParent() instanceof JetRptSection))
	    return;
	Object section = null;
	if(obj instanceof JetRptLine)
	{
	    Style style = (Style)((JetObject)obj).getTemplate();
	    JetRptGeometryObject tline = (JetRptGeometryObject)obj;
	    if(tline.topAttachPosY.get() != tline.bottomAttachPosY.get())
		return;
	    section = ((JetRptSection)((JetReference)tline.bottomAttach).getObject());
	}else{
	    section = (JRObjectTemplate)((JetObject)obj).getParent();
	}
	if(section != null && (section instanceof JetRptSection))
	{
	    int bottom = 0;
	    if(obj instanceof JetRptLine)
		bottom = ((JetRptGeometryObject)obj).topAttachPosY.get();
	    else
		bottom = obj.y.get() + obj.height.get();
	    if(((JetRptSection) (section)).height.get() < bottom)
		((JetRptSection) (section)).height.set(bottom + 1);
	}
    }

    /**
     * Returns the first field whose columnName equals s ignoring case, or null when none matches;
     * every element must be a JetRptDBField.
     */
    protected JRObjectTemplate nameToFields(String s, Vector vector){
	int i = vector.size();
	for(int j = 0; j < i; j++)
	{
	    JetRptDBField tdbfield = (JetRptDBField)vector.elementAt(j);
	    if(((JetString)tdbfield.columnName).get().equalsIgnoreCase(s))
		return tdbfield;
	}

	return null;
    }

    /**
     * Runs the base layout, then resets per-call state and positions every size-attach group. When
     * there are no groups it returns before shortenSections runs and before layoutedObjs is
     * emptied.
     */
    public void layout(JetRptReportPanel rptArea,HashVector sizeAttachGroups,
	    Vector attachSumObjs,Hashtable relationship){
	super.layout(rptArea,sizeAttachGroups,attachSumObjs,relationship);
	placedSumFields.clear();
	parallelOffsets.clear();
	if(getParallel())
	    processParallelIndent();
	else
	    processIndent();
	if(sizeAttachGroups == null || sizeAttachGroups.size() == 0)
	    return;
	// Runs before positioning so that summed columns are placed last in their group.
	moveSumToBack();
	Enumeration enumeration = sizeAttachGroups.keys();
	while(enumeration.hasMoreElements())
	{
	    Style style = (Style)enumeration.nextElement();
	    Vector vector = (Vector)sizeAttachGroups.get(style);
	    // A group's section is taken from its first field's parent; an empty group vector would
	    // throw here.
	    JetRptSection tsection = (JetRptSection)((JetObject)vector.firstElement()).getParent();
	    boolean horizontal = style.incOrient.intValue() == 1;
	    int indent = 0;
	    if(tsection instanceof JetRptDetailPanel && horizontal)
		indent = detailIndent;
	    JRObjectTemplate styleTemplate = (JRObjectTemplate)((JetObject)style).getTemplate();
	    int wrapOffset = 0;
	    int rowHeight = 0;
	    boolean lineSwap = style.lineSwap.get();
	    int interval = style.interval.get();
	    int nextPos = 0;
			JetObject lastParent = null;
		    // The first field keeps its own position plus the indent; each later field starts at
		    // nextPos. In parallel mode a field whose parent differs from the previous one resumes
		    // at the stored offset of its parent, or keeps its own position plus indent if that
		    // parent has none yet.
		    for(int index = 0; index < vector.size(); index++)
	    {

		JRObjectTemplate field = (JRObjectTemplate)vector.elementAt(index);
		if(layoutedObjs.contains(field))
		    continue;
		layoutedObjs.addElement(field);
		if(horizontal)
		{
		    if(index == 0)
		    {
			field.x.set(field.x.get() + indent);
						if(this.getParallel()){
							lastParent = (JetObject)((JetObject)field).getParent();
						}
					}
		    	else if(this.getParallel()){
		    		if(((JetObject)field).getParent() != lastParent){
		    			if(parallelOffsets.get(((JetObject)field).getParent()) != null){
		    			int num = ((Integer)parallelOffsets.get(((JetObject)field).getParent())).intValue();
		                field.x.set(num);
		    		}else{
		    			field.x.set(field.x.get() + indent);
		    		}
	    		}else{
    			field.x.set(nextPos);
	    		}
		    }else
		    field.x.set(nextPos);

		} else
		if(index == 0)
		    field.y.set(field.y.get() + indent);
		else
		    field.y.set(nextPos);

		// DB fields are bound to the report's data source, given the resource field's initial
		// properties, and then sized. A positive display width wins; a width or height left at 0
		// falls back to the earlier value, then to the style template's size.
		if(field instanceof JetRptDBField)
		{
		    int oldWidth = field.width.get();
		    int oldHeight = field.height.get();
		    int styleWidth = styleTemplate.width.get();
		    int styleHeight = styleTemplate.height.get();
		    int displayWidth = RptObjectTools.getDisplayWidth((JetRptField)field);
		    ((JetRptDBField)field).nameToProperty("DataSource").setObject(rptArea.getDataSource());
		    JetUResourceEntity tresourceentity = RptObjectTools.getResourceEntity(field);
		    if(tresourceentity != null && (tresourceentity instanceof JetUResourceField))
		    {
			JetUResourceField tresourcefield = (JetUResourceField)tresourceentity;
			tresourcefield.copyInitProperties(tresourcefield, field);
		    }
		    if(displayWidth > 0)
			field.width.set(displayWidth);
		    else
		    if(field.width.get() == 0)
		    {
			if(oldWidth > 0)
			    field.width.set(oldWidth);
			else
			    field.width.set(styleWidth);
		    } else
		    {
			oldWidth = field.width.get();
		    }
		    if(field.height.get() == 0)
		    {
			if(oldHeight > 0)
			    field.height.set(oldHeight);
			else
			    field.height.set(styleHeight);
		    } else
		    {
			oldHeight = field.height.get();
		    }
		    if(((JetRptDBField)field).autoFit.get() && (styleWidth == oldWidth || styleHeight == oldHeight))
		    {
			int savedX = field.x.get();
			int savedY = field.y.get();
			field.x.set(0);
			field.y.set(0);
			Dimension dimension = RptObjectTools.getPreferredSize((JetRptField)field);
			field.x.set(savedX);
			field.y.set(savedY);
			if(styleWidth == oldWidth)
			    field.width.set(dimension.width);
			if(styleHeight == oldHeight)
			    field.height.set(dimension.height);
		    }
		}
		// Tracks the tallest field of the current row, used as the row step when wrapping.
		if(lineSwap && horizontal && rowHeight < field.height.get())
		    rowHeight = field.height.get();
		// nextPos becomes the far edge of the field just placed. Horizontal example: x 10 width 60
		// give 70, plus interval 5 gives 75, where the next field starts.
		if(index == 0)
		    if(horizontal)
			nextPos = field.x.get() + field.width.get();
		    else
			nextPos = field.y.get() + field.height.get();
				else if(this.getParallel()){
					if(((JetObject)field).getParent() == lastParent)
						nextPos += horizontal ? field.width.get() : field.height.get();
					else{
						nextPos = horizontal ? field.width.get() + field.x.get(): field.height.get() + field.y.get();
						lastParent = (JetObject)((JetObject)field).getParent();
					}
			}
		else
		nextPos += horizontal ? field.width.get() : field.height.get();
		// wrap to a new row when the page width is exceeded
		if(lineSwap && horizontal && index > 0)
		{
		    // When a row runs past pageWidth, the field restarts at x 10 one row further down.
		    // From then on every field is shifted down by the accumulated wrapOffset, each wrap
		    // adding the row height plus 10.
		    if(nextPos > pageWidth)
		    {
			wrapOffset += rowHeight + 10;
			field.x.set(10);
			rowHeight = 0;
			nextPos = field.x.get() + field.width.get();
		    }
		    field.y.set(field.y.get() + wrapOffset);
		}
		nextPos += interval;
				// Stores the next free position for this field's parent, so a later field
				// returning to that parent continues from here.
				if(this.getParallel()){
						if(parallelOffsets.get(((JetObject)field).getParent()) == null)
							parallelOffsets.put(((JetObject)field).getParent(), new Integer(nextPos));
		    		parallelOffsets.put(((JetObject)field).getParent(), new Integer(nextPos));
							}
				growSection(field);
		layoutDependentObjects(field);
	    }
	    // Objects attached to the group style move only after all its fields are placed, since
	    // they depend on the first and last field.
	    layoutAttachedObjects(style, horizontal);
	}

	shortenSections();
	// Cleared so the next layout call can position the same objects again.
	layoutedObjs.removeAllElements();
    }

    /**
     * Moves and resizes the references of owner that have a non-zero styleStatues, using owner's
     * offset from its own style template bound, and recurses into each moved object. Geometry uses
     * the same end-assignment rule as layoutAttachedObjects, measured against the single owner
     * field.
     */
    private void layoutDependentObjects(JRObjectTemplate owner){
	Vector refObjects = ((JetObject)owner).getRefObjects();
	if(refObjects == null || refObjects.size() == 0)
	    return;
	Style style = (Style)((JetObject)owner).getTemplate();
	Rectangle rectangle = ((JRObjectTemplate)((JetObject)style).getTemplate()).getBound();
	boolean horizontal = style.incOrient.intValue() == 1;
	int count = refObjects.size();
	for(int j = 0; j < count; j++)
	{
	    JRObjectTemplate refObj = (JRObjectTemplate)refObjects.elementAt(j);
	    Style refStyle = (Style)((JetObject)refObj).getTemplate();
	    if(refStyle.styleStatues.intValue() == 0)
		continue;
	    if(!layoutedObjs.contains(refObj))
	    {
		layoutedObjs.addElement(refObj);
		int dir = refStyle.attachedDir.intValue();
		if(refObj instanceof JetRptGeometryObject)
		{
		    JetRptGeometryObject geometry = (JetRptGeometryObject)refObj;
		    boolean isLine = refObj instanceof JetRptLine;
		    int bottomDelta = 0;
		    int leftDelta = 0;
		    int topDelta = 0;
		    int rightDelta = 0;
		    if(dir == 0)
		    {
			leftDelta = owner.x.get() - rectangle.x;
			rightDelta = (owner.x.get() + owner.width.get()) - (rectangle.x + rectangle.width);
			topDelta = owner.y.get() - rectangle.y;
			if(isLine)
			    bottomDelta = topDelta;
			else
			    bottomDelta = (owner.y.get() + owner.height.get()) - (rectangle.y + rectangle.height);
		    }else if(dir == 1)
		    {
			leftDelta = owner.x.get() - rectangle.x;
			rightDelta = (owner.x.get() + owner.width.get()) - (rectangle.x + rectangle.width);
			bottomDelta = (owner.y.get() + owner.height.get()) - (rectangle.y + rectangle.height);
			if(isLine)
			    topDelta = bottomDelta;
			else
			    topDelta = owner.y.get() - rectangle.y;
		    }else if(dir == 2)
		    {
			leftDelta = owner.x.get() - rectangle.x;
			topDelta = owner.y.get() - rectangle.y;
			if(isLine)
			{
			    rightDelta = leftDelta;
			    bottomDelta = (owner.y.get() + owner.height.get()) - (rectangle.y + rectangle.height);
			} else
			{
			    rightDelta = (owner.x.get() + owner.width.get()) - (rectangle.x + rectangle.width);
			    bottomDelta = (owner.y.get() + owner.height.get()) - (rectangle.y + rectangle.height);
			}
		    }else if(dir == 3)
		    {
			rightDelta = (owner.x.get() + owner.width.get()) - (rectangle.x + rectangle.width);
			if(isLine)
			{
			    leftDelta = rightDelta;
			    topDelta = owner.y.get() - rectangle.y;
			} else
			{
			    leftDelta = owner.x.get() - rectangle.x;
			    topDelta = owner.y.get() - rectangle.y;
			}
			bottomDelta = (owner.y.get() + owner.height.get()) - (rectangle.y + rectangle.height);
		    }else
		    {
			throw new IllegalArgumentException("attachedDir: " + dir);
		    }
		    int topLeft = geometry.topAttachPosX.get() >= geometry.bottomAttachPosX.get() ? 0 : 1;
		    geometry.topAttachPosX.set(geometry.topAttachPosX.get() + (topLeft == 0 ? rightDelta : leftDelta));
		    geometry.bottomAttachPosX.set(geometry.bottomAttachPosX.get() + (topLeft == 0 ? leftDelta : rightDelta));
		    int topAbove = geometry.topAttachPosY.get() >= geometry.bottomAttachPosY.get() ? 0 : 1;
		    geometry.topAttachPosY.set(geometry.topAttachPosY.get() + (topAbove == 0 ? bottomDelta : topDelta));
		    geometry.bottomAttachPosY.set(geometry.bottomAttachPosY.get() + (topAbove == 0 ? topDelta : bottomDelta));
		} else
		{
		    alignToReference(refObj, owner, horizontal);
		    // Example: template width 50, owner width 80, reference width 30 gives 60, so the
		    // reference grows by as much as its owner did.
		    refObj.width.set((refObj.width.get() + owner.width.get()) - rectangle.width);
		    refObj.height.set((refObj.height.get() + owner.height.get()) - rectangle.height);
		}
		growSection(refObj);
		layoutDependentObjects(refObj);
	    }
	}

    }
}
