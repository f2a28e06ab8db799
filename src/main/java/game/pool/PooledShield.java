package game.pool;

import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowRef;
import neat.system.ObjectPool;

public class PooledShield extends Shadow
{
	public ShadowRef emitterA = null;
	public int energy;
	public int maxEnergy;
	public int regenRate;
	public ShadowRef emitterB = null;
	public int hitFrames;
	public int flashFrames;
	public ShadowRef ringSprite = null;
	
	private static ObjectPool pool;
	private static String poolClassName;
	
	static
	{
		// decode the name of the pooled class and create its pool
		char []chars = "".toCharArray();
		int i;
		for (i=0;i<chars.length;i++)
			chars[i] ^= (char)("Nv\u001e\u0003t".charAt(i%5));
		poolClassName = new String(chars).intern();
		pool = new ObjectPool(PooledShield.class);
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
	public static PooledShield obtain()
	{
		return (PooledShield) pool.obtain();
	}

	public void reuse()
	{
		super.reuse();
		
		energy = 0;
		maxEnergy = 0;
		regenRate = 0;
		hitFrames = 0;
		flashFrames = 0;
	}
	
	public void recycle()
	{
		if (emitterA != null)
		{
			emitterA.delete();
			emitterA = null;
		}
		if (emitterB != null)
		{
			emitterB.delete();
			emitterB = null;
		}
		if (ringSprite != null)
		{
			ringSprite.delete();
			ringSprite = null;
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
