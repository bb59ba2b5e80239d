package com.dorratro.art.book.pages.number.paint.drawing.svgloader.videonumber;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratro.art.book.pages.number.paint.drawing.sharp.SectorBitmaps;
import com.dorratro.art.book.pages.number.paint.drawing.sharp.Sharp;

import java.io.InputStream;
import java.util.ArrayList;

import drawing.PathEntry;

import gesture.ImageMatrixController;

/**
 * Draws over the vector image with a frame in the shared static fillColor once borderPaint is
 * assigned.
 */
public class PhilImageViewVideoNumber extends VectorImageViewVideoNumver implements  ImageMatrixController.MatrixChangeListener, VectorImageViewVideoNumver.OnImageCallbackListener, ImageMatrixController.OnImageStateListener {



    public ImageMatrixController imageMatrixController;
    public PhilImageViewVideoNumber selfView;
    public Matrix matrix;
    public Paint borderPaint;
    public static int fillColor;
    public PhilImageViewVideoNumber(Context context) {
        super(context);
        init();
    }

    public PhilImageViewVideoNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhilImageViewVideoNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        selfView = this;
    }

    /**
     * Parses the number picture and replays its saved fill: onSvgEnd starts LoadSectorsTask, which
     * restores the saved sectors and starts the playback. Sectors are found through a sector map
     * of the picture drawn at a whole number of pixels per picture unit.
     */
    public void playSvg(InputStream svgStream, LinearLayout loading) {
        pathList = new ArrayList<>();
        sectorIndexes = new ArrayList<>();
        sectorPaths = new ArrayList<>();
        positionRatios = new ArrayList<>();
        visibleFlags = new ArrayList<>();
        loadingLayout = loading;
        philView = this;
        picture = Sharp.parse(svgStream, this);
        SectorBitmaps map = new SectorBitmaps();
        map.viewBox = new RectF(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight());
        for (PathEntry entry : sectorPaths) {
            map.paths.add(entry.getPath());
        }
        map.build();
        bitmap = map.sectorMap;
        scaleX = scaleY = (int) map.scale;
        setImageDrawable(picture);
    }


    @Override
    public void onPhotoTap(View view, float x, float y) {

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(borderPaint != null){
            borderPaint.setColor(fillColor);
            // The right and bottom edges are one pixel in, so on a 100 by 80 view they fall at 99
            // and 79, the last pixels inside.
            canvas.drawRect(0.0F,0.0F,selfView.getMeasuredWidth()-1,selfView.getMeasuredHeight()-1,borderPaint);
        }
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // Copies the controller's display matrix into matrix, so both fields must be set before
        // the first matrix change.
        imageMatrixController.getDisplayMatrix(matrix);
    }

    @Override
    public void onViewReset() {

    }
}
