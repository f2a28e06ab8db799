/*
 * Pools scene objects for a row that holds ninety slots, mostly NativeString with some shadow
 * handles, plus a count and two indexes; the host node comes from RowRegistry. recycle walks every
 * slot, deleting and nulling each one that is set, then calls the superclass. reuse sets count
 * back to 10 and both indexes to 0. Slots and numbers are reset in separate steps, and the static
 * pool built at class initialisation is shared by all rows.
 */
package app.pool;

import app.RowRegistry;
import app.resource.HostNode;
import core.scene.base.SceneObject;
import neat.util.NativeString;
import neat.system.ObjectPool;

public class PooledRow
extends SceneObject
{
	/**
	 * The shadow handle slots are 1, 7, 13, 32, 33, 41, 50, 56, 64, 65, 76, 81, 85 and 86. recycle
	 * treats them exactly like the string slots: null check, delete, then null.
	 */
	public neat.bridge.shadow.ShadowHandle slot1 = null;
	public NativeString slot2 = null;
	public NativeString slot3 = null;
	public NativeString slot4 = null;
	public NativeString slot5 = null;
	public NativeString slot6 = null;
	public neat.bridge.shadow.ShadowHandle slot7 = null;
	/**
	 * slot90 is declared here between slot7 and slot8, but recycle releases it last of all.
	 */
	public NativeString slot90 = null;
	public NativeString slot8 = null;
	public NativeString slot9 = null;
	public NativeString slot10 = null;
	public NativeString slot11 = null;
	public NativeString slot12 = null;
	public neat.bridge.shadow.ShadowHandle slot13 = null;
	public NativeString slot14 = null;
	public NativeString slot15 = null;
	public NativeString slot16 = null;
	public NativeString slot17 = null;
	public NativeString slot18 = null;
	public NativeString slot19 = null;
	public NativeString slot20 = null;
	public NativeString slot21 = null;
	public NativeString slot22 = null;
	public NativeString slot23 = null;
	public NativeString slot24 = null;
	public NativeString slot25 = null;
	public NativeString slot26 = null;
	public NativeString slot27 = null;
	public NativeString slot28 = null;
	public NativeString slot29 = null;
	public NativeString slot30 = null;
	public NativeString slot31 = null;
	public neat.bridge.shadow.ShadowHandle slot32 = null;
	public neat.bridge.shadow.ShadowHandle slot33 = null;
	public NativeString slot34 = null;
	public NativeString slot35 = null;
	public NativeString slot36 = null;
	public NativeString slot37 = null;
	public NativeString slot38 = null;
	public NativeString slot39 = null;
	public NativeString slot40 = null;
	public neat.bridge.shadow.ShadowHandle slot41 = null;
	public NativeString slot42 = null;
	public NativeString slot43 = null;
	public NativeString slot44 = null;
	public NativeString slot45 = null;
	public NativeString slot46 = null;
	public NativeString slot47 = null;
	public NativeString slot48 = null;
	public NativeString slot49 = null;
	public neat.bridge.shadow.ShadowHandle slot50 = null;
	public NativeString slot51 = null;
	public NativeString slot52 = null;
	public NativeString slot53 = null;
	public NativeString slot54 = null;
	public NativeString slot55 = null;
	public neat.bridge.shadow.ShadowHandle slot56 = null;
	public NativeString slot57 = null;
	public NativeString slot58 = null;
	public NativeString slot59 = null;
	public NativeString slot60 = null;
	public NativeString slot61 = null;
	public NativeString slot62 = null;
	public NativeString slot63 = null;
	public neat.bridge.shadow.ShadowHandle slot64 = null;
	public neat.bridge.shadow.ShadowHandle slot65 = null;
	public NativeString slot66 = null;
	public NativeString slot67 = null;
	public NativeString slot68 = null;
	public NativeString slot69 = null;
	public NativeString slot70 = null;
	public NativeString slot71 = null;
	public NativeString slot72 = null;
	/**
	 * count is not a slot: recycle leaves it untouched, and reuse sets it to 10.
	 */
	public int count;
	public NativeString slot73 = null;
	public NativeString slot74 = null;
	public NativeString slot75 = null;
	public neat.bridge.shadow.ShadowHandle slot76 = null;
	public NativeString slot77 = null;
	public NativeString slot78 = null;
	public NativeString slot79 = null;
	public NativeString slot80 = null;
	public neat.bridge.shadow.ShadowHandle slot81 = null;
	public NativeString slot82 = null;
	public NativeString slot83 = null;
	public NativeString slot84 = null;
	public neat.bridge.shadow.ShadowHandle slot85 = null;
	public neat.bridge.shadow.ShadowHandle slot86 = null;
	public NativeString slot87 = null;
	public NativeString slot88 = null;
	public NativeString slot89 = null;
	/**
	 * Nothing in this class changes index1 or index2 except reuse, which sets both to 0.
	 */
	public int index1;
	public int index2;
	static private String className;
	static private ObjectPool pool;
	/**
	 * Runs once when PooledRow is first initialised; pool must exist before obtain, newShadow or
	 * release can run.
	 */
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
					key = 54;
					break;
				case 1:
					key = 21;
					break;
				case 2:
					key = 96;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 41;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		className = new String(chars).intern();
		pool = new ObjectPool(PooledRow.class);
	}

	/**
	 * Rows look up their host node from RowRegistry on each call rather than storing it.
	 */
	public HostNode getSource()
	{
		return RowRegistry.getHostNode();
	}

	/**
	 * Hands this row back to the static pool. The slots are touched only by recycle, not here.
	 */
	public void release()
	{
		pool.release(this);
	}

	static public neat.bridge.shadow.ShadowObject newShadow()
	{
		return (neat.bridge.shadow.ShadowObject)pool.obtain();
	}

	static public PooledRow obtain()
	{
		// If the pool returned anything other than a PooledRow, this cast would throw
		// ClassCastException.
		return (PooledRow)pool.obtain();
	}

	/**
	 * super.reuse runs first, then the numbers are set. A row that ended with count 3 and index1
	 * at 12 starts its next use with count 10 and both indexes 0.
	 */
	public void reuse()
	{
		super.reuse();
		count = 10;
		index1 = 0;
		index2 = 0;
	}

	/**
	 * Releases slots mostly in number order, with these exceptions: slot26 comes after slot29,
	 * slot68 before slot66, and slot90 last. Each slot is checked, deleted and nulled, so an unset
	 * slot is skipped and a second call deletes nothing.
	 */
	public void recycle()
	{
		// slot1 is a shadow handle, and it is released before any of the strings.
		if (slot1 != null)
		{
			slot1.delete();
			slot1 = null;
		}
		if (slot2 != null)
		{
			slot2.delete();
			slot2 = null;
		}
		if (slot3 != null)
		{
			slot3.delete();
			slot3 = null;
		}
		if (slot4 != null)
		{
			slot4.delete();
			slot4 = null;
		}
		if (slot5 != null)
		{
			slot5.delete();
			slot5 = null;
		}
		if (slot6 != null)
		{
			slot6.delete();
			slot6 = null;
		}
		// slot7 is a handle sitting between runs of strings; the same null check keeps an unset
		// handle from being dereferenced.
		if (slot7 != null)
		{
			slot7.delete();
			slot7 = null;
		}
		if (slot8 != null)
		{
			slot8.delete();
			slot8 = null;
		}
		if (slot9 != null)
		{
			slot9.delete();
			slot9 = null;
		}
		if (slot10 != null)
		{
			slot10.delete();
			slot10 = null;
		}
		if (slot11 != null)
		{
			slot11.delete();
			slot11 = null;
		}
		if (slot12 != null)
		{
			slot12.delete();
			slot12 = null;
		}
		// slot13 is a handle and follows the same check, delete and null pattern as the strings
		// around it.
		if (slot13 != null)
		{
			slot13.delete();
			slot13 = null;
		}
		if (slot14 != null)
		{
			slot14.delete();
			slot14 = null;
		}
		if (slot15 != null)
		{
			slot15.delete();
			slot15 = null;
		}
		if (slot16 != null)
		{
			slot16.delete();
			slot16 = null;
		}
		if (slot17 != null)
		{
			slot17.delete();
			slot17 = null;
		}
		if (slot18 != null)
		{
			slot18.delete();
			slot18 = null;
		}
		if (slot19 != null)
		{
			slot19.delete();
			slot19 = null;
		}
		if (slot20 != null)
		{
			slot20.delete();
			slot20 = null;
		}
		if (slot21 != null)
		{
			slot21.delete();
			slot21 = null;
		}
		if (slot22 != null)
		{
			slot22.delete();
			slot22 = null;
		}
		if (slot23 != null)
		{
			slot23.delete();
			slot23 = null;
		}
		if (slot24 != null)
		{
			slot24.delete();
			slot24 = null;
		}
		if (slot25 != null)
		{
			slot25.delete();
			slot25 = null;
		}
		// Here slot27 to slot29 come before slot26, so their delete calls run first.
		if (slot27 != null)
		{
			slot27.delete();
			slot27 = null;
		}
		if (slot28 != null)
		{
			slot28.delete();
			slot28 = null;
		}
		if (slot29 != null)
		{
			slot29.delete();
			slot29 = null;
		}
		// slot26 is released after slot29, not in its numbered place.
		if (slot26 != null)
		{
			slot26.delete();
			slot26 = null;
		}
		if (slot30 != null)
		{
			slot30.delete();
			slot30 = null;
		}
		if (slot31 != null)
		{
			slot31.delete();
			slot31 = null;
		}
		// slot32 and slot33 are adjacent handles, and both are cleared before the string run that
		// follows.
		if (slot32 != null)
		{
			slot32.delete();
			slot32 = null;
		}
		if (slot33 != null)
		{
			slot33.delete();
			slot33 = null;
		}
		if (slot34 != null)
		{
			slot34.delete();
			slot34 = null;
		}
		if (slot35 != null)
		{
			slot35.delete();
			slot35 = null;
		}
		if (slot36 != null)
		{
			slot36.delete();
			slot36 = null;
		}
		if (slot37 != null)
		{
			slot37.delete();
			slot37 = null;
		}
		if (slot38 != null)
		{
			slot38.delete();
			slot38 = null;
		}
		if (slot39 != null)
		{
			slot39.delete();
			slot39 = null;
		}
		if (slot40 != null)
		{
			slot40.delete();
			slot40 = null;
		}
		// slot41 is a handle; once nulled, a later recycle sees null and skips it.
		if (slot41 != null)
		{
			slot41.delete();
			slot41 = null;
		}
		if (slot42 != null)
		{
			slot42.delete();
			slot42 = null;
		}
		if (slot43 != null)
		{
			slot43.delete();
			slot43 = null;
		}
		if (slot44 != null)
		{
			slot44.delete();
			slot44 = null;
		}
		if (slot45 != null)
		{
			slot45.delete();
			slot45 = null;
		}
		if (slot46 != null)
		{
			slot46.delete();
			slot46 = null;
		}
		if (slot47 != null)
		{
			slot47.delete();
			slot47 = null;
		}
		if (slot48 != null)
		{
			slot48.delete();
			slot48 = null;
		}
		if (slot49 != null)
		{
			slot49.delete();
			slot49 = null;
		}
		// slot50 is a handle released between string slots 49 and 51.
		if (slot50 != null)
		{
			slot50.delete();
			slot50 = null;
		}
		if (slot51 != null)
		{
			slot51.delete();
			slot51 = null;
		}
		if (slot52 != null)
		{
			slot52.delete();
			slot52 = null;
		}
		if (slot53 != null)
		{
			slot53.delete();
			slot53 = null;
		}
		if (slot54 != null)
		{
			slot54.delete();
			slot54 = null;
		}
		if (slot55 != null)
		{
			slot55.delete();
			slot55 = null;
		}
		// slot56 is a handle; the null check lets recycle run on a row where it was never filled.
		if (slot56 != null)
		{
			slot56.delete();
			slot56 = null;
		}
		if (slot57 != null)
		{
			slot57.delete();
			slot57 = null;
		}
		if (slot58 != null)
		{
			slot58.delete();
			slot58 = null;
		}
		if (slot59 != null)
		{
			slot59.delete();
			slot59 = null;
		}
		if (slot60 != null)
		{
			slot60.delete();
			slot60 = null;
		}
		if (slot61 != null)
		{
			slot61.delete();
			slot61 = null;
		}
		if (slot62 != null)
		{
			slot62.delete();
			slot62 = null;
		}
		if (slot63 != null)
		{
			slot63.delete();
			slot63 = null;
		}
		// slot64 and slot65 are consecutive handles, released one after the other.
		if (slot64 != null)
		{
			slot64.delete();
			slot64 = null;
		}
		if (slot65 != null)
		{
			slot65.delete();
			slot65 = null;
		}
		// slot68 is released before slot66 and slot67, out of number order.
		if (slot68 != null)
		{
			slot68.delete();
			slot68 = null;
		}
		if (slot66 != null)
		{
			slot66.delete();
			slot66 = null;
		}
		if (slot67 != null)
		{
			slot67.delete();
			slot67 = null;
		}
		if (slot69 != null)
		{
			slot69.delete();
			slot69 = null;
		}
		if (slot70 != null)
		{
			slot70.delete();
			slot70 = null;
		}
		if (slot71 != null)
		{
			slot71.delete();
			slot71 = null;
		}
		// slot72 is the last string declared before count, and count itself is not released here.
		if (slot72 != null)
		{
			slot72.delete();
			slot72 = null;
		}
		if (slot73 != null)
		{
			slot73.delete();
			slot73 = null;
		}
		if (slot74 != null)
		{
			slot74.delete();
			slot74 = null;
		}
		if (slot75 != null)
		{
			slot75.delete();
			slot75 = null;
		}
		// slot76 is a handle between two runs of strings.
		if (slot76 != null)
		{
			slot76.delete();
			slot76 = null;
		}
		if (slot77 != null)
		{
			slot77.delete();
			slot77 = null;
		}
		if (slot78 != null)
		{
			slot78.delete();
			slot78 = null;
		}
		if (slot79 != null)
		{
			slot79.delete();
			slot79 = null;
		}
		if (slot80 != null)
		{
			slot80.delete();
			slot80 = null;
		}
		// slot81 is a handle, checked the same way as the strings.
		if (slot81 != null)
		{
			slot81.delete();
			slot81 = null;
		}
		if (slot82 != null)
		{
			slot82.delete();
			slot82 = null;
		}
		if (slot83 != null)
		{
			slot83.delete();
			slot83 = null;
		}
		if (slot84 != null)
		{
			slot84.delete();
			slot84 = null;
		}
		// slot85 and slot86 are the last two handles that recycle releases.
		if (slot85 != null)
		{
			slot85.delete();
			slot85 = null;
		}
		if (slot86 != null)
		{
			slot86.delete();
			slot86 = null;
		}
		if (slot87 != null)
		{
			slot87.delete();
			slot87 = null;
		}
		if (slot88 != null)
		{
			slot88.delete();
			slot88 = null;
		}
		if (slot89 != null)
		{
			slot89.delete();
			slot89 = null;
		}
		// Although declared near the top, slot90 comes last. Once this block ends, every one of
		// the ninety slots is null.
		if (slot90 != null)
		{
			slot90.delete();
			slot90 = null;
		}
		// The superclass recycle runs only after every slot has been checked and released.
		super.recycle();
	}

	/**
	 * Wraps the checked exception so that callers can load a class by name without a try block.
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
