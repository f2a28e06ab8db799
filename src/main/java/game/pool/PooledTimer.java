/*
 * Pooled record for a timer, holding five ShadowRef timer handles, a callback sprite handle and a
 * frame delay. Instances are taken from a static pool through obtain or newShadow and returned
 * with release. reuse puts the delay back to its start value, and recycle deletes every handle and
 * nulls it before the Shadow base recycles.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowRef;
import neat.system.ObjectPool;

public class PooledTimer extends Shadow
{
	public ShadowRef timerA = null;
	public ShadowRef timerB = null;
	public ShadowRef timerC = null;
	public ShadowRef timerD = null;
	public ShadowRef timerE = null;
	public NativeString callbackSprite = null;
	public int delayFrames;
	
	private static ObjectPool pool;
	private static String poolClassName;
	
	static
	{
		// decode the name of the pooled class and create its pool
		char []chars = "".toCharArray();
		int i;
		for (i=0;i<chars.length;i++)
			chars[i] ^= (char)("\baWW8".charAt(i%5));
		poolClassName = new String(chars).intern();
		// Created once when the class loads; every PooledTimer shares this one pool.
		pool = new ObjectPool(PooledTimer.class);
	}
	
	/**
	 * Returns this object to the pool.
	 */
	public void release()
	{
		pool.release(this);
	}
	
	/**
	 * Returns a new object from the pool.
	 */
	public static Shadow newShadow()
	{
		return (Shadow) pool.obtain();
	}
	
	/**
	 * Returns a new object from the pool.
	 */
	public static PooledTimer obtain()
	{
		return (PooledTimer) pool.obtain();
	}

	public void reuse()
	{
		super.reuse();
		
		// The delay resets to -1, not 0, so a reused timer starts at -1, while a newly constructed
		// one holds Java's default 0 until reuse runs.
		delayFrames = -1;
	}
	
	public void recycle()
	{
		if (timerA != null)
		{
			timerA.delete();
			timerA = null;
		}
		if (timerB != null)
		{
			timerB.delete();
			timerB = null;
		}
		if (timerC != null)
		{
			timerC.delete();
			timerC = null;
		}
		if (timerD != null)
		{
			timerD.delete();
			timerD = null;
		}
		if (timerE != null)
		{
			timerE.delete();
			timerE = null;
		}
		// callbackSprite is a NativeString rather than a ShadowRef, but it is released the same
		// way as the timer handles above.
		if (callbackSprite != null)
		{
			callbackSprite.delete();
			callbackSprite = null;
		}
		
		// The base recycle runs only after this class has released its own handles.
		super.recycle();
	}
	
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
