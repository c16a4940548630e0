/*
 * Describes a database column with its name, position, type code and type name, precision, length,
 * scale, radix, nullability code and remarks. It also gathers ColumnInfo objects in a Vector. The
 * full constructor stores the fields and adds a matching ColumnInfo as the Vector's first element.
 * add appends further ColumnInfo entries without touching this object's own fields. The setters
 * change only the fields, never a ColumnInfo already in the Vector.
 */
package jet.api;

import java.util.Vector;

import toolkit.db.ColumnInfo;

/**
 * The Column info object.
 */
public class UDSColumnInfo {
	String name;
	int index;
	int dataType;
	String sqlTypeName;
	int precision;
	int length;
	int scale;
	int radix;
	/**
	 * An int code, not a boolean, passed through unchanged.
	 */
	int nullable;
	String remarks;
	/**
	 * Holds the ColumnInfo objects built by the full constructor and add, and is reached within
	 * the package through getColumns.
	 */
	Vector columns;

	public String getSQLTypeName() {
		return sqlTypeName;
	}

	public int getPrecision() {
		return precision;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setSQLTypeName(String sqlTypeName) {
		this.sqlTypeName = sqlTypeName;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Includes only the name and SQL type name, one per line.
	 */
	public String toString() {
		return new StringBuffer().append("Name = ").append(name).append("\n").append("SQLType Name = ").append(
				sqlTypeName).toString();
	}

	/**
	 *	Default constructor.
	 */
	public UDSColumnInfo() {
		// Leaves every field at its default and the Vector empty.
		columns = new Vector();
	}

	public UDSColumnInfo(String name, int index, int dataType, String sqlTypeName, int precision,
			int length, int scale, int radix, int nullable, String remarks) {
		columns = new Vector();
		this.name = name;
		this.index = index;
		this.dataType = dataType;
		this.sqlTypeName = sqlTypeName;
		this.precision = precision;
		this.length = length;
		this.scale = scale;
		this.radix = radix;
		this.nullable = nullable;
		this.remarks = remarks;
		// Built from the same arguments as the fields, so the Vector's first element mirrors this
		// object only as it was at construction.
		ColumnInfo columnInfo = new ColumnInfo(name, index, dataType, sqlTypeName, precision, length,
				scale, radix, nullable, remarks);
		columns.add(columnInfo);
	}

	public void add(String name, int index, int dataType, String sqlTypeName, int precision,
			int length, int scale, int radix, int nullable, String remarks) {

		// Adds a ColumnInfo with the given values while this object's own name, type and other
		// fields stay unchanged.
		ColumnInfo columnInfo = new ColumnInfo(name, index, dataType, sqlTypeName, precision, length,
				scale, radix, nullable, remarks);
		columns.add(columnInfo);
	}

	/**
	 *	Read the scale.
	 */
	public int getScale()

	{
		return scale;
	}

	/**
	 *	Set the scale for this column.
	 */
	public void setScale(int newscale)

	{
		scale = newscale;
	}

	/**
	 *	Read the index.
	 */
	public int getIndex()

	{
		return index;
	}

	public int getRadix()

	{
		return radix;
	}

	public void setRadix(int radix)

	{
		this.radix = radix;
	}

	public int getNullable() {
		return nullable;
	}

	public void setNullable(int nullable) {
		this.nullable = nullable;
	}

	/**
	 * Returns the live Vector, so changes made by callers show up here.
	 */
	Vector getColumns() {
		return columns;
	}

	/**
	 *	Read the name of this column.
	 */
	public String getName()

	{
		return name;
	}

	/**
	 *	Set the name for this column.
	 */
	public void setName(String newname) {
		name = newname;
	}

	/**
	 *	Read the length.
	 */
	public int getLength() {
		return length;
	}

	/**
	 *	Set the length for this column.
	 */
	public void setLength(int newlength) {
		length = newlength;
	}

	/**
	 *	read the data type.
	 */
	public int getDataType() {
		return dataType;
	}

}
