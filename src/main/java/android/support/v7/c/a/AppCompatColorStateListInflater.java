/*
 * Turns a <selector> XML resource into a ColorStateList. createFromXml moves the parser to the
 * first start tag, and createFromXmlInner requires that tag to be "selector". inflate then walks
 * only the direct children of the selector. Each <item> adds a color and a state spec at the same
 * index of two parallel arrays. The color is the item's color with its alpha multiplied, and the
 * spec is built from the item's other attributes. At the end both arrays are cut down to the
 * number of items read.
 */
package android.support.v7.c.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Inflates a ColorStateList from a &lt;selector&gt; XML resource, resolving theme attributes
 * and applying the optional alpha of each item.
 */
final class AppCompatColorStateListInflater {
    /**
     * Scales the existing alpha instead of replacing it: 0x80FF0000 (alpha 128) with multiplier
     * 0.5 gives round(64.0) = 64, so 0x40FF0000.
     */
    private static int modulateColorAlpha(int color, float alphaMultiplier) {
        return ColorUtils.setAlphaComponent(color, Math.round(alphaMultiplier * Color.alpha(color)));
    }

    /**
     * With a theme, ?attr references in the item resolve against it; without one, only plain
     * resource values resolve.
     */
    private static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
        if (theme != null) {
            return theme.obtainStyledAttributes(attrs, styleable, 0, 0);
        }
        return resources.obtainAttributes(attrs, styleable);
    }

    private static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        int[] colors = new int[20];
        int[][] stateSpecs = new int[colors.length][];
        // Items are exactly one level below the selector, so anything deeper is skipped, and an
        // end tag above this depth is the selector closing.
        int innerDepth = parser.getDepth() + 1;
        int count = 0;

        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) //End of Document
            {
                break;
            }
            int depth = parser.getDepth();
            // At the selector's own end tag, getDepth is innerDepth - 1, so reading stops there
            // rather than at the end of the document.
            if ((depth < innerDepth) && (type == XmlPullParser.END_TAG)) {
                break;
            }
            // Text, end tags and elements nested inside an item are ignored; only direct child
            // start tags go on to the name check.
            if ((type != XmlPullParser.START_TAG) || (depth > innerDepth)) {
                continue;
            }
            //This is an <item> tag
            if (parser.getName().equals("item")) {
                TypedArray itemAttrs = obtainAttributes(resources, theme, attrs, R.styleable.ColorStateListItem);
                // An item with no color is drawn magenta.
                int baseColor = itemAttrs.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
                float alphaMod = 1.0F;
                // android:alpha wins over the app alpha when both are set; with neither, the color
                // keeps its own alpha.
                if (itemAttrs.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
                    alphaMod = itemAttrs.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0F);
                } else if (itemAttrs.hasValue(R.styleable.ColorStateListItem_alpha)) {
                    alphaMod = itemAttrs.getFloat(R.styleable.ColorStateListItem_alpha, 1.0F);
                }
                itemAttrs.recycle();
                int stateCount = 0;
                // attrs is a live view of the parser, so here it holds the current item's
                // attributes.
                int attrCount = attrs.getAttributeCount();
                int[] stateSpec = new int[attrCount];
                for (int index = 0; index < attrCount; index++) {
                    int stateResId = attrs.getAttributeNameResource(index);
                    // Every attribute except color and the two alphas counts as a state, e.g.
                    // state_pressed="true" state_enabled="false" gives [pressed, -enabled].
                    if ((stateResId != android.R.attr.color) && (stateResId != android.R.attr.alpha) && (stateResId != R.attr.alpha)) {
                        if (!attrs.getAttributeBooleanValue(index, false)) { //A state set to false is stored negated.
                            stateResId = -stateResId;
                        }
                        stateSpec[stateCount++] = stateResId;
                    }
                }
                // An item with no states gets an empty spec, which ColorStateList matches for any
                // state; items are kept in XML order, where the first match wins.
                int[] trimmedSpec = StateSet.trimStateSet(stateSpec, stateCount);
                int itemColor = modulateColorAlpha(baseColor, alphaMod);
                colors = GrowingArrayUtils.append(colors, count, itemColor);
                stateSpecs = (int[][]) GrowingArrayUtils.append(stateSpecs, count, trimmedSpec);
                count++;
            }
        }
        // A selector with no items yields an empty list.
        int[] finalColors = new int[count];
        int[][] finalStateSpecs = new int[count][];
        System.arraycopy(colors, 0, finalColors, 0, count);
        System.arraycopy(stateSpecs, 0, finalStateSpecs, 0, count);
        return new ColorStateList(finalStateSpecs, finalColors);
    }

    private static ColorStateList createFromXmlInner(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        return inflate(resources, parser, attrs, theme);
    }

    public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Taken before advancing, since it reads whatever element the parser is on at each later
        // call.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips the prolog and whitespace; reaching END_DOCUMENT first means the XML has no
        // element and is rejected.
        do {
            type = parser.next();
        } while ((type != XmlPullParser.START_TAG) && (type != XmlPullParser.END_DOCUMENT));
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(resources, parser, attrs, theme);
    }
}
