/*
 * Backs each TextureView with one ARGB bitmap, so that what a game draws through lockCanvas lands
 * where a later draw can copy it. The bitmap is kept from frame to frame and made anew only when
 * the view's size changes, so a frame's pixels remain until they are drawn over.
 */
package fendatix.braintrainor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;

/**
 * The device's part that Robolectric lacks: a surface behind each TextureView. Robolectric 4.18.1's
 * TextureView.lockCanvas() always returns null; under this shadow (@Config(shadows = ...)) it returns a
 * Canvas over a Bitmap the size of the laid-out view, and draw() shows the last frame, so a picture of
 * the screen (view.draw into a Bitmap) shows it. Pixels are real under @GraphicsMode(NATIVE) only.
 */
@Implements(TextureView.class)
public class CanvasTextureViewShadow extends ShadowTextureView {
    @RealObject private TextureView realView;
    private Bitmap frame;

    @Implementation
    protected Canvas lockCanvas(Rect dirty) {
        // Before layout the view has no size, so null is returned, just as when no surface exists;
        // callers must wait for layout.
        if (realView.getWidth() <= 0 || realView.getHeight() <= 0) {
            return null;
        }
        if (frame == null || frame.getWidth() != realView.getWidth() || frame.getHeight() != realView.getHeight()) {
            frame = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
        }
        return new Canvas(frame);
    }

    /**
     * There is nothing to post, because the drawing is already in frame, which draw shows.
     */
    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
    }

    @Implementation
    protected void draw(Canvas canvas) {
        // Before the first lockCanvas there is no frame, so nothing is drawn.
        if (frame != null) {
            canvas.drawBitmap(frame, 0, 0, null);
        }
    }
}
