/*
 * Immutable point that pairs float x and y coordinates with an int color, all fixed at
 * construction and read through getters.
 */
package drawing;

public class ColoredPoint {
    private float x;
    private float y;
    private int color;

    public ColoredPoint(float x, float y, float z, int color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }
}
