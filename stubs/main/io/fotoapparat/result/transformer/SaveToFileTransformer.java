// Stand-in for fotoapparat 1.x (not served here): io.fotoapparat.result.transformer.SaveToFileTransformer,
// writes a Photo's JPEG to a file, then its EXIF orientation with the app's
// io.fotoapparat.util.ExifOrientationWriter, as the library does.
package io.fotoapparat.result.transformer;

import io.fotoapparat.photo.Photo;
import io.fotoapparat.util.ExifOrientationWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToFileTransformer {

    private final File file;
    private final ExifOrientationWriter exifOrientationWriter;

    public SaveToFileTransformer(File file, ExifOrientationWriter exifOrientationWriter) {
        this.file = file;
        this.exifOrientationWriter = exifOrientationWriter;
    }

    public Void transform(Photo photo) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo.encodedImage);
        } catch (IOException e) {
            throw new FileSaveException(e);
        }
        try {
            exifOrientationWriter.writeExifOrientation(file, photo);
        } catch (IOException e) {
            throw new FileSaveException(e);
        }
        return null;
    }

    public static class FileSaveException extends RuntimeException {
        public FileSaveException(Throwable cause) {
            super(cause);
        }
    }
}
