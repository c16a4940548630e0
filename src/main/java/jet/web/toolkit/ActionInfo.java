/*
 * Collects action entries as three parallel arrays, a URL, a top value and an int target array per
 * index, and writes them out as JavaScript Array expressions. Entries are appended through add,
 * which grows all three arrays together, and can be read or overwritten by index through the get
 * and replace methods. The three export methods emit the same layout in reverse index order and
 * differ only in quote character and in how the space in "new Array(" is written.
 */
package jet.web.toolkit;

public class ActionInfo {

    /**
     * Count of filled entries; the capacity is urls.length, which tops and targets always share.
     */
    int size;
    int[] tops;
    int[][] targets;
    String[] urls;

    public int[] getTarget(int i) {
        return targets[i];
    }

    public void replaceTarget(int pos, int[] target) {
        targets[pos] = target;
    }

    public ActionInfo() {

        urls = new String[4];
        tops = new int[4];
        targets = new int[4][];
    }

    /**
     * Copies only the filled entries, so the copy's capacity equals origin.size; each target array
     * is copied as well, so changing its contents later does not touch origin.
     */
    public ActionInfo(ActionInfo origin) {

        size = origin.size;
        tops = new int[size];
        System.arraycopy(origin.tops, 0, tops, 0, size);

        targets = new int[size][];
        for (int i = size; --i >= 0;) {
            targets[i] = new int[origin.targets[i].length];
            System.arraycopy(origin.targets[i], 0, targets[i], 0, origin.targets[i].length);
        }
        urls = new String[size];
        System.arraycopy(origin.urls, 0, urls, 0, size);
    }

    public void add(String url, int top, int[] target) {

        // Growth happens only when full. A copy of an empty ActionInfo has zero-length arrays, so
        // 0 equals 0 and the zero check picks 4 instead of doubling to 0; otherwise 4 becomes 8
        // and 8 becomes 16.
        if (size == urls.length) {

            // grow to twice the current capacity
            int newSize = size == 0 ? 4 : size + size;
            int[] newTops = new int[newSize];
            int[][] newTargets = new int[newSize][];
            String[] newUrls = new String[newSize];

            System.arraycopy(urls, 0, newUrls, 0, size);
            System.arraycopy(tops, 0, newTops, 0, size);
            // Copies only the outer array, so the new one refers to the same inner target arrays.
            System.arraycopy(targets, 0, newTargets, 0, size);

            urls = newUrls;
            tops = newTops;
            targets = newTargets;
        }

        urls[size] = url;
        tops[size] = top;
        // The target array is stored as given, so the caller's later changes to it show up here.
        targets[size++] = target;
    }

    public int getTop(int i) {
        return tops[i];
    }

    public void replaceTop(int pos, int top) {
        tops[pos] = top;
    }

    public String exportJS() {

        StringBuffer buf = new StringBuffer(512);
        // The encoded space (&#32;) keeps the script free of literal spaces inside an attribute.
        // Single quotes are used, so the text fits inside a double-quoted attribute.
        String a = "new&#32;Array(";
        buf.append(a).append('\'');
        // Entries are written from the last index down to 1, and index 0 is appended after the
        // loop without a trailing separator; for urls a, b, c this gives
        // new&#32;Array('c','b','a').
        for (int i = size; --i > 0;) {
            buf.append(urls[i]).append("','");
        }
        // With no entries the URL and top arrays each hold a single empty string ''.
        buf.append(size == 0 ? "" : urls[0]).append("'),").append(a).append('\'');
        for (int i = size; --i > 0;) {
            buf.append(tops[i]).append("','");
        }
        buf.append(size == 0 ? "" : String.valueOf(tops[0])).append("'),").append(a);
        // Each target becomes its own inner Array, in the same reversed order, inside an outer
        // Array; an empty target yields one ''. For a single entry with target {1,2} this part is
        // new&#32;Array(new&#32;Array('2','1')).
        for (int i = size; --i > 0;) {
            buf.append(a).append('\'');
            for (int j = targets[i].length; --j > 0;) {
                buf.append(targets[i][j]).append("','");
            }
            if (targets[i].length != 0) {
                buf.append(targets[i][0]);
            }
            buf.append("'),");
        }
        // Index 0's target closes the outer Array and takes no trailing comma; in the else branch
        // its length is already known to be nonzero.
        if (size == 0 || targets[0].length == 0) {
            buf.append(a).append("''");
        } else {
            buf.append(a).append('\'');
            for (int j = targets[0].length; --j > 0;) {
                buf.append(targets[0][j]).append("','");
            }
            if (targets[0].length != 0) {
                buf.append(targets[0][0]);
            }
            buf.append('\'');
        }

        // Closes index 0's inner Array and the outer target Array, so the result is three
        // comma-separated Array expressions rather than one wrapped value.
        buf.append("))");

        return buf.toString();
    }

