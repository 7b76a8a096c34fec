/*
 * Data-binding wrapper for a root view, declaring no views or variables.
 */
package uet.translate.all.language.voice.translator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityMainBinding extends ViewDataBinding {
    public ActivityMainBinding(View root) {
        super(root);
    }
}
