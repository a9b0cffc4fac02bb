/*
 * Accumulates a rotation normalised into 0 to 360 degrees, and stores horizontal and vertical
 * flips as scale factors whose sign is toggled.
 */
package cn.melberix.android.sketch.model;

public class ImageTransform {
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation = 0f;

    public float getRotation() {
        return rotation;
    }

    public void rotate(float angle) {
        // Java's % keeps the sign of the dividend. For example, 10 + (-30) gives -20, so the next
        // step adds 360 to reach 340.
        rotation = (rotation + angle) % 360;
        if (rotation < 0) {
            rotation += 360f;
        }
    }

    public void flipHorizontal() {
        scaleX *= -1;
    }

    public void flipVertical() {
        scaleY *= -1;
    }
}
