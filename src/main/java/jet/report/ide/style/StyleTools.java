/*
 * Converts between runtime report object trees and style template trees, and reads and writes them
 * as JetC files. On read, the style tree is walked twice. The first pass instantiates each node's
 * styleClassType and cross-links object and style through setTemplate. The second pass copies
 * style values onto the objects with initRptProperties. The other direction, makeStyle, mirrors a
 * report tree with RootStyle, ContainerStyle or Style nodes and fills them through
 * copyPropertiesToTmpl. When the root's version is between 1 and 65540, unit-number values are
 * rescaled by 5760/65535 on both the read and write paths.
 */
package jet.report.ide.style;

import guitools.DropdownCombo;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.Integerable;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetQualifyReference;
import jet.controls.JetReference;
import jet.controls.JetRootable;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.jetc.JetCReader;
import jet.jetc.JetCWriter;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.report.JetRptDataSource;
import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.report.ide.RptObjectTools;
import jet.util.TreeIterater;

public class StyleTools {

    public static boolean isLike(){
        return false;
    }
	// 直接读取，不从Style转化
	public static JetObject readTemplate(String a_fileName) throws ReadFailureException{
		JetObject tmpl;
		JetCReader reader;
		reader = new JetCReader(true);
		reader.setEditable();
		tmpl = reader.read(a_fileName);
		if (tmpl instanceof JetRootable) {
			tmpl.createNamingSystem();
			//此处添加版本号传递
			((RootStyle)tmpl).setJetCVer(reader.getVersion());
		}
		return tmpl;
	}

	/*
	 * 读取JetC文件到Template，然后通过Template产生运行态对象。
	 */
	public static JetObject read(String a_fileName) throws ReadFailureException{
		// Runs the whole chain with no data source: read the template, build the report, then
		// apply makeReport's orientation and afterNewTree steps.
		return makeReport(readTemplate(a_fileName),a_fileName,null);
	}


    /*
     * 从模板树制作一个报表实例
     */
   	public static JetObject makeReport(JetObject tmpl,final String a_fileName,JetRptDataSource a_dataSource){
		// The cast requires the built root to be a JetRptReportPanel. Its own horizontal value is
		// applied through setOrientation before afterNewTree runs over the finished tree.
		JetObject obj =  makeReportWithouInit(tmpl,a_fileName,a_dataSource);
		((JetRptReportPanel)obj).setOrientation(((JetRptReportPanel)obj).horizontal.get());
		JetObject.afterNewTree(obj);
		return obj;
	}


	public static void initRptProperties(JetObject a_rptObj,JetObject a_tmpl){
		initRptProperties(a_rptObj,a_tmpl, true);
	}

