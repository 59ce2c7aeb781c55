/*
 * Runs an animation by scheduling a frame task at a fixed rate on its own single-thread executor.
 * start fixes the duration and start time, calls onStart, then schedules the task. Each frame
 * turns the elapsed time into an input fraction, passes it through the interpolator, caps it at 1
 * and calls onUpdate, until elapsed time passes the duration; then it clears running, calls onEnd
 * and shuts the executor down. Every listener callback except onStart runs on the executor thread,
 * not the caller's thread.
 */
package crop.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A animation driver works by {@link ScheduledExecutorService},
 * the interpolator passes by constructor.
 */
public class ThreadAnimationDriver implements AnimationDriver {
	
    /**
     * 1000 / 30 is 33.33, rounded to 33 ms between frames, about 30 frames per second.
     */
    private static final int FRAME_INTERVAL_MS = Math.round(1000f /(1f * 30f));

    private AnimationListener listener = new EmptyListener();
    private Interpolator interpolator;
    long startTime;
    long duration;
	boolean running = false;
    ScheduledExecutorService executor;
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            long nowTime = SystemClock.uptimeMillis();
            long elapsed = nowTime - startTime;
            // The test is strict, so a frame at exactly the duration still reports an update
            // before the next frame ends the run.
            if (elapsed > duration) {
                ThreadAnimationDriver.this.running = false;
                listener.onEnd();
                // Shutting down a scheduled executor drops its periodic task by default, so no
                // further frames run.
                executor.shutdown();
            } else {
                // Zero duration maps straight to 1 instead of dividing by zero; with duration 300
                // and elapsed 150 the input is 0.5.
                float input = duration == 0 ? 1f : elapsed / (float) duration;
                float value = interpolator.getInterpolation(input);
                // Only values above 1 are capped; an interpolator returning less than 0 passes
                // through unchanged.
                if (value > 1.0f) {
                    value = 1.0f;
                }
                listener.onUpdate(value);
            }
        }
    };

	public ThreadAnimationDriver(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void start(long duration) {
        if (duration >= 0) {
            this.duration = duration;
        } else {
            // Negative durations fall back to 150 ms.
            this.duration = 150;
        }
        running = true;
        listener.onStart();
        startTime = SystemClock.uptimeMillis();
        // Each start makes a new single-thread executor, which is shut down at the end, on cancel
        // or by the next start.
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(frameTask, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void cancel() {
        running = false;
        // Needs a prior start, since executor is null until then.
        executor.shutdown();
        listener.onEnd();
    }

    @Override
    public void setListener(AnimationListener listener) {
        // A null listener is ignored and the current one stays.
        if (listener != null) {
            this.listener = listener;
        }
    }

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
