/*
 * Holds what a subreport needs: its file, plus vectors for the parameter-link and return-value
 * definitions, stored as passed in.
 */
package jet.report.ide.rptwizard;

import java.util.Vector;

public class SubRptInfo{
    public String file;
    //on subreport's link and return value definition
    public Vector subLink;
    public Vector paramLink;
    public Vector returnValue;
    public SubRptInfo(String file,Vector subLink,Vector paramLink,Vector returnValue){
        this.file = file;
        this.subLink = subLink;
        this.paramLink = paramLink;
        this.returnValue = returnValue;
    }
}
