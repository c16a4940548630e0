/*
 * Pairs two Style references and compares pairs by instance identity, so matching pairs hash alike
 * and can be used as keys in hashed collections.
 */
package jet.report.ide.rptwizard;

import jet.report.ide.style.Style;

class DefaultStyle{
    Style firstStyle;
    Style secondStyle;
    DefaultStyle(){
    }
    DefaultStyle(Style firstStyle,Style secondStyle){
        this.firstStyle = firstStyle;
        this.secondStyle = secondStyle;
    }
    /**
     * True only when both styles are the very same instances as in ds.
     */
    public boolean equals(Object o){
            DefaultStyle ds = o instanceof DefaultStyle ? (DefaultStyle)o : null;
            if(ds != null && secondStyle == ds.secondStyle && firstStyle == ds.firstStyle)
                return true;
            return false;
    }

    /**
     * Uses identityHashCode to agree with the identity test in equals; a null style adds zero.
     */
    public int hashCode(){
            return System.identityHashCode(firstStyle) * 31 + System.identityHashCode(secondStyle);
    }


}
