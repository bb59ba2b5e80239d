/*
 * Mutable integer x/y pair in the model package, 0 until set through its setters.
 */
package model;

public class Point {
    private int x;
    private int y;

    public Point() {
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }
}
