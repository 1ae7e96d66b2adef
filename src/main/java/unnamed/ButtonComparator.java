/*
 * Orders MenuAction entries by ascending getIndex(); a null on either side compares as equal.
 */
package unnamed;

import java.util.Comparator;

final class ButtonComparator implements Comparator
{
	public final int compare(Object t1, Object t2)
	{
		int result = 0;
		MenuAction a1 = (MenuAction) t1;
		MenuAction a2 = (MenuAction) t2;
		
		if (a1 != null && a2 != null)
		{
			result = a1.getIndex() - a2.getIndex();
		}
		return result;
	}
}
