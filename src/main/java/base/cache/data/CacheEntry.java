package base.cache.data;

import neat.core.model.NativeObject;

/** A handle on an entry of the data cache. */
public class CacheEntry extends NativeObject {
}
