/*
 * Records a sector's id with the color it was filled with and the color it had before; all three
 * are ints that stay 0 until set.
 */
package model;

public class SectorColor {
    private int fillColor;
    private int sectorId;
    private int prevColor;

    public SectorColor() {
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getSectorId() {
        return sectorId;
    }

    public void setSectorId(int sectorId) {
        this.sectorId = sectorId;
    }

    public int getPrevColor() {
        return prevColor;
    }

    public void setPrevColor(int prevColor) {
        this.prevColor = prevColor;
    }
}
