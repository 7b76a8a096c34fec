/*
 * Data-binding wrapper holding only a root view, with no bound views or variables.
 */
package uet.translate.all.language.voice.translator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityTextTranslatorBinding extends ViewDataBinding {
    public ActivityTextTranslatorBinding(View root) {
        super(root);
    }
}
