/*
 * A paint-by-number canvas view: a tap fills the sector under the finger with the first color of
 * the color settings, but only while that sector is white and its number matches
 * Share.selectedColorId. setup must run first, because it creates the zoom controller, the paint
 * and the bounce timer and keeps the toolbar buttons that later taps and matrix changes enable or
 * dim. Fills are pushed onto the shared undo lists in Share, and the redo list is cleared on each
 * fill. When a number's sectors are all filled, the palette moves on to the next number. A
 * repeating one-second check bounces the hint button when no hint or fill has happened recently,
 * and releaseZoom stops that check.
 */
package com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbynumber;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByNumberActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.UpgradeActivity;
import com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.example.app.ads.helper.RewardVideoHelper;
import com.yangp.ypwaveview.YPWaveView;

import app.ui.adapter.ColorNumberAdapter;
import gesture.ImageMatrixController;
import app.helpers.AppPrefs;
import app.helpers.ConnectivityUtil;
import model.ColorSettings;
import drawing.UndoEntry;
import app.storage.db.SavedDataStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.InputStream;

public class PhilImageViewNumber extends VectorImageViewNumber implements ImageMatrixController.MatrixChangeListener, VectorImageViewNumber.SectorTouchListener, ImageMatrixController.OnImageStateListener {
    /**
     * Static, so every instance shares it. It is set to the first color on each fill, then used as
     * the undo entry's fill color and as the color of the border in onDraw. Before any fill it
     * keeps the int default 0, which is Color.TRANSPARENT.
     */
    public static int lastFilledColor;
    public Paint paint;
    public Context context;
    public Matrix matrix;
    public ImageMatrixController zoomAttacher;
    /**
     * Set by bindSelf in each constructor, so anonymous listeners and the zoom controller can
     * reach this view.
     */
    public PhilImageViewNumber self;
    public ColorSettings colorPicker;
    /**
     * Holds the result of getSectorAt for the last tap, where -1 means no sector was hit.
     */
    public int selectedSector = -1;
    public int sectorColor = Color.WHITE;
    /**
     * Only updated when a sector was hit, so after a miss it keeps the id from the previous tap.
     */
    public int sectorColorId = 0;
    public YPWaveView waveView;
    public AppCompatImageView undoButton, redoButton;
    public AppCompatImageView previousColorButton;
    public AppCompatImageView resetButton;
    public AppCompatImageView hintButton;
    public AppCompatImageView centerButton;
    public AppCompatImageView sourceView;
    public ColorNumberAdapter colorPalette;
    public Handler mainHandler;
    /**
     * Milliseconds of SystemClock.elapsedRealtime at setup, at the last hint click or at the last
     * fill; bounceRunnable measures idle time from it.
     */
    public long lastHintTime = 0;
    public Handler bounceHandler;
    public Animation hintAnimation;
    // Bounces the hint button once 45 seconds pass without a hint or a fill
    public Runnable bounceRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, lastHintTime 10,000 and now 56,000 gives 46,000 > 45,000, so the button
            // bounces. Nothing here resets the time, so the bounce repeats every second until a
            // hint or fill updates it.
            if ((SystemClock.elapsedRealtime() - lastHintTime) > 45000) {

                hintButton.startAnimation(hintAnimation);

                Log.e("ElapsedTime", "::::" +
                        (SystemClock.elapsedRealtime() - lastHintTime) + "::::: Bounce");
            }
            // Reposts itself unconditionally, so the loop runs until stopBounce removes the
            // callback.
            bounceHandler.postDelayed(bounceRunnable, 1000);
        }
    };
    public TextView hintCountView;


    /**
     * Each constructor only stores the context and binds self; the zoom controller, paint and
     * buttons stay null until setup.
     */
    public PhilImageViewNumber(Context context) {
        super(context);
        this.context = context;
        bindSelf();
    }

    public PhilImageViewNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindSelf();
    }

    public PhilImageViewNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        bindSelf();
    }

    @Override
    public void setup(InputStream inputStream, AppCompatImageView sourceView, RecyclerView recyclerView, AppCompatImageView hintButton, TextView hintCount, AppCompatImageView centerButton,
                      AppCompatImageView previousColor, AppCompatImageView redoButton,
                      AppCompatImageView undoButton, AppCompatImageView resetButton, LinearLayout tvZoomLevel, PhilImageViewNumber philImageView, LinearLayout updateProgress, ColorNumberAdapter colorPicker, YPWaveView waveView, AppCompatImageView hintHand, ColorSettings colorSettings) {
        // The superclass setup runs first, and this view then keeps its own references to the same
        // widgets.
        super.setup(inputStream, sourceView, recyclerView, hintButton, hintCount, centerButton,
                previousColor, redoButton, undoButton, resetButton, tvZoomLevel, philImageView, updateProgress, colorPicker, waveView, hintHand, colorSettings);
        this.colorPalette = colorPicker;
        this.hintHand = hintHand;
        hintCountView = hintCount;
        this.sourceView = sourceView;
        this.centerButton = centerButton;
        this.hintButton = hintButton;
        this.waveView = waveView;
        this.previousColorButton = previousColor;
        this.redoButton = redoButton;
        this.undoButton = undoButton;
        this.resetButton = resetButton;
        this.colorPicker = colorSettings;
        // Saved sector data goes through a SavedDataStore opened for
        // DataBaseHelper.SECTORS.SECTORS_PHIL.
        setSectorsDAO(new SavedDataStore(context, DataBaseHelper.SECTORS.SECTORS_PHIL));

        matrix = new Matrix();
        // The controller is built on this view, and the local matrix is filled from its current
        // display matrix. Zoom is capped at 18x, with 6x as the medium step.
        zoomAttacher = new ImageMatrixController(self);
        zoomAttacher.getDisplayMatrix(matrix);
        zoomAttacher.setMaximumScale(18f);
        zoomAttacher.setMediumScale(6f);
        zoomAttacher.setMatrixChangeListener(self);
        zoomAttacher.setImageStateListener(self);
        zoomAttacher.setZoomable(true);

        // Only onDraw uses this paint, for a 1 px anti-aliased outline.
        paint = new Paint();
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any hint click restarts the idle timer, even when no hint is shown.
                lastHintTime = SystemClock.elapsedRealtime();
                // The count is stored as a string. Only an exact "0" blocks a direct hint, so a
                // missing value ("") still shows one. At "0" the dialog opens only when ads are
                // needed; otherwise the hint is shown anyway.
                if (!AppPrefs.getStringOrDefault(PhilImageViewNumber.this.getContext(), Share.HINT_COUNT, "").equals("0")) {

                    showHint(Share.selectedColorId, zoomAttacher,
                            self, hintCount);
                } else {
                    if (Share.isNeedToAdShow(context)) {
                        showHintDialog();

                    } else {
                        showHint(Share.selectedColorId, zoomAttacher,
                                self, hintCount);
                    }
                }
            }
        });

        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerImage(zoomAttacher, self);
            }
        });

        hintAnimation = AnimationUtils.loadAnimation(context, R.anim.hint_anim);

        lastHintTime = SystemClock.elapsedRealtime();
        // The handler binds to the looper of the thread running setup, and the first check fires
        // one second later.
        bounceHandler = new Handler();
        bounceHandler.postDelayed(bounceRunnable, 1000);

    }


    /**
     * Stopping the bounce loop here matters, because without it the runnable keeps reposting
     * itself and holds this view.
     */
    public void releaseZoom() {
        if (this.zoomAttacher != null)
            this.zoomAttacher.cleanup();

        stopBounce();
    }

    private void getFreeHint() {

    }

    @Override
    public void refresh() {
        zoomAttacher.update();

    }


    /**
     * context must be a FragmentActivity for the cast. All three callbacks do nothing; the load is
     * followed by preparing an ad when ads are needed.
     */
    public void showRewardAd(Context context) {

        RewardVideoHelper.Companion.loadRewardVideoAd((FragmentActivity) context, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });

        showAdIfNeeded();

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

        // Every tap marks the picture as changed, even when the tap misses or the fill is
        // refused; only a fill empties the redo list.
        FillByNumberActivity.hasChanges = true;


        // Tap coordinates are saved into Share.sectorsXY only for an index inside sectorList.
        selectedSector = getSectorAt(x, y);
        if (selectedSector != -1 && selectedSector < sectorList.size()) {
            Share.sectorsXY.get(selectedSector).setX(x);
            Share.sectorsXY.get(selectedSector).setY(y);
        }


        // The color is read even for -1; the test below rejects that case before any fill.
        sectorColor = getSectorColor(selectedSector);

        if (selectedSector != -1)
            sectorColorId = getSectorColorId(selectedSector);

        if (selectedSector != -1 && sectorColor != Color.BLACK && sectorColorId == Share.selectedColorId) {
            // Together with the next check, a fill happens only when the sector is still white and
            // white is not the first color. For example, a white sector with red as the first
            // color is filled, but a sector already red is left unchanged.
            if (sectorColor == Color.WHITE || sectorColor == colorPicker.getFirstColor()) {
                if (sectorColor != colorPicker.getFirstColor()) {
                    lastHintTime = SystemClock.elapsedRealtime();
                    lastFilledColor = colorPicker.getFirstColor();
                    // A new fill starts a new branch of history, so pending redo entries are
                    // dropped.
                    if (Share.redoItemsNumber.size() > 0) {
                        Share.redoItemsNumber.clear();
                    }

                    setSectorColor(selectedSector, lastFilledColor);

                    onSectorFilled();

                    // Once the current number is no longer in Share.mNumberViews, the selection
                    // moves to the next id. It does not move when the id is already the
                    // palette's last.
                    if (!Share.mNumberViews.contains(String.valueOf(Share.selectedColorId))) {

                        // Ids are 1-based, since row position is id - 1. With 10 rows, id 4
                        // becomes 5 (row 4), while id 10 stays 10.
                        if (colorRecyclerView.getAdapter().getItemCount() != Share.selectedColorId) {
                            Share.selectedColorId += 1;
                        }

                        // The scroll and click run only when the new id still has sectors listed
                        // in Share.mNumberViews.
                        if (Share.mNumberViews.contains(String.valueOf(Share.selectedColorId))) {

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // The new number's row is brought into view, so the click
                                    // below finds it laid out.
                                    colorRecyclerView.getLayoutManager().scrollToPosition(Share.selectedColorId - 1);
                                }
                            }, 100);


                            // Posted 100 ms after the scroll, so it runs after the scroll has been
                            // requested.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        // This simulates a tap on that row's color circle.
                                        // findViewByPosition returns null when the row is not laid
                                        // out, and the catch then only logs, leaving the new id
                                        // selected without the click.
                                        colorRecyclerView.getLayoutManager().findViewByPosition(Share.selectedColorId - 1).findViewById(R.id.iv_color_circle).performClick();

                                    } catch (NullPointerException e) {
                                        Log.e("PhilImageViewNumber", "onPhotoTap: ERROR OCCURRED");
                                    }

                                }
                            }, 200);
                        }
                    }

                    colorPalette.notifyDataSetChanged();

                    self.invalidate();

                    // Position 1 is the first palette row, with nothing before it, so the
                    // previous-color button is dimmed there.
                    if (getSelectedColorPosition() == 1) {
                        previousColorButton.setEnabled(false);
                        previousColorButton.setAlpha(0.3f);
                    } else {
                        previousColorButton.setEnabled(true);
                        previousColorButton.setAlpha(1f);
                    }

                    // The entry stores the sector, its color before the fill (white on this path)
                    // and the fill color. It goes both onto the undo stack and into
                    // AllFilledDataNumber.
                    UndoEntry undoEntry = new UndoEntry();
                    undoEntry.setSector(selectedSector);
                    undoEntry.setPrevColor(sectorColor);
                    undoEntry.setFillColor(lastFilledColor);

                    Share.undoItemsNumber.add(undoEntry);
                    Share.AllFilledDataNumber.add(undoEntry);


                    resetButton.setEnabled(true);
                    resetButton.setAlpha(1f);

                    // Right after the add the undo list is non-empty, and the redo list was
                    // emptied above, so this path always enables undo and disables redo.
                    if (Share.undoItemsNumber.size() > 0) {
                        undoButton.setEnabled(true);
                        undoButton.setAlpha(1f);
                    } else {
                        undoButton.setEnabled(false);
                        undoButton.setAlpha(0.3f);
                    }
                    if (Share.redoItemsNumber.size() > 0) {
                        redoButton.setEnabled(true);
                        redoButton.setAlpha(1f);
                    } else {
                        redoButton.setEnabled(false);
                        redoButton.setAlpha(0.3f);
                    }
                }
            }
        }
    }

    public void bindSelf() {
        self = this;
    }

    public final void showAdIfNeeded() {
        if (Share.isNeedToAdShow(context)) {
            RewardVideoHelper.Companion.prepareRewardVideoAd(context);
        }

    }


    public void resetZoom() {
        this.zoomAttacher.reset();
    }

    /**
     * The dialog is not cancelable, so only its buttons and the close icon dismiss it.
     */
    public void showHintDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_hints, null, false));
        dialog.setCancelable(false);

        dialog.findViewById(R.id.btn_watch_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each button dismisses first. A reward needs both a network and ads being needed;
                // otherwise only a toast appears.
                if (ConnectivityUtil.isNetworkAvailable(context) && Share.isNeedToAdShow(context)) {
                    RewardVideoHelper.Companion.showRewardVideoAd((FragmentActivity) context, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {

                            // Watching the ad sets the stored hint count to "3" and shows it at
                            // full opacity.
                            AppPrefs.putString(PhilImageViewNumber.this.getContext(), Share.HINT_COUNT, "3");
                            hintCountView.setText(AppPrefs.getStringOrDefault(PhilImageViewNumber.this.getContext(), Share.HINT_COUNT, ""));
                            hintCountView.setAlpha(1.0f);
                            return null;
                        }

                    });
                } else {
                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.check_your_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.findViewById(R.id.btn_purchase_d).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, UpgradeActivity.class));
            }
        });

        // The buy-hints option is hidden in this dialog.
        dialog.findViewById(R.id.btn_buy_hints).setVisibility(View.GONE);

        dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void stopBounce(){
        if (bounceHandler != null)
            bounceHandler.removeCallbacks(bounceRunnable);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // paint is null until setup, so drawing before setup skips the outline.
        if (paint != null) {
            paint.setColor(lastFilledColor);
            // The right and bottom edges are inset by 1 px so the stroke stays on screen; for a
            // 1080x1080 view the rectangle runs from 0 to 1079.
            canvas.drawRect(0, 0, self.getMeasuredWidth() - 1, self.getMeasuredHeight() - 1, paint);
        }
    }

    @Override
    public void onDragEnd() {

    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // A nonzero left edge means the image has been moved or zoomed off its resting place, so
        // centering is offered. For example, left -240 enables the button, while 0 dims it to 0.5.
        if (rect.left != 0) {

            centerButton.setAlpha(1f);
            centerButton.setEnabled(true);
        } else {

            centerButton.setAlpha(0.5f);
            centerButton.setEnabled(false);
        }

        // The local matrix is refreshed on every change so it follows the controller.
        zoomAttacher.getDisplayMatrix(matrix);

    }
}
