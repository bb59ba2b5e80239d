/*
 * Parses in two passes. A pull-parser pass collects each shape tag's name, id, path and fill
 * colour, and a second pass records them into a Picture the size of the viewBox. onSvgStart and
 * onSvgEnd bracket the recording. Each shape goes through onSvgElement with its bounds and paint,
 * and tags that readShape does not know go to onSvgUnhandledElement. g tags are skipped, so group
 * attributes are not applied to their children. Any parse error, or a document without an svg
 * element, is thrown as SvgParseException.
 */
package com.dorratro.art.book.pages.number.paint.drawing.sharp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import com.dorratro.art.book.pages.number.paint.drawing.parser.SvgParserListener;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A small SVG reader: the shapes of a document (path, rect, circle, ellipse, polygon, polyline)
 * filled with their fill colour, recorded into a Picture. The listener sees each shape and may
 * change its paint before it is drawn.
 */
public class Sharp {

    public static PictureDrawable parse(InputStream inputStream, SvgParserListener listener) {
        RectF viewBox = null;
        // Each entry is {tag name, id or null, Path or null, ARGB fill}; the casts in the drawing
        // loop rely on this order.
        List<Object[]> elements = new ArrayList<>();
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(inputStream, null);
            // Only start tags are handled; text and end tags are passed over, so nesting depth
            // plays no part.
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = xml.getName();
                if (name.equals("svg")) {
                    // A later svg element, such as a nested one, replaces the viewBox read before
                    // it.
                    viewBox = readViewBox(xml);
                } else if (!name.equals("g")) {
                    Path path = readShape(xml, name);
                    elements.add(new Object[]{name, xml.getAttributeValue(null, "id"), path, fillOf(xml)});
                }
            }
        } catch (Exception e) {
            // This also wraps number and colour failures from the helpers. For example, fill="red"
            // parses but fill="url(#g)" throws.
            throw new SvgParseException(e);
        }
        if (viewBox == null) {
            throw new SvgParseException("no <svg> element");
        }
        Picture picture = new Picture();
        // The recording size rounds the viewBox up, so 100.5 x 80 becomes 101 x 80. The translate
        // moves the viewBox's top-left corner to the origin.
        Canvas canvas = picture.beginRecording((int) Math.ceil(viewBox.width()), (int) Math.ceil(viewBox.height()));
        canvas.translate(-viewBox.left, -viewBox.top);
        listener.onSvgStart(canvas, viewBox);
        for (Object[] element : elements) {
            // A fresh paint per element means a change the listener makes affects only that
            // element.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((Integer) element[3]);
            Path path = (Path) element[2];
            if (path == null) {
                // An unknown tag still reaches the listener with its fill paint, but with a null
                // element, and nothing is drawn for it.
                listener.onSvgUnhandledElement((String) element[0], null, canvas, paint);
                continue;
            }
            RectF bounds = new RectF();
            // Exact bounds (true) are computed before the listener sees the path.
            path.computeBounds(bounds, true);
            Path drawn = listener.onSvgElement((String) element[1], path, bounds, canvas, viewBox, paint);
            // A null return draws the parsed path as it is.
            canvas.drawPath(drawn != null ? drawn : path, paint);
        }
        listener.onSvgEnd(canvas, viewBox);
        picture.endRecording();
        return new PictureDrawable(picture);
    }

    private static RectF readViewBox(XmlPullParser xml) {
        String box = xml.getAttributeValue(null, "viewBox");
        if (box != null) {
            float[] v = numbers(box);
            // viewBox is min-x, min-y, width, height, so "10 20 100 50" gives the rectangle from
            // (10, 20) to (110, 70).
            return new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]);
        }
        // Without viewBox, the width and height attributes are used from the origin. If either is
        // also missing, parsing throws, and parse reports that as SvgParseException.
        return new RectF(0, 0, numbers(xml.getAttributeValue(null, "width"))[0], numbers(xml.getAttributeValue(null, "height"))[0]);
    }

    private static Path readShape(XmlPullParser xml, String name) {
        Path path = new Path();
        switch (name) {
            case "path":
                // A malformed d string makes PathParser throw, and parse reports that as
                // SvgParseException.
                path = PathParser.createPathFromPathData(xml.getAttributeValue(null, "d"));
                break;
            case "rect":
                // A missing x, y, width or height counts as 0, so a rect without a size is empty.
                path.addRect(number(xml, "x"), number(xml, "y"), number(xml, "x") + number(xml, "width"),
                        number(xml, "y") + number(xml, "height"), Path.Direction.CW);
                break;
            case "circle":
                path.addCircle(number(xml, "cx"), number(xml, "cy"), number(xml, "r"), Path.Direction.CW);
                break;
            case "ellipse":
                // An ellipse is the oval inside the box from cx - rx, cy - ry to cx + rx, cy + ry.
                path.addOval(number(xml, "cx") - number(xml, "rx"), number(xml, "cy") - number(xml, "ry"),
                        number(xml, "cx") + number(xml, "rx"), number(xml, "cy") + number(xml, "ry"), Path.Direction.CW);
                break;
            case "polygon":
            case "polyline":
                // Points are read as x,y pairs and a trailing odd number is ignored; "0,0 10,0 10"
                // draws one line to (10, 0). Fewer than two numbers throw.
                float[] p = numbers(xml.getAttributeValue(null, "points"));
                path.moveTo(p[0], p[1]);
                for (int i = 2; i + 1 < p.length; i += 2) {
                    path.lineTo(p[i], p[i + 1]);
                }
                // Only polygon closes back to the first point. A polyline stays open but is still
                // filled, because the paint style is FILL.
                if (name.equals("polygon")) {
                    path.close();
                }
                break;
            default:
                return null;
        }
        // fill-rule may come from the attribute or from style. Any value but evenodd keeps the
        // default non-zero winding.
        if ("evenodd".equals(attribute(xml, "fill-rule"))) {
            path.setFillType(Path.FillType.EVEN_ODD);
        }
        String transform = xml.getAttributeValue(null, "transform");
        // Only a transform starting with translate is applied, and other kinds leave the path as
        // parsed. A single value moves x only, so translate(5) moves by (5, 0).
        if (transform != null && transform.startsWith("translate")) {
            float[] t = numbers(transform.substring(transform.indexOf('(') + 1, transform.indexOf(')')));
            Matrix matrix = new Matrix();
            matrix.setTranslate(t[0], t.length > 1 ? t[1] : 0);
            path.transform(matrix);
        }
        return path;
    }

    /** The fill colour; an element with none given is black, and fill="none" is transparent. */
    private static int fillOf(XmlPullParser xml) {
        String fill = attribute(xml, "fill");
        if (fill == null) {
            return Color.BLACK;
        }
        if (fill.equals("none")) {
            return Color.TRANSPARENT;
        }
        // Three-digit hex is expanded by doubling each digit, so #f80 becomes #ff8800, because
        // parseColor reads only six or eight hex digits or a colour name.
        if (fill.length() == 4 && fill.charAt(0) == '#') {
            fill = "#" + fill.charAt(1) + fill.charAt(1) + fill.charAt(2) + fill.charAt(2) + fill.charAt(3) + fill.charAt(3);
        }
        // Colour names and six- or eight-digit hex are accepted; other forms such as rgb(...)
        // throw.
        return Color.parseColor(fill);
    }

    /** An attribute given either on its own or inside the style attribute. */
    private static String attribute(XmlPullParser xml, String name) {
        String style = xml.getAttributeValue(null, "style");
        if (style != null) {
            // A value in style takes precedence over the plain attribute. Rules that do not split
            // into exactly two parts, such as a value containing a colon, are skipped.
            for (String rule : style.split(";")) {
                String[] pair = rule.split(":");
                if (pair.length == 2 && pair[0].trim().equals(name)) {
                    return pair[1].trim();
                }
            }
        }
        String value = xml.getAttributeValue(null, name);
        return value == null ? null : value.trim();
    }

    /**
     * A missing attribute reads as 0, and only the first number of the value is used.
     */
    private static float number(XmlPullParser xml, String name) {
        String value = xml.getAttributeValue(null, name);
        return value == null ? 0 : numbers(value)[0];
    }

    private static float[] numbers(String text) {
        // Lower-case letters and % are stripped before splitting on spaces and commas, so "50px"
        // and "50%" both read as 50. An empty text throws NumberFormatException.
        String[] parts = text.trim().replaceAll("[a-z%]", "").split("[\\s,]+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }
}
