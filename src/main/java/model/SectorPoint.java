/*
 * A mutable pair of float coordinates; VectorImageViewNumber adds one to Share.sectorsXY for each
 * parsed shape, in sector order.
 */
package model;

/**
 * Float x/y of a sector's label point, kept in the saved drawing JSON.
 */
public class SectorPoint {
    private float x;
    private float y;

    public SectorPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
