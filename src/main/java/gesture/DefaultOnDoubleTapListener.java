/*
 * Turns a confirmed single tap into callbacks on the listeners held by an ImageMatrixController
 * and leaves double taps unhandled. A tap inside the controller's display rect goes to the
 * photo-tap listener as fractions of that rect and consumes the event. A tap outside the rect goes
 * to the outside callback and then on to the view-tap listener with raw coordinates.
 */
package gesture;

import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    private ImageMatrixController attacher;

    public DefaultOnDoubleTapListener(ImageMatrixController photoTouchImageView) {
        setAttacher(photoTouchImageView);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Returns false so the double tap is reported as not handled.
        return false;
    }

    /**
     * Can be called later to swap controllers; with null, single taps only log an error and return
     * false.
     */
    public void setAttacher(ImageMatrixController newAttacher) {
        attacher = newAttacher;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // 添加点击事件的回调
        if (attacher == null) {
            Log.e("DefaultOnDoubleTapListe", "onSingleTapConfirmed: null photo attacher ");
            return false;
        }

        ImageView imageView = attacher.getImageView();

        if (attacher.getOnPhotoTapListener() != null) {
            // Use the display rect to work out what part of the image has been clicked on
            RectF displayRect = attacher.getDisplayRect();
            Log.e("DefaultOnDoubleTapListe", "onSingleTapConfirmed: photo attacher listener not null " );
            // With a null display rect both photo-tap callbacks are skipped, but the view-tap
            // listener below is still called.
            if (null != displayRect) {
                Log.e("DefaultOnDoubleTapListe", "onSingleTapConfirmed: display rect not null " );
                final float x = e.getX(), y = e.getY();

                // Check to see if the x/y point has occurred inside the display rect
                if (displayRect.contains(x, y)) {
                    Log.e("DefaultOnDoubleTapListe", "onSingleTapConfirmed: display rect contain xy " );
                    // Percentage relative to top, left of drawable
                    float xResult = (x - displayRect.left) / displayRect.width();
                    float yResult = (y - displayRect.top) / displayRect.height();

                    attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                    // Returning here means the view-tap listener is never called for taps inside
                    // the image.
                    return true;
                } else {
                    Log.e("DefaultOnDoubleTapListe", "onSingleTapConfirmed: display rect not contain xy" );
                    attacher.getOnPhotoTapListener().onPhotoTapOutside();
                }
            }else {
                Log.e("DefaultOnDoubleTapListe", "onSingleTapConfirmed: null display rect " );
            }
        }
        else {
            Log.e("DefaultOnDoubleTapListe", "onSingleTapConfirmed: photo attacher listener null " );
        }
        // Reached after an outside tap, a null display rect or a missing photo-tap listener; the
        // method still returns false.
        if (attacher.getOnViewTapListener() != null) {
            attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        }

        return false;
    }
}
