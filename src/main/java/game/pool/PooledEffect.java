package game.pool;

import neat.core.shadow.Shadow;
import neat.system.ObjectPool;

public class PooledEffect extends Shadow
{

	private static ObjectPool pool;
	private static String poolClassName;
	
	static
	{
		// decode the name of the pooled class and create its pool
		char []chars = "".toCharArray();
		int i;
		for (i=0;i<chars.length;i++)
			chars[i] ^= (char)("\u0019//ce".charAt(i%5));
		poolClassName = new String(chars).intern();
		pool = new ObjectPool(PooledEffect.class);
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
	public static PooledEffect obtain()
	{
		return (PooledEffect) pool.obtain();
	}

	public void reuse()
	{
		super.reuse();
		
	}
	
	public void recycle()
	{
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
