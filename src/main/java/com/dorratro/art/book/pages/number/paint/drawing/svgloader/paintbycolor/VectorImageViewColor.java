/*
 * Serves as the parser's listener. It collects each shape as a sector path with its fill as the
 * starting colour, then builds the bitmaps and restores the saved colouring. The colour list is
 * static, shared by all instances, and replaced on every onSvgStart, so it belongs to the last
 * parsed picture. Every colour change goes through setSectorColor, which writes both the list and
 * the DAO. redrawSectors repaints the whole picture from the list, and the undo and redo history
 * in Share decides whether those buttons are enabled.
 */
package com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbycolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.parser.SvgParserListener;
import com.dorratro.art.book.pages.number.paint.drawing.sharp.SectorBitmaps;
import com.dorratro.art.book.pages.number.paint.drawing.sharp.Sharp;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.database.SectorsDao;
import model.ColoringData;
import model.Point;

/**
 * Shows an SVG picture whose shapes are sectors to colour freely. The sector colours are kept in
 * sectorColors: white (-1) is uncoloured, black shapes are outlines and transparent ones are not
 * part of the picture.
 */
public abstract class VectorImageViewColor extends AppCompatImageView implements SvgParserListener {
    /**
     * Index i holds the colour of sectors.paths at i. onSvgElement fills both lists together, so
     * they keep the same length.
     */
    public static List<Integer> sectorColors;
    public final SectorBitmaps sectors = new SectorBitmaps();
    public SectorsDao sectorsDao;
    public ColorSource colorSource;
    public ImageUpdateListener imageUpdateListener;
    public LinearLayout loadingLayout, defaultLayout;
    public AppCompatImageView undoButton, redoButton, doneButton;

    public interface ColorSource {
        int getCurrentColor();
    }

    public interface ImageUpdateListener {
        void onImageUpdated();
    }

    public VectorImageViewColor(Context context) {
        super(context);
    }

    public VectorImageViewColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorImageViewColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Parses the picture, restores the colours saved for Share.image_id and Share.app_id and shows
     * it. A picture that cannot be parsed throws.
     */
    public void loadSvg(InputStream svgStream, AppCompatImageView resetButton, AppCompatImageView redoButton, AppCompatImageView undoButton, AppCompatImageView doneButton, LinearLayout imageLoading, LinearLayout defaultView, PhilImageViewColor mainView, ProgressBar progressBar) {
        // The parse runs the callbacks that fill paths, viewBox and sectorColors, which build
        // needs, so these two calls must stay in this order. The returned drawable is not used;
        // the view shows sectors.picture.
        Sharp.parse(svgStream, this);
        sectors.build();
        this.loadingLayout = imageLoading;
        this.defaultLayout = defaultView;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.doneButton = doneButton;
        // A DAO given earlier through setSectorsDAO is kept; otherwise a new one is made for
        // SECTORS_PHIL.
        if (sectorsDao == null) {
            sectorsDao = new SectorsDao(getContext(), DataBaseHelper.SECTORS.SECTORS_PHIL);
        }
        // The parsed starting colours are stored before the saved colouring is replayed. They are
        // passed as a copy, not as the live list.
        sectorsDao.saveColors(new ArrayList<>(sectorColors));
        // The key joins both ids, so image_id "color_7" with app_id "3" gives "svg_color_7_3". A
        // null or empty stored value makes Gson return null, and nothing is replayed.
        ColoringData saved = new Gson().fromJson(sectorsDao.getPreference("svg_" + Share.image_id + "_" + Share.app_id), ColoringData.class);
        // History is cleared even when nothing was saved, so no undo step from a previous picture
        // is left.
        Share.undoItems.clear();
        Share.redoItems.clear();
        if (saved != null) {
            // Each saved point holds a sector index in x and a colour in y. They are replayed
            // through setSectorColor, so each one is also written to the DAO.
            for (Point point : saved.getPoints()) {
                setSectorColor(point.getX(), point.getY());
            }
            Share.undoItems.addAll(saved.getSectors());
            Share.redoItems.addAll(saved.getFilledSectors());
        }
        setImageBitmap(sectors.picture);
        redrawSectors();
        enable(undoButton, !Share.undoItems.isEmpty());
        enable(redoButton, !Share.redoItems.isEmpty());
        // Done is enabled once at least one fillable sector is coloured; a picture with no
        // fillable sectors keeps it disabled.
        enable(doneButton, checkWhiteState() == 0);
        showLoading(false);
        // The callback runs after this method returns, from the view's message queue.
        post(new Runnable() {
            @Override
            public void run() {
                if (imageUpdateListener != null) {
                    imageUpdateListener.onImageUpdated();
                }
            }
        });
    }

