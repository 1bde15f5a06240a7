// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.error.CameraErrorCallback, told when
// the camera fails (the stand-in camera has no failure of its own).
package io.fotoapparat.error;

public interface CameraErrorCallback {

    void onError(RuntimeException e);
}
