/*
 * Premium screen with no members beyond those of BaseActivity.
 */
package uet.translate.all.language.voice.translator.activity;

import uet.translate.all.language.voice.translator.BaseActivity;

public class PremiumActivity extends BaseActivity {
}
