package crop.animation;

/**
 * A interface to control the cropping animation driver.
 *
 */
public interface AnimationDriver {

    /**
     * Duration is in milliseconds; the shown drivers use 150 ms when it is negative.
     */
    void start(long duration);

    /**
     * Cancel the animation task
     */
    void cancel();

    /**
     * Set a listener to listen the event during the animation,
     * passing a null listener will do nothing.
     * The default listener is a empty implementation.
     */
	void setListener(AnimationListener listener);

}
