// Stand-in for ResourcesCompat's framework fallback: the platform's own colour-list loader.
package app.resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class ResourcesColorLoader {
    private ResourcesColorLoader() {}

    public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
        return resources.getColorStateList(id, theme);
    }
}
