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
     * True only when both styles are the very same instances as in ds; a null ds throws.
     */
    public boolean equals(DefaultStyle ds){
            if(secondStyle == ds.secondStyle && firstStyle == ds.firstStyle)
                return true;
            return false;
    }


}
