// Stand-in name for androidx.core's ColorStateListInflaterCompat.
package app.resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import androidx.core.content.res.ColorStateListInflaterCompat;

public final class ColorStateListInflater {
    private ColorStateListInflater() {}

    public static ColorStateList createFromXml(Resources resources, XmlResourceParser parser, Resources.Theme theme)
            throws Exception {
        return ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
    }
}
