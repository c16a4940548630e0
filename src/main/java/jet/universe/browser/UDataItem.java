package jet.universe.browser;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

import jet.JResource;
import jet.log.JRLogger;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

/**
 * Tree node for one universe entity; its font colour and icon show whether the entity can be
 * queried in the current query and whether that query uses it.
 */
public class UDataItem extends UDBTreeNode {
    boolean validToQuery = false;
    boolean inUse = false;

    private static Image inUseMark = JResource.getImage("InUseData");


    /**
     * Returns the formula icon, marked as invalid when the formula did not parse
     * @param m_fml JetUFormula
     * @return Image
     *
     */
    private static Image invalidMark = JResource.getImage("Invalid");
    public static Image getFormulaImg(JetUFormula m_fml){

    	// Mark the icon when the formula failed to parse
    	if(m_fml != null &&!m_fml.isParsedOK()){
    		return guitools.Painter.mergeImage(UDBTreeNode.itemIcons[12], invalidMark);
    	}

    	return UDBTreeNode.itemIcons[12];
    }
    private static JRLogger m_logger = JRLogger.getLogger(UDataItem.class.getName());

    public UDataItem(JetUDBTreeNode data) {
        super(data);
    }
    public void setUsedImage(JetUResourceEntity entity, Vector vEntity) {
	}
    /**
     * Refreshes the query state of the data item, returns true if the image was refreshed
     * @param u : JetUUniverse
     * @param queriable : JetUQueriable
     * @param vectQueryEntityName : Vector
     * @return boolean
     *
     */
    public boolean refreshDataObject(JetUUniverse u, JetUQueriable queriable, Vector vectQueryEntityName){
    	boolean bRet = false;
    	JetUDBTreeNode dataObject = (JetUDBTreeNode)this.getData();
    	// Only resource entities are checked; for anything else both flags stay as they are and
    	// false is returned.
    	if( dataObject ==null ||  !(dataObject instanceof JetUResourceEntity)) return bRet;
		try {
			// refresh validToQuery
			boolean tmpinUse = inUse;
			if(queriable != null){
	    		validToQuery = queriable.isFieldValidToQuery( u , (JetUResourceEntity) dataObject , queriable.getDatabase().getResourceName() );
			}
			else{
				validToQuery = false;
			}

			// An item can be in use only if it is valid to query; a null name list means not in
			// use. Names in the list must be upper case to match.
			if ( validToQuery && vectQueryEntityName != null)
    			inUse = vectQueryEntityName.contains(((JetUResourceEntity) dataObject).getResourceNameInUpperCase());
    		else
    			inUse = false;

    		this.setFontColor(validToQuery?(new Color(0,0,192)):Color.black);

    		// Formulas and formula query fields get a new image on every refresh, even when the
    		// in-use state is unchanged.
    		if (tmpinUse != inUse || dataObject instanceof JetUFormula ||
					dataObject instanceof JetUFmlQueryField ) {
    			bRet = true;
    			// refresh the image
    			updateImage();
    		}
		}
		catch (FormulaHasGrammarError fhge) {
		}
		catch (CannotFindFrmlRefFld cfrf) {
		}
		catch (CannotFindEntity cfe) {
		}
    	return bRet;
    }

    /**
     * Updates the image for this DataItem
     *
     */
    public void updateImage(){
       	Image icon = UDBTreeNode.itemIcons[iconIndex];
       	// The invalid flag is recomputed here on every call, so the mark follows the entity's
       	// current state.
       	invalid = UDBTreeNode.isInvalid((JetUDBTreeNode)getData());
       	if(invalid){
       		icon = guitools.Painter.mergeImage(icon,invalidMark);
       	}
       	// The in-use overlay is merged after the invalid one, so both marks can appear together.
       	if(inUse){
       		icon = guitools.Painter.mergeImage(icon,inUseMark);
       	}
       	setImage(icon);
    }

    /**
     * Sets the in-use state of the Item and refreshes its image
     * @param bUsed : boolean
     *
     */
    public void setInUse(boolean bUsed) {
    	boolean tmpinUse = inUse;
    	inUse = bUsed;
    	// Same value again: no image rebuild.
    	if(tmpinUse != inUse){
    		updateImage();
    	}
    }
}
