/*
 * Holds a JRObjectResult with its x and y position and section counters, and prints them all in
 * toString.
 */
package jet.web.dhtml;

import jet.datastream.JRObjectResult;

class ObjInfo{
    JRObjectResult result;
    int x,y,subCount,secCount,mainSection;

    public String toString()
    {
        return "("+result+","+"x="+x+", y="+y+" ,subCount="+subCount+" , secCount="+secCount+",mainsec="+mainSection+") ";
    }

}
