/*
 * Callbacks run when Escape or Enter is typed in a hooked chooser.
 */
package unnamed;

public interface SelectionKeyActions {
    public void onEscape();

    public void onEnter();
}
