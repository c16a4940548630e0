/*
 * Holds an ordered list of entries, each an expression string, an int top and an int array of
 * targets, kept in three parallel arrays whose first size slots are used. Entries are appended
 * with add, combined with merge or deep-copied with the copy constructor, and the three export
 * methods write them out as three JavaScript new Array arguments: expressions, tops, and one inner
 * array of targets per entry.
 */
package jet.web.toolkit;

public class Execute {
	/**
	 * Slots from size up to the array length are spare capacity; the indexed getters and replace
	 * methods do not check against size.
	 */
	int size, tops[], targets[][];
	String exps[];
	/**
	 * Separator between double-quoted array elements.
	 */
	public static final String SP = "\",\"";

	public Execute merge(Execute execute) {
		// An empty list adopts the other list's arrays without copying, so the two share storage
		// until one of them grows.
		if(this.size == 0) {
			this.size = execute.size;
			this.tops = execute.tops;
			this.targets = execute.targets;
			this.exps = execute.exps;
		}
		else if(execute.size > 0) {
			int size = this.size+execute.size;
			int tops[] = new int[size];
			int targets[][] = new int[size][];
			String exps[] = new String[size];
			System.arraycopy(this.tops, 0, tops, 0, this.size);
			System.arraycopy(execute.tops, 0, tops, this.size, execute.size);
			System.arraycopy(this.targets, 0, targets, 0, this.size);
			System.arraycopy(execute.targets, 0, targets, this.size, execute.size);
			System.arraycopy(this.exps, 0, exps, 0, this.size);
			System.arraycopy(execute.exps, 0, exps, this.size, execute.size);
			this.size = size;
			this.tops = tops;
			this.targets = targets;
			this.exps = exps;
		}
		// Returning this allows chained merges.
		return this;
	}

	public int[] getTarget(int index) {
		return this.targets[index];
	}

	public void replaceTarget(int index, int[] targets) {
		this.targets[index] = targets;
	}

	public Execute() {
		this.exps = new String[4];
		this.tops = new int[4];
		this.targets = new int[4][];
	}
	
	public Execute(Execute execute) {
		// Unlike merge, every target array is copied, and the capacity equals the copied size.
		this.size = execute.size;
		this.tops = new int[this.size];
		System.arraycopy(execute.tops, 0, this.tops, 0, this.size);
		this.targets = new int[this.size][];
		for(int i = this.size;--i >= 0;) {
			this.targets[i] = new int[execute.targets[i].length];
			System.arraycopy(execute.targets[i], 0, this.targets[i], 0, execute.targets[i].length);
		}
		this.exps = new String[this.size];
		System.arraycopy(execute.exps, 0, this.exps, 0, this.size);
	}

	public void add(String exp, int top, int[] targets) {
		// When full, the capacity doubles, for example 4 to 8. A zero-length array grows to 4,
		// the same capacity the default constructor starts at.
		if(this.size == this.exps.length) {
			int size = this.size == 0 ? 4 : this.size+this.size;
			int tops[] = new int[size];
			int targets1[][] = new int[size][];
			String exps[] = new String[size];
			System.arraycopy(this.exps, 0, exps, 0, this.size);
			System.arraycopy(this.tops, 0, tops, 0, this.size);
			System.arraycopy(this.targets, 0, targets1, 0, this.size);
			this.exps = exps;
			this.tops = tops;
			this.targets = targets1;
		}
		// The targets array is stored as given, so later changes to it show in the exports.
		this.exps[this.size] = exp;
		this.tops[this.size] = top;
		this.targets[this.size++] = targets;
	}

	public String getexp(int index) {
		return this.exps[index];
	}

	public void replaceexp(int index, String exp) {
		this.exps[index] = exp;
	}

	public int getTop(int index) {
		return this.tops[index];
	}

	public void replaceTop(int index, int top) {
		this.tops[index] = top;
	}

