/*
 * Shows a zoomable SVG page whose sectors are filled by tapping. setupPhil loads the SVG through
 * the parent and stores the picker and toolbar buttons. It also attaches a SectorsDao and builds
 * an ImageMatrixController, which reports taps and matrix changes back to this view. onPhotoTap
 * turns a tap into a fill, records it in the shared Share lists and updates the toolbar buttons.
 * State reaches beyond one instance through the static fillColor, the Share lists and
 * FillByColorActivity.hasUnsavedChanges. setupPhil must run before any tap, because onPhotoTap
 * uses the picker and buttons it stores.
 */
package com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbycolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity;
import com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import app.database.SectorsDao;
import gesture.ImageMatrixController;
import model.ColorSettings;
import model.SectorColor;

import java.io.InputStream;

public class PhilImageViewColor extends VectorImageViewColor implements ImageMatrixController.MatrixChangeListener, VectorImageViewColor.ImageUpdateListener, ImageMatrixController.OnImageStateListener {

    /**
     * Always this view; initMainView sets it in every constructor.
     */
    public PhilImageViewColor mainView;

    public Context context;
    public int currentSector = -1;
    /**
     * Color the tapped sector had before the fill, saved as prevColor in the undo record.
     */
    public int sectorColor = Color.WHITE;

    /**
     * Static, so every instance shares the last fill color, and each instance's onDraw paints its
     * border with it.
     */
    public static int fillColor;
    public ColorSettings colorPicker;

    public Matrix matrix;
    public ImageMatrixController photoAttacher;
    public Paint paint;

    public ImageView resetButton, redoButton, undoButton, doneButton;

    public PhilImageViewColor(Context context) {
        super(context);
        this.context = context;
        this.initMainView();

    }

    public PhilImageViewColor(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        this.context = context;
        this.initMainView();
    }

    public PhilImageViewColor(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        this.context = context;
        this.initMainView();

    }

    public void resetMatrix() {
        if (photoAttacher != null) {
            photoAttacher.reset();

        }
    }

    public void initMainView() {
        mainView = this;

    }

    /**
     * The controller, the matrix and the paint exist only after this call, so onImageUpdated must
     * not run before it.
     */
    public void setupPhil(InputStream svgStream, AppCompatImageView resetButton, AppCompatImageView redoButton, AppCompatImageView undoButton, AppCompatImageView doneButton, LinearLayout imageLoading, LinearLayout defaultView, PhilImageViewColor mainView, ProgressBar progressBar, ColorSettings colorPicker) {

        super.loadSvg(svgStream, resetButton, redoButton, undoButton, doneButton, imageLoading, defaultView, mainView, progressBar);
        this.colorPicker = colorPicker;
        this.resetButton = resetButton;

        this.redoButton = redoButton;
        this.undoButton = undoButton;

        this.doneButton = doneButton;

        SectorsDao sectorsDao = new SectorsDao(context, DataBaseHelper.SECTORS.SECTORS_PHIL);
        this.setSectorsDAO(sectorsDao);

        matrix = new Matrix();
        photoAttacher = new ImageMatrixController(this.mainView);
        // Seeds matrix with the controller's current display matrix; onMatrixChanged keeps it
        // current afterwards.
        photoAttacher.getDisplayMatrix(matrix);
        // Zoom can reach 18x, with 6x as the medium scale level.
        photoAttacher.setMaximumScale(18.0f);
        photoAttacher.setMediumScale(6.0f);
        photoAttacher.setImageStateListener(this.mainView);
        photoAttacher.setMatrixChangeListener(this.mainView);
        // The paint is created last, so onDraw's null check skips the border until setup has
        // finished.
        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

    }


    @Override
    public void onImageUpdated() {
        photoAttacher.update();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap, even one on no sector or on an outline, marks the page as unsaved; only a fill
        // drops the redo history.
        FillByColorActivity.hasUnsavedChanges = true;
        // findSector returns -1 when the tap hits no sector, and the code below then does nothing.
        currentSector = findSector(x, y);
        Log.e("CurSector", "" + currentSector);

        sectorColor = getSectorColor(currentSector);

        // black sectors are outlines and cannot be filled
        if (currentSector != -1) {
            if (sectorColor != Color.BLACK) {
                // tapping a sector already in the chosen color clears it to white
                if (sectorColor != Color.WHITE && sectorColor == colorPicker.getFirstColor()) {
                    fillColor = Color.WHITE;
                } else {
                    fillColor = colorPicker.getFirstColor();

                }

                // A new fill discards the redo history.
                if (Share.redoItems.size() > 0) {
                    Share.redoItems.clear();
                }
                setSectorColor(currentSector, fillColor);
                redrawSectors();
                mainView.invalidate();

                if (checkWhiteState() == 1) {
                    Log.e("SectorColor", "color white 1");
                } else {


                    Log.e("SectorColor", "color not white");

                    Log.e("TAG -> ", "onPhotoTap: " );
                    // This is the only place the reset button is enabled; it happens when
                    // checkWhiteState() returns anything other than 1.
                    resetButton.setEnabled(true);
                    resetButton.setAlpha(1f);

                }

                // The record holds the sector, its previous color and the new color. It goes to
                // both undoItems and AllFilledData.
                SectorColor fill = new SectorColor();
                fill.setSectorId(currentSector);
                fill.setPrevColor(sectorColor);
                fill.setFillColor(fillColor);
                Share.undoItems.add(fill);
                Share.AllFilledData.add(fill);

                doneButton.setEnabled(true);
                doneButton.setAlpha(1f);

                if (Share.undoItems.size() > 0) {
                    // An alpha of 1 marks a button as enabled and 0.3 marks it as disabled.
                    undoButton.setEnabled(true);
                    undoButton.setAlpha(1f);
                } else {
                    undoButton.setEnabled(false);
                    undoButton.setAlpha(0.3f);
                }
                if (Share.redoItems.size() > 0) {
                    redoButton.setEnabled(true);
                    redoButton.setAlpha(1f);
                } else {
                    redoButton.setEnabled(false);
                    redoButton.setAlpha(0.3f);
                }
            }
        }

    }

    // draws a border around the view in the current fill color
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint!=null){
            paint.setColor(fillColor);
            // Subtracting 1 from the width and height keeps the one-pixel stroke inside the view's
            // bounds.
            canvas.drawRect(0, 0, mainView.getMeasuredWidth() - 1, mainView.getMeasuredHeight() - 1, this.paint);

        }
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // Re-reads the controller's display matrix so the matrix field tracks every pan and zoom.
        photoAttacher.getDisplayMatrix(matrix);
    }

    @Override
    public void onPhotoTapOutside() {
    }
}
