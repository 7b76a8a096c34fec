/*
 * Runs a translation screen where text is entered by typing, pasting from the clipboard, speaking,
 * or recognising it in a picked image, and is then translated between a chosen source and target
 * language. The translate button formats a request URL from the input and both language codes and
 * hands it to TranslateTask. Its background step fetches the reply, and its main-thread step joins
 * the translated pieces into the output view and stores the pair in TranslationHistory.
 * sourceLanguage and targetLanguage are shared by the translate, speech, swap and picker paths,
 * and each change to them is saved in SharedPrefs so the next launch restores it. Spoken output
 * goes through one reused MediaPlayer fed with a TTS URL.
 */
package uet.translate.all.language.voice.translator;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import core.storage.prefs.SharedPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import org.json.JSONArray;

import uet.translate.all.language.voice.translator.adapter.LanguageAdapter;
import uet.translate.all.language.voice.translator.data.Languages;
import uet.translate.all.language.voice.translator.database.TranslationHistory;
import uet.translate.all.language.voice.translator.databinding.ActivityTextTranslatorBinding;
import uet.translate.all.language.voice.translator.listener.LanguageSelectListener;
import uet.translate.all.language.voice.translator.model.Language;

/**
 * Acts as the LanguageSelectListener for both lists in the language picker, so onLanguageSelected
 * must read languageSide to know which side a tap applies to.
 */
