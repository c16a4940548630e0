package jet.api;

import java.util.Hashtable;

/**
 *the map information to merge resource.
 *
 */

public class MergeInfos
{

	Resources resources[];

	/**
	 * check if the resource has conflict.
	 */
	public boolean hasConflict()
	{
		// Any single conflicting entry makes the whole set conflicting; with no entries the result
		// is false.
		boolean isConflict = false;
		for (int i = count; --i >= 0;)
			isConflict |= infos[i].conflict;

		return isConflict;
	}

	/**
	 * One table per merge type, so info.type must be between 0 and 8 or insert throws.
	 */
	Hashtable tablesByType[] = new Hashtable[9];

	{
		// Runs for every constructor, so the tables exist even when infos is null.
		for (int i = 9; --i >= 0;)
			tablesByType[i] = new Hashtable();
	}

	MultiUserDesigner sourceDesigner;
	MultiUserDesigner targetDesigner;

	String sourceName;
	String targetName;

	/**
	 * the merge information.
	 */
	MergeInfo infos[];
	int count;

	public MergeInfos(MultiUserDesigner source, MultiUserDesigner target,
					  String sourceName, String targetName)
	{
		sourceDesigner = source;
		targetDesigner = target;
		this.sourceName = sourceName;
		this.targetName = targetName;

	}

	MergeInfos()
	{

	}

	public MergeInfos(MergeInfo infos[])
	{
		this.infos = infos;
		// The given array is used as is, and its entries are not registered in tablesByType.
		count = infos.length;
	}

	/**
	 * add the merge information at the end of this class.
	 */
	public void add(MergeInfo info)
	{
		insert(info, count);
	}

	/**
	 * insert the merge information.
	 */
	public boolean insert(MergeInfo info, int index)
	{
		// index may equal count, which appends.
		if (index < 0 || index > count)
			return false;

		if (infos == null)
			infos = new MergeInfo[4];

		// Capacity doubles when full, so 4 grows to 8, then 16.
		if (infos.length == count)
		{
			MergeInfo newInfos[] = new MergeInfo[Math.max(4, count + count)];

			System.arraycopy(infos, 0, newInfos, 0, count);

			infos = newInfos;
		}

		if (index != count)
		{
			System.arraycopy(infos, index, infos, index + 1, (count - index));

			infos[index] = info;

			count++;
		}
		else
			infos[count++] = info;

		// The table maps the old name to the whole infos array, not to the entry, and a later
		// entry with the same old name overwrites an earlier one.
		tablesByType[info.type].put(info.oldName, infos);

		return true;
	}

	/**
	 * get the index of the MergeInfo.
	 * the function use the equal operator to decide if two MergeInfo with the same index.
	 *
	 */
	public int indexOf(MergeInfo info)
	{
		int i = count;

		// Matches by identity, so an equal but distinct MergeInfo is not found.
		while (--i >= 0)
			if (info == infos[i])
				return i;

		return -1;

	}

	/**
	 * set the merge information at the position.
	 */
	public boolean setInfo(MergeInfo info, int index)
	{
		if (index < 0 || index > count)
			return false;

		// index == count falls through to add, which appends.
		if (index < count)
		{
			infos[index] = info;
			tablesByType[info.type].put(info.oldName, infos);
		}
		else
			this.add(info);
		return true;
	}

	/**
	 * get the merge information at the position.
	 */
	public MergeInfo getInfo(int index)
	{
		if (index < 0 || index >= count)
			return null;

		return infos[index];
	}

	/**
	 * get the length of the mergeInfo.
	 */
	public int getLength()
	{
		return count;
	}

	/**
	 * remove the MergeInfo.
	 * the function uses a equal operator to judge whether two MergeInfos are the same.
	 *
	 */
	public MergeInfo remove(MergeInfo info)
	{
		if (remove(this.indexOf(info)))
			return info;
		else
			return null;
	}

	/**
	 * remove the MergeInfo at the position.
	 */
	public boolean remove(int index)
	{
		if (index < 0 || index >= count)
			return false;

		MergeInfo info = infos[index];
		// Removes by old name, so any other entry of the same type and old name also loses its
		// table entry.
		tablesByType[info.type].remove(info.oldName);

		if (index < count - 1)
			System.arraycopy(infos, index + 1, infos, index, (count - index - 1));

		count--;

		return true;
	}

}
