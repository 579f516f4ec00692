// Stand-in for ResourcesCompat's private colour-list cache (androidx.core): the lock, the cache per
// resources-and-theme key, and a per-thread scratch TypedValue.
package app.resources;

import android.util.SparseArray;
import android.util.TypedValue;
import java.util.WeakHashMap;

public final class ColorStateListCache {
    private ColorStateListCache() {}

    public static final Object cacheLock = new Object();
    public static final WeakHashMap<ResourcesKey, SparseArray<ColorStateListCacheEntry>> cache = new WeakHashMap<>();
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
}