	/*
	 * tmpl的某些属性初始化给Rpt对象的某些属性。
	 * a_addStyleProps为true时，添加tmpl的额外属性到报表对象(用于保存时)
	 */
	public static void initRptProperties(JetObject a_rptObj,JetObject a_tmpl, boolean a_addStyleProps){
		// A null report object or template makes this a no-op, so addStylePropToRpt is skipped
		// too.
		if (a_rptObj == null || a_tmpl == null)
			return;
		Hashtable copyProps = a_tmpl.getProperties(); //the properties of style
		Hashtable targetProps = a_rptObj.getProperties(); //the properties of report object
		JetObject root = a_tmpl;
		// Climbs to the first JetRootable ancestor, which the cast requires to be a RootStyle.
		// Without a root the version stays 0 and values are set without rescaling.
		while ((!(root instanceof JetRootable)) && (root != null))
		{
			root = (JetObject)root.getParent();
		}
		int jetVersion = 0;
		if (root != null)
			jetVersion = ((RootStyle)root).getJetCVer();

		// Only names the report object already has are visited. Names that exist only on the style
		// are handled later by addStylePropToRpt.
		Enumeration keys = targetProps.keys();

		while(keys.hasMoreElements()){
			Object key = keys.nextElement();
			JetProperty sourceProp = (JetProperty)copyProps.get(key);
			JetProperty targetProp = (JetProperty)targetProps.get(key);

			if(sourceProp==null)// the style is not existed.
				continue;
			String value = sourceProp.toUnitString();
			// A value that already matches the target's string form is skipped, as is a null style
			// value.
			if (value != null && !value.equals(targetProp.toString())) {
				if (targetProp instanceof JetReference) {
					JetReference refer = (JetReference)targetProp;
					JetObject obj = null;
					if (refer instanceof JetQualifyReference) {
						// A qualified reference is looked up by name from the report object. Its
						// getTemplate counterpart is what gets stored.
						obj = a_rptObj.nameToObject(value).getTemplate();
					} else {
						// A plain reference is resolved through a temporary property named
						// temprefer, which is added to the report object and then removed. Any
						// existing property of that name is affected by this.
						JetReference tr = new JetReference(a_rptObj,"temprefer");
						tr.setInstanceName(value);
						if (tr.getObject() != null)
							obj = ((JetObject)tr.getObject()).getTemplate();
						else
							obj = null;
						a_rptObj.remove("temprefer");
					}
					// A NullPointerException from setObject is swallowed and the loop moves on to
					// the next name.
					try {refer.setObject(obj);} catch (NullPointerException ne){}
				} else {
					try{
						if ((jetVersion <= 65540) && (jetVersion != 0)) {
							if (targetProp instanceof JetUnitNumber) {
								// For old versions a stored 65535 becomes 5760 after rescaling and
								// rounding. Non-unit properties take the text unchanged.
								int v = (int) Math.round(Integer.parseInt(value) * 5760.0 / 65535);
								((Integerable)targetProp).setInt(v);
							} else {
								targetProp.setUnitValue(value);
							}
						} else {
							targetProp.setUnitValue(value);
						}
					} catch(Exception e){}
				}
			}
		}
		if (a_addStyleProps)
			addStylePropToRpt(a_rptObj,a_tmpl);
	}


	/**
	 * Matches case-insensitively. Each element must be a String or the cast throws.
	 */
	public static boolean vcontains(Vector vector, String s) {
		int size = vector.size();
		for (int i = 0; i < size; i++) {
			if (((String) vector.elementAt(i)).equalsIgnoreCase(s)) {
				return true;
			}
		}
		return false;
	}

	public static void initStyleGroupCmb(DropdownCombo combo) {
		Vector groups = new Vector(10);
		// The group names come from StyleGroup.loadedGroups in that table's enumeration order.
		Enumeration keys = StyleGroup.loadedGroups.keys();
		while (keys.hasMoreElements()) {
			groups.addElement((String) keys.nextElement());
		}
		combo.setChoice(groups);
	}

	public static void write(JetObject tmpl,String a_fileName) throws WriteFailureException{
        int jetVersion = 0;

        // makeStyle returns the existing template when there is one, and builds a style tree
        // otherwise. The file holds that style tree under its own instance name.
        JetObject style = makeStyle(tmpl);
        JetObject root = style;

        while ((!(root instanceof JetRootable)) && (root != null))
        {
        	root = (JetObject)root.getParent();
        }
        if (root != null)
        	jetVersion = ((RootStyle)root).getJetCVer();
 		// For old-version roots, each node's style value is rescaled only where it differs from
 		// the report object's value. A source value of 65535 is stored as 5760.
 		if ((jetVersion <= 65540) && (jetVersion != 0)) {
 		 TreeIterater iter = new TreeIterater(tmpl,false);
 		 JetObject child;
         while ((child = (JetObject)iter.next()) != null) {
             Hashtable copyProps = makeStyle(child).getProperties(); //the properties of style
 	         Hashtable targetProps = child.getProperties(); //the properties of report object

 	         Enumeration keys = copyProps.keys();
 	         while(keys.hasMoreElements()){
		            Object key = keys.nextElement();
 		           JetProperty sourceProp = (JetProperty)copyProps.get(key);
 		           JetProperty targetProp = (JetProperty)targetProps.get(key);

 		           // Names the report object lacks are left as they are.
 		           if (targetProp == null)// the style is not existed.
 		                continue;


 		           String srcValue = sourceProp.toUnitString();
 		           String desValue = targetProp.toUnitString();

 		           if (desValue != null && srcValue != null && !desValue.equals(srcValue)) {
 		               if (targetProp instanceof JetUnitNumber) {
 		                   int v = (int) Math.round(Integer.parseInt(srcValue) * 5760.0 / 65535);
 		                   sourceProp.set(String.valueOf(new Integer(v)));

 		               }
 		           }
 		       }

          }
 		 }
        JetCWriter writer = new JetCWriter(true);
		 writer.write(style,a_fileName,style.getInstName());
	}

