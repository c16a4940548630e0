package jet.report.style;

import jet.controls.JetBoolean;
import jet.controls.JetObject;

/**
 * JetStylePicture is used to encapsulate style properties 
 * of the <code>JetRptPicture</code> object,
 * it has <code>AutoSize</code> Property.
 *
 * @see
 *    jet.report.JetRptPicture
 */
public class JetStylePicture extends JetObject {
	
	public JetBoolean autosize;
	
	/**
	 * AutoSize defaults to true and is the only property in the "PictureProperty" group.
	 */
	public JetStylePicture() {
	    autosize = new JetBoolean(this,"AutoSize",true);
		
		this.addPropertyGroup("PictureProperty");
	    this.addPropertyToGroup("AutoSize","PictureProperty");
	    autosize.setCanChangeByOthers(false);
	}

}
