/*
 * Describes one template by its name, file, description and image, all shown by toString.
 */
package jet.report.ide.rptwizard;

class TemplateItem{
    String name;
    String file;
    String description;
    String image;
    public String toString(){
        return "name:"+name+" description:"+description+" image:"+image+" file:"+file;
    }
}
