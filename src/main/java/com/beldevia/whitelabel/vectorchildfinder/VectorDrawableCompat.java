/*
 * Parses a vector drawable XML resource into a tree of groups, clip paths and filled or stroked
 * paths, then draws that tree scaled to the drawable's bounds. create() checks that the resource
 * is an XML file whose root is a vector. inflate() then reads the root attributes and walks the
 * elements, using a stack of open groups to attach each child to its enclosing group. draw()
 * builds a viewport-to-pixel matrix and recurses through the groups, stacking each group's
 * transform on its parent's before transforming each path. Paths stay reachable through
 * findGroup(), and setFillColor() invalidates the owning drawable, so the next draw uses the new
 * colour.
 */
package com.beldevia.whitelabel.vectorchildfinder;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own small vector drawable: it reads a {@code <vector>} drawable resource (its groups,
 * paths and clip paths) and draws it, keeping every path as an object whose colours can be changed
 * afterwards. Changing a colour redraws the drawable. Gradients, trimming and animation are not
 * supported; a gradient fill is drawn transparent.
 */
public class VectorDrawableCompat extends Drawable {

    /**
     * The ids are sorted so that index() can find an attribute's position by binary search; the
     * TypedArray from obtain() holds each value at the same position as its id in the array passed
     * in.
     */
    private static final int[] VECTOR_ATTRS = sorted(android.R.attr.name, android.R.attr.width,
            android.R.attr.height, android.R.attr.alpha, android.R.attr.tint,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight);
    private static final int[] GROUP_ATTRS = sorted(android.R.attr.name, android.R.attr.rotation,
            android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY,
            android.R.attr.translateX, android.R.attr.translateY);
    private static final int[] PATH_ATTRS = sorted(android.R.attr.name, android.R.attr.pathData,
            android.R.attr.fillColor, android.R.attr.strokeColor, android.R.attr.strokeWidth,
            android.R.attr.fillAlpha, android.R.attr.strokeAlpha, android.R.attr.fillType,
            android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit);
    private static final int[] CLIP_PATH_ATTRS = sorted(android.R.attr.name, android.R.attr.pathData);

    /**
     * Unnamed top of the tree. inflate() adds the vector's direct children here, and its null name
     * means findGroup() never returns it.
     */
    private final VGroup root = new VGroup(null);
    /**
     * Coordinate space of pathData. draw() divides the bounds by these values, so inflate() keeps
     * them above zero.
     */
    private float viewportWidth;
    private float viewportHeight;
    /**
     * Size in pixels, truncated from the width and height dimensions; 0 when the attribute is
     * absent.
     */
    private int intrinsicWidth;
    private int intrinsicHeight;
    /**
     * rootAlpha is the vector's alpha attribute (0 to 1) and alpha is the Drawable alpha (0 to
     * 255). drawFullPath() multiplies both into every path's alpha.
     */
    private float rootAlpha = 1f;
    private int alpha = 255;
    private ColorStateList tint;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    /**
     * When set, draw() uses this in place of the tint filter rather than combining the two.
     */
    private ColorFilter colorFilter;

    /**
     * Scratch objects shared by all paths and overwritten for each one during draw(); colour,
     * alpha and width are set per path.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path renderPath = new Path();
    private final Matrix pixelMatrix = new Matrix();
    private final Matrix pathMatrix = new Matrix();

    /**
     * Only create() builds instances, so every instance comes from a parsed vector.
     */
    private VectorDrawableCompat() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Reads the drawable resource, or returns null if it is missing, not XML, or not a
     * {@code <vector>}.
     */
    @Nullable
    public static VectorDrawableCompat create(@NonNull Resources res, int resId, @Nullable Resources.Theme theme) {
        XmlResourceParser parser = null;
        try {
            // Image files (PNG, WebP) are not read as XML.
            TypedValue value = new TypedValue();
            // The value is resolved through references, so value.string is the path of the final
            // resource file; a value without a file path is rejected.
            res.getValue(resId, value, true);
            if (value.string == null || !value.string.toString().endsWith(".xml")) {
                return null;
            }
            parser = res.getXml(resId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // Skips to the root element.
            }
            // An empty document or any root other than vector yields null, and VectorChildFinder
            // then sets the resource on the view directly.
            if (type != XmlPullParser.START_TAG || !"vector".equals(parser.getName())) {
                return null;
            }
            VectorDrawableCompat drawable = new VectorDrawableCompat();
            drawable.inflate(res, parser, attrs, theme);
            return drawable;
        } catch (Exception e) {
            // Any resource or parsing error, including one thrown part way through inflate(), is
            // reported as null, so a half-built drawable is never returned.
            return null;
        } finally {
            // Runs on every exit, including the early returns made after the parser was opened.
            if (parser != null) parser.close();
        }
    }

