package game.pool;

import neat.core.shadow.Shadow;
import neat.system.ObjectPool;

public class PooledTransform extends Shadow
{
	public int easeMode;
	public float scaleX;
	public float scaleY;
	public float offsetX;
	public float offsetY;
	public float rotation;
	public float alpha;
	public int flipFlags;
	public int layerIndex;
	
	private static ObjectPool pool;
	private static String poolClassName;
	
	static
	{
		// decode the name of the pooled class and create its pool
		char []chars = "".toCharArray();
		int i;
		for (i=0;i<chars.length;i++)
			chars[i] ^= (char)("B!\u001a\u00072".charAt(i%5));
		poolClassName = new String(chars).intern();
		pool = new ObjectPool(PooledTransform.class);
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
	public static PooledTransform obtain()
	{
		return (PooledTransform) pool.obtain();
	}

	public void reuse()
	{
		super.reuse();
		
		easeMode = 1000;
		scaleX = 1;
		scaleY = 1;
		offsetX = 0;
		offsetY = 0;
		rotation = 0;
		alpha = 1;
		flipFlags = 0;
		layerIndex = 0;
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
