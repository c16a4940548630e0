/*
 * Keeps an in-memory catalogue of report templates, read from and written back to
 * template.properties in the template directory. Items each point to a template file, and groups
 * list item IDs. Most public methods first call readData, which parses the file once, lowercases
 * every ID, and then runs prune to drop items whose file is missing and groups left with no
 * members. Getters and setters work on the shared static tables keyed by lowercased ID, and
 * setters ignore unknown IDs. save writes the tables back and keeps the previous file as a .bak;
 * verify reports broken references as text.
 */
package jet.report.ide.rptwizard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.Env;
import jet.util.HashVector;

public class TemplateTools {
    /**
     * Items by lowercased ID; each TemplateItem holds name, description, image and file, with the
     * paths relative to basePath.
     */
    private static HashVector items = new HashVector(10);
    /**
     * Groups by lowercased ID; each TemplateGroup's members vector holds lowercased item IDs,
     * which readData, setGroupMembers and removeItem all rely on.
     */
    private static HashVector groups = new HashVector(10);
    /**
     * Set before parsing starts in readData, so a missing or unreadable file is not retried later
     * in the same run.
     */
    private static boolean dataLoaded = false;
    /**
     * Template directory, ending in File.separator once readData has run, so every stored relative
     * path can simply be appended to it.
     */
    private static String basePath;
    private static String defaultItemImage;
    private static String defaultGroupImage;
    /**
     * True when os.name lacks "Windows"; only matches reads it, so isItemForFileExist compares
     * file names exactly except on Windows.
     */
    private static boolean caseSensitive = System.getProperty("os.name").indexOf("Windows") < 0;


    /**
     * Like the other item and group setters, this changes only an existing entry, ignores an
     * unknown ID, and writes nothing to disk until save runs.
     */
    public static void setItemDescription(String item, String description) {
        readData();
        TemplateItem t = (TemplateItem)items.get(item.toLowerCase());
        if (t != null) {
            t.description = description;
        }
    }


    public static String getGroupName(String group) {
        readData();
        TemplateGroup t = (TemplateGroup)groups.get(group.toLowerCase());
        if (t == null) {
            return null;
        }
        return t.name;
    }


    public static Enumeration getItemIDs() {
        readData();
        return items.keys();
    }


    public static void setGroupName(String group, String name) {
        readData();
        TemplateGroup t = (TemplateGroup)groups.get(group.toLowerCase());
        if (t != null) {
            t.name = name;
        }
    }


    public static boolean isItemExist(String item) {
        readData();
        if (items.get(item.toLowerCase()) == null) {
            return false;
        }
        else {
            return true;
        }
    }


    /**
     * Does not call readData, so a value set before the first load is overwritten if the file has
     * a group.default.image line.
     */
    public static void setGroupDefaultImage(String path) {
        defaultGroupImage = path;
    }


    public static String getGroupDefaultImage() {
        readData();
        return defaultGroupImage;
   }


    public static String getGroupImage(String group) {
        readData();
        TemplateGroup t = (TemplateGroup)groups.get(group.toLowerCase());
        if (t != null)
        {
            return t.image;
        }
        return null;
    }


    public static void setGroupImage(String group, String path) {
        readData();
        TemplateGroup t = (TemplateGroup)groups.get(group.toLowerCase());
        if (t != null) {
            t.image = path;
        }
    }


    /**
     * A group's template is the file of its first member; returns null for an unknown group or an
     * empty member list.
     */
    public static String getGroupTemplate(String group) {
        readData();
        Enumeration v = getGroupMembers(group);
        if (v != null && v.hasMoreElements()) {
            return getItemFile((String)v.nextElement());
        }
        return null;
    }


    /**
     * Null on either side never matches, so an item without a file is never found by name.
     */
    private static boolean matches(String s1, String s2) {
        if (s1 != null && s2 != null) {
            if (caseSensitive) {
                return s1.equals(s2);
            }
            else {
                return s1.equalsIgnoreCase(s2);
            }
        }
        return false;
    }


    /**
     * Null and empty values write no line, so such fields read back as null, and prune then turns
     * a missing name into "".
     */
    private static void writeProperty(PrintWriter writer, String key, String value) throws IOException {
        if (value != null && value.length() > 0) {
            writer.println(key + "=" +
                value);
        }
    }