	/**
	 * These overloads default a_addStyleProps to true, the data source to null and a_parallel to
	 * false.
	 */
	public static JetObject makeReportWithouInit(JetObject tmpl,final String a_fileName){
		return makeReportWithouInit(tmpl,a_fileName,true,null);
	}

   	public static JetObject makeReportWithouInit(JetObject tmpl,String a_fileName,JetRptDataSource a_dataSource){
		return makeReportWithouInit(tmpl,a_fileName,true,a_dataSource);
	}

	public static JetObject makeReportWithouInit(JetObject tmpl,final String a_fileName,boolean a_addStyleProps){
		return makeReportWithouInit(tmpl,a_fileName,a_addStyleProps,null);
	}

	public static JetObject makeReportWithouInit(JetObject tmpl,final String a_fileName,boolean a_addStyleProps,JetRptDataSource a_dataSource){
		return makeReportWithouInit(tmpl, a_fileName, a_addStyleProps, a_dataSource, false);
	}

   	public static JetObject makeReportWithouInit(JetObject tmpl,final String a_fileName,boolean a_addStyleProps,JetRptDataSource a_dataSource, boolean a_parallel){
		// The first object created becomes the report root. A new object is attached only when its
		// style's parent already has a linked counterpart.
		TreeIterater iter = new TreeIterater(tmpl,false);
		Style style;
		JetObject obj = null;
		JetObject root = null;

		while ((style = (Style)iter.next()) != null) {
			try{
				//此处控制并行打印
				if (a_parallel && style.styleClassType.get().equals("jet.report.JetRptGroupPanel")) {
					obj = (JetObject)Class.forName("jet.report.JetRptParallelGroupPanel").newInstance();
				} else if (a_parallel && style.styleClassType.get().equals("jet.report.JetRptDetailPanel")) {
						obj =(JetObject)Class.forName("jet.report.JetRptParallelDetailPanel").newInstance();
				} else {
					obj = (JetObject)Class.forName(style.styleClassType.get()).newInstance();
				}
				obj.setEditable();
				obj.setTemplate(style);
				style.setTemplate(obj);
			} catch(Exception e){System.out.println("error type : "+style.styleClassType.get());}
			JetObject parent = null;
			if(obj!=null){
				parent = (JetObject)style.getParent();
				if(parent!=null && parent.getTemplate() !=null)
					((JetContainable)parent.getTemplate()).add(obj);
				if(root==null)
					root = obj;
			}
		}

		// The root's name is the file's base name without its last four characters, so a path
		// ending in the separator followed by Sales.cls gives Sales.
		if (a_fileName != null) {
			String temp = a_fileName.substring(a_fileName.lastIndexOf(File.separator)+1);
			root.setInstName(temp.substring(0,temp.length()-4));
		}

		// The naming system and afterNewTree are set up before the second pass. initRptProperties
		// looks objects up by name during that pass.
		if (root instanceof JetRootable) {
			root.createNamingSystem();
			JetObject.afterNewTree(tmpl);
		}

		// Copying happens in a separate walk, after every object exists, so that references can
		// find their targets.
		iter.reset();
		while ((style = (Style)iter.next()) != null) {
			initRptProperties(style.getTemplate(), style, a_addStyleProps);
		}
		return root;
	}


