/*
 * Home screen that turns a photo into recognised text and opens the other features from its
 * buttons. A camera tap checks the camera permission, then openCamera writes the shot to a
 * temporary file through a FileProvider uri under request code 100. Results for 100, and for 101
 * (a picked gallery image), are passed to the crop screen only when the image file is non-empty. A
 * successful crop result shows a progress dialog and sends the bitmap to the on-device recognizer.
 * currentPhotoPath is saved and restored across recreation, and the first launch seeds the source,
 * target and recent languages.
 */
package uet.translate.all.language.voice.translator;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

import app.common.utils.PrefUtils;

import lib.runtime.permission.PermissionRequest;

import uet.translate.all.language.voice.translator.data.Languages;
import uet.translate.all.language.voice.translator.databinding.ActivityMainBinding;

import uet.translate.all.language.voice.translator.model.Language;

public class MainActivity extends BaseActivity {
	/**
	 * Absolute path of the latest temporary photo; the request code 100 branch of onActivityResult
	 * reads it.
	 */
	public String currentPhotoPath;
	public File photoFile;
	public ProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity may be recreated while the camera app is in front. Without this restore,
		// currentPhotoPath would be null when the result for 100 arrives, and new File(null) would
		// throw.
		if (savedInstanceState != null) {
			currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
		}
		ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
		findViewById(R.id.main_btn_history).setOnClickListener(new HistoryClickListener(this));
		findViewById(R.id.main_btn_translate).setOnClickListener(new TranslateClickListener(this));
		findViewById(R.id.main_btn_convert_voice).setOnClickListener(new ConvertVoiceClickListener(this));
		findViewById(R.id.main_btn_take_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without the grant the camera opens only through the permission listener.
				if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					new PermissionRequest(MainActivity.this).withPermission(Manifest.permission.CAMERA)
												.check(new CameraPermissionListener(this));
				}else {
					openCamera();
				}
			}
		});
		findViewById(R.id.main_btn_crop_picture).setOnClickListener(new CropPictureClickListener(this));
		// Runs only while the recent-language list is empty, which normally means the first
		// launch. Example: for device language "fr", if Languages.languageList has an entry whose
		// translate code is "fr", the source becomes "fr", the target "en", and the recent list
		// gets "en" then "fr". With no match the source falls back to "pt".
		if(PrefUtils.getRecentLanguages(getApplicationContext()).isEmpty()){
			PrefUtils.addRecentLanguage("en", getApplicationContext());
			if(!"en".equalsIgnoreCase(Locale.getDefault().getLanguage())){
				PrefUtils.setTargetLanguage("en", getApplicationContext());
				String deviceLanguage = Locale.getDefault().getLanguage();
				Optional<Language> optional = Languages.languageList.stream().filter(language -> language.getTranslateCode().equalsIgnoreCase(deviceLanguage)).findFirst();
				if(optional.isPresent()){
					PrefUtils.setSourceLanguage(optional.get().getTranslateCode(), getApplicationContext());
					PrefUtils.addRecentLanguage(optional.get().getTranslateCode(), getApplicationContext());
				}else {
					PrefUtils.setSourceLanguage("pt", getApplicationContext());
					PrefUtils.addRecentLanguage("pt", getApplicationContext());
				}
			}
			else
			{
				// An English device gets source "en" and target "pt", and the recent list gets
				// "pt" after "en".
				PrefUtils.setSourceLanguage("en", getApplicationContext());
				PrefUtils.setTargetLanguage("pt", getApplicationContext());
				PrefUtils.addRecentLanguage("pt", getApplicationContext());
			}
		}
		PrefUtils.initLanguages(getApplicationContext());
	}

	//tạo file ảnh tạm
	public final File createImageFile() throws IOException {
		// The pattern gives the capture time as digits; createTempFile adds a unique part between
		// this prefix and ".jpg".
		String prefix = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
		// The file sits in the app-specific pictures directory on external storage and is created
		// empty, so its length stays 0 until the camera writes to it.
		File imageFile = File.createTempFile(prefix, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
		currentPhotoPath = imageFile.getAbsolutePath();
		return imageFile;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate under the same key.
		outState.putString("currentPhotoPath", currentPhotoPath);
	}

	//nhận dạng văn bản từ ảnh
	public final void recognizeText(Bitmap bitmap) {
		// Recognition runs on the device, and both listeners are called on the main thread, so
		// they can update the UI.
		Task<FirebaseVisionText> task = FirebaseVision.getInstance().getOnDeviceTextRecognizer().processImage(FirebaseVisionImage.fromBitmap(bitmap));
		task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new TextRecognitionSuccessListener(this));
		task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new TextRecognitionFailureListener(this));
	}

	public void openCamera() {
		Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		//Kiểm tra máy có hỗ trợ cam không
		// Ensure there is a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			try {
				// createImageFile also sets currentPhotoPath, which the result for code 100
				// depends on.
				photoFile = createImageFile();
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
			}
			if (photoFile != null) {
				// "output" is the MediaStore extra that tells the camera to write the full image
				// to this uri. getUriForFile only accepts this authority if a matching
				// FileProvider is declared for the app.
				takePictureIntent.putExtra("output", FileProvider.getUriForFile(this, "uet.translate.all.language.voice.translator.provider", photoFile));
				startActivityForResult(takePictureIntent, 100);
			}
		}
	}

	//xử lý kết quả trả về
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The progress dialog is shown only for a picture to recognise.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			try {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("Translating");
				progressDialog.setCancelable(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				CropImage.ActivityResult activityResult = data != null ? data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
				if (resultCode == RESULT_OK) {
					progressDialog.show();
					try {
						Bitmap bitmap = BitmapFactory.decodeFile(activityResult.getUri().toString());
						Log.d("TAG", "onActivityResult11: " + bitmap);
						// The text is recognised from the content resolver bitmap of the cropped
						// uri, not from the decoded file.
						recognizeText(MediaStore.Images.Media.getBitmap(getContentResolver(), activityResult.getUri()));
					} catch (IOException e) {
						e.printStackTrace();
						// recognizeText never ran, so the dialog is closed here.
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
					}
				} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("TAG", "onActivityResult: " + e.getMessage());
				return;
			}
		}
		// The result code is not checked; the file length test below is the guard. A cancelled
		// capture leaves the temporary file empty, so no crop starts.
		if (requestCode == 100) {
			//quét file ảnh vào thư viện
			Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			File file = new File(currentPhotoPath);
			Log.d("TAG", "createImageFile: image_files" + file);
			Uri uri = Uri.fromFile(file);
			mediaScanIntent.setData(uri);
			//Gửi cho những app khác lắng nghe
			sendBroadcast(mediaScanIntent);
			Log.d("TAG", "onActivityResult: camara_not_crop" + mediaScanIntent);
			//Kiểm tra xem có data hay không
			if (file.length() > 0) {
				CropImage.activity(uri).start(this);
			}
		} else if (requestCode == 101) {
			try {
				//Tạo một mảng
				String[] projection = {"_data"};
				//Tạo một con trỏ truy vấn đường dẫn ảnh từ data.getData()
				String imagePath;
				// try-with-resources closes the cursor. Any failure here, such as null data, a
				// null cursor or a missing "_data" column, falls to the catch, which only prints
				// the stack trace, so no crop starts.
				try (Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null)) {
					cursor.moveToFirst();
					imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
				}
				File imageFile = new File(imagePath);
				if (imageFile.length() > 0) {
					CropImage.activity(Uri.fromFile(imageFile)).start(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes this activity and those below it with the same affinity in the task, instead of
		// returning to an earlier screen.
		finishAffinity();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
