package jet.api;

public class QueryInfo
{
	Object[] items;
	int count;
	int initCapacity;

	public void removeAll()
	{
		if (count <= 0)
			return;

		// The array drops back to its starting size only if it had grown.
		if (items.length > this.initCapacity)
		{
			items = new Object[this.initCapacity];
		}

		count = 0;


	}

	protected QueryInfo()
	{
		// for API, default init size is 10.
		this(10);
	}
	protected QueryInfo(int length)
	{
		// for API, default init size is 10.
		this.initCapacity = length > 0 ? length : 10;
		items = new Object[this.initCapacity];
	}
	protected void add(Object info)
	{
		insert(info, count);
	}
	protected Object[] getInfos()
	{
		Object[] infos = new Object[count];
		System.arraycopy(items, 0, infos, 0, count);
		return infos;
	}
	protected boolean insert(Object info, int index)
	{
		if (index < 0 || index > count)
			return false;

		// Doubles the capacity; the constructor ensures the length is at least 1, so count + count
		// is never 0.
		if (count == items.length)
			grow();

		//  empty array, no need to shift.
		if (count > 0)
			System.arraycopy(items, index, items, index + 1, (count - index));

		items[index] = info;
		count++;

		return true;
	}
	public int indexOf(Object info)
	{
		for (int i = 0; i < count; i++)
		{
			// Stored items must not be null, or equals throws.
			if (items[i].equals(info))
				return i;
		}
		return -1;
	}
	protected Object getInfo(int index)
	{
		if (index < 0 || index >= count)
			return null;

		return items[index];
	}
	public int getInfoNumber()
	{
		return count;
	}
	private void grow()
	{
		// grow and copy array() not vector
		Object[] newJackpots = new Object[count + count];

		System.arraycopy(items, 0, newJackpots, 0, count);

		items = newJackpots;
	}

	public boolean remove(Object info)
	{
		return remove(indexOf(info));
	}
	public boolean remove(int index)
	{
		if (index < 0 || index >= count)
			return false;

		if (index != count - 1)
			//  removing the last item needs no shift.
			System.arraycopy(items, index + 1, items, index,
							 (count - index - 1));

		count--;

		// shrink the array when only half of it is used
		if (count == items.length - count && count >= this.initCapacity)
		{
			Object[] newObjectArray = new Object[count];

			System.arraycopy(items, 0, newObjectArray, 0, count);

			items = newObjectArray;
		}

		return true;
	}
}
