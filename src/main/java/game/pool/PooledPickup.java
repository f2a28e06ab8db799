/*
 * Pooled record for a pickup: the static obtain or newShadow methods take an instance from a pool
 * shared by the whole class, and release hands it back. Between uses, reuse sets every int field
 * to zero, and recycle deletes and nulls every ShadowRef field before handing off to the Shadow
 * base.
 */
package game.pool;

import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowRef;
import neat.system.ObjectPool;

public class PooledPickup extends Shadow
{
	public ShadowRef anchor = null;
	public int angle;
	public int radius;
	public ShadowRef carrier = null;
	public int gainLevel;
	public int ageFrames;
	public ShadowRef holder = null;
	public int pulseFrames;
	public int pulseCount;
	public ShadowRef guide = null;
	public int valueA;
	public int valueB;
	
	private static ObjectPool pool;
	private static String poolClassName;
	
	static
	{
		// decode the name of the pooled class and create its pool
		char []chars = "".toCharArray();
		int i;
		for (i=0;i<chars.length;i++)
			chars[i] ^= (char)("}\u0017lh$".charAt(i%5));
		poolClassName = new String(chars).intern();
		// The pool is built in the static initializer, so it exists before the first call to
		// obtain, newShadow or release.
		pool = new ObjectPool(PooledPickup.class);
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
	public static PooledPickup obtain()
	{
		// The cast holds because the pool was constructed with PooledPickup.class.
		return (PooledPickup) pool.obtain();
	}

	public void reuse()
	{
		super.reuse();
		
		angle = 0;
		radius = 0;
		gainLevel = 0;
		ageFrames = 0;
		pulseFrames = 0;
		pulseCount = 0;
		valueA = 0;
		valueB = 0;
	}
	
	public void recycle()
	{
		// Each reference is deleted only when it is non-null and is then set to null, so a second
		// recycle deletes nothing twice.
		if (anchor != null)
		{
			anchor.delete();
			anchor = null;
		}
		if (carrier != null)
		{
			carrier.delete();
			carrier = null;
		}
		if (holder != null)
		{
			holder.delete();
			holder = null;
		}
		if (guide != null)
		{
			guide.delete();
			guide = null;
		}
		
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
