/*
 * Mutable two-dimensional float point with public coordinates that supports copying, absolute
 * setting and relative translation.
 */
package cn.melberix.android.sketch.model;

public class FloatPoint {
    public float x = 0;
    public float y = 0;

    public FloatPoint() {
    }

    /**
     * Returns a new, independent point, so moving the copy leaves this one unchanged.
     */
    public FloatPoint copy() {
        return new FloatPoint(this.x, this.y);
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    /**
     * Adds the deltas to the coordinates; for example, (2, 3) translated by (1, -5) becomes (3,
     * -2).
     */
    public void translate(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
