package unnamed;

/** Told the code of each key released on the page (BaseActivity.keyListener). */
public interface KeyUpListener {
    /**
     * keyCode is the KeyEvent code of the released key.
     */
    void onKeyUp(int keyCode);
}
