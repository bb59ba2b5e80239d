/*
 * Keeps one color per SVG sector and replays a saved coloring as a sequence of JPEG frames. While
 * the picture is parsed, the SvgParserListener callbacks build parallel per-sector lists: paths,
 * colors, points and segment ids. Some of these lists are static, and some live in Share, so they
 * are shared across instances. onSvgEnd starts LoadSectorsTask, which stores the colors, restores
 * the saved drawing state and calls startPlayback. A handler tick then takes each recorded sector
 * point every 50 ms, fills each still-white sector and writes a numbered frame. The list fields
 * must exist before parsing begins, because onSvgStart clears them.
 */
package com.dorratro.art.book.pages.number.paint.drawing.svgloader.videonumber;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorratro.art.book.pages.number.paint.drawing.activities.CongratsActivity;
import com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper;
import model.SectorPoint;
import drawing.ColoredPoint;
import drawing.DrawingState;
import drawing.PathEntry;
import drawing.UndoEntry;
import com.dorratro.art.book.pages.number.paint.drawing.parser.SvgParserListener;
import app.storage.db.SavedDataStore;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents the SVG Image View.
 * The sectors colors are stored in the sectorColors List.
 * Can find the sectors through XY or the sectorIndex.
 * Extends the AppcompatImageView
 */
public abstract class VectorImageViewVideoNumver extends AppCompatImageView implements SvgParserListener {

    /**
     * While this is null, onSvgElement records a horizontal position ratio for each sector path.
     */
    public OnImageCommandsListener commandsListener;
    /**
     * Whole pixels of the sector bitmap per picture unit, used by findSectorIndex to turn picture
     * coordinates into pixel coordinates.
     */
    public int scaleX ;
    public int scaleY ;

    /**
     * Sector map read by findSectorIndex; the low 16 bits of a pixel hold the sector index plus
     * one, so a zero there means no sector.
     */
    public Bitmap bitmap;
    /**
     * Static, so every instance shares it. It holds one entry per sector in parse order, at the
     * same index as sectorPaths and sectorDataList.
     */
    public static ArrayList<Integer> sectorColors;
    public ArrayList<Integer> sectorIndexes;
    public ArrayList<Boolean> visibleFlags;
    /**
     * Created with the view and not cleared in onSvgStart, unlike the lists cleared there.
     */
    public ArrayList<RectF> rectangles = new ArrayList<>();
    public ArrayList<Path> pathList;
    public ArrayList<Float> positionRatios;
    public SavedDataStore sectorsDao;
    /**
     * Set true when tickRunnable has stepped past the last sector entry.
     */
    public boolean finished;
    /**
     * One ColoredPoint per sector, whose getColor holds the sector's segment id and not a color.
     */
    public static ArrayList<ColoredPoint> sectorDataList;

    public Paint paint;
    public Canvas pictureCanvas;
    public  PhilImageViewVideoNumber philView;
    public  PictureDrawable picture;
    public ArrayList<PathEntry> sectorPaths;
    public LinearLayout loadingLayout;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * tickRunnable runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Position of the playback within Share.sectorsXY, Share.SectorColors and sectorDataList.
     */
    public int currentIndex = 0;
    /**
     * Starts at 1, so the first saved frame is Img0001.jpg.
     */
    public int fileIndex = 1;
    public Context context;

    public VectorImageViewVideoNumver(Context context) {
        super(context);
        if (context != null) {
            this.context = context;
        }

    }

