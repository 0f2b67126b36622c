package unnamed;

/** Told the type of the action a page has just run. */
public interface ResultListener {
    void onAction(int type);
}