    /*将运行态Report转成模板Style
     *
     */
    public static JetObject makeStyle(JetObject root){
    	Style style = null,root_style = null;
    	// An existing template is returned as is. Otherwise each rootable gets a RootStyle, each
    	// container a ContainerStyle and each other report object a Style. Every new style is
    	// cross-linked, records the object's class name and is added under the parent's style.
    	Style template = (Style)root.getTemplate();
        if(template==null){
            TreeIterater iter = new TreeIterater(root,false);
            JetObject object;
            while ((object = (JetObject)iter.next()) != null){
                if (object instanceof JetRootable) {
                	style = new RootStyle();
                } else if (object instanceof JetContainable) {
                    style = new ContainerStyle();
                } else if (object instanceof JetRptObject) {
                    style = new Style();
                }
				if(style!=null){
					object.setTemplate(style);
					style.setTemplate(object);
					style.styleClassType.set(object.getClass().getName());
					JetObject parent = (JetObject)object.getParent();
					if(parent!=null)
						((JetContainable)parent.getTemplate()).add(style);
					if(template==null){
						template = style;
					}
				}
            }

            // The template takes the report root's instance name. Naming and afterNewTree run
            // before copyPropertiesToTmpl turns references into names.
            template.setInstName(root.getInstName());

            if (template instanceof JetRootable) {
                template.createNamingSystem();
                JetObject.afterNewTree(template);
            }


            iter.reset();
            JetObject o;

            while((o = (JetObject)iter.next()) != null){
            	JetObject tmpl = o.getTemplate();
            	copyPropertiesToTmpl(tmpl,o);
            }

            return template;
        }
        return template;
    }

    public static String readPropFromStyle(String stylePath){
    	String dataType = "";
    	// Returns the ~~dbfielddatatype value when the style has one. A missing key makes toString
    	// throw NullPointerException, and the code falls back to styleClassType.
    	JetObject tmpl = (JetObject)StyleGroup.getStyle(stylePath);
    	Hashtable props = tmpl.getProperties();
    	try{
    		dataType = props.get("~~dbfielddatatype").toString();
    	}catch(NullPointerException e){
    		dataType = props.get("styleClassType").toString();
    	}
    	return dataType;
    }


    //将source的属性拷贝到template中。
    public static void copyPropToTmpl(String key,JetObject source){
    	// Stops early when there is no template, when the template lacks the name, or when the
    	// source reference is empty. A reference stores the instance name of its object's
    	// counterpart. Any other value goes through setUnitValue, and failures are ignored.
    	JetObject tmpl = source.getTemplate();
    	if (tmpl == null)
            return;
    	JetProperty targetProp = (JetProperty)tmpl.nameToProperty(key);
    	if (targetProp == null)
            return;
    	JetProperty srcProp = (JetProperty)source.nameToProperty(key);
    	String value = srcProp.toUnitString();
    	if (srcProp instanceof JetReference) {
			JetReference srcRef = (JetReference)srcProp;
			if (srcRef.getObject() == null)
				return;
			JetObject obt = ((JetObject)srcRef.getObject()).getTemplate();
			if (obt != null)
				targetProp.set(obt.getInstName());

		} else {
            try {
                targetProp.setUnitValue(value);
            } catch (Exception e) {}
        }
    }

    //将source的属性拷贝到template中。
    public static void copyPropertiesToTmpl(JetObject template,JetObject source){
        // A name the template lacks gets a new JetString, so every source property has a slot.
        // Null values and empty references are skipped.
        Hashtable thisProps = source.getProperties();
        Hashtable targetProps = template.getProperties();
        Enumeration keys = thisProps.keys();
        while(keys.hasMoreElements()){
            String key = (String)keys.nextElement();
            JetProperty thisProp = (JetProperty)thisProps.get(key);
            JetProperty targetProp = (JetProperty)targetProps.get(key);
            if(targetProp==null){
            	targetProp = new JetString(template,key);
           	}
            //copy the proerty
            if(targetProp!=null){
                //the thisProp.toString may be return:null
            	String value = thisProp.toUnitString();

            	if (value != null) {
                    if (thisProp instanceof JetReference) {
                        JetReference refP = (JetReference)thisProp;
                        if (refP.getValue() == null)
                            continue;
                        JetObject obt = ((JetObject)refP.getValue()).getTemplate();
						if (obt != null) {
                            // A qualified reference stores the counterpart's qualified name, and a
                            // plain one stores its instance name.
                            if (thisProp instanceof JetQualifyReference)
                                targetProp.set(obt.getQualifyName());
                            else
                                targetProp.set(obt.getInstName());
                        }
              		} else {
                    	targetProp.setUnitValue(value);
                	}
                }
            }
        }
        // Afterwards the report object gains the template's style-only properties through
        // addStylePropToRpt.
        addStylePropToRpt(source,template);
    }


