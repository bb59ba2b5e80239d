/*
 * Mutable integer x/y pair, both 0 until set, read and written through getters and setters.
 */
package drawing;

public class Position {
    private int x;
    private int y;

    public Position() {
    }

    public int getY() {
        return this.y;
    }

    public int getX() {
        return this.x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }
}
