// Stand-in for ResourcesCompat's private cache key (androidx.core): resources plus theme, equal when
// both are equal.
package app.resources;

import android.content.res.Resources;
import java.util.Objects;

public final class ResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResourcesKey)) return false;
        ResourcesKey other = (ResourcesKey) o;
        return resources.equals(other.resources) && Objects.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resources, theme);
    }
}
