package com.umeng.pro;

import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.Nullable;

/**
 * Signal used to indicate that an operation should be cancelled.
 * <p>
 * Clients are responsible for checking the cancellation signal at convenient
 * stopping points (such as between major phases of work) and gracefully stopping the
 * operation using {@link CanceledOperationException}.
 * </p><p>
 * Call {@link #getCancellationSignal()} to obtain the multiprocess
 * {@link CancellationSignal}.
 * </p>
 */
public final  class CancelSignal {
    /**
     * True while cancel2 runs callbacks outside the lock. setCancelListener waits until it clears.
     */
    private boolean cancelInProgress;
    private Object cancellationSignal;
    private boolean canceled;
    private OnCancelListener cancelListener;

    /**
     * The caller must hold the monitor; wait releases it. Interrupts are swallowed and the wait
     * resumes.
     */
    private void waitForCancel() {
        while (cancelInProgress) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Only the first call runs the listener and the platform signal. These run outside the lock,
     * so a listener can call back into this object.
     */
    public void cancel2() {
        OnCancelListener listener;
        Object signal;
        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
            cancelInProgress = true;
            listener = cancelListener;
            signal = cancellationSignal;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (signal != null && Build.VERSION.SDK_INT >= 16) {
                ((CancellationSignal) signal).cancel();
            }
        } catch (Throwable e) {
            // On failure, waiters are still released before the exception is rethrown.
            synchronized (this) {
                cancelInProgress = false;
                notifyAll();
            }
            throw e;
        }

        // Finally, notify those waiting for cancellation.
        synchronized (this) {
            cancelInProgress = false;
            notifyAll();
        }
    }

    /**
     * Gets the multiprocess cancellation signal, creating it if needed.
     *
     * @return The multiprocess cancellation signal.
     */
    @Nullable
    public Object getCancellationSignal() {
        // Below API 16 there is no platform signal, so null is returned.
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        synchronized (this) {
            if (cancellationSignal == null) {
                cancellationSignal = new CancellationSignal();
                // A signal created after cancellation is cancelled at once to match.
                if (canceled) {
                    ((CancellationSignal) cancellationSignal).cancel();
                }
            }
            return cancellationSignal;
        }
    }

    /**
     * Returns true if the operation has been canceled.
     *
     * @return True if the operation has been canceled.
     */
    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    /**
     * Throws {@link CanceledOperationException} if the operation has been canceled.
     *
     * @throws CanceledOperationException if the operation has been canceled.
     */
    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new CanceledOperationException();
        }
    }

    /**
     * Set the cancel listener.
     * <p>
     * Only one cancel listener may be set at a time.
     * If {@link #cancel2} has already been called, then the provided
     * listener is invoked immediately.
     *
     * @param listener The cancel listener.
     */
    public void setCancelListener(@Nullable OnCancelListener listener) {
        synchronized (this) {
            // Prevents swapping the listener while cancel2 is calling the old one.
            waitForCancel();

            if (cancelListener == listener) {
                return;
            }
            cancelListener = listener;
            // If already cancelled, the new listener is called once, outside the lock.
            if (!canceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }
}
