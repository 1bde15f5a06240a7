/*
 * Writes an EXIF orientation tag into an already saved image so that viewers undo the photo's
 * rotationDegrees; an I/O failure is rethrown as SaveToFileTransformer.FileSaveException carrying
 * the cause.
 */
package io.fotoapparat.util;

import android.media.ExifInterface;

import io.fotoapparat.photo.Photo;
import io.fotoapparat.result.transformer.SaveToFileTransformer;

import java.io.File;
import java.io.IOException;

public class ExifOrientationWriter {

    public void writeExifOrientation(File saveFile, Photo photo) throws IOException {
        try {
            ExifInterface exif = new ExifInterface(saveFile.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, toExifOrientation(photo.rotationDegrees));
            // Nothing reaches the file until saveAttributes writes the changed tag back.
            exif.saveAttributes();
        } catch (IOException e) {
            throw new SaveToFileTransformer.FileSaveException(e);
        }
    }

    private String toExifOrientation(int rotation) {
        // EXIF orientation that compensates the photo's rotation
        switch ((360 - rotation) % 360) {
            // Example: rotation 270 gives (360 - 270) % 360 = 90, so ROTATE_90; 0 and 360 both
            // give 0 and fall to NORMAL, as does any value off the 90-degree steps.
            case 90:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
            case 180:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
            case 270:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_270);
            default:
                return String.valueOf(ExifInterface.ORIENTATION_NORMAL);
        }
    }
}
