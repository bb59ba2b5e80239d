/*
 * Shows a paint-by-number picture and tracks its fills. Sharp.parse drives the SvgParserListener
 * callbacks: onSvgStart resets the state, and onSvgElement appends each shape to parallel lists
 * indexed by sector (path, number and label point, label size, colour). setup must therefore run
 * the parse and sectors.build before anything reads those lists. It then restores the saved fills
 * and wires undo and redo. Every fill goes through setSectorColor, which updates the static
 * sectorColors, Share.mNumberViews and the store; onSectorFilled then recounts progress and
 * refreshDrawing repaints. The colour and number lists are static and much state lives in Share,
 * so the last parsed picture is the one every caller sees.
 */
package com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbynumber;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByNumberActivity;
import com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.parser.SvgParserListener;
import com.dorratro.art.book.pages.number.paint.drawing.sharp.SectorBitmaps;
import com.dorratro.art.book.pages.number.paint.drawing.sharp.Sharp;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.google.gson.Gson;
import com.yangp.ypwaveview.YPWaveView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helpers.AppPrefs;
import app.storage.db.SavedDataStore;
import app.ui.adapter.ColorNumberAdapter;
import drawing.ColoredPoint;
import drawing.DrawingState;
import drawing.Position;
import drawing.UndoEntry;
import gesture.ImageMatrixController;
import model.ColorSettings;
import model.SectorPoint;

/**
 * Shows a numbered SVG picture. Shapes with an id "s.x.y.size.number" are sectors to fill with the
 * colour of their number, whose label is drawn at (x, y); "XMLID_1_" is the black outline and an
 * id "colors_#rrggbb_..." lists the colours of numbers 1, 2, ...
 */
public abstract class VectorImageViewNumber extends AppCompatImageView implements SvgParserListener {
    /**
     * Current colour of each sector, parallel to sectorNumbers, labelSizes and sectors.paths;
     * white means not yet filled, and the outline starts black.
     */
    public static List<Integer> sectorColors;
    /**
     * Label point and number of each sector; number 0 marks a shape without an "s." id, which
     * counting, labelling and reset all skip.
     */
    public static List<ColoredPoint> sectorNumbers;
    public final SectorBitmaps sectors = new SectorBitmaps();
    /**
     * Text size for each sector's label, taken from the id's size part, or 10 for shapes without
     * one.
     */
    private final List<Float> labelSizes = new ArrayList<>();
    /**
     * Holds the list object sectors.paths had when the view was built; the parser callbacks clear
     * and refill sectors.paths in place rather than assigning a new list.
     */
    public List<Path> sectorList = sectors.paths;
    /**
     * Store for sector colours and the saved drawing; setup creates one for SECTORS_PHIL only if
     * setSectorsDAO was not called first.
     */
    public SavedDataStore sectorsDao;
    public SectorTouchListener sectorTouchListener;
    public RecyclerView colorRecyclerView;
    public AppCompatImageView hintHand;
    public ColorNumberAdapter numberAdapter;
    public YPWaveView progressWave;
    public LinearLayout clickLayout, progressLayout;
    public AppCompatImageView undoView, redoView;

    public interface SectorTouchListener {
        void onDragEnd();
    }

    public VectorImageViewNumber(Context context) {
        super(context);
    }

