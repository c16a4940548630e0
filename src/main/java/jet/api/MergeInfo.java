package jet.api;

/**
 *the map information to merge resource.
 *
 */

public class MergeInfo
{
	/**
	 * Values for flag; type is a separate index into MergeResourceTool.CLASSTYPE.
	 */
	public final static int RENAME = 0;
	public final static int REPLACE = 1;
	public final static int SKIP = 2;

	String oldName, newName;
	int type;
	/**
	 * rename,replace or skip the object.
	 */
	int flag;
	/**
	 * if the object was modified by different user.
	 */
	boolean conflict;
	boolean locked;

	/**
	 * if the object was locked.
	 */
	public boolean getLocked()
	{
		return locked;
	}

	public void setLocked(boolean value)
	{
		locked = value;
	}

	/**
	 * if the object was modified by different user.
	 */
	public void setConflict(boolean conflict1)
	{
		conflict = conflict1;
	}

	/**
	 * if the object was modified by different user.
	 */
	public boolean getConflict()
	{
		return conflict;
	}

	/**
	 * rename,replace or skip the object.
	 */
	public int getFlag()
	{
		return flag;
	}

	/**
	 * rename,replace or skip the object.
	 */
	public void setFlag(int aFlag)
	{
		flag = aFlag;
	}

	public MergeInfo(String oldName1, String newName1, int type1, int flag1, boolean conflict1,
					 boolean locked1)
	{
		oldName = oldName1;
		newName = newName1;
		type = type1;
		flag = flag1;
		conflict = conflict1;
		locked = locked1;

	}

	/**
	 * set the new name of the import object in current.
	 */
	public void setNewName(String newName1)
	{
		newName = newName1;

	}

	/**
	 * get type of the object.
	 */
	public int getType()
	{
		return type;

	}

	/**
	 * get the new name of the import object in current.
	 */
	public String getNewName()
	{
		return newName;

	}

	/**
	 * get the old name of the import object in the import.
	 */
	public String getOldName()
	{
		return oldName;

	}

	/**
	 * get the type name of the merge info.
	 */
	public String getTypeName()
	{
		// type must be a valid index into CLASSTYPE, otherwise this throws.
		return MergeResourceTool.CLASSTYPE[type];
	}

	/**
	 * to string.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// locked is not part of the text.
		sb.append("MergeInfo[(").append(oldName).append(',').append(newName)
				.append(',').append(type).append(',').append(flag).append(',')
				.append(conflict).append(')').append("]\n");

		return sb.toString();
	}
}