    /**
     * Same layout as exportJS, but with double quotes and a literal space in "new Array(".
     */
    public String exportHTML() {

        StringBuffer buf = new StringBuffer(512);
        String a = "new Array(";
        buf.append(a).append('"');
        for (int i = size; --i > 0;) {
            buf.append(urls[i]).append("\",\"");
        }
        buf.append(urls[0]).append("\"),").append(a).append('"');
        for (int i = size; --i > 0;) {
            buf.append(tops[i]).append("\",\"");
        }
        buf.append(tops[0]).append("\"),").append(a);
        for (int i = size; --i > 0;) {
            buf.append(a).append('"');
            for (int j = targets[i].length; --j > 0;) {
                buf.append(targets[i][j]).append("\",\"");
            }
            if (targets[i].length != 0) {
                buf.append(targets[i][0]);
            }
            buf.append("\"),");
        }
        if (size == 0 || targets[0].length == 0) {
            buf.append(a).append("\"\"");
        } else {
            buf.append(a).append('"');
            for (int j = targets[0].length; --j > 0;) {
                buf.append(targets[0][j]).append("\",\"");
            }
            if (targets[0].length != 0) {
                buf.append(targets[0][0]);
            }
            buf.append('"');
        }

        buf.append("))");

        return buf.toString();
    }

    public int getLength() {
        return size;
    }

    /**
     * Same layout and empty-input handling as exportJS, but with double quotes while still writing
     * the space as &#32;.
     */
    public String export() {

        StringBuffer buf = new StringBuffer(512);
        String a = "new&#32;Array(";
        buf.append(a).append('"');
        for (int i = size; --i > 0;) {
            buf.append(urls[i]).append("\",\"");
        }
        buf.append(size == 0 ? "" : urls[0]).append("\"),").append(a).append('"');
        for (int i = size; --i > 0;) {
            buf.append(tops[i]).append("\",\"");
        }
        buf.append(size == 0 ? "" : String.valueOf(tops[0])).append("\"),").append(a);
        for (int i = size; --i > 0;) {
            buf.append(a).append('"');
            for (int j = targets[i].length; --j > 0;) {
                buf.append(targets[i][j]).append("\",\"");
            }
            if (targets[i].length != 0) {
                buf.append(targets[i][0]);
            }
            buf.append("\"),");
        }
        if (size == 0 || targets[0].length == 0) {
            buf.append(a).append("\"\"");
        } else {
            buf.append(a).append('"');
            for (int j = targets[0].length; --j > 0;) {
                buf.append(targets[0][j]).append("\",\"");
            }
            if (targets[0].length != 0) {
                buf.append(targets[0][0]);
            }
            buf.append('"');
        }

        buf.append("))");

        return buf.toString();
    }

    public String getUrl(int i) {
        return urls[i];
    }

    public void replaceUrl(int pos, String url) {
        urls[pos] = url;
    }
}
