/*
 * Sharp.parse calls onSvgStart once. Then, for each collected tag in document order, it calls
 * either onSvgElement, whose non-null return is drawn in place of the shape, or
 * onSvgUnhandledElement. onSvgEnd comes last.
 */
package com.dorratro.art.book.pages.number.paint.drawing.parser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Callbacks of the SVG parser: start and end of the document, and each element it draws, whose
 * paint the listener may change before the element is drawn.
 */
public interface SvgParserListener {
    <T> T onSvgElement(String id, T element, RectF elementBounds, Canvas canvas, RectF viewBox, Paint paint);

    <T> void onSvgUnhandledElement(String elementName, T element, Canvas canvas, Paint paint);

    void onSvgStart(Canvas canvas, RectF bounds);

    void onSvgEnd(Canvas canvas, RectF bounds);
}
