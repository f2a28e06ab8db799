/*
 * Keeps a static pool of shadow objects, each of which can own three child shadow objects. obtain
 * and newShadow take an instance from the pool, and release hands it back. recycle deletes and
 * clears whichever children are set, then passes on to the superclass. The static block creates
 * the pool when the class is initialised, so it exists before any static method can use it.
 */
package app.pool;

import neat.system.ObjectPool;

public class Pooled
extends neat.bridge.shadow.ShadowObject
{
	/**
	 * The three children stay null until outside code sets them, and recycle acts only on those
	 * that are not null.
	 */
	public neat.bridge.shadow.ShadowHandle child1 = null;
	public neat.bridge.shadow.ShadowLink child2 = null;
	public neat.bridge.shadow.ShadowGroup child3 = null;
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
					key = 20;
					break;
				case 1:
					key = 20;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 107;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		className = new String(chars).intern();
		// Building the pool with Pooled.class ties it to this exact class; each subclass builds a
		// separate one.
		pool = new ObjectPool(Pooled.class);
	}

	public void release()
	{
		pool.release(this);
	}

	static public neat.bridge.shadow.ShadowObject newShadow()
	{
		return (neat.bridge.shadow.ShadowObject)pool.obtain();
	}

	static public Pooled obtain()
	{
		return (Pooled)pool.obtain();
	}

	public void reuse()
	{
		super.reuse();
	}

	public void recycle()
	{
		// Each child is deleted and then nulled, so a second recycle call skips it instead of
		// deleting the same object twice.
		if (child1 != null)
		{
			child1.delete();
			child1 = null;
		}
		if (child2 != null)
		{
			child2.delete();
			child2 = null;
		}
		if (child3 != null)
		{
			child3.delete();
			child3 = null;
		}
		super.recycle();
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so
	 * callers need no try block.
	 */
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
