package crop.animation;

/**
 * A listener which listen the animation driver events .
 *
 */
public interface AnimationListener {

    /**
     * Called once, before any update.
     */
    void onStart();

    /**
     * Notify a update event.
     *
     * @param fraction The percentage of the current progress.
     */
    void onUpdate(float fraction);

    /**
     * Called both when the animation finishes and when it is cancelled.
     */
    void onEnd();
}
