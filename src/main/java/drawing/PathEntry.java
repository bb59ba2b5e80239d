/*
 * Pairs an Android Path with a text label, both fixed by the constructor; the Path reference is
 * shared with the caller.
 */
package drawing;

import android.graphics.Path;

public class PathEntry {
    private String label;
    private Path path;

    public PathEntry(Path path,String label) {
        this.path=path;
        this.label=label;
    }

    public Path getPath() {
        return path;
    }

    public String getLabel() {
        return label;

    }
}