	public String exportJS() {
		StringBuffer buffer = new StringBuffer(512);
		// The space is escaped as &#32; so the call can sit inside an unquoted HTML attribute such
		// as editUp(...) in Editing.
		String newA = "new&#32;Array(";
		buffer.append(newA).append('\'');
		// Entries are written from the last down to index 0, so exps a and b, tops 1 and 2 and
		// targets {5,6} and {7} give
		// new&#32;Array('b','a'),new&#32;Array('2','1'),new&#32;Array(new&#32;Array('7'),new&#32;Array('6','5')).
		for(int i = this.size;--i > 0;)
			buffer.append(this.exps[i]).append("','");
		buffer.append(this.exps[0]).append("'),").append(newA).append('\'');
		for(int i = this.size;--i > 0;)
			buffer.append(this.tops[i]).append("','");
		buffer.append(this.tops[0]).append("'),").append(newA);
		for(int i = this.size;--i > 0;) {
			buffer.append(newA).append('\'');
			for(int j = this.targets[i].length;--j > 0;)
				buffer.append(this.targets[i][j]).append("','");
			// A target list of length 0 still gives one empty string element, new&#32;Array('').
			if(this.targets[i].length != 0)
				buffer.append(this.targets[i][0]);
			buffer.append("'),");
		}
		// Entry 0 is written last without a trailing comma, and the final two parentheses close
		// both its array and the outer one.
		if(this.size == 0 || this.targets[0].length == 0)
			buffer.append(newA).append("''");
		else {
			buffer.append(newA).append('\'');
			for(int j = this.targets[0].length;--j > 0;)
				buffer.append(this.targets[0][j]).append("','");
			if(this.targets[0].length != 0)
				buffer.append(this.targets[0][0]);
			buffer.append('\'');
		}
		buffer.append("))");
		return buffer.toString();
	}

	public int getLength() {
		return this.size;
	}

	/**
	 * Same layout as exportJS but with double quotes and a plain space in new Array(.
	 */
	public String exportHTML() {
		StringBuffer buffer = new StringBuffer(512);
		String newA = "new Array(";
		buffer.append(newA).append('"');
		for(int i = this.size;--i > 0;)
			buffer.append(this.exps[i]).append(SP);
		buffer.append(this.exps[0]).append("\"),").append(newA).append('"');
		for(int i = this.size;--i > 0;)
			buffer.append(this.tops[i]).append(SP);
		buffer.append(this.tops[0]).append("\"),").append(newA);
		for(int i = this.size;--i > 0;) {
			buffer.append(newA).append('"');
			for(int j = this.targets[i].length;--j > 0;)
				buffer.append(this.targets[i][j]).append(SP);
			if(this.targets[i].length != 0)
				buffer.append(this.targets[i][0]);
			buffer.append("\"),");
		}
		if(this.size == 0 || this.targets[0].length == 0)
			buffer.append(newA).append("\"\"");
		else {
			buffer.append(newA).append('"');
			for(int j = this.targets[0].length;--j > 0;)
				buffer.append(this.targets[0][j]).append(SP);
			if(this.targets[0].length != 0)
				buffer.append(this.targets[0][0]);
			buffer.append('"');
		}
		buffer.append("))");
		return buffer.toString();
	}

	/**
	 * Same layout as exportHTML, with the space escaped as &#32; like exportJS.
	 */
	public String export() {
		StringBuffer buffer = new StringBuffer(512);
		String newA = "new&#32;Array(";
		buffer.append(newA).append('"');
		for(int i = this.size;--i > 0;)
			buffer.append(this.exps[i]).append(SP);
		buffer.append(this.exps[0]).append("\"),").append(newA).append('"');
		for(int i = this.size;--i > 0;)
			buffer.append(this.tops[i]).append(SP);
		buffer.append(this.tops[0]).append("\"),").append(newA);
		for(int i = this.size;--i > 0;) {
			buffer.append(newA).append('"');
			for(int j = this.targets[i].length;--j > 0;)
				buffer.append(this.targets[i][j]).append(SP);
			if(this.targets[i].length != 0)
				buffer.append(this.targets[i][0]);
			buffer.append("\"),");
		}
		if(this.size == 0 || this.targets[0].length == 0)
			buffer.append(newA).append("\"\"");
		else {
			buffer.append(newA).append('"');
			for(int j = this.targets[0].length;--j > 0;)
				buffer.append(this.targets[0][j]).append(SP);
			if(this.targets[0].length != 0)
				buffer.append(this.targets[0][0]);
			buffer.append('"');
		}
		buffer.append("))");
		return buffer.toString();
	}
}