    /**
     * Returns null for an unknown group, otherwise the member IDs in stored order.
     */
    public static Enumeration getGroupMembers(String group) {
        readData();
        TemplateGroup t = (TemplateGroup)groups.get(group.toLowerCase());
        if (t == null) {
            return null;
        }
        return t.members.elements();
    }


    /**
     * The caller's Vector itself becomes the member list and its entries are lowercased in place,
     * so the caller sees that change and later edits to it alter the group; every element must be
     * a String. Null stores an empty list.
     */
    public static void setGroupMembers(String group, Vector members) {
        readData();
        TemplateGroup t = (TemplateGroup)groups.get(group.toLowerCase());
        if (t != null) {
            t.members = members;
            if (members == null)
            {
                t.members = new Vector(0);
            }
            else
            {
                for (int i = 0; i < t.members.size(); i++)
                {
                    t.members.setElementAt(((String)(t.members.elementAt(i))).toLowerCase(), i);
                }
            }
        }
    }


    /**
     * Rebuilds the group table in the order of groupIDs. Groups not listed are dropped. An unknown
     * ID is looked up as null and skipped.
     */
    public static void setGroupSort(String[] groupIDs) {
        readData();
        // Entries are collected before clear, since clearing first would lose every group.
        Object[] temp = new Object[groupIDs.length];
        for (int i = 0;i<groupIDs.length;i++)
            temp[i] = groups.get(groupIDs[i].toLowerCase());
        groups.clear();
        for (int j = 0;j<groupIDs.length;j++)
            if (temp[j] != null)
                groups.put(groupIDs[j].toLowerCase(), temp[j]);
    }


    /**
     * Removes the ID from every group but keeps groups that become empty, which verify then
     * reports as having no member.
     */
    public static void removeItem(String item) {
        readData();
        item = item.toLowerCase();
        items.remove(item);
        Enumeration groupids = groups.keys();
        while (groupids.hasMoreElements())
        {
            TemplateGroup g = (TemplateGroup)groups.get(groupids.nextElement());
            g.removeMember(item);
        }
    }


    public static Enumeration getGroupIDs() {
        readData();
        return groups.keys();
    }


    public static String getGroupDescription(String group) {
        readData();

        TemplateGroup t = (TemplateGroup)groups.get(group.toLowerCase());

        if (t == null)
            return null;

        return t.description;
    }


    public static void setGroupDescription(String group, String description) {
        readData();
        TemplateGroup t = (TemplateGroup)groups.get(group.toLowerCase());
        if (t != null) {
            t.description = description;
        }
    }


    /**
     * Stores a new empty group under the lowercased ID; prune does not run again, so it stays even
     * with no members, but save writes no lines for it and the next load has nothing to read back.
     */
    public static void addGroup(String group) {
        readData();
        TemplateGroup t = new TemplateGroup();
        groups.put(group.toLowerCase(), t);
    }


    // Drops items whose template file is missing and groups left without members.
    private static void prune() {
        Enumeration en = items.keys();
        while (en.hasMoreElements()) {
            String key = (String)(en.nextElement());
            TemplateItem t = (TemplateItem)items.get(key);
            // A file counts only if basePath plus the stored path exists; for example, file
            // "sales.tpl" under basePath "/tpl/" checks "/tpl/sales.tpl".
            if (t.file == null || !(new File(basePath + t.file).exists())) {
                items.remove(key);
            }
            else {
                // Kept items get a name of "" when none was given, and the name as description
                // when that is missing, so getters return non-null for loaded items.
                if (t.name == null) {
                    t.name = "";
                }
                if (t.description == null) {
                    t.description = t.name;
                }
            }
        }
        Enumeration groupids = groups.keys();
        while (groupids.hasMoreElements())
        {
            String groupid = (String)groupids.nextElement();
            TemplateGroup group = (TemplateGroup)groups.get(groupid);
            // Walks backwards so removeElementAt does not shift members not yet visited.
            for (int i=group.members.size()-1;i>=0;i--)
            {
                // Members are checked after item pruning, so a group that refers only to removed
                // items ends up empty and is dropped.
                if (items.get(group.members.elementAt(i)) == null)
                    group.members.removeElementAt(i);
            }
            if (group.members.size() == 0)
                groups.remove(groupid);
            else
            {
                if (group.name == null) group.name="";
                if (group.description == null) group.description=group.name;
            }
        }
    }


