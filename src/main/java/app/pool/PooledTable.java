/*
 * Pools scene objects for a table made of header and body shadow handles, a TableFooter and
 * twenty-one NativeString sections; the host node comes from TableRegistry. recycle deletes and
 * nulls every part that is set, footer last, then calls the superclass. reuse adds nothing of its
 * own, so all clearing of parts happens in recycle. The static pool is created when the class
 * initialises and is shared by all tables.
 */
package app.pool;

import app.TableRegistry;
import app.resource.HostNode;
import core.scene.base.SceneObject;
import neat.util.NativeString;
import neat.system.ObjectPool;

public class PooledTable
extends SceneObject
{
	public neat.bridge.shadow.ShadowHandle header = null;
	/**
	 * footer is declared second, but recycle releases it after all twenty-one sections.
	 */
	public TableFooter footer = null;
	public neat.bridge.shadow.ShadowHandle body = null;
	/**
	 * The sections are independent fields; any of them may be null, and recycle checks each one
	 * separately.
	 */
	public NativeString section1 = null;
	public NativeString section2 = null;
	public NativeString section3 = null;
	public NativeString section4 = null;
	public NativeString section5 = null;
	public NativeString section6 = null;
	public NativeString section7 = null;
	public NativeString section8 = null;
	public NativeString section9 = null;
	public NativeString section10 = null;
	public NativeString section11 = null;
	public NativeString section12 = null;
	public NativeString section13 = null;
	public NativeString section14 = null;
	public NativeString section15 = null;
	public NativeString section16 = null;
	public NativeString section17 = null;
	public NativeString section18 = null;
	public NativeString section19 = null;
	public NativeString section20 = null;
	public NativeString section21 = null;
	static private String className;
	static private ObjectPool pool;
	static 
	{
		// The loop body runs only when the array is non-empty, and each char is changed in place.
		char[] chars = "".toCharArray();
		int i = 0;
		// XOR-decode the class name, cycling through five key values
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 58;
					break;
				case 1:
					key = 20;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 13;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		className = new String(chars).intern();
		// Creating the pool last in this block means className is already set when the pool is
		// built.
		pool = new ObjectPool(PooledTable.class);
	}

	/**
	 * The host node is read from TableRegistry on each call, and nothing is cached on the table.
	 */
	public HostNode getSource()
	{
		return TableRegistry.getHostNode();
	}

	public void release()
	{
		// Hands the table back to the shared pool; the parts are not cleared here, only in
		// recycle.
		pool.release(this);
	}

	static public neat.bridge.shadow.ShadowObject newShadow()
	{
		return (neat.bridge.shadow.ShadowObject)pool.obtain();
	}

	static public PooledTable obtain()
	{
		return (PooledTable)pool.obtain();
	}

	/**
	 * No table fields are reset here, so reuse alone leaves header, body, footer and the sections
	 * as recycle last left them.
	 */
	public void reuse()
	{
		super.reuse();
	}

	/**
	 * Releases header, body, section1 to section21, then footer. Each part is checked for null,
	 * deleted and nulled, so unset parts are skipped and repeated calls delete nothing.
	 */
	public void recycle()
	{
		if (header != null)
		{
			header.delete();
			header = null;
		}
		if (body != null)
		{
			body.delete();
			body = null;
		}
		// Sections are released in number order, from 1 to 21.
		if (section1 != null)
		{
			section1.delete();
			section1 = null;
		}
		if (section2 != null)
		{
			section2.delete();
			section2 = null;
		}
		if (section3 != null)
		{
			section3.delete();
			section3 = null;
		}
		if (section4 != null)
		{
			section4.delete();
			section4 = null;
		}
		if (section5 != null)
		{
			section5.delete();
			section5 = null;
		}
		if (section6 != null)
		{
			section6.delete();
			section6 = null;
		}
		if (section7 != null)
		{
			section7.delete();
			section7 = null;
		}
		if (section8 != null)
		{
			section8.delete();
			section8 = null;
		}
		if (section9 != null)
		{
			section9.delete();
			section9 = null;
		}
		if (section10 != null)
		{
			section10.delete();
			section10 = null;
		}
		if (section11 != null)
		{
			section11.delete();
			section11 = null;
		}
		if (section12 != null)
		{
			section12.delete();
			section12 = null;
		}
		if (section13 != null)
		{
			section13.delete();
			section13 = null;
		}
		if (section14 != null)
		{
			section14.delete();
			section14 = null;
		}
		if (section15 != null)
		{
			section15.delete();
			section15 = null;
		}
		if (section16 != null)
		{
			section16.delete();
			section16 = null;
		}
		if (section17 != null)
		{
			section17.delete();
			section17 = null;
		}
		if (section18 != null)
		{
			section18.delete();
			section18 = null;
		}
		if (section19 != null)
		{
			section19.delete();
			section19 = null;
		}
		if (section20 != null)
		{
			section20.delete();
			section20 = null;
		}
		if (section21 != null)
		{
			section21.delete();
			section21 = null;
		}
		// footer is the one part moved from its declared place: it is released after every
		// section.
		if (footer != null)
		{
			footer.delete();
			footer = null;
		}
		// super.recycle runs once all twenty-four parts have been checked.
		super.recycle();
	}

	/**
	 * Rethrows a missing class as NoClassDefFoundError, keeping the original message.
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
