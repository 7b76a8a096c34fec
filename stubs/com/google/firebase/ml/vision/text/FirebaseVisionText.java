/* Replacement for Firebase ML Vision text recognition, which is not served here: Debian's tesseract reads the text. */
package com.google.firebase.ml.vision.text;

public class FirebaseVisionText {
    private final String text;

    public FirebaseVisionText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