    /**
     * Null for an unknown item; an item made by addItem also returns null until setItemFile is
     * called.
     */
    public static String getItemFile(String item) {
        readData();
        TemplateItem t = (TemplateItem)items.get(item.toLowerCase());
        if (t == null)
        {
            return null;
        }
        return t.file;
    }


    public static void setItemFile(String item, String file) {
        readData();
        TemplateItem t = (TemplateItem)items.get(item.toLowerCase());
        if (t != null) {
            t.file = file;
        }
    }


    /**
     * Does not call readData and relies on basePath having been set by an earlier load.
     */
    public static void save() throws IOException {
        File f = new File(basePath + "template.properties");;
        // An existing file must be writable; it replaces any old .bak, so only one backup
        // generation is kept.
        if (f.exists()) {
            if (!f.canWrite()) {
                throw new IOException(f.getPath() + " is read only!");
            }
            new File(basePath + "template.properties.bak").delete();
            f.renameTo(new File(basePath + "template.properties.bak"));
        }

        // Uses ISO-8859-1, the same encoding readData reads with.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(basePath + "template.properties"), "8859_1"));
        writeProperty(writer, "item.default.image", defaultItemImage);
        writeProperty(writer, "group.default.image", defaultGroupImage);
        writer.println();

        // IDs are written as stored, that is lowercased; an item whose fields are all null writes
        // no lines and is gone after reload.
        Enumeration en = items.keys();
        while (en.hasMoreElements()) {
            String key = (String)en.nextElement();
            TemplateItem t = (TemplateItem)items.get(key);
            writeProperty(writer, "item." + key + ".name", t.name);
            writeProperty(writer, "item." + key + ".description", t.description);
            writeProperty(writer, "item." + key + ".image", t.image);
            writeProperty(writer, "item." + key + ".file", t.file);
            writer.println();
        }

        en = groups.keys();
        while (en.hasMoreElements()) {
            String key = (String)en.nextElement();
            TemplateGroup t = (TemplateGroup)groups.get(key);
            writeProperty(writer, "group." + key + ".name", t.name);
            writeProperty(writer, "group." + key + ".description", t.description);
            writeProperty(writer, "group." + key + ".image", t.image);
            String tmp = "";
            // Members are joined with a trailing space, so [a, b] gives "a b ", which the space
            // tokenizer in readData reads back; a group with no members writes no member line and
            // is pruned on reload.
            for (int i=0;i<t.members.size();i++)
                tmp += (String)t.members.elementAt(i) + " ";
            writeProperty(writer, "group." + key + ".member", tmp);
            writer.println();
        }

        writer.close();
    }


