/*
 * Describes a named template group with a description, an image and a list of member names kept
 * free of duplicates.
 */
package jet.report.ide.rptwizard;

import java.util.Vector;

class TemplateGroup{
    String name;
    String description;
    String image;
    Vector members = new Vector(10);
    public String toString(){
        return "name:"+name+" description:"+description+" image:"+image+" members:"+members;
    }

    /**
     * Removing a member that is absent does nothing; matching uses equals.
     */
    void removeMember(String member){
        if (!members.contains(member))
            return;
        members.removeElement(member);
    }

    /**
     * A member already present is not added again.
     */
    void addMember(String member){
        if (members.contains(member))
            return;
        members.addElement(member);
    }
}
