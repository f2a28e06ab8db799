/*
 * Pools scene objects that carry four shadow handles and eight integer counters, and that take
 * their host node from CounterRegistry. Handles are cleared in recycle and counters in reuse. A
 * counter that has gone through both steps therefore holds no handles and has every count at zero.
 * The static pool is created once at class initialisation and is shared by all instances.
 */
package app.pool;

import app.CounterRegistry;
import app.resource.HostNode;
import core.scene.base.SceneObject;
import neat.system.ObjectPool;

public class PooledCounter
extends SceneObject
{
	public neat.bridge.shadow.ShadowHandle ref1 = null;
	public int count1;
	public int count2;
	public neat.bridge.shadow.ShadowHandle ref2 = null;
	public int count3;
	public int count4;
	public neat.bridge.shadow.ShadowHandle ref3 = null;
	public int count5;
	public int count6;
	public int count7;
	public neat.bridge.shadow.ShadowHandle ref4 = null;
	public int count8;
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
					key = 1;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 5;
					break;
				default:
					key = 76;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		className = new String(chars).intern();
		pool = new ObjectPool(PooledCounter.class);
	}

	/**
	 * The node is fetched from the registry on every call, so all instances report the same node
	 * and nothing is stored on the object.
	 */
	public HostNode getSource()
	{
		return CounterRegistry.getHostNode();
	}

	public void release()
	{
		pool.release(this);
	}

	static public neat.bridge.shadow.ShadowObject newShadow()
	{
		return (neat.bridge.shadow.ShadowObject)pool.obtain();
	}

	static public PooledCounter obtain()
	{
		return (PooledCounter)pool.obtain();
	}

	/**
	 * Only the eight counters are reset here, after super.reuse; ref1 to ref4 are left for recycle
	 * to clear. For example, a count5 left at 7 by an earlier use reads 0 after this runs.
	 */
	public void reuse()
	{
		super.reuse();
		count1 = 0;
		count2 = 0;
		count3 = 0;
		count4 = 0;
		count5 = 0;
		count6 = 0;
		count7 = 0;
		count8 = 0;
	}

	/**
	 * Each handle is deleted only if set and then nulled, so a repeated recycle deletes nothing.
	 * super.recycle runs last, after all four handles have been checked.
	 */
	public void recycle()
	{
		if (ref1 != null)
		{
			ref1.delete();
			ref1 = null;
		}
		if (ref2 != null)
		{
			ref2.delete();
			ref2 = null;
		}
		if (ref3 != null)
		{
			ref3.delete();
			ref3 = null;
		}
		if (ref4 != null)
		{
			ref4.delete();
			ref4 = null;
		}
		super.recycle();
	}

	/**
	 * Converts the checked exception into an Error so that callers are not forced to catch it.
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