    /**
     * Must start with the parser on the vector start tag; it consumes events up to that element's
     * end tag.
     */
    private void inflate(Resources res, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws Exception {
        TypedArray a = obtain(res, theme, attrs, VECTOR_ATTRS);
        try {
            // getDimension() converts dp or other units to pixels and the cast drops the fraction,
            // e.g. 24dp at density 2.625 gives 63.0 and then 63.
            intrinsicWidth = (int) a.getDimension(index(VECTOR_ATTRS, android.R.attr.width), 0);
            intrinsicHeight = (int) a.getDimension(index(VECTOR_ATTRS, android.R.attr.height), 0);
            // A missing viewport size falls back to the intrinsic size.
            viewportWidth = a.getFloat(index(VECTOR_ATTRS, android.R.attr.viewportWidth), intrinsicWidth);
            viewportHeight = a.getFloat(index(VECTOR_ATTRS, android.R.attr.viewportHeight), intrinsicHeight);
            rootAlpha = a.getFloat(index(VECTOR_ATTRS, android.R.attr.alpha), 1f);
            tint = a.getColorStateList(index(VECTOR_ATTRS, android.R.attr.tint));
        } finally {
            a.recycle();
        }
        // Guards the divisions in draw(): with no viewport and no size, both become 1.
        if (viewportWidth <= 0) viewportWidth = Math.max(intrinsicWidth, 1);
        if (viewportHeight <= 0) viewportHeight = Math.max(intrinsicHeight, 1);
        // Builds the filter from the vector's own tint attribute, so the first draw is already
        // tinted.
        updateTintFilter();

        // The top of the stack is the group that receives the next element, and root stays at the
        // bottom.
        ArrayList<VGroup> stack = new ArrayList<>();
        stack.add(root);
        // Depth of the vector element. The loop ends at the END_TAG at this depth, because closing
        // tags of nested elements report a greater depth.
        int depth = parser.getDepth();
        // -1 when not skipping; otherwise the depth of the unknown element whose contents are
        // being ignored.
        int skipDepth = -1;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlPullParser.START_TAG) {
                // Start tags inside an ignored element are not added to the tree.
                if (skipDepth != -1) continue;
                VGroup current = stack.get(stack.size() - 1);
                String tag = parser.getName();
                if ("group".equals(tag)) {
                    VGroup group = new VGroup(current);
                    // Each read() recycles the TypedArray it is given.
                    group.read(obtain(res, theme, attrs, GROUP_ATTRS));
                    current.children.add(group);
                    // Pushed so that the following elements nest inside it until its end tag pops
                    // it.
                    stack.add(group);
                } else if ("path".equals(tag)) {
                    VFullPath path = new VFullPath(this);
                    path.read(obtain(res, theme, attrs, PATH_ATTRS));
                    current.children.add(path);
                } else if ("clip-path".equals(tag)) {
                    VClipPath path = new VClipPath();
                    path.read(obtain(res, theme, attrs, CLIP_PATH_ATTRS));
                    current.children.add(path);
                } else {
                    // Unknown elements and everything inside them are ignored.
                    skipDepth = parser.getDepth();
                }
            } else if (type == XmlPullParser.END_TAG) {
                if (skipDepth != -1) {
                    // An END_TAG reports the same depth as its START_TAG, so this matches only the
                    // ignored element's own closing tag.
                    if (parser.getDepth() == skipDepth) skipDepth = -1;
                } else if ("group".equals(parser.getName()) && stack.size() > 1) {
                    stack.remove(stack.size() - 1);
                }
            }
        }
    }

    /**
     * With a theme, attribute references in the element resolve against it; without one, only
     * plain values and resource references are read.
     */
    private static TypedArray obtain(Resources res, Resources.Theme theme, AttributeSet attrs, int[] ids) {
        return theme != null ? theme.obtainStyledAttributes(attrs, ids, 0, 0) : res.obtainAttributes(attrs, ids);
    }

    private static int[] sorted(int... ids) {
        int[] copy = ids.clone();
        Arrays.sort(copy);
        return copy;
    }

    /**
     * Position of attr in ids. ids must be the same sorted array that was passed to obtain(), so
     * that the position matches the TypedArray index.
     */
    private static int index(int[] ids, int attr) {
        return Arrays.binarySearch(ids, attr);
    }

    /**
     * The first group with this name, searching depth first, or null.
     */
    @Nullable
    public VGroup findGroup(String name) {
        // A null name returns null before it can reach equals() in VGroup.findGroup().
        return name == null ? null : root.findGroup(name);
    }

    // Drawing -----------------------------------------------------------------------------------

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds draw nothing, which also avoids a zero scale.
        if (bounds.width() <= 0 || bounds.height() <= 0) return;

        // With neither a color filter nor a tint, filter is null and the paints draw unfiltered.
        ColorFilter filter = colorFilter != null ? colorFilter : tintFilter;
        fillPaint.setColorFilter(filter);
        strokePaint.setColorFilter(filter);

        pixelMatrix.reset();
        // Maps viewport units to pixels in the bounds. A 24 by 24 viewport in 96 by 48 bounds at
        // (10, 20) scales x by 4 and y by 2, then shifts by (10, 20).
        pixelMatrix.postScale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
        pixelMatrix.postTranslate(bounds.left, bounds.top);

        canvas.save();
        // Root starts from the identity matrix, and each level stacks its own transform on top.
        drawGroup(canvas, root, new Matrix());
        canvas.restore();
    }

    private void drawGroup(Canvas canvas, VGroup group, Matrix parentMatrix) {
        // Local transform first, then the parent's, so a child's coordinates pass outward through
        // every enclosing group up to root.
        Matrix stacked = new Matrix(group.localMatrix());
        stacked.postConcat(parentMatrix);

        // This save and the restore below confine any clip set by this group's clip paths to this
        // call.
        canvas.save();
        for (Object child : group.children) {
            if (child instanceof VGroup) {
                drawGroup(canvas, (VGroup) child, stacked);
            } else if (child instanceof VPath) {
                VPath path = (VPath) child;
                // Paths whose pathData was missing or failed to parse are skipped.
                if (path.path == null) continue;
                // Full chain for this path: group transforms in viewport units, then viewport to
                // pixels.
                pathMatrix.set(stacked);
                pathMatrix.postConcat(pixelMatrix);
                renderPath.reset();
                // The stored path is left unchanged; the transformed copy goes into renderPath.
                path.path.transform(pathMatrix, renderPath);
                if (path instanceof VClipPath) {
                    // A clip path limits the siblings drawn after it, up to the end of its group.
                    canvas.clipPath(renderPath);
                } else {
                    // pathMatrix is passed on so the stroke width can be scaled by the same
                    // transform.
                    drawFullPath(canvas, (VFullPath) path, pathMatrix);
                }
            }
        }
        canvas.restore();
    }

    private void drawFullPath(Canvas canvas, VFullPath path, Matrix matrix) {
        // Example: rootAlpha 0.5 with Drawable alpha 255 gives 0.5. A fill colour with alpha 255
        // and fillAlpha 0.5 then gives 63.75, which rounds to 64.
        float overall = rootAlpha * alpha / 255f;
        // A transparent fill, including one read from a gradient, draws nothing.
        if (path.fillColor != Color.TRANSPARENT) {
            // fillType 1 selects even-odd; any other value uses nonzero winding.
            renderPath.setFillType(path.fillType == 1 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
            fillPaint.setColor(path.fillColor);
            // Calling setAlpha() after setColor() replaces the colour's own alpha with the
            // combined value.
            fillPaint.setAlpha(clampAlpha(Color.alpha(path.fillColor) * path.fillAlpha * overall));
            canvas.drawPath(renderPath, fillPaint);
        }
        if (path.strokeColor != Color.TRANSPARENT && path.strokeWidth > 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            // The square root of the matrix determinant gives one scale factor for the stroke. A
            // uniform scale of 2 has determinant 4, so a 1-unit stroke draws 2 pixels wide.
            float scale = (float) Math.sqrt(Math.abs(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_Y]
                    - values[Matrix.MSKEW_X] * values[Matrix.MSKEW_Y]));
            strokePaint.setColor(path.strokeColor);
            strokePaint.setAlpha(clampAlpha(Color.alpha(path.strokeColor) * path.strokeAlpha * overall));
            strokePaint.setStrokeWidth(path.strokeWidth * scale);
            strokePaint.setStrokeCap(path.strokeLineCap);
            strokePaint.setStrokeJoin(path.strokeLineJoin);
            strokePaint.setStrokeMiter(path.strokeMiterLimit);
            canvas.drawPath(renderPath, strokePaint);
        }
    }

    private static int clampAlpha(float value) {
        // Rounds the result and keeps it within 0 to 255 even when an alpha attribute lies outside
        // 0 to 1.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the value changes.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        this.tint = tint;
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
        // A null mode falls back to SRC_IN, the same default the field starts with.
        this.tintMode = tintMode != null ? tintMode : PorterDuff.Mode.SRC_IN;
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return tint != null && tint.isStateful();
    }

    @Override
    protected boolean onStateChange(@NonNull int[] state) {
        // Returning true tells the framework the drawable changed, so it is redrawn with the
        // filter rebuilt for the new state.
        if (tint != null && tint.isStateful()) {
            updateTintFilter();
            return true;
        }
        return false;
    }

    /**
     * Derived from tint, tintMode and the current state; updateTintFilter() rebuilds it when one
     * of them changes.
     */
    private PorterDuffColorFilter tintFilter;

    private void updateTintFilter() {
        // A tint with no entry for the current state falls back to its default colour.
        tintFilter = tint == null ? null
                : new PorterDuffColorFilter(tint.getColorForState(getState(), tint.getDefaultColor()), tintMode);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    // Tree --------------------------------------------------------------------------------------

    public static class VGroup {
        /**
         * parent is null only for root. children holds VGroup, VFullPath and VClipPath objects in
         * document order, which is also the drawing order.
         */
        final VGroup parent;
        final List<Object> children = new ArrayList<>();
        String name;
        float rotate;
        float pivotX;
        float pivotY;
        float scaleX = 1f;
        float scaleY = 1f;
        float translateX;
        float translateY;

        VGroup(VGroup parent) {
            this.parent = parent;
        }

        void read(TypedArray a) {
            try {
                name = a.getString(index(GROUP_ATTRS, android.R.attr.name));
                rotate = a.getFloat(index(GROUP_ATTRS, android.R.attr.rotation), 0f);
                pivotX = a.getFloat(index(GROUP_ATTRS, android.R.attr.pivotX), 0f);
                pivotY = a.getFloat(index(GROUP_ATTRS, android.R.attr.pivotY), 0f);
                scaleX = a.getFloat(index(GROUP_ATTRS, android.R.attr.scaleX), 1f);
                scaleY = a.getFloat(index(GROUP_ATTRS, android.R.attr.scaleY), 1f);
                translateX = a.getFloat(index(GROUP_ATTRS, android.R.attr.translateX), 0f);
                translateY = a.getFloat(index(GROUP_ATTRS, android.R.attr.translateY), 0f);
            } finally {
                a.recycle();
            }
        }

        /**
         * Scales and rotates about the pivot: move the pivot to the origin, scale, rotate, move
         * back and add the translation. With pivot (12, 12) and rotation 90, the point (24, 12)
         * ends at (12, 24).
         */
        Matrix localMatrix() {
            Matrix m = new Matrix();
            m.postTranslate(-pivotX, -pivotY);
            m.postScale(scaleX, scaleY);
            m.postRotate(rotate, 0, 0);
            m.postTranslate(translateX + pivotX, translateY + pivotY);
            return m;
        }

        /**
         * Every path inside this group, including those in nested groups, in drawing order.
         */
        public List<VFullPath> getPaths() {
            List<VFullPath> paths = new ArrayList<>();
            collectPaths(paths);
            return paths;
        }

        /**
         * Clip paths are left out because only VFullPath is collected; nested groups are flattened
         * in document order.
         */
        private void collectPaths(List<VFullPath> out) {
            for (Object child : children) {
                if (child instanceof VFullPath) out.add((VFullPath) child);
                else if (child instanceof VGroup) ((VGroup) child).collectPaths(out);
            }
        }

        /**
         * Pre-order search: this group is checked before its children, and the first match in
         * document order wins.
         */
        VGroup findGroup(String groupName) {
            if (groupName.equals(name)) return this;
            for (Object child : children) {
                if (child instanceof VGroup) {
                    VGroup found = ((VGroup) child).findGroup(groupName);
                    if (found != null) return found;
                }
            }
            return null;
        }
    }

    public static class VPath {
        String name;
        Path path;

        /**
         * Missing or malformed pathData gives null, and drawGroup() skips such paths.
         */
        static Path parse(String pathData) {
            if (pathData == null) return null;
            try {
                return PathParser.createPathFromPathData(pathData);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    public static class VClipPath extends VPath {

        /**
         * Only name and pathData are read, because colours do not apply to clip paths.
         */
        void read(TypedArray a) {
            try {
                name = a.getString(index(CLIP_PATH_ATTRS, android.R.attr.name));
                path = parse(a.getString(index(CLIP_PATH_ATTRS, android.R.attr.pathData)));
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * A drawn path. Setting a colour redraws the drawable it belongs to.
     */
    public static class VFullPath extends VPath {
        /**
         * Lets setFillColor() invalidate the drawable that owns this path.
         */
        private final VectorDrawableCompat owner;
        /**
         * drawFullPath() skips the fill or stroke whose colour is transparent.
         */
        int fillColor = Color.TRANSPARENT;
        int strokeColor = Color.TRANSPARENT;
        float strokeWidth;
        float fillAlpha = 1f;
        float strokeAlpha = 1f;
        /**
         * Raw attribute value; drawFullPath() maps 1 to even-odd.
         */
        int fillType;
        Paint.Cap strokeLineCap = Paint.Cap.BUTT;
        Paint.Join strokeLineJoin = Paint.Join.MITER;
        float strokeMiterLimit = 4f;

        VFullPath(VectorDrawableCompat owner) {
            this.owner = owner;
        }

        void read(TypedArray a) {
            try {
                name = a.getString(index(PATH_ATTRS, android.R.attr.name));
                path = parse(a.getString(index(PATH_ATTRS, android.R.attr.pathData)));
                fillColor = color(a, index(PATH_ATTRS, android.R.attr.fillColor));
                strokeColor = color(a, index(PATH_ATTRS, android.R.attr.strokeColor));
                strokeWidth = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeWidth), 0f);
                fillAlpha = a.getFloat(index(PATH_ATTRS, android.R.attr.fillAlpha), 1f);
                strokeAlpha = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeAlpha), 1f);
                fillType = a.getInt(index(PATH_ATTRS, android.R.attr.fillType), 0);
                // Attribute values 1 and 2 select round and square; 0 or any other value keeps
                // butt.
                switch (a.getInt(index(PATH_ATTRS, android.R.attr.strokeLineCap), 0)) {
                    case 1: strokeLineCap = Paint.Cap.ROUND; break;
                    case 2: strokeLineCap = Paint.Cap.SQUARE; break;
                    default: strokeLineCap = Paint.Cap.BUTT;
                }
                // Values 1 and 2 select round and bevel; any other value keeps miter.
                switch (a.getInt(index(PATH_ATTRS, android.R.attr.strokeLineJoin), 0)) {
                    case 1: strokeLineJoin = Paint.Join.ROUND; break;
                    case 2: strokeLineJoin = Paint.Join.BEVEL; break;
                    default: strokeLineJoin = Paint.Join.MITER;
                }
                strokeMiterLimit = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeMiterLimit), 4f);
            } finally {
                a.recycle();
            }
        }

        private static int color(TypedArray a, int index) {
            try {
                // A missing attribute yields transparent through the default value.
                return a.getColor(index, Color.TRANSPARENT);
            } catch (RuntimeException e) {
                // A gradient or other complex colour is not supported.
                return Color.TRANSPARENT;
            }
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            // invalidateSelf() asks the drawable's callback, such as the ImageView it is set on,
            // to redraw, so the new colour shows on the next frame.
            owner.invalidateSelf();
        }

    }
}