    public VectorImageViewVideoNumver(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context != null) {
            this.context = context;
        }
    }

    public VectorImageViewVideoNumver(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * onSvgStart sets this to true; only then does onSvgElement append sector entries and pick
     * white or black paints.
     */
    public boolean collecting = false;

    /**
     * Reset by onSvgStart. During playback it is overwritten with the segment id of the last
     * sector that was hit.
     */
    public int colorIndex = 0;
    public int segmentIndex = 0;

    /**
     * Index -1, the value findSectorIndex gives for a point on no sector, is answered with the
     * color of sector 0.
     */
    public int getSectorColor(int sectorIndex) {
        if(sectorIndex == -1){
            return sectorColors.get(0);
        }
        return sectorColors.get(sectorIndex);
    }

    /**
     * The point is scaled and rounded; with scale 2 and x = 10.3 this gives pixelX 21. For a pixel
     * 0xFF000005, the shift left drops the high half and the unsigned shift right leaves 5, so the
     * result is 4. A pixel with zero low bits gives -1.
     */
    public int findSectorIndex(float x, float y) {
        int pixelX = Math.round(scaleX * x);
        int pixelY = Math.round(scaleY * y);
        // the sector index is stored in the low 16 bits of the pixel, shifted by one
        return pixelX < 0 || pixelY >= this.bitmap.getHeight() || (pixelX >= this.bitmap.getWidth() || pixelY < 0) ? -1 : ((this.bitmap.getPixel(pixelX, pixelY) << 16) >>> 16) - 1;
    }

    /**
     * Valid only for an index of an existing sector; -1 would throw.
     */
    public int getSectorSegmentId(int sectorIndex) {
        return sectorDataList.get(sectorIndex).getColor();
    }


    public void setOnImageCallbackListener(OnImageCallbackListener onImageCallbackListener) {
    }

    /**
     * Draws every sector path with its current color into a fresh recording of the picture, then
     * schedules the first tick. A sector past the end of sectorColors uses the last color set, or
     * the paint's default black if none was set.
     */
    public void startPlayback(){
        paint = new Paint();
        paint.setAntiAlias(true);
        // beginRecording starts a new recording of the same size, so once it ends, the paths drawn
        // below replace the old content.
        pictureCanvas = picture.getPicture().beginRecording(picture.getPicture().getWidth(), picture.getPicture().getHeight());
                for (int index = 0; index < sectorPaths.size(); index++) {
                    if(sectorColors.size() > index){
                        paint.setColor(sectorColors.get(index));
                    }
                    pictureCanvas.drawPath(sectorPaths.get(index).getPath(), paint);
                }


        handler.postDelayed(tickRunnable,50);
        Log.i("TAGG", "run: start");
    }

    /**
     * Each tick reposts itself before handling one entry, which keeps a 50 ms cadence. The tick
     * after the last entry takes the equality branch, where the loop stops.
     */
    public final Runnable tickRunnable =  new Runnable() {
        @Override
        public void run() {
            Log.i("TAGG", "run: running");
            // Share.sectorsXY gets an entry whenever sectorDataList does in onSvgElement, so this
            // bound also covers the get below.
            if (currentIndex < sectorDataList.size()) {
                finished=false;
                Log.i("TAGG", "run: recalled");

               handler.postDelayed(this, 50);

                // The point is in picture units, the same space findSectorIndex scales into bitmap
                // pixels.
                SectorPoint sectorPoint = Share.sectorsXY.get(currentIndex);
                Log.e("run", "run: "+sectorPoint.getX()+":"+sectorPoint.getY());

                int sectorIndex = findSectorIndex(sectorPoint.getX(), sectorPoint.getY());
                Log.e("onPhotoTap", "onPhotoTap: "+sectorIndex);
                int fillColor = getSectorColor(sectorIndex);

                if (sectorIndex != -1) {
                    // Remembers the segment id of the sector just hit.
                    colorIndex =  getSectorSegmentId(sectorIndex);

                }
                // Only sectors still white, the value given to every numbered sector at parse
                // time, get their saved color and a new frame; a point on no sector has none.
                if (fillColor == Color.WHITE && sectorIndex != -1){
                    Log.i("TAGG", "run: WHITE");
                    // Share.SectorColors is indexed by playback position, not by sector index, so
                    // the current position is copied for the inner Runnable.
                    final int current=currentIndex;
                    ((CongratsActivity)context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Log.e("[LOG]", "run: " );

                            sectorColors.set(sectorIndex, Share.SectorColors.get(current));
                            // Re-records the picture with the new color and writes the next
                            // numbered frame.
                            saveImage(currentIndex);
                            currentIndex++;
                        }
                    });
                }else {
                    Log.i("TAGG", "run: BLACK");
                    // Sector already colored, or a point on no sector: the recording opened by
                    // startPlayback is closed and the view redrawn, and no frame is written.
                    picture.getPicture().endRecording();

                    self.invalidate();

                    currentIndex++;

                }
            }else if (currentIndex == sectorDataList.size()){
                handler.removeCallbacks(tickRunnable);
                finished=true;
            }
        }
    };

    /**
     * Inside the anonymous Runnable, this would be the Runnable, so self gives access to the view.
     */
    public VectorImageViewVideoNumver self = this;

    /**
     * Handles the onSvgElement event. Registers the sector described by the element id and
     * sets the element paint color.
     *
     * @param id            the element id
     * @param element       the element itself
     * @param elementBounds the {@link RectF elementbounds} of the element
     * @param canvas        the SVG canvas
     * @param viewBox       The container view box of the element
     * @param elementPaint  The element paint
     * @param <T>           The drawn element type
     * @return always null
     */
    @Override
    public <T> T onSvgElement(
        String id, T element, RectF elementBounds, Canvas canvas, RectF viewBox, Paint elementPaint) {
        Log.e("onSvgElement", "onSvgElement: onSvgElement");


        // Only Path elements with a paint and an id are handled. Any exception is logged and ends
        // the handling of that element, and the entries appended before the throw remain.
        if (elementPaint != null) {
            try {
                if (element instanceof Path) {
                    Log.e("id", "id=====>"+id);
                    if (id != null) {
                    // For example, "colors_a_b" splits to ["colors","a","b"], and
                    // Share.colors_string becomes [a, b]; no sector is added and the paint is
                    // unchanged.
                    if (id.startsWith("colors")) {
                        String[] split = id.split("_");

                        Log.e("onSvgElement", "onSvgElement: ------- " + Share.colors_string.size());
                        Share.colors_string.clear();
                        List<String> stringList = Arrays.asList(split).subList(1, split.length);

                        Share.colors_string.addAll(stringList);
                    } else {
                        visibleFlags.add(true);
                        rectangles.add(elementBounds);


                        if (this.commandsListener == null) {
                            // For example, a left edge of 50 in a 200-wide view box gives 0.25; a
                            // missing rectangle or view box contributes -1 to the division.
                            float x = elementBounds != null ? elementBounds.left : -1;
                            float sw = viewBox != null ? viewBox.width(): -1;
                            positionRatios.add(x/sw);
                        }

                        int mColor = Color.TRANSPARENT;
                        if(collecting){
                            segmentIndex++;
                            Log.e("index","index"+segmentIndex);
                            // The id XMLID_1_, in any case, becomes a black sector at point (0,0)
                            // with segment 0.
                            if(id != null && id.equalsIgnoreCase("XMLID_1_")){
                                sectorDataList.add(new ColoredPoint(0,0, 0, 0));
                                Share.mNumberViews.add(String.valueOf(0));
                                sectorPaths.add(new PathEntry((Path) element, String.valueOf(0)));
                                Share.sectorsXY.add(new SectorPoint(0,0));
                                mColor = Color.BLACK;
                            }else{
                                if(id != null){
                                    // the id holds x, y, scale and segment id separated by dots
                                    String[] idParts = id.split("\\.");
                                    // For example, id "s.120.45.3.2" gives x 120, y 45, scale 3
                                    // and segment 2; part 0 is ignored. Fewer than five parts, or
                                    // a non-numeric part, throws and is caught below, so the
                                    // element adds no sector entry.
                                    float extractedX = Float.parseFloat(idParts[1]);
                                    float extractedY = Float.parseFloat(idParts[2]);
                                    float extractedScale = Float.parseFloat(idParts[3]);
                                    int extractedSegmentId2 = Integer.parseInt(idParts[4]);
                                    Log.e("onSvgElement","onSvgElement: id" + id + " x: ==" + extractedX + "y:===" + extractedY + "segid : " + extractedSegmentId2 );
                                    sectorDataList.add(new ColoredPoint(extractedX,extractedY, extractedScale, extractedSegmentId2));
                                    Share.mNumberViews.add(String.valueOf(extractedSegmentId2));
                                    sectorPaths.add(new PathEntry((Path) element, String.valueOf(extractedSegmentId2)));
                                    Share.sectorsXY.add(new SectorPoint(extractedX,extractedY));
                                }else{
                                    sectorDataList.add(new ColoredPoint(0,0, 0, 0));
                                    Share.mNumberViews.add(String.valueOf(0));
                                    sectorPaths.add(new PathEntry((Path) element, String.valueOf(0)));
                                }


                                // White marks a numbered sector as unfilled; tickRunnable fills
                                // only sectors that still have this color.
                                mColor = Color.WHITE;
                            }
                            Log.e("onSvgElement","onSvgElement: Share.mNumberViews"+Share.mNumberViews.size());

                            sectorColors.add(mColor);
                            Log.e("TAG", "onSvgElement: ========>>>>> SECTORS COLOR -> " + sectorColors);
                        }else{
                            // Outside collecting mode, colorIndex counts the path elements seen.
                            int oldColorIndex = colorIndex;
                            colorIndex++;
                            Log.e("siiiize", "siizeee" + sectorColors.size());
                            if (sectorColors.size() < oldColorIndex)
                                mColor = sectorColors.get(oldColorIndex);
                        }
                        // The parser's paint for this element takes mColor: white for numbered
                        // sectors, black for XMLID_1_, and transparent otherwise.
                        elementPaint.setColor(mColor);

                    }
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }
        }

        return null;
    }

    /**
     * Handles the SvgUnhandledElement callback.
     *
     * @param element      The svg element.
     * @param canvas       The svg canvas.
     * @param elementPaint The element paint.
     * @param <T>          The unhandled element type.
     */
    @Override
    public <T> void onSvgUnhandledElement(String elementName, T element, Canvas canvas, Paint elementPaint) {
    }
    /**
     * Gets called when svg parsing process starts
     */
    @Override
    public void onSvgStart(Canvas canvas, RectF bounds) {


        // sectorColors and sectorDataList are static, so making new lists here also resets them
        // for every other instance. Share.sectorsXY is refilled in step with sectorDataList. pathList, sectorIndexes, sectorPaths and positionRatios must
        // already exist, or clear throws.
        colorIndex=0;
        segmentIndex=0;
        sectorColors = new ArrayList<>();

        sectorDataList =  new ArrayList<>();

        // Refilled in onSvgElement with one segment label per sector.
        Share.mNumberViews.clear();
        Share.sectorsXY.clear();

        // From here on, each path element with a plain id becomes a sector.
        collecting =  true;
        pathList.clear();
        sectorIndexes.clear();
        sectorPaths.clear();
        positionRatios.clear();

    }

    /**
     * Gets the on image commands listener.
     *
     * @return the on image commands listener
     */
    public OnImageCommandsListener getOnImageCommandsListener() {
        return commandsListener;
    }


    /**
     * The static list's size, so it reflects the latest parse in any instance.
     */
    public int getSizeSectors(){
        return sectorColors.size();
    }

    @Override
    public void onSvgEnd(Canvas canvas, RectF bounds) {

        ((CongratsActivity)context).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                loadingLayout.setVisibility(View.GONE);

            }
        });
        Log.e("ATG", "onSvgEnd: ----------------------------------------------------------------------------------------------------");
        // The context must be an Activity for this cast.
        new LoadSectorsTask((Activity) context).execute((Void) null);
    }

    /**
     * The background part stores the sector colors and reads the saved JSON; the UI-thread part
     * applies the saved state and starts the playback.
     */
    public class LoadSectorsTask extends AsyncTask<Void, Void, Long> {
        public final WeakReference<Activity> activityRef;
        public String savedJson;

        public LoadSectorsTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Long doInBackground(Void... voids) {
            Log.e("======", "====="+sectorColors.size());
            // The store is created here with the SECTORS_PHIL table unless setSectorsDAO supplied
            // one.
            if (sectorsDao == null)
                sectorsDao = new SavedDataStore(context,
                    DataBaseHelper.SECTORS.SECTORS_PHIL);

            long rows = sectorsDao.saveColors(sectorColors);

            // With image_id 7 and app_id 3, the key is "svg_7_3".
            savedJson = sectorsDao.getPreference("svg_" + Share.image_id + "_" + Share.app_id);

            return rows;
        }

        @Override
        public void onPostExecute(Long rows) {
            // Gson returns null for null or empty JSON, so with no saved state nothing is restored
            // and the playback does not start.
            DrawingState loadedState = new Gson().fromJson(savedJson, DrawingState.class);
            if (loadedState != null) {
                // These lists are appended to, not cleared first.
                Share.undoItemsNumber.addAll(loadedState.getSectors());
                Share.redoItemsNumber.addAll(loadedState.getFilledSectors());
                Share.isComplete = loadedState.isDirty();
                Log.e("onPostExecute", "onPostExecute: Share.isComplete" + Share.isComplete);
                // Each saved point holds a sector index in x and a color in y; the point (4, red)
                // sets sector 4 to red in memory and in the store. An index past the end of
                // sectorColors throws.
                for (int i = 0; i < loadedState.getPoints().size(); i++) {
                    Log.e("onPostExecute", "onPostExecute: " + loadedState.getPoints().get(i).getX());
                    UndoEntry undoEntry = new UndoEntry();

                    undoEntry.setSector(loadedState.getPoints().get(i).getX());
                    undoEntry.setFillColor(loadedState.getPoints().get(i).getY());
                    Share.AllFilledDataNumber.add(undoEntry);
                    int sector = loadedState.getPoints().get(i).getX();
                    if (sectorColors != null) {
                        sectorColors.set(sector, loadedState.getPoints().get(i).getY());
                        sectorsDao.updateColor(sector, loadedState.getPoints().get(i).getY());
                    }
                }
                // Redraws with the restored colors and schedules tickRunnable, so philView must be
                // set before this task finishes.
                startPlayback();

                philView.invalidate();
                // Saved labels replace the SVG's list only when the SVG supplied a colors element.
                if (loadedState.getLabels() != null && Share.colors_string.size() > 0) {
                    Share.colors_string.clear();
                    Share.colors_string.addAll(loadedState.getLabels());
                }
            }
            // The result is logged only while the activity is still alive; -1 counts as a failed
            // save.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                if (rows == -1) {
                    Log.e("MLogs", "Handsof: Error to save sectorsColors.");
                } else {
                    Log.d("MLogs", "Handsof: Sectors saved.");
                }
            }
        }
    }

    /**
     * Sets the on image commands listener.
     *
     * @param onImageCommandsListener The on image commands listener
     */
    public void setOnImageCommandsListener(OnImageCommandsListener onImageCommandsListener) {
        commandsListener = onImageCommandsListener;
    }

    /**
     * Sets the sector with the specified index to the specified color
     *
     * @param index The sector index
     * @param color The sector color
     */
    public void setSectorColor(int index, int color) {
        // The list is null before the first onSvgStart. An index out of range throws, and an
        // unchanged color is not written again.
        if (sectorColors == null) return;
        int currColor = sectorColors.get(index);
        if (color != currColor) {
            sectorColors.set(index, color);
        }
    }

    /**
     * Sets the sectors dao.
     *
     * @param sectorsDao The sectors Data Access Object
     */
    public void setSectorsDAO(SavedDataStore sectorsDao) {
        this.sectorsDao = sectorsDao;
    }

    public interface OnImageCommandsListener{
    }

    public interface OnImageCallbackListener{
    }

    /**
     * The parameter is not read; the next frame's number comes from fileIndex.
     */
    public void saveImage(int sectorIndex){

        Log.e("upppppp", "uppppp"+sectorColors.size());
        Paint sectorPaint = new Paint();
        sectorPaint.setAntiAlias(true);



        // This local variable hides the field of the same name, so startPlayback's recording is
        // not the one closed here.
        Canvas pictureCanvas = picture.getPicture().beginRecording(picture.getPicture().getWidth(), picture.getPicture().getHeight());
        for (int index = 0; index < sectorPaths.size(); index++) {
            if(sectorColors.size() > index){
                sectorPaint.setColor(sectorColors.get(index));

            }

            pictureCanvas.drawPath(sectorPaths.get(index).getPath(), sectorPaint);
        }
        // The recording must end before the picture is drawn into the bitmap below.
        picture.getPicture().endRecording();

        self.invalidate();


        File folder = new File(Share.TEMP_IMG_PATH);
        folder.mkdirs();


        // %04d pads with zeros: fileIndex 12 gives "0012", so the frame is Img0012.jpg; past 9999
        // the name gets five digits.
        String fileDig = String.format("%04d", fileIndex);

        // The index advances before the write, so a failed write leaves a gap in the numbering.
        fileIndex++;

        String filename = "Img" + fileDig + ".jpg";


        File myImageFile = new File(folder, filename);

        // A frame from an earlier run with the same name is removed first.
        if (myImageFile.exists())
            myImageFile.delete();

        // A failure is only logged; playback goes on with the next frame.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(myImageFile);
            // The frame is the picture as just recorded.
            Bitmap frame = Bitmap.createBitmap(picture.getPicture().getWidth(), picture.getPicture().getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawPicture(picture.getPicture());
            frame.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            //the image wasn't saved.
            e.printStackTrace();
            Log.e("updatePicture1", "updatePicture1: exception" + e);
        }


        // Requests a garbage collection after each frame bitmap.
        System.gc();
    }
}
