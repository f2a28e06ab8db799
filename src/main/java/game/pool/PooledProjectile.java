/*
 * Pooled record for a projectile, with five trail references, a hit sprite handle and a two-part
 * speed. Instances come from a static pool through obtain or newShadow and go back through
 * release. The cleanup is split: reuse resets the plain int speeds, while recycle deletes and
 * clears every handle before calling the Shadow base.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowRef;
import neat.system.ObjectPool;

public class PooledProjectile extends Shadow
{
	public ShadowRef trailA = null;
	public ShadowRef trailB = null;
	public ShadowRef trailC = null;
	public ShadowRef trailD = null;
	public ShadowRef trailE = null;
	public int speedX;
	public int speedY;
	public NativeString hitSprite = null;
	
	private static ObjectPool pool;
	private static String poolClassName;
	
	static
	{
		// decode the name of the pooled class and create its pool
		char []chars = "".toCharArray();
		int i;
		for (i=0;i<chars.length;i++)
			chars[i] ^= (char)("rNr@/".charAt(i%5));
		poolClassName = new String(chars).intern();
		pool = new ObjectPool(PooledProjectile.class);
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
	public static PooledProjectile obtain()
	{
		return (PooledProjectile) pool.obtain();
	}

	/**
	 * Only speedX and speedY are plain values to reset here; the trail references and hitSprite
	 * are left for recycle to release.
	 */
	public void reuse()
	{
		super.reuse();
		
		speedX = 0;
		speedY = 0;
	}
	
	public void recycle()
	{
		if (trailA != null)
		{
			trailA.delete();
			trailA = null;
		}
		if (trailB != null)
		{
			trailB.delete();
			trailB = null;
		}
		if (trailC != null)
		{
			trailC.delete();
			trailC = null;
		}
		if (trailD != null)
		{
			trailD.delete();
			trailD = null;
		}
		if (trailE != null)
		{
			trailE.delete();
			trailE = null;
		}
		// hitSprite is a NativeString rather than a ShadowRef, but it is released the same way,
		// deleted and then nulled.
		if (hitSprite != null)
		{
			hitSprite.delete();
			hitSprite = null;
		}
		
		// The base recycle runs last, after this class has released its own handles.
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
			// Rethrowing as NoClassDefFoundError, an unchecked Error, lets callers use this lookup
			// without a throws clause or try block.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