    /**
     * Matches file + ".tpl" against each item's file ignoring case, so "sales" matches
     * "Sales.tpl". A group is returned for the first such item, and the next matching item is
     * tried only if no group contains it.
     */
    public static String getGroupFromFile(String file) {
        readData();
        file = file + ".tpl";
        Enumeration keys = items.keys();

        while (keys.hasMoreElements()) {
            String item = (String)keys.nextElement();

            if (getItemFile(item).equalsIgnoreCase(file)) {
                // Prefer a group whose first member is the item, then any group containing it.
                boolean found = false;
                Enumeration groups2 = groups.keys();
                while (groups2.hasMoreElements()) {
                    String group2 = (String)groups2.nextElement();
                    Enumeration members2 = getGroupMembers(group2);
                    if (members2.hasMoreElements()) {
                        if (((String)members2.nextElement()).equals(item)) {
                            found = true;
                            return group2;
                        }
                    }
                }
                if (!found) {
                    groups2 = groups.keys();
                    while (groups2.hasMoreElements()) {
                        String group2 = (String)groups2.nextElement();
                        Enumeration members2 = getGroupMembers(group2);
                        while (members2.hasMoreElements()) {
                            if (members2.nextElement().equals(item)) {
                                return group2;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Loads once per run; a missing file leaves both tables empty and sets no default images.
     */
    public static void readData() {
        if (dataLoaded) {
            return;
        }
        dataLoaded = true;

        basePath = Env.templatePath;
        // Ensures that paths can be built by plain concatenation.
        if (!basePath.endsWith(File.separator)) basePath += File.separator;

        try {
            File f = new File(basePath + "template.properties");
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(new FileInputStream(f), "8859_1"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();

                // Comment lines and blank lines are skipped, as are lines with no "=" or with "="
                // first, which would give an empty key.
                if (line.startsWith("#"))
                    {
                        continue;
                    }
                if (line.length() == 0) {
                    continue;
            }

                int index = line.indexOf("=");
                if (index <= 0) {
                    continue;
            }

                // Keys are lowercased, so IDs and field names are case-insensitive in the file;
                // values keep their case but are trimmed.
                String key = line.substring(0, index).trim().toLowerCase();

                if (key.startsWith("item."))
                {
                    if (key.equals("item.default.image"))
                 defaultItemImage = line.substring(index + 1).trim();
                else
                    {
                        // For "item.sales.file", start is 5 and end is 10, so id is "sales" and,
                        // after end++, k is "file"; a key with no second dot is skipped.
                        int start = key.indexOf(".") + 1;
                        int end = key.indexOf(".", start);

                        if (end < 0) {
                            continue;
                        }
                        String id = key.substring(start, end++);

                        if (id.trim().length() == 0) continue;

                        // Reuses the entry built from earlier lines with the same ID, so its
                        // fields may appear in any order; an unrecognised field name still creates
                        // the entry, which prune then drops for lacking a file.
                        TemplateItem t = (TemplateItem)items.get(id);
                        if (t == null)
                     t = new TemplateItem();
                    String k = key.substring(end);
                    String v = line.substring(index + 1).trim();
                        if (k.equals("name"))
                       t.name = v;
                    else if (k.equals("description"))
                       t.description = v;
                    else if (k.equals("image"))
                           t.image = v;
                        else if (k.equals("file"))
                            t.file = v;
                        items.put(id, t);
                    }
                }
                else if (key.startsWith("group."))
                {
                    if (key.equals("group.default.image"))
                 defaultGroupImage = line.substring(index + 1).trim();
                    else
                    {
                        // Same ID and field split as for items; for example, "group.main.member"
                        // gives id "main" and k "member".
                        int start = key.indexOf(".") + 1;
                        int end = key.indexOf(".", start);

                        if (end < 0) {
                            continue;
                        }
                        String id = key.substring(start, end++);

                        if (id.trim().length() == 0) continue;

                        TemplateGroup t = (TemplateGroup)groups.get(id);
                        if (t == null) t = new TemplateGroup();

                        String k = key.substring(end);
                        String v = line.substring(index + 1).trim();

                        if (k.equals("name"))
                        {
                        t.name = v;
                        }
                        else if (k.equals("description"))
                        {
                        t.description = v;
                        }
                        else if (k.equals("image"))
                           {
                        t.image = v;
                        }
                        else if (k.equals("member"))
                        {
                            // Members are space-separated IDs, lowercased to match the item keys;
                            // several member lines add to the same group.
                            StringTokenizer tokenizer = new StringTokenizer(v, " ");

                            while (tokenizer.hasMoreTokens()) {
                                t.addMember(tokenizer.nextToken().toLowerCase());
                            }
                        }
                        groups.put(id, t);
                    }
                }
            }
        }
        catch (FileNotFoundException ex) {
        }
        catch (IOException ex) {
        }
        // Runs even after a read error, so whatever was parsed is still checked against the files
        // on disk.
        prune();
    }


    /**
     * Removes only the group; its items remain.
     */
    public static void removeGroup(String group) {
        readData();
        groups.remove(group.toLowerCase());
    }


    /**
     * Holds only static state and methods, so it is not instantiated.
     */
    private TemplateTools() {}


    /**
     * Does not call readData or change any data. It lists each problem as a newline-terminated
     * sentence and returns null when there are none. Item files and group members were already
     * pruned at load, so those reports come from later edits.
     */
    public static String verify() {
        String desc = "";

        if (defaultItemImage != null && defaultItemImage.length() > 0) {
            File f = new File(basePath + defaultItemImage);
            if (!f.exists() || !f.isFile()) {
                desc += "default item image is invalid\n";
            }
        }
        if (defaultGroupImage != null && defaultGroupImage.length() > 0) {
            File f = new File(basePath + defaultGroupImage);
            if (!f.exists() || !f.isFile()) {
                desc += "default group image is invalid\n";
            }
        }

        Enumeration en = items.keys();
        while (en.hasMoreElements()) {
            String key = (String)en.nextElement();
            TemplateItem item = (TemplateItem)items.get(key);
            if (item.file == null || !(new File(basePath + item.file).exists())) {
               desc += "the file of item " + key + " is invalid\n";
            }
            if (item.image != null && item.image.trim().length() > 0) {
                File f = new File(basePath + item.image);
                if (!(f.exists() && f.isFile())) {
                    desc += "the image file of item " + key + " is invalid\n";
                }
            }
        }

        en = groups.keys();
        while (en.hasMoreElements()) {
            String key = (String)en.nextElement();
            TemplateGroup group = (TemplateGroup)groups.get(key);
            // Walks the members backwards, so a group's missing members are reported last to
            // first.
            for (int i = group.members.size()-1;i >= 0;i--) {
                if (items.get(group.members.elementAt(i)) == null) {
                    desc += "the member " + group.members.elementAt(i) + " of group " + key + " does not exist\n";
                }
            }
            if (group.image != null && group.image.trim().length() > 0) {
                File f = new File(basePath + group.image);
                if (!(f.exists() && f.isFile())) {
                    desc += "the image file of group " + key + " is invalid\n";
                }
            }
            if (group.members.size() == 0) {
                desc += "group " + key + " has no member\n";
            }
        }

        if (desc.length() == 0) {
            desc = null;
        }
        return desc;
    }


    public static String getItemName(String item) {
        readData();
        TemplateItem t = (TemplateItem)items.get(item.toLowerCase());

        if (t == null)
            return null;

        return t.name;
    }


    public static void setItemName(String item, String name) {
        readData();
        TemplateItem t = (TemplateItem)items.get(item.toLowerCase());

        if (t != null) {
            t.name = name;
        }
    }


    /**
     * Checks every item's file with matches, so the comparison is exact except on Windows, unlike
     * getGroupFromFile, which always ignores case.
     */
    public static boolean isItemForFileExist(String file) {
        readData();
        Enumeration items2 = items.getElements();
        while (items2.hasMoreElements()) {
            TemplateItem t = (TemplateItem)items2.nextElement();
            if (t != null && matches(t.file, file)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isGroupExist(String group) {
        readData();
        if (groups.get(group.toLowerCase()) == null) {
            return false;
        }
        else {
            return true;
        }
   }


    /**
     * Same load-order caveat as setGroupDefaultImage: a later first load overwrites it if the file
     * has item.default.image.
     */
    public static void setItemDefaultImage(String path) {
        defaultItemImage = path;
    }


    public static String getItemDefaultImage() {
        readData();
        return defaultItemImage;
    }


    /**
     * The new item has every field null, so save writes nothing for it unless some field is set
     * first.
     */
    public static void addItem(String item) {
        readData();
        TemplateItem t = new TemplateItem();
        items.put(item.toLowerCase(), t);
    }


    public static String getItemImage(String item) {
        readData();
        TemplateItem t = (TemplateItem)items.get(item.toLowerCase());
        if (t != null)
        {
            return t.image;
        }
        return null;
    }


    public static void setItemImage(String item, String path) {
        readData();
        TemplateItem t = (TemplateItem)items.get(item.toLowerCase());
        if (t != null) {
            t.image = path;
        }
    }


    public static String getItemDescription(String item) {
        readData();
        TemplateItem t = (TemplateItem)items.get(item.toLowerCase());

        if (t == null)
        {
            return null;
        }
        else
        {
            return t.description;
        }
    }
}