	public static boolean compareStyleClassType(String ClassA,String ClassB)
	{
		// The comparison is exact and case-sensitive, and a null first argument throws.
		return ClassA.equals(ClassB);
	}

	public static void addStylePropToRpt(JetObject target,JetObject a_tmpl){
		//Print Style Property added to report object
		JetObject obj = a_tmpl;
		// Properties are read from a_tmpl.dup(). Each name the target lacks, except
		// styleClassType, is added to the target and placed in the style group.
		JetObject propsObj = a_tmpl.dup();//the obj hold the props
		Hashtable props = propsObj.getProperties();
		Hashtable tarProps = target.getProperties();
		target.addPropertyGroup("style");
		Enumeration keys = props.keys();
		while(keys.hasMoreElements()){
			Object key = keys.nextElement();
			JetProperty prop = propsObj.nameToProperty((String)key);
			JetProperty tarProp = (JetProperty)tarProps.get(key);
			String TmpStr= prop.toString();//the copied properties' value
			if(tarProp == null && !key.equals("styleClassType")){
				target.add(prop);
				target.addPropertyToGroup((String)key,"style");
				// For a non-empty attachedObj, the named object's counterpart records this
				// template's counterpart as a referencer. Any failure is ignored.
				if (key.equals("attachedObj") && (TmpStr != null) && (TmpStr.length() != 0)) {
					try {
						obj.nameToObject(TmpStr).getTemplate().addReferencer(obj.getTemplate());
					} catch (Exception e) {}
				}
			}
		}

		// Add DB Field property to report.
		if (target instanceof JetRptObject) {
			DbColDesc dbColDesc = null;
			try {
				dbColDesc = RptObjectTools.makeColDesc((JetRptObject)target);
			} catch (Exception e) {}

			if ((dbColDesc != null) && (obj.nameToProperty("~~dbfielddatatype") == null)) {
				JetString ps = new JetString(obj,"~~dbfielddatatype");
				ps.set(""+dbColDesc.getSqlType());
				JetString isSum = new JetString(obj,"~~IsSum");
				isSum.set(""+dbColDesc.isGroupable());
			}
		}
	}

	/**
	 * Builds the same mirrored tree and copies the same properties as makeStyle. It does not set
	 * the instance name, naming system or afterNewTree first.
	 */
	public static JetObject makeStyleWithoutInit(JetObject root){
        Style style = null,root_style = null;
    	Style template = (Style)root.getTemplate();
        if(template==null){
            TreeIterater iter = new TreeIterater(root,false);
            JetObject object;
            while ((object = (JetObject)iter.next()) != null){
                if (object instanceof JetRootable) {
                	style = new RootStyle();
                } else if (object instanceof JetContainable) {
                    style = new ContainerStyle();
                } else if (object instanceof JetRptObject) {
                    style = new Style();
                }
				if(style!=null){
					object.setTemplate(style);
					style.setTemplate(object);
					style.styleClassType.set(object.getClass().getName());
					JetObject parent = (JetObject)object.getParent();
					if(parent!=null)
						((JetContainable)parent.getTemplate()).add(style);
					if(template==null){
						template = style;
					}
				}
            }
            iter.reset();
            JetObject o;

            while((o = (JetObject)iter.next())!=null){
            	JetObject tmpl = o.getTemplate();
            	copyPropertiesToTmpl(tmpl,o);
            }
            return template;
        }
        return template;
    }
}
