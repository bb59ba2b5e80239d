/*
 * Mutable container for a coloring: integer points plus two lists of SectorColor records, one for
 * all sectors and one for filled sectors. The constructor starts every list empty, so the getters
 * return null only after a setter has been given null. Getters hand back the live lists and
 * setters store the caller's list reference, so edits on either side are shared.
 */
package model;

import android.graphics.Matrix;

import java.util.ArrayList;

public class ColoringData {
    private ArrayList<Point> points;
    private ArrayList<SectorColor> sectors;
    private ArrayList<SectorColor> filledSectors;

    public ColoringData() {
        sectors = new ArrayList<>();
        filledSectors = new ArrayList<>();
        points = new ArrayList<>();
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    public ArrayList<SectorColor> getFilledSectors() {
        return filledSectors;
    }

    public void setFilledSectors(ArrayList<SectorColor> filledSectors) {
        this.filledSectors = filledSectors;
    }

    public ArrayList<SectorColor> getSectors() {
        return sectors;
    }

    public void setSectors(ArrayList<SectorColor> sectors) {
        this.sectors = sectors;
    }

    public void setVisible(Boolean b) {
    }

    public void setEnabled(Boolean b){
    }

    public void setTag(String toString) {
    }

    public void setProgress(int progress) {
    }

    public void setNote(String note) {
    }

    public void setTransform(Matrix matrix) {
    }

    public void setName(String name) {
    }

    public void setDescription(String desc) {
    }
}
