package unnamed;

/** Told when a page's back or finish button is pressed. */
public interface ClickListener {
    /**
     * Called with no arguments, so the implementer must know its own page and button.
     */
    void onClick();
}