    private static void enable(View button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.3f);
    }

    private void showLoading(boolean show) {
        // The two layouts are always shown or hidden together.
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        defaultLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Outlines (black) and shapes outside the picture (transparent) cannot be coloured. */
    private static boolean isFillable(int color) {
        // Only exact opaque black counts as an outline, so a near-black such as #010101 can be
        // filled.
        return color != Color.BLACK && Color.alpha(color) != 0;
    }

    /**
     * Counts the fillable sectors into Share.totalPathNumber and the white ones into
     * Share.remainPathNumber; returns 1 when every fillable sector is white, else 0.
     */
    public int checkWhiteState() {
        int total = 0, white = 0;
        for (int color : sectorColors) {
            if (isFillable(color)) {
                total++;
                if (color == Color.WHITE) {
                    white++;
                }
            }
        }
        Share.totalPathNumber = total;
        Share.remainPathNumber = white;
        // Example: colours [black, white, red, transparent] give total 2 and white 1, so it
        // returns 0. With no fillable sectors both counts are 0 and it returns 1.
        return white == total ? 1 : 0;
    }

    public int getSectorColor(int sectorIndex) {
        // -1 reads sector 0's colour instead of failing; any other index out of range throws.
        return sectorColors.get(sectorIndex == -1 ? 0 : sectorIndex);
    }

    public void setSectorColor(int index, int color) {
        sectorColors.set(index, color);
        // Updates the list and the stored colour together.
        sectorsDao.updateColor(index, color);
    }

    /** The sector at a point given as fractions of the picture, or -1. */
    public int findSector(float x, float y) {
        return sectors.sectorAt(x, y);
    }

    public int findSectorInView(ImageView view, float x, float y) {
        return sectors.sectorAtView(view, x, y);
    }

    public void redrawSectors() {
        // Repaints every sector on white, not only the ones that changed.
        sectors.draw(sectorColors);
        invalidate();
    }

    /** Redraws after colours changed elsewhere (undo, redo) and counts the progress again. */
    public void updateSectors() {
        redrawSectors();
        checkWhiteState();
    }

    /** Whitens every sector and forgets the undo and redo history. */
    public void resetColors() {
        // Before a picture is loaded, nothing is whitened, but the history is still cleared. Black
        // and transparent sectors keep their colour.
        if (sectorColors != null && sectors.picture != null) {
            for (int i = 0; i < sectorColors.size(); i++) {
                if (isFillable(sectorColors.get(i))) {
                    setSectorColor(i, Color.WHITE);
                }
            }
            updateSectors();
        }
        Share.undoItems.clear();
        Share.redoItems.clear();
        // AllFilledData is the same colour-editor list that WorksFragment clears before opening
        // this editor.
        Share.AllFilledData.clear();
        if (loadingLayout != null) {
            showLoading(false);
        }
    }

    public void release() {
        setImageDrawable(null);
        // The drawable is cleared first, so the view stops drawing the bitmaps before they are
        // recycled.
        sectors.recycle();
    }

    public Bitmap getBitmapFromDrawable(Drawable drawable) {
        return SectorBitmaps.copyOf(drawable);
    }

    public void setSectorsDAO(SectorsDao sectorsDao) {
        this.sectorsDao = sectorsDao;
        // loadSvg uses the DAO set here instead of making its own.
        sectorsDao.getColors();
    }

    public void setOnImageCommandsListener(ColorSource colorSource) {
        this.colorSource = colorSource;
    }

    public void setOnImageCallbackListener(ImageUpdateListener imageUpdateListener) {
        this.imageUpdateListener = imageUpdateListener;
    }

    @Override
    public void onSvgStart(Canvas canvas, RectF bounds) {
        // Each parse starts a new static list and empties the paths, so the two stay
        // index-aligned.
        sectorColors = new ArrayList<>();
        sectors.paths.clear();
        // Sharp's viewBox becomes the coordinate frame of both bitmaps.
        sectors.viewBox = bounds;
    }

    @Override
    public <T> T onSvgElement(String id, T element, RectF elementBounds, Canvas canvas, RectF viewBox, Paint paint) {
        // Every parsed shape becomes a sector, outlines and fill="none" shapes included, so
        // indexes follow document order; isFillable excludes those two kinds.
        sectors.paths.add((Path) element);
        sectorColors.add(paint.getColor());
        // Null tells Sharp to draw the path as parsed.
        return null;
    }

    /**
     * Unknown tags add no sector, so they do not shift indexes.
     */
    @Override
    public <T> void onSvgUnhandledElement(String elementName, T element, Canvas canvas, Paint paint) {
    }

    @Override
    public void onSvgEnd(Canvas canvas, RectF bounds) {
    }
}
