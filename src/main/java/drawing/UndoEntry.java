/*
 * Records one sector's color change as a sector id, the color it had before and the color it was
 * filled with, each set separately after construction.
 */
package drawing;

public class UndoEntry {
    private int prevColor;
    private int fillColor;
    private int sectorId;

    public UndoEntry() {
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public int getSector() {
        return this.sectorId;
    }

    public void setFillColor(int fill_color) {
        this.fillColor = fill_color;
    }

    public void setPrevColor(int prev_color) {
        this.prevColor = prev_color;
    }

    public void setSector(int sector) {
        this.sectorId = sector;
    }

    @Override
    public String toString() {
        // For sector 3, previous color 0 and fill color 5 this yields UndoObj{sector=3,
        // prev_color=0, fill_color=5}.
        return "UndoObj{sector=" + this.sectorId + ", prev_color=" + this.prevColor + ", fill_color=" + this.fillColor + '}';
    }
}
