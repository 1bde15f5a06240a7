// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.result.PendingResult, the outcome of
// work on a taken picture. The stand-in does the work at once; whenAvailable gets the value unless the
// work failed.
package io.fotoapparat.result;

public class PendingResult<T> {

    private final T result;
    private final RuntimeException failure;

    PendingResult(T result, RuntimeException failure) {
        this.result = result;
        this.failure = failure;
    }

    public void whenAvailable(Callback<T> callback) {
        if (failure == null) {
            // Runs at once on the caller's thread, unlike the library, which calls back later on
            // the main thread.
            callback.onResult(result);
        }
    }

    public interface Callback<T> {
        void onResult(T result);
    }
}
