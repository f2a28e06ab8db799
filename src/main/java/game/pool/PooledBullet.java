package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowRef;
import neat.system.ObjectPool;

public class PooledBullet extends Shadow
{
	public ShadowRef target = null;
	public ShadowRef trail = null;
	public ShadowRef hitbox = null;
	public ShadowRef effect = null;
	public ShadowRef sound = null;
	public int lifeFrames;
	public ShadowRef owner = null;
	public NativeString body = null;
	
	private static ObjectPool pool;
	private static String poolClassName;
	
	static
	{
		// decode the name of the pooled class and create its pool
		char []chars = "".toCharArray();
		int i;
		for (i=0;i<chars.length;i++)
			chars[i] ^= (char)("FTRql".charAt(i%5));
		poolClassName = new String(chars).intern();
		pool = new ObjectPool(PooledBullet.class);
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
	public static PooledBullet obtain()
	{
		return (PooledBullet) pool.obtain();
	}
	
	/**
	 * Resets the numeric state for reuse.
	 */
	public void reuse()
	{
		super.reuse();
		
		lifeFrames = 0;
	}
	
	/**
	 * Deletes every referenced object and clears its field.
	 */
	public void recycle()
	{
		if (target != null)
		{
			target.delete();
			target = null;
		}
		if (trail != null)
		{
			trail.delete();
			trail = null;
		}
		if (hitbox != null)
		{
			hitbox.delete();
			hitbox = null;
		}
		if (effect != null)
		{
			effect.delete();
			effect = null;
		}
		if (sound != null)
		{
			sound.delete();
			sound = null;
		}
		if (owner != null)
		{
			owner.delete();
			owner = null;
		}
		if (body != null)
		{
			body.delete();
			body = null;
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