public class TextTranslatorActivity extends BaseActivity implements LanguageSelectListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Registered in the constructor because the result API requires registration before the
     * activity starts; both image buttons launch ImagePickerActivity through it.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Backing list for the picker's full-language list; refilled from Languages.all each time the
     * picker opens, and scanned by the search filter.
     */
    public List<Language> languages = new ArrayList<>();

    public TextView sourceLanguageView, targetLanguageView;
    /**
     * The current pair used by translate and speech; restored in onCreate from saved codes and
     * replaced by the swap button and by onLanguageSelected.
     */
    public Language sourceLanguage, targetLanguage;
    public EditText inputText;
    public TextView outputText;
    /**
     * The picker that is currently open; onLanguageSelected dismisses it after applying the
     * choice.
     */
    public Dialog dialog;
    public RelativeLayout swapLayout;
    public CardView resultCard;
    /**
     * Written by showLanguagePicker just before the dialog shows; onLanguageSelected switches on
     * it, and any other value, such as the initial 3, updates neither side.
     */
    public int languageSide = 3; // 1 - source, 2 - target


    public FrameLayout adContainer;
    /**
     * Both places that dismiss it, onDestroy and TranslateTask.onPostExecute, check it for null
     * first.
     */
    public ProgressDialog progressDialog;
    /**
     * One player is reused for every playback: prepareAudio resets it before each new data source,
     * and onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Receives one row for each translation that TranslateTask parses successfully.
     */
    public TranslationHistory history;
    /**
     * Text handed in by the launching screen under the "text" extra; onCreate copies it into the
     * input.
     */
    public String sourceText;

    /**
     * Paste shortcut that updatePasteButton shows only while the clipboard holds non-empty text;
     * pasting or typing hides it again.
     */
    public LinearLayout pasteLayout;

    /**
     * Registers the image-result callback. The returned Intent's data URI is loaded as a bitmap
     * and run through on-device text recognition. The success listener runs on the main thread, so
     * it may write to inputText.
     */
    public TextTranslatorActivity() {
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The picked picture's recognised text goes into the input.
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                try {
                    // If loading the bitmap throws IOException, only the trace is printed and the
                    // input keeps its text; no failure listener is attached, so a failed
                    // recognition also leaves the input unchanged.
                    FirebaseVision.getInstance().getOnDeviceTextRecognizer().processImage(FirebaseVisionImage.fromBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData().getData())))
                            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, text -> inputText.setText(text.getText()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the shortcut only when a primary clip exists, has at least one item, and item 0 has
     * non-empty text. For example, a clip whose first item carries only a URI has null text, so
     * the shortcut is hidden.
     */
    public final void updatePasteButton() {
        try {
            ClipData primaryClip = ((ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                if (primaryClip.getItemAt(0).getText() != null && !primaryClip.getItemAt(0).getText().toString().isEmpty()) {
                    pasteLayout.setVisibility(View.VISIBLE);
                } else {
                    pasteLayout.setVisibility(View.GONE);
                }
            } else {
                pasteLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns text into a TTS request URL. Newlines and the listed punctuation become spaces, the
     * text is cut to its first 240 characters, trimmed, and encoded as UTF-8. For example "Hi,
     * you!\nOk." becomes "Hi  you  Ok ", is trimmed to "Hi  you  Ok", and is encoded as
     * "Hi++you++Ok".
     */
    public final String buildTtsUrl(String sourceText, String lang) {

        try {
            sourceText = sourceText.replace("\n", " ");
            String regex = "[.@!#$()%^&*{}\\[\\]:,<>;'\"]";
            sourceText = sourceText.replaceAll(regex, " ");
            // The 240 cap is applied before trimming and encoding, so the encoded query can be
            // longer than 240 characters; shorter text is kept whole.
            int endIndex = Math.min(240, sourceText.length());
            sourceText = URLEncoder.encode(sourceText.substring(0, endIndex).trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this wrap only satisfies the checked
            // exception.
            throw new RuntimeException(e);
        }
        Log.i("HIHI", "https://translate.googleapis.com/translate_tts?client=gtx&ie=UTF-8&tl=" + lang + "&q=" + sourceText.trim());

        // lang is inserted without encoding, so it must already be a URL-safe code such as "en".
        return "https://translate.googleapis.com/translate_tts?client=gtx&ie=UTF-8&tl=" + lang + "&q=" + sourceText;
    }

    /**
     * Builds a fresh picker dialog on each call, with a recent-languages list, a full list, and a
     * search box that filters the full list. selected is marked only in the recent list. side is
     * stored in languageSide so the shared onLanguageSelected callback knows which language to
     * replace.
     */
    public void showLanguagePicker(Language selected, int side) {
        languageSide = side;
        dialog = new Dialog(this, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_search_spinner);
        RecyclerView listHistoryRecyclerView = dialog.findViewById(R.id.rvLanguageHistory);

        // Recently used language codes
        List<String> list = Arrays.asList(SharedPrefs.getLanguageHistory(getApplicationContext()).split(","));

        // Languages.all holds shared objects that are reused on every opening, so their flags are
        // cleared first; otherwise a mark from an earlier call would remain.
        Languages.all.forEach(lang -> {
            lang.setSelected(false);
        });
        // The recent list keeps Languages.all order, not the order of the history string, and
        // history codes with no matching language are dropped.
        List<Language> selectedLanguages = Languages.all.stream().filter(lang -> list.contains(lang.getTranslateCode())).collect(Collectors.toList());

        // Matching is by translate code, so the entry equal to selected is marked even when it is
        // a different object, such as the English fallback built in onCreate.
        selectedLanguages = selectedLanguages.stream().map(lang -> {
            if (selected.getTranslateCode().equals(lang.getTranslateCode())) {
                lang.setSelected(true);
            } else {
                lang.setSelected(false);
            }
            return lang;
        }).collect(Collectors.toList());

        // Both adapters get this activity as their listener, so a tap in either list ends in
        // onLanguageSelected.
        LanguageAdapter historyAdapter = new LanguageAdapter(getApplicationContext(), selectedLanguages, this);
        listHistoryRecyclerView.setAdapter(historyAdapter);
        listHistoryRecyclerView.setLayoutManager(new

                LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));

        RecyclerView rvlist = dialog.

                findViewById(R.id.rvAllLanguage);

        // Cleared and refilled rather than replaced, so the field keeps the single list instance
        // that the search filter reads.
        languages.clear();
        languages.addAll(Languages.all)

        ;

        LanguageAdapter allLanguageAdapter = new LanguageAdapter(getApplicationContext(), languages, this);
        rvlist.setAdapter(allLanguageAdapter);
        rvlist.setLayoutManager(new

                LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));

        AppCompatEditText etSearchLanguage = dialog.findViewById(R.id.etSearchLanguage);
        dialog.getWindow().

                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Khi search tren search text view
        etSearchLanguage.addTextChangedListener(new

                                                        TextWatcher() {

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                // Rebuilds the shown list from the whole languages
                                                                // list on each change, ignoring case. Names
                                                                // containing the query are kept, and those that
                                                                // start with it are each inserted at index 0. For
                                                                // example, query "po" over Polish then Portuguese
                                                                // yields Portuguese, Polish.
                                                                ArrayList<Language> topResults = new ArrayList<>();
                                                                String query = etSearchLanguage.getText().toString().toLowerCase();
                                                                if (query.isEmpty())
                                                                    query = "";
                                                                for (Language word : languages) {
                                                                    String result = word.getName().toLowerCase();
                                                                    if (result.contains(query)) {
                                                                        if (result.startsWith(query) && !topResults.contains(word)) {
                                                                            topResults.add(0, word);
                                                                        } else {
                                                                            topResults.add(word);
                                                                        }
                                                                    }
                                                                }
                                                                // Only the adapter gets the filtered copy; the
                                                                // languages field stays whole, so deleting
                                                                // characters widens the results again.
                                                                allLanguageAdapter.setList(topResults);
                                                            }

                                                            @Override
                                                            public void beforeTextChanged
                                                                    (CharSequence s, int start,
                                                                     int count, int after) {

                                                            }

                                                            @Override
                                                            public void afterTextChanged
                                                                    (Editable s) {

                                                            }
                                                        }
        );
        // This id is the same as the activity's back icon, but the lookup is in the dialog, so the
        // click closes only the picker.
        View btnDismissDic = dialog.findViewById(R.id.ivBackTextTranslator);
        btnDismissDic.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the mic's speech recognition; the first recognised phrase goes into the input.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            inputText.setText(data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the screen in one pass: it binds the layout, restores the language pair, sets up
        // the ad slot, then attaches every listener. pasteLayout is looked up before the input's
        // text watcher is added because the watcher reads it.
        super.onCreate(savedInstanceState);

        ActivityTextTranslatorBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_text_translator);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Created once and reused by both speaker buttons; STREAM_MUSIC routes TTS playback
        // through media volume.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        history = new TranslationHistory(this);

        // Back wa main
        findViewById(R.id.ivBackTextTranslator).setOnClickListener(view -> {
            finish();
        });

        //region Ánh xạ layout
        swapLayout = findViewById(R.id.rlSwapLanguage);
        sourceLanguageView = findViewById(R.id.tvSourceLanguage);
        targetLanguageView = findViewById(R.id.tvTargetLanguage);
        inputText = findViewById(R.id.etWriteText);
        outputText = findViewById(R.id.tvTranslatedText);

        // Restores the saved source code by matching translate codes in Languages.all. If nothing
        // matches, a new English entry with code "en" is used; the target works the same way with
        // a Portuguese "pt" fallback. Neither fallback is written back to SharedPrefs.
        sourceLanguage = Languages.all.stream().filter(x -> x.getTranslateCode().equals(SharedPrefs.getSourceLanguage(getApplicationContext()))).findFirst().orElse(new Language(getString(R.string.english), "en", "en"));
        sourceLanguageView.setText(sourceLanguage.getName());
        targetLanguage = Languages.all.stream().filter(x -> x.getTranslateCode().equals(SharedPrefs.getTargetLanguage(getApplicationContext()))).findFirst().orElse(new Language(getString(R.string.portuguese), "pt", "pt"));
        targetLanguageView.setText(targetLanguage.getName());

        //endregion

        // region swap card2 click
        swapLayout.setOnClickListener(view -> {
            // Swaps the Language fields and their saved codes, then swaps the two label texts, so
            // English to Portuguese becomes Portuguese to English both on screen and on the next
            // launch.
            String source = sourceLanguageView.getText().toString();
            String target = targetLanguageView.getText().toString();
            Language tempLang = sourceLanguage;

            sourceLanguage = targetLanguage;
            targetLanguage = tempLang;
            SharedPrefs.saveSourceLanguage(sourceLanguage.getTranslateCode(), getApplicationContext());
            SharedPrefs.saveTargetLanguage(targetLanguage.getTranslateCode(), getApplicationContext());

            sourceLanguageView.setText(target);
            targetLanguageView.setText(source);
        });

        //endregion

        //region Show quảng cáo
        adContainer = findViewById(R.id.adContainer);
        resultCard = findViewById(R.id.resultCard);
        // Stays hidden until a translate press; the input watcher hides it again once the input
        // becomes empty.
        resultCard.setVisibility(View.GONE);

        FrameLayout nativeLayout = findViewById(R.id.nativeLayout);
        // Premium users get a zero-height slot and no ad request. Everyone else requests one
        // native ad, which replaces any children of nativeLayout when it arrives.
        if (SharedPrefs.isPremium(App.instance)) {
            nativeLayout.getLayoutParams().height = 0;
            nativeLayout.setLayoutParams(nativeLayout.getLayoutParams());
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_id));

            // Bắt sự kiện và hiện quảng cáo
            builder.forNativeAd(nativeAd -> {
                // Inflated without a parent because it is added to nativeLayout right after. apply
                // runs first so the asset views are registered before the view is shown.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_admob_native, null);
                apply(nativeAd, adView);
                nativeLayout.removeAllViews();
                nativeLayout.addView(adView);
            });

            // A load failure is ignored, which leaves the slot empty.
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                }
            });

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build();

            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.build();

            adLoader.loadAd(adRequest);
        }
        //endregion

        // Code event send khi translate text
        findViewById(R.id.btnTranslate).

                setOnClickListener(x -> {
                    // Hien error khi chua nhap text
                    if (inputText.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Please Write Something", Toast.LENGTH_SHORT).show();
                    } else {
                        resultCard.setVisibility(View.VISIBLE);
                        // The format gets the encoded input first, then the source and target
                        // codes, so the URL template's placeholders must take them in that order.
                        // The card becomes visible before the network check, so with no network it
                        // shows whatever output it held.
                        String url = String.format(BuildConfig.URL_GOOGLE_TRANSLATE, Util.of().encode(inputText.getText().toString()), sourceLanguage.getTranslateCode(), targetLanguage.getTranslateCode());
                        if (Util.of().isNetworkAvailable(this)) {
                            // Tạo task và gán qua tab translate
                            new TranslateTask().execute(new String[]{url});
                        } else {
                            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
                        }
                    }
                });

        // Set before the input's text watcher is attached at the end of onCreate, so prefilling
        // neither hides the paste shortcut nor empties the clipboard.
        sourceText =

                getIntent().

                        getStringExtra("text");
        inputText.setText(sourceText);

        //set the scrolling true
        outputText.setMovementMethod(new ScrollingMovementMethod());

        // Each speaker button reads its text at click time and pairs it with that side's current
        // code, so a swap or picker change applies to the next playback.
        findViewById(R.id.btnSourceSound).

                setOnClickListener(source -> {
                    String sourceText = inputText.getText().toString();
                    prepareAudio(sourceText, sourceLanguage.getTranslateCode());
                });

        findViewById(R.id.btnTargetSound).

                setOnClickListener(target -> {
                    String targetText = outputText.getText().toString();
                    prepareAudio(targetText, targetLanguage.getTranslateCode());
                });

        findViewById(
                R.id.btnCopyTranslate).

                setOnClickListener(copy -> {
                    // Copies only when the output has text; an empty output gives no toast at all.
                    if (outputText.getText() != null && !outputText.getText().toString().isEmpty()) {
                        ClipboardManager clipboard = (ClipboardManager) this
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", outputText.getText());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getApplicationContext(), R.string.already_copied_to_clipboard, Toast.LENGTH_SHORT).show();
                    }
                });

        findViewById(R.id.btnMicMain).

                setOnClickListener(x -> {
                    // The literals are the speech-recognizer action and extra keys. Request code
                    // 100 ties this launch to the check in onActivityResult. If no recognizer app
                    // is installed, the ActivityNotFoundException is only printed.
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    intent.putExtra("android.speech.extra.SPEECH_INPUT_SPEECH_INPUT_COMPLETE_TIMEOUT_MILLIS", 3000);
                    intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                    intent.putExtra("android.speech.extra.PROMPT", "Speech to text");

                    try {
                        startActivityForResult(intent, 100);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                });

        findViewById(R.id.ivImagePicker).

                setOnClickListener(x -> {
                    // Both image buttons open ImagePickerActivity through activityLauncher and
                    // differ only in the option extra; the constructor's callback handles either
                    // result.
                    Intent i = new Intent(this, ImagePickerActivity.class);
                    i.putExtra(ImagePickerActivity.INTENT_IMAGE_PICKER_OPTION, ImagePickerActivity.REQUEST_IMAGE_CAPTURE);
                    activityLauncher.launch(i);
                });

        findViewById(R.id.ivImageGallery).

                setOnClickListener(x -> {
                    Intent i = new Intent(this, ImagePickerActivity.class);
                    i.putExtra(ImagePickerActivity.INTENT_IMAGE_PICKER_OPTION, ImagePickerActivity.REQUEST_GALLERY_IMAGE);
                    activityLauncher.launch(i);
                });


        findViewById(R.id.tvSourceLanguage).

                setOnClickListener(x -> {
                    // The values 1 and 2 passed here are the cases that onLanguageSelected
                    // switches on.
                    showLanguagePicker(sourceLanguage, 1);
                });

        findViewById(R.id.tvTargetLanguage).

                setOnClickListener(x -> {
                    showLanguagePicker(targetLanguage, 2);
                });

        pasteLayout = findViewById(R.id.pasteLayout);
        // Moves item 0's text into the input, then sets an empty clip so later checks keep the
        // shortcut hidden. setText already fires the input watcher, which sees the shortcut still
        // visible and also empties the clipboard and hides it. Any failure, such as an empty
        // clipboard, is only logged.
        pasteLayout.setOnClickListener(x -> {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                String content = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                inputText.setText(content);
                clipboardManager.setPrimaryClip(
                        ClipData.newPlainText("", ""));
                pasteLayout.setVisibility(View.GONE);

            } catch (Exception e) {
                Log.e("SIZE_EXCEPTION", e.getMessage());
            }
        });


        inputText.addTextChangedListener(

                new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int
                            after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any edit while the shortcut is visible hides it and empties the
                        // clipboard, so updatePasteButton will not offer that text again.
                        if (pasteLayout.getVisibility() == View.VISIBLE) {
                            pasteLayout.setVisibility(View.GONE);
                            ClipboardManager clipboardManager = (ClipboardManager) TextTranslatorActivity.this.getSystemService(CLIPBOARD_SERVICE);
                            clipboardManager.setPrimaryClip(
                                    ClipData.newPlainText("", ""));
                        }
                        // Clearing the input hides the result card but keeps the old output text
                        // in it.
                        if (inputText.getText().toString().isEmpty()) {
                            resultCard.setVisibility(View.GONE);
                        }
                    }

                }

        );
    }

    /**
     * Registers the layout's icon, headline, body and call-to-action views with the NativeAdView,
     * then fills the button and headline text from the ad. Registration happens even when nativeAd
     * is null; only a non-null ad gets past that check and reaches setNativeAd.
     */
    private void apply(NativeAd nativeAd, @Nullable NativeAdView adView) {
        if (adView == null) return;
        ImageView adChoicesContainer = adView.findViewById(R.id.adChoicesContainer);
        adView.setAdChoicesView(new AdChoicesView(this));

        adView.setIconView(adView.findViewById(R.id.icon));
        adView.setHeadlineView(adView.findViewById(R.id.adTitle));
        adView.setBodyView(adView.findViewById(R.id.adBody));
        adView.setCallToActionView(adView.findViewById(R.id.adCallToAction));

        if (nativeAd == null) {
            return;
        }

        Button button = adView.findViewById(R.id.adCallToAction);
        TextView adTitle = adView.findViewById(R.id.adTitle);

        button.setText(R.string.install);
        Objects.requireNonNull(button)
                .setText(nativeAd.getCallToAction());
        Objects.requireNonNull(adTitle)
                .setText(nativeAd.getHeadline());

        // adChoicesContainer's visibility follows whether the ad has an icon, and the icon
        // drawable goes into the registered icon view.
        if (Objects.nonNull(nativeAd.getIcon())) {
            adChoicesContainer.setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        } else {
            adChoicesContainer.setVisibility(View.GONE);
        }

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Plays text through the TTS URL. With no network or empty text it shows a toast and plays
     * nothing. Otherwise the shared player is reset, which stops any current playback, given the
     * new URL, and prepared asynchronously; playback starts in the prepared callback.
     */
    private void prepareAudio(String sourceText, String lang) {
        if (!checkForInternet())
            Toast.makeText(TextTranslatorActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        else {
            if (sourceText.isEmpty()) {
                Toast.makeText(TextTranslatorActivity.this, R.string.write_something, Toast.LENGTH_SHORT).show();
            } else {
                // Play audio from the URL
                String url = buildTtsUrl(sourceText, lang).trim();
                Log.i("https zz", url);

                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(url);

                } catch (IOException e) {
                    // A data-source failure is rethrown unchecked, so it propagates out of the
                    // click handler rather than being reported.
                    throw new RuntimeException(e);
                }
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Before Android Q the clipboard is checked on every resume. From Q on the check moves to
     * onWindowFocusChanged, because clipboard reads there require the window to have focus.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            updatePasteButton();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On Q and later the clipboard check runs on every focus change, whether focus is gained
        // or lost.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updatePasteButton();
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onLanguageSelected(Language language) {
        switch (languageSide) {
            case 1:
                sourceLanguageView.setText(language.getName());
                sourceLanguage = language;
                SharedPrefs.saveSourceLanguage(language.getTranslateCode(), getApplicationContext());
                break;
            case 2:
                targetLanguageView.setText(language.getName());
                targetLanguage = language;
                SharedPrefs.saveTargetLanguage(language.getTranslateCode(), getApplicationContext());
                break;
        }
        SharedPrefs.addLanguageHistory(language.getTranslateCode(), getApplicationContext());
        dialog.dismiss();

    }

    /**
     * doInBackground fetches the URL on a worker thread and returns the body as a String;
     * onPostExecute parses it on the main thread. Each press starts a new task, so overlapping
     * presses each write the output when they finish.
     */
    public class TranslateTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The request is a single URL wrapped in a String[]; only index 0 is read. Body lines
            // are appended without separators, which is harmless for a one-line JSON reply. A
            // non-200 status leaves the builder empty, so onPostExecute gets "" and the JSONArray
            // parse throws, which gives the error toast.
            String url = ((String[]) params)[0];
            StringBuilder builder = new StringBuilder();
            try {
                HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
                if (response.getStatusLine().getStatusCode() == 200) {
                    InputStream content = response.getEntity().getContent();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(content))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                    }
                } else {
                    Log.d("JSON", "Failed to download file");
                }
            } catch (Exception e) {
                Log.d("readJSONFeed", e.getLocalizedMessage());
                builder.append("[\"ERROR\"]");
            }
            return builder.toString();
        }

        @Override
        public void onPostExecute(Object result) {
            // If the activity is finishing, the dismissal is skipped; the views below are still
            // updated.
            if (!isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            if (result.equals("[\"ERROR\"]")) {
                Toast.makeText(TextTranslatorActivity.this, "Sorry Something went Wrong", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    String outputTranslated = "";
                    // Expects a nested array whose element 0 lists segments, each an array whose
                    // item 0 is a translated piece; pieces are joined with no separator. For
                    // example [[["Hola ","Hello "],["mundo","world"]]] yields "Hola mundo".
                    JSONArray jsonArray = new JSONArray(result.toString());
                    for (int i = 0; i < jsonArray.getJSONArray(0).length(); i++) {
                        outputTranslated += jsonArray.getJSONArray(0).getJSONArray(i).getString(0);
                    }
                    // The history row reads the translation back from outputText, so the output
                    // must be set first. The input and language pair are read now too, so edits or
                    // language changes made while the request ran are stored instead of what was
                    // sent.
                    outputText.setText(outputTranslated);

                    // Tiến hanh gọi method insert của CLass history
                    history.insert(sourceLanguage.getName(), inputText.getText().toString(), sourceLanguage.getTranslateCode(), targetLanguage.getName(), outputText.getText().toString(), targetLanguage.getTranslateCode());
                    resultCard.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // A failure in the history insert also lands here, after the output is already
                    // on screen.
                    Log.d("JSONFeedTask", e.getLocalizedMessage());
                    Toast.makeText(TextTranslatorActivity.this, "Sorry Something went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
