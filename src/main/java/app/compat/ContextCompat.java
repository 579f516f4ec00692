/*
 * Static helpers around Context: checkSelfPermission asks the context about the current process,
 * and getColorStateList looks up a color state list through ColorStateListCache. The lookup is
 * keyed first by a ResourcesKey of resources and theme and then by resource id, and each hit is
 * checked against the current configuration and theme hash. On a miss it reads the resource value,
 * inflates XML-backed lists itself and caches them, and otherwise leaves the work to the
 * framework. Cache reads and writes each take ColorStateListCache.cacheLock, but the lock is
 * released while the resource is read and inflated.
 */
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Process;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

import androidx.core.content.res.ColorStateListInflaterCompat;

import app.resources.ColorStateListCacheEntry;
import app.resources.ResourcesKey;
import app.resources.ColorStateListCache;

public abstract class ContextCompat {
    public static final Object lock = null;

    /**
     * Checks the permission for this process's own pid and uid, so the answer describes the app
     * itself rather than a caller; a null permission throws before the context is touched.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }
        throw new NullPointerException("permission must be non-null");
    }

    public static ColorStateList getColorStateList(Context context, int i) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey k = new ResourcesKey(resources, theme);
        ColorStateList colorStateList = null;
        synchronized (ColorStateListCache.cacheLock) {
            WeakHashMap weakHashMap = ColorStateListCache.cache;
            SparseArray sparseArray = (SparseArray) weakHashMap.get(k);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorStateListCacheEntry colorStateListCacheEntry = (ColorStateListCacheEntry) sparseArray.get(i);
                if (colorStateListCacheEntry != null) {
                    // A hit is kept only if its configuration still equals the current one and the
                    // theme matches: no theme needs a stored hash of 0, otherwise the stored hash
                    // must equal theme.hashCode().
                    if (colorStateListCacheEntry.configuration.equals(resources.getConfiguration())
                            && (theme == null && colorStateListCacheEntry.themeHash == 0
                            || theme != null && colorStateListCacheEntry.themeHash == theme.hashCode())) {
                        colorStateList = colorStateListCacheEntry.value;
                    } else {
                        // stale entry for another configuration or theme
                        sparseArray.remove(i);
                    }
                }
            }
        }
        if (colorStateList == null) {
            TypedValue typedValue = (TypedValue) ColorStateListCache.typedValueHolder.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                ColorStateListCache.typedValueHolder.set(typedValue);
            }
            resources.getValue(i, typedValue, true);
            // 28 to 31 is the TypedValue color-int range; a plain color value has no XML to
            // inflate, so it goes straight to the framework call below.
            if (typedValue.type < 28 || typedValue.type > 31) {
                XmlResourceParser xml = resources.getXml(i);
                try {
                    colorStateList = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                    colorStateList = null;
                }
            } else {
                colorStateList = null;
            }
            if (colorStateList != null) {
                synchronized (ColorStateListCache.cacheLock) {
                    WeakHashMap weakHashMap2 = ColorStateListCache.cache;
                    SparseArray sparseArray2 = (SparseArray) weakHashMap2.get(k);
                    if (sparseArray2 == null) {
                        sparseArray2 = new SparseArray();
                        weakHashMap2.put(k, sparseArray2);
                    }
                    sparseArray2.append(i, new ColorStateListCacheEntry(colorStateList, k.resources.getConfiguration(), theme));
                }
            } else {
                colorStateList = resources.getColorStateList(i, theme);
            }
        }
        return colorStateList;
    }
}
