/*
 * Subclasses Pooled with a separately hidden static pool, so instances taken by obtain or
 * newShadow go back through release into the PooledLeaf pool. The class adds no state, and its
 * recycle still reaches Pooled.recycle, which deletes and clears the three inherited children.
 */
package app.pool;

import neat.system.ObjectPool;

public class PooledLeaf
extends Pooled
{
	static private String className;
	static private ObjectPool pool;
	static 
	{
		char[] chars = "".toCharArray();
		int i = 0;
		// XOR-decode the class name, cycling through five key values
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 80;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 71;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		className = new String(chars).intern();
		pool = new ObjectPool(PooledLeaf.class);
	}

	/**
	 * Without this override, a PooledLeaf would be released into the pool that Pooled created for
	 * its own class.
	 */
	public void release()
	{
		pool.release(this);
	}

	static public neat.bridge.shadow.ShadowObject newShadow()
	{
		return (neat.bridge.shadow.ShadowObject)pool.obtain();
	}

	static public PooledLeaf obtain()
	{
		return (PooledLeaf)pool.obtain();
	}

	public void reuse()
	{
		super.reuse();
	}

	public void recycle()
	{
		// The inherited children are cleared by the superclass call, which is why nothing precedes
		// it.
		super.recycle();
	}

	static Class forName(String p)
	{
		try
		{
			return Class.forName(p);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
