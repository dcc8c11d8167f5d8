/*
 * Builds Typeface objects from streams or resources and picks the font variant closest to a
 * requested style. Both loaders copy the data into a cache file, build the typeface from that
 * file's path and delete the file whether or not that worked. findBestFont scores the variants
 * through a WeightComparator. In this class createFromFontInfo and createFromFontFamilies throw a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceLoader {

    public TypefaceLoader() {
        new ConcurrentHashMap<>();
    }

    // Picks the entry whose weight and italic flag come closest to the requested style
    public static <T> T findBestMatch(T[] fonts, int style, StyleSelector<T> selector) {
        // Bit 1 of style asks for weight 700 instead of 400, and bit 2 asks for italic. The score
        // is twice the weight distance plus 1 for an italic mismatch, so weight always counts more
        // than italic. For style 3, an upright 700 font scores 1 and an italic 600 font scores
        // 200.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T font : fonts) {
            int score = Math.abs(selector.weight(font) - targetWeight) * 2 + (selector.isItalic(font) == italic ? 0 : 1);
            // Only a strictly lower score replaces the best, so on a tie the earlier entry is
            // kept; an empty array gives null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public Typeface createFromFontInfo(Context context, FontFamilyParser.FilesEntry entry, Resources resources, int index) {
        throw null;
    }

    public Typeface createFromFontFamilies(Context context, FontVariant[] fonts, int style) {
        throw null;
    }

    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        // Without a cache file no typeface can be built, so null is returned.
        File cacheFile = FontFileUtil.createCacheFile(context);
        if (cacheFile == null) {
            return null;
        }
        try {
            boolean success = FontFileUtil.copyStream(cacheFile, inputStream);
            if (!success) {
                return null;
            }
            String fontFamily = cacheFile.getPath();
            Typeface typeface = Typeface.createFromFile(fontFamily);
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Once the cache file exists, its deletion is attempted on every path, including the
            // early null returns.
            cacheFile.delete();
        }
    }

    /**
     * Same cache-file steps as createFromInputStream, but the data is copied from resource id.
     */
    public Typeface createFromResourceFile(Context context, Resources resources, int id, String name, int flags) {
        File cacheFile = FontFileUtil.createCacheFile(context);
        if (cacheFile == null) {
            return null;
        }
        try {
            boolean success = FontFileUtil.copyResource(cacheFile, resources, id);
            if (!success) {
                return null;
            }
            String path = cacheFile.getPath();
            Typeface typeface = Typeface.createFromFile(path);
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            cacheFile.delete();
        }
    }

    /**
     * Runs findBestMatch with a WeightComparator supplying the weight and italic flag of each
     * variant.
     */
    public FontVariant findBestFont(int style, FontVariant[] fonts) {
        WeightComparator comparator = new WeightComparator();
        return findBestMatch(fonts, style, comparator);
    }

    /**
     * Supplies the two values that findBestMatch scores each candidate by.
     */
    public interface StyleSelector<T> {
        int weight(T item);

        boolean isItalic(T item);
    }
}
