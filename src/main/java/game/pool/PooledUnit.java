/*
 * Pooled record for a unit, carrying many NativeString sprite handles, ShadowRef layer, child and
 * link handles, and int counters, offsets, levels and scores. Instances come from a static pool
 * through obtain or newShadow and return through release. The two cleanup methods divide the work:
 * reuse resets every int field, while recycle deletes and nulls every handle field. A field added
 * to the class must be added to whichever of the two fits its type, or its value or handle carries
 * over into the next use of a pooled object.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowRef;
import neat.system.ObjectPool;

public class PooledUnit extends Shadow
{
	/**
	 * Sprite fields are NativeString handles, and layer fields are ShadowRef handles; recycle
	 * treats both kinds the same way.
	 */
	public NativeString topSprite = null;
	public ShadowRef topLayer = null;
	public NativeString bottomSprite = null;
	public ShadowRef bottomLayer = null;
	public int startX;
	public int startY;
	public ShadowRef shadowLayer = null;
	public int phaseTimer;
	public int phaseCount;
	public int burstCount;
	public int burstDelay;
	public int moveSpeed;
	public int turnRate;
	public int spinRate;
	public int fireCooldown;
	
	public NativeString headSprite = null;
	public NativeString leftSprite = null;
	public NativeString rightSprite = null;
	public NativeString tailSprite = null;
	public int hitPoints;
	public int armour;
	public int targetIndex;
	public int routeIndex;
	public int alertLevel;
	public int alertFrames;
	public NativeString glowSprite = null;
	public NativeString flashSprite = null;
	public int pathX;
	public int pathY;
	
	public NativeString wingSprite = null;
	public NativeString gunSprite = null;
	public int ammoCount;
	public int reloadTimer;
	public NativeString capSprite = null;
	public NativeString bodySprite = null;
	public int dashFrames;
	public int dashCooldown;
	public NativeString rimSprite = null;
	public NativeString coreSprite = null;
	public int blinkFrames;
	public int blinkCooldown;
	public NativeString crestSprite = null;
	public NativeString plumeSprite = null;
	public int spawnFrames;
	public int spawnCount;
	public NativeString shellSprite = null;
	public NativeString barrelSprite = null;
	public NativeString mountSprite = null;
	public NativeString railSprite = null;
	public NativeString sparkSprite = null;
	public NativeString smokeSprite = null;
	public NativeString dustSprite = null;
	public NativeString debrisSprite = null;
	public NativeString ringSprite = null;
	public NativeString haloSprite = null;
	/**
	 * The child and link fields hold ShadowRef handles that this unit deletes in recycle.
	 */
	public ShadowRef childA = null;
	public ShadowRef childB = null;
	public ShadowRef childC = null;
	public ShadowRef childD = null;
	public ShadowRef childE = null;
	public int seedA;
	public int seedB;
	public ShadowRef linkA = null;
	public ShadowRef linkB = null;
	public int offsetA;
	public int offsetB;
	public int offsetC;
	public int offsetD;
	public int offsetE;
	public int offsetF;
	public int offsetG;
	public NativeString dataSprite = null;
	public ShadowRef dataLink = null;
	public int levelA;
	public int levelB;
	public int levelC;
	public ShadowRef levelLink = null;
	public int scoreA;
	public int scoreB;
	public int scoreC;
	public int scoreD;
	public int scoreE;
	public int scoreF;
	public int scoreG;
	
	/**
	 * One pool for the whole class; obtain, newShadow and release all go through it.
	 */
	private static ObjectPool pool;
	private static String poolClassName;
	
	static
	{
		// decode the name of the pooled class and create its pool
		char []chars = "".toCharArray();
		int i;
		for (i=0;i<chars.length;i++)
			chars[i] ^= (char)("??*SQ".charAt(i%5));
		poolClassName = new String(chars).intern();
		// Built when the class loads, so the pool exists before any instance is obtained.
		pool = new ObjectPool(PooledUnit.class);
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
		// Returns the same kind of pooled object as obtain, typed only as Shadow for callers that
		// need just the base type.
		return (Shadow) pool.obtain();
	}
	
	/**
	 * Returns a new object from the pool.
	 */
	public static PooledUnit obtain()
	{
		return (PooledUnit) pool.obtain();
	}

	public void reuse()
	{
		// The base reset runs first, then each int field of this class is assigned, so the
		// subclass values are the ones left in place.
		super.reuse();
		
		// startX and startY reset to -1 rather than 0, unlike most counters here; a reused unit
		// therefore starts at -1, while a freshly constructed one holds Java's default 0 until
		// reuse runs.
		startX = -1;
		startY = -1;
		phaseTimer = 0;
		phaseCount = 0;
		burstCount = 0;
		burstDelay = 0;
		moveSpeed = 0;
		turnRate = 0;
		spinRate = 0;
		fireCooldown = 0;
		
		hitPoints = 0;
		armour = 0;
		// targetIndex and routeIndex also reset to -1, so code reading them after reuse sees -1
		// and not index 0.
		targetIndex = -1;
		routeIndex = -1;
		alertLevel = 0;
		alertFrames = 0;
		pathX = 0;
		pathY = 0;
		
		ammoCount = 0;
		reloadTimer = 0;
		dashFrames = 0;
		dashCooldown = 0;
		// seedA and seedB are reset here among the dash and blink counters rather than beside
		// their declarations; each line is a plain assignment, so the order of these resets makes
		// no difference.
		seedA = 0;
		seedB = 0;
		blinkFrames = 0;
		blinkCooldown = 0;
		spawnFrames = 0;
		spawnCount = 0;
		offsetA = 0;
		offsetB = 0;
		offsetC = 0;
		offsetD = 0;
		offsetE = 0;
		offsetF = 0;
		offsetG = 0;
		levelA = 0;
		levelB = 0;
		levelC = 0;
		scoreA = 0;
		scoreB = 0;
		scoreC = 0;
		scoreD = 0;
		scoreE = 0;
		scoreF = 0;
		scoreG = 0;
	}
	
	/**
	 * Handle fields are left alone by reuse, so this method is the only place they are released;
	 * each one is deleted when non-null and then set to null.
	 */
	public void recycle()
	{
		if (topSprite != null)
		{
			topSprite.delete();
			topSprite = null;
		}
		if (topLayer != null)
		{
			topLayer.delete();
			topLayer = null;
		}
		if (bottomSprite != null)
		{
			bottomSprite.delete();
			bottomSprite = null;
		}
		if (bottomLayer != null)
		{
			bottomLayer.delete();
			bottomLayer = null;
		}
		if (shadowLayer != null)
		{
			shadowLayer.delete();
			shadowLayer = null;
		}
		if (headSprite != null)
		{
			headSprite.delete();
			headSprite = null;
		}
		// rightSprite is released before leftSprite, the reverse of their declaration order.
		if (rightSprite != null)
		{
			rightSprite.delete();
			rightSprite = null;
		}
		if (leftSprite != null)
		{
			leftSprite.delete();
			leftSprite = null;
		}
		if (tailSprite != null)
		{
			tailSprite.delete();
			tailSprite = null;
		}
		if (glowSprite != null)
		{
			glowSprite.delete();
			glowSprite = null;
		}
		if (flashSprite != null)
		{
			flashSprite.delete();
			flashSprite = null;
		}
		if (wingSprite != null)
		{
			wingSprite.delete();
			wingSprite = null;
		}
		if (gunSprite != null)
		{
			gunSprite.delete();
			gunSprite = null;
		}
		if (capSprite != null)
		{
			capSprite.delete();
			capSprite = null;
		}
		if (bodySprite != null)
		{
			bodySprite.delete();
			bodySprite = null;
		}
		if (rimSprite != null)
		{
			rimSprite.delete();
			rimSprite = null;
		}
		if (coreSprite != null)
		{
			coreSprite.delete();
			coreSprite = null;
		}
		if (crestSprite != null)
		{
			crestSprite.delete();
			crestSprite = null;
		}
		if (plumeSprite != null)
		{
			plumeSprite.delete();
			plumeSprite = null;
		}
		if (shellSprite != null)
		{
			shellSprite.delete();
			shellSprite = null;
		}
		if (barrelSprite != null)
		{
			barrelSprite.delete();
			barrelSprite = null;
		}
		if (mountSprite != null)
		{
			mountSprite.delete();
			mountSprite = null;
		}
		if (railSprite != null)
		{
			railSprite.delete();
			railSprite = null;
		}
		if (sparkSprite != null)
		{
			sparkSprite.delete();
			sparkSprite = null;
		}
		if (smokeSprite != null)
		{
			smokeSprite.delete();
			smokeSprite = null;
		}
		if (dustSprite != null)
		{
			dustSprite.delete();
			dustSprite = null;
		}
		if (debrisSprite != null)
		{
			debrisSprite.delete();
			debrisSprite = null;
		}
		if (ringSprite != null)
		{
			ringSprite.delete();
			ringSprite = null;
		}
		if (haloSprite != null)
		{
			haloSprite.delete();
			haloSprite = null;
		}
		// Child handles are deleted like the sprites above, and nulling each one keeps a repeat
		// recycle from deleting it again.
		if (childA != null)
		{
			childA.delete();
			childA = null;
		}
		if (childB != null)
		{
			childB.delete();
			childB = null;
		}
		if (childC != null)
		{
			childC.delete();
			childC = null;
		}
		if (childD != null)
		{
			childD.delete();
			childD = null;
		}
		if (childE != null)
		{
			childE.delete();
			childE = null;
		}
		// linkA and linkB are released the same way, followed by the data and level handles.
		if (linkA != null)
		{
			linkA.delete();
			linkA = null;
		}
		if (linkB != null)
		{
			linkB.delete();
			linkB = null;
		}
		if (dataSprite != null)
		{
			dataSprite.delete();
			dataSprite = null;
		}
		if (dataLink != null)
		{
			dataLink.delete();
			dataLink = null;
		}
		if (levelLink != null)
		{
			levelLink.delete();
			levelLink = null;
		}
		
		// super.recycle runs only after every handle of this class has been released and cleared.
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
			// An unknown name surfaces as NoClassDefFoundError, an unchecked Error, so callers
			// need no throws clause.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