    public VectorImageViewNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorImageViewNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Parses the picture, restores the drawing saved for Share.image_id and Share.app_id, shows it
     * with its palette and progress, and makes undo and redo work. A picture that cannot be parsed
     * throws.
     */
    public void setup(InputStream inputStream, AppCompatImageView sourceView, RecyclerView recyclerView, AppCompatImageView hintButton, TextView hintCount, AppCompatImageView centerButton,
                      AppCompatImageView previousColor, AppCompatImageView redoButton, AppCompatImageView undoButton, AppCompatImageView resetButton,
                      LinearLayout tvZoomLevel, PhilImageViewNumber philImageView, LinearLayout updateProgress, ColorNumberAdapter colorPicker,
                      YPWaveView waveView, AppCompatImageView hintHand, ColorSettings colorSettings) {
        // Parsing fills sectorColors and the other parallel lists through the callbacks below, and
        // build makes the picture from those paths, so both must come before any line that reads
        // sectors or colours.
        Sharp.parse(inputStream, this);
        sectors.build();
        colorRecyclerView = recyclerView;
        numberAdapter = colorPicker;
        progressWave = waveView;
        clickLayout = tvZoomLevel;
        progressLayout = updateProgress;
        undoView = undoButton;
        redoView = redoButton;
        if (sectorsDao == null) {
            sectorsDao = new SavedDataStore(getContext(), DataBaseHelper.SECTORS.SECTORS_PHIL);
        }
        // Writes the freshly parsed colours (all white except the black outline) before the
        // restore loop overwrites single sectors through setSectorColor.
        sectorsDao.saveColors(new ArrayList<>(sectorColors));
        Share.undoItemsNumber.clear();
        Share.redoItemsNumber.clear();
        // The key joins image and app id, e.g. image 7 of app 2 gives "svg_7_2"; Gson yields null
        // for a missing preference, so a picture never saved skips the restore.
        DrawingState saved = new Gson().fromJson(sectorsDao.getPreference("svg_" + Share.image_id + "_" + Share.app_id), DrawingState.class);
        if (saved != null) {
            // Each saved Position carries a sector index in x and that sector's colour in y, as
            // setSectorColor reads them; going through it also persists the colour and updates
            // Share.mNumberViews.
            for (Position point : saved.getPoints()) {
                setSectorColor(point.getX(), point.getY());
            }
            // The saved sectors become the undo history and the filled sectors the redo history,
            // which is why both lists were cleared first.
            Share.undoItemsNumber.addAll(saved.getSectors());
            Share.redoItemsNumber.addAll(saved.getFilledSectors());
            Share.isComplete = saved.isDirty();
            // A save without labels keeps the palette parsed from the picture's "colors" id.
            if (saved.getLabels() != null && !saved.getLabels().isEmpty()) {
                Share.colors_string.clear();
                Share.colors_string.addAll(saved.getLabels());
            }
        }
        // Undo and redo share moveLast with the lists swapped: undo whitens the entry's sector,
        // redo paints its fill colour again.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveLast(Share.undoItemsNumber, Share.redoItemsNumber, true);
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveLast(Share.redoItemsNumber, Share.undoItemsNumber, false);
            }
        });
        updateButtons();
        setImageBitmap(sectors.picture);
        // The wave's maximum is the count of numbered sectors; onSectorFilled sets its progress to
        // the count already filled.
        progressWave.setMax(countSectors(false));
        onSectorFilled();
        numberAdapter.notifyDataSetChanged();
        clickLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // Posted to the view's message queue, so the subclass hook runs after setup has returned
        // and the bitmap is set.
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /** Undo (whiten the last fill) or redo (fill it again), moving its entry to the other list. */
    private void moveLast(List<UndoEntry> from, List<UndoEntry> to, boolean undo) {
        // An empty history does nothing; the buttons are disabled then as well, but a click can
        // still arrive.
        if (from.isEmpty()) {
            return;
        }
        // Last in, first out: the newest entry is undone or redone first.
        UndoEntry entry = from.remove(from.size() - 1);
        to.add(entry);
        setSectorColor(entry.getSector(), undo ? Color.WHITE : entry.getFillColor());
        // Flags the activity so the changed drawing is treated as unsaved.
        FillByNumberActivity.hasChanges = true;
        updateButtons();
        onSectorFilled();
        numberAdapter.notifyDataSetChanged();
    }

    private void updateButtons() {
        undoView.setEnabled(!Share.undoItemsNumber.isEmpty());
        undoView.setAlpha(Share.undoItemsNumber.isEmpty() ? 0.3f : 1f);
        redoView.setEnabled(!Share.redoItemsNumber.isEmpty());
        redoView.setAlpha(Share.redoItemsNumber.isEmpty() ? 0.3f : 1f);
    }

    /** Sectors with a number, or only those of them still white. */
    private int countSectors(boolean whiteOnly) {
        int count = 0;
        for (int i = 0; i < sectorColors.size(); i++) {
            // Example: an outline (number 0, black), a white sector numbered 2 and a red sector
            // numbered 1 give 2 for all and 1 for white only.
            if (getSectorColorId(i) > 0 && (!whiteOnly || sectorColors.get(i) == Color.WHITE)) {
                count++;
            }
        }
        return count;
    }

    /** Hook for subclasses, run once the picture is shown. */
    public void refresh() {
    }

    /** Counts the progress into Share.totalPath and Share.remainPath, shows it on the wave and redraws. */
    public void onSectorFilled() {
        Share.totalPath = countSectors(false);
        Share.remainPath = countSectors(true);
        // Progress is the number of filled sectors, e.g. 40 in total with 12 left shows 28.
        progressWave.setProgress(Share.totalPath - Share.remainPath);
        refreshDrawing();
    }

    /** Draws the sectors with the labels of the white ones; those of the selected number are shaded. */
    public void refreshDrawing() {
        // Nothing to draw until setup has parsed and built the picture.
        if (sectors.picture == null) {
            return;
        }
        // A copy, so the grey shading of the selected number never reaches the stored colours.
        List<Integer> shown = new ArrayList<>(sectorColors);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i) == Color.WHITE && getSectorColorId(i) == Share.selectedColorId) {
                shown.set(i, Color.LTGRAY);
            }
        }
        // Labels are drawn onto the canvas that sectors.draw returns after painting the shown
        // colours.
        Canvas canvas = sectors.draw(shown);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < sectorNumbers.size(); i++) {
            ColoredPoint label = sectorNumbers.get(i);
            // Only numbered sectors still white get a label, so filling a sector removes its
            // number.
            if (label.getColor() > 0 && sectorColors.get(i) == Color.WHITE) {
                text.setTextSize(labelSizes.get(i));
                // The baseline drops by a third of the text size to centre the digits on the label
                // point, e.g. size 12 moves it 4 units down.
                canvas.drawText(String.valueOf(label.getColor()), label.getX(), label.getY() + text.getTextSize() / 3, text);
            }
        }
        invalidate();
    }

    public void onColorSelected() {
        numberAdapter.notifyDataSetChanged();
        refreshDrawing();
    }

    public int getSelectedColorPosition() {
        return Share.selectedColorId;
    }

    /** Whitens every sector and forgets the history, back to the picture as downloaded. */
    public void resetDrawing() {
        for (int i = 0; i < sectorColors.size(); i++) {
            // Only numbered sectors are whitened, so the black outline stays; each call also
            // re-adds the number to Share.mNumberViews and writes to the store.
            if (getSectorColorId(i) > 0) {
                setSectorColor(i, Color.WHITE);
            }
        }
        Share.undoItemsNumber.clear();
        Share.redoItemsNumber.clear();
        Share.AllFilledDataNumber.clear();
        updateButtons();
        onSectorFilled();
        numberAdapter.notifyDataSetChanged();
        clickLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    /** Zooms to a white sector of the number; with ads on, each hint uses one of hint_counts. */
    public void showHint(int colorId, ImageMatrixController zoom, PhilImageViewNumber view, TextView hintCount) {
        for (int i = 0; i < sectorColors.size(); i++) {
            // Takes the first white sector of that number in index order; if none is left, nothing
            // happens and no hint is used.
            if (getSectorColorId(i) == colorId && sectorColors.get(i) == Color.WHITE) {
                if (Share.isNeedToAdShow(getContext())) {
                    String stored = AppPrefs.getStringOrDefault(getContext(), Share.HINT_COUNT, "3");
                    // The stored count defaults to 3 and an empty value counts as 3; each hint
                    // takes one and never goes below 0, e.g. 1 becomes 0 and the counter then
                    // shows "AD".
                    int left = Math.max(0, Integer.parseInt(stored.isEmpty() ? "3" : stored) - 1);
                    AppPrefs.putString(getContext(), Share.HINT_COUNT, String.valueOf(left));
                    hintCount.setText(left == 0 ? "AD" : String.valueOf(left));
                }
                RectF display = zoom.getDisplayRect();
                ColoredPoint label = sectorNumbers.get(i);
                // Maps the label point from viewBox units to screen pixels, e.g. viewBox left 0
                // and width 1000, label x 250, display left 40 and width 800 give 40 + 0.25 × 800
                // = 240.
                float x = display.left + (label.getX() - sectors.viewBox.left) / sectors.viewBox.width() * display.width();
                float y = display.top + (label.getY() - sectors.viewBox.top) / sectors.viewBox.height() * display.height();
                // Zooms to the medium scale centred on that point, without animation.
                zoom.setScale(zoom.getMediumScale(), x, y, false);
                return;
            }
        }
    }

    public void centerImage(ImageMatrixController zoom, PhilImageViewNumber view) {
        zoom.reset();
    }

    /** The sector at a point given as fractions of the picture, or -1. */
    public int getSectorAt(float x, float y) {
        return sectors.sectorAt(x, y);
    }

    public int getSectorColor(int sectorIndex) {
        // -1, the value getSectorAt gives for no sector, reads sector 0 instead of throwing.
        return sectorColors.get(sectorIndex == -1 ? 0 : sectorIndex);
    }

    public int getSectorColorId(int sectorIndex) {
        return sectorNumbers.get(sectorIndex).getColor();
    }

    /** Colours a sector; its number leaves Share.mNumberViews when it is filled and comes back when it is whitened. */
    public void setSectorColor(int index, int color) {
        // List.set returns the previous colour, which decides whether the number view set changes.
        int old = sectorColors.set(index, color);
        // Only a change between white and not white touches Share.mNumberViews; recolouring an
        // already filled sector leaves it alone.
        if ((old == Color.WHITE) != (color == Color.WHITE)) {
            if (color == Color.WHITE) {
                Share.mNumberViews.add(String.valueOf(getSectorColorId(index)));
            } else {
                Share.mNumberViews.remove(String.valueOf(getSectorColorId(index)));
            }
        }
        // Every change is written to the store at once, by sector index.
        sectorsDao.updateColor(index, color);
    }

    public Bitmap getBitmapFromDrawable(Drawable drawable) {
        return SectorBitmaps.copyOf(drawable);
    }

    public void setSectorsDAO(SavedDataStore sectorsDao) {
        this.sectorsDao = sectorsDao;
        // Loads the stored colours as soon as a store is supplied.
        sectorsDao.loadColors();
    }

    public void setOnImageCallbackListener(SectorTouchListener sectorTouchListener) {
        this.sectorTouchListener = sectorTouchListener;
    }

    @Override
    public void onSvgStart(Canvas canvas, RectF bounds) {
        // Fresh lists for every parse and cleared shared lists in Share, so sector indexes restart
        // at 0 for the new picture.
        sectorColors = new ArrayList<>();
        sectorNumbers = new ArrayList<>();
        labelSizes.clear();
        sectors.paths.clear();
        sectors.viewBox = bounds;
        Share.mNumberViews.clear();
        Share.sectorsXY.clear();
    }

    @Override
    public <T> T onSvgElement(String id, T element, RectF elementBounds, Canvas canvas, RectF viewBox, Paint paint) {
        // The palette shape adds no sector: its id is split on "_" and everything after the first
        // part becomes the colour list, e.g. "colors_#ff0000_#00ff00" gives two colours.
        if (id != null && id.startsWith("colors")) {
            String[] split = id.split("_");
            Share.colors_string.clear();
            Share.colors_string.addAll(Arrays.asList(split).subList(1, split.length));
            return null;
        }
        // Shapes without a usable id stay white, numbered 0 at (0, 0), with label size 10;
        // "XMLID_1_" only changes the colour to black.
        ColoredPoint label = new ColoredPoint(0, 0, 0, 0);
        int color = Color.WHITE;
        float size = 10;
        if (id != null && id.equalsIgnoreCase("XMLID_1_")) {
            color = Color.BLACK;
        } else if (id != null && id.startsWith("s.")) {
            // Splits the id on dots, e.g. "s.120.80.14.3" gives label point (120, 80), label size
            // 14 and number 3.
            String[] idParts = id.split("\\.");
            label = new ColoredPoint(Float.parseFloat(idParts[1]), Float.parseFloat(idParts[2]), Float.parseFloat(idParts[3]), Integer.parseInt(idParts[4]));
            size = Float.parseFloat(idParts[3]);
        }
        labelSizes.add(size);
        sectors.paths.add((Path) element);
        sectorNumbers.add(label);
        sectorColors.add(color);
        // Every sector, even one numbered 0, adds an entry to the shared Share lists, so their
        // positions stay aligned with sector indexes.
        Share.mNumberViews.add(String.valueOf(label.getColor()));
        Share.sectorsXY.add(new SectorPoint(label.getX(), label.getY()));
        // Sets the paint the parser hands in to the sector's starting colour.
        paint.setColor(color);
        return null;
    }

    /**
     * Other elements and the end of the document need no handling here.
     */
    @Override
    public <T> void onSvgUnhandledElement(String elementName, T element, Canvas canvas, Paint paint) {
    }

    @Override
    public void onSvgEnd(Canvas canvas, RectF bounds) {
    }
}
