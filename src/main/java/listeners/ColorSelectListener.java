/*
 * Receives a colour picked on screen, as an Android colour int.
 */
package listeners;

public interface ColorSelectListener {
    void onColorSelected(int color);
}
