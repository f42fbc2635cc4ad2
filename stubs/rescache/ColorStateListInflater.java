// Stand-in for androidx.core ResourcesCompat's color-state-list cache internals, under the names the
// app's merged FileBrowserHelper uses. Plain: the members that code uses.
package rescache;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;

/** Inflates a color state list from XML (the library's public inflater). */
public final class ColorStateListInflater {
    private ColorStateListInflater() {
    }

    public static ColorStateList inflate(Resources resources, XmlPullParser parser, Resources.Theme theme) throws Exception {
        return ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
    }
}
