/*
 * Adds zoom, pan and tap handling to a picture view by extending PhotoView's attacher; the
 * constructor installs DefaultOnDoubleTapListener for taps. The listener interfaces extend
 * PhotoView's own, and OnImageStateListener adds callbacks for taps outside the picture and for
 * resets, both empty by default. Set the tap listener only through setImageStateListener, since
 * the overriding getter casts whatever was set to OnImageStateListener.
 */
package gesture;

import android.graphics.Matrix;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Zoom, pan and tap handling for the picture views: PhotoView's attacher, with its taps going
 * through DefaultOnDoubleTapListener.
 */
public class ImageMatrixController extends PhotoViewAttacher {

    public interface MatrixChangeListener extends OnMatrixChangedListener {
    }

    public interface OnImageStateListener extends OnPhotoTapListener {
        default void onPhotoTapOutside() {
        }

        default void onViewReset() {
        }
    }

    public ImageMatrixController(ImageView imageView) {
        super(imageView);
        setOnDoubleTapListener(new DefaultOnDoubleTapListener(this));
    }

    public void setImageStateListener(OnImageStateListener listener) {
        setOnPhotoTapListener(listener);
    }

    public void setMatrixChangeListener(MatrixChangeListener listener) {
        setOnMatrixChangeListener(listener);
    }

    @Override
    public OnImageStateListener getOnPhotoTapListener() {
        return (OnImageStateListener) super.getOnPhotoTapListener();
    }

    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(getDisplayMatrix());
    }

    /** Back to the whole picture, unzoomed. */
    public void reset() {
        // PhotoView's update rebuilds the base matrix from the current drawable and view size,
        // which drops any zoom and pan.
        update();
        // A listener may never have been set, so it is checked before notifying it.
        if (getOnPhotoTapListener() != null) {
            getOnPhotoTapListener().onViewReset();
        }
    }
}
