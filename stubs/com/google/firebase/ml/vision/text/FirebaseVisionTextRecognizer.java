/* Replacement for Firebase ML Vision text recognition, which is not served here: Debian's tesseract reads the text. */
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FirebaseVisionTextRecognizer {
    /** Writes the bitmap's pixels to a PNG and reads its text with "tesseract IMAGE stdout", off the main thread. */
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> {
            File png = File.createTempFile("ocr", ".png");
            try {
                try (FileOutputStream out = new FileOutputStream(png)) {
                    image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                // Failure comes as an IOException, where the real recognizer fails the task with
                // FirebaseMLException.
                if (tesseract.waitFor() != 0) {
                    throw new IOException("tesseract failed");
                }
                return new FirebaseVisionText(text.trim());
            } finally {
                png.delete();
            }
        });
    }
}
