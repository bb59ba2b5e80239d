/*
 * Callback that reports a selected item by its integer index.
 */
package listener;

public interface PositionListener {
    void onSelected(int index);
}
