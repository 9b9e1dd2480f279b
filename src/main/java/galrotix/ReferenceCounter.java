/*
 * Int counter that counts as active only while above zero; new ReferenceCounter(1) followed by
 * decrement is inactive.
 */
package galrotix;

public class ReferenceCounter
{
	private int count;

	public ReferenceCounter(int count)
	{
		this.count = count;
	}

	public void increment()
	{
		count++;
	}

	public void decrement()
	{
		count--;
	}

	public boolean isActive()
	{
		if (count > 0) { return true; }
		return false;
	}
}
