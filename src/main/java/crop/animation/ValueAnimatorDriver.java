package crop.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

/**
 * A driver of animation based on ValueAnimator,
 * the interpolator passes by constructor.
 *
 * @see ThreadAnimationDriver
 */
@TargetApi(14)
public class ValueAnimatorDriver implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener, AnimationDriver {

    private ValueAnimator animator;
    // the classes calling ValueAnimatorDriver must have API 14 or more
	private AnimationListener listener = new EmptyListener();

	public ValueAnimatorDriver(Interpolator interpolator) {
        // Runs 0 to 1, so listeners get a fraction that the interpolator has already shaped.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    @Override
    public void start(long duration) {
        // Zero is kept as is; only a negative duration falls back to 150 ms.
        if (duration >= 0) {
            animator.setDuration(duration);
        } else {
            animator.setDuration(150);
        }
        animator.start();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void setListener(AnimationListener listener) {
        // A null listener is ignored and the current one is kept.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onStart();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        listener.onEnd();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // The animator reports the end after a cancel, so listeners hear onEnd once and need no
        // separate cancel path.
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        listener.onUpdate(animator.getAnimatedFraction());
    }

    /**
     * Default listener, so callbacks never need a null check.
     */
    private static class EmptyListener implements AnimationListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onUpdate(float fraction) {
        }

        @Override
        public void onEnd() {
        }
    }
}
