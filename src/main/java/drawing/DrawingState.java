/*
 * Mutable snapshot of a drawing: integer positions, two lists of sector undo entries (all sectors
 * and filled sectors), a list of sector paths, labels and a dirty flag. The constructor creates
 * empty lists for everything except labels, so getLabels returns null until setLabels is called.
 * Getters return the live lists rather than copies, and setters store the caller's list reference,
 * so changes made on either side are shared.
 */
package drawing;

import android.graphics.Matrix;

import java.util.ArrayList;

import model.SectorPoint;

public class DrawingState {
    /**
     * Starts false and changes only through setDirty.
     */
    private boolean dirty;
    private ArrayList<Position> points;
    private ArrayList<UndoEntry> filledSectors;
    private ArrayList<SectorPoint> paths;
    private ArrayList<UndoEntry> sectors;
    private ArrayList<String> labels;

    public DrawingState() {
        sectors = new ArrayList<>();
        filledSectors = new ArrayList<>();
        paths = new ArrayList<>();
        points = new ArrayList<>();
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public boolean isDirty() {
        return dirty;
    }

    public ArrayList<Position> getPoints() {
        return points;
    }

    public ArrayList<UndoEntry> getFilledSectors() {
        return filledSectors;
    }

    public ArrayList<SectorPoint> getPaths() {
        return paths;
    }

    public ArrayList<UndoEntry> getSectors() {
        return sectors;
    }

    public void setLabels(ArrayList<String> newLabels) {
        labels = newLabels;
    }

    public void setDirty(boolean b) {
        dirty = b;
    }

    public void setNote(String note) {
    }

    public void setVisible(Boolean b) {
    }

    public void setEnabled(Boolean b) {
    }

    public void setPoints(ArrayList<Position> poses) {
        points = poses;
    }

    public void setTag(String toString) {

    }

    public void setFilledSectors(ArrayList<UndoEntry> undoEntries) {
        filledSectors = undoEntries;
    }

    public void setPaths(ArrayList<SectorPoint> sectorPoints) {
        paths = sectorPoints;
    }

    public void setSectors(ArrayList<UndoEntry> undoEntries) {
        sectors = undoEntries;
    }

    public void setZoom(float currZoom) {
    }

    public void setTransform(Matrix matrix) {
    }

    public void setLocked(boolean isLockedNew) {
    }

    public void setSubtitle(String subtitle) {
    }
}
