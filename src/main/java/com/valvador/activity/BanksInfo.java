/*
 * Collects bank account and identity details for a bank account screen, attaches an image of a
 * bank document, and submits both to the server. The user picks a photo from the camera or the
 * gallery, and gallery images pass through a crop screen; the result is shrunk and saved to the
 * cache directory as imageFile. Submit runs validateAndUpload, which checks the fields and then
 * uploads the image as multipart. The server's file name from that upload goes to submitBankInfo,
 * which posts the form through ApiClient2. The onSuccess and onError callbacks show the server
 * message; an "added" message leads to a profile refresh, and the profile reply saves the user
 * info and closes the screen.
 */
package com.valvador.activity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import api.ApiClient;
import app.api.ApiClient2;
import api.ApiService;
import app.core.AppConstants;
import app.core.PreferenceStore;

import loading.LoadingDrawable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.callback.ApiCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.valvador.model.UploadResponse;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;

import com.soundcloud.android.crop.Crop;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BanksInfo extends AppCompatActivity implements ApiCallback {

    /**
     * Base64 of the last captured or cropped image; it is set here but the upload sends imageFile,
     * not this string.
     */
    private String imageBase64;


    /**
     * Text input wrappers for the form; validateAndUpload and submitBankInfo both read their text
     * through getEditText().
     */
    TextInputLayout institutionLayout, cityLayout, stateLayout, transitLayout, accountNumberLayout,
            bankNameLayout, emailLayout, lastNameLayout, firstNameLayout, postalCodeLayout, dobLayout, phoneLayout, ssnLayout, addressLine2Layout;
    MaterialSpinner typeSpinner;
    EditText documentEditText;
    Bitmap capturedBitmap;
    Button submitButton;
    /**
     * Request codes for the camera and gallery intents; they must stay distinct from each other
     * and from the crop request code used in startCrop, because onActivityResult tells the results
     * apart only by these values.
     */
    int takePhotoRequestCode = 0, pickImageRequestCode = 1;
    List  items;
    PreferenceStore preferenceStore;
    SpinKitView progressView;
    private ImageView backIcon;
    TextView titleText;
    RelativeLayout parentLayout;
    private Spinner accountTypeSpinner;
    private TextInputLayout addressLayout;
    /**
     * Country id from the launching intent; it picks the wording of several errors and whether the
     * institution number is required.
     */
    String countryId;
    /**
     * Pixel limit on the longer side of an image; compressImage uses it to choose a decode sample
     * size.
     */
    private static final Integer MAX_IMAGE_SIZE = 512;
    private String imageName = "no_image";
    /**
     * Stays null until a camera photo is saved or a crop result is compressed; validateAndUpload
     * refuses to submit while it is null.
     */
    private File imageFile = null;
    /**
     * Sent as user_currency in the parameter map, while the posted string takes its currency from
     * preferenceStore instead.
     */
    private String userCurrency = "";

    /*Upload bank pic with bank details*/
    private void uploadBankDocument(File imageFile) {
        ApiService service = ApiClient.getInstance();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);
        progressView.setVisibility(View.VISIBLE);
        service.uploadImage(body).enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> apiCall, Response<UploadResponse> apiResponse) {
                // A failed status, an empty body or missing data hides the spinner and only logs
                // the status code, so the user sees no message and can press submit again.
                if (!apiResponse.isSuccessful() || apiResponse.body() == null || apiResponse.body().getData() == null) {
                    progressView.setVisibility(View.GONE);
                    Log.d("ResponseError", String.valueOf(apiResponse.code()));
                    return;
                }
                Log.d("Response",apiResponse.body().getMsg());
                // The spinner stays visible on success, because submitBankInfo starts the second
                // request and its callbacks hide it.
                submitBankInfo(apiResponse.body().getData().getFileName());
            }

            @Override
            public void onFailure(Call<UploadResponse> apiCall, Throwable throwable) {
                progressView.setVisibility(View.GONE);
                Log.d("ResponseError",throwable.getLocalizedMessage());
            }
        });
    }


    /**
     * Must run after bindViews, since both views are only found there and would still be null
     * before it.
     */
    private void setClickListeners() {
        backIcon.setOnClickListener(this::onBackClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void initComponents() {
        preferenceStore = new PreferenceStore(BanksInfo.this);

        items = new ArrayList();

        // The progress view is bound here rather than in bindViews, so initComponents must run
        // before any upload can show or hide it.
        progressView = findViewById(R.id.progress_view);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        progressView.setIndeterminateDrawable(loadingDrawable);
    }

    private void setupTypeSpinner() {
        // Fills the document type spinner from the document_types string array resource.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.document_types, R.layout.spinner_item);

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Finds every form view and sets the title; onCreate calls it right after setContentView,
     * because findViewById returns null before the layout is set.
     */
    private void bindViews() {

        typeSpinner = findViewById(R.id.type_spinner);
        emailLayout = findViewById(R.id.emailLayout);
        cityLayout = findViewById(R.id.cityLayout);
        documentEditText = findViewById(R.id.document_choose_edit);
        institutionLayout = findViewById(R.id.institutionLayout);
        accountNumberLayout = findViewById(R.id.accountNumberLayout);
        bankNameLayout = findViewById(R.id.bankNameLayout);
        postalCodeLayout = findViewById(R.id.postalCodeLayout);
        firstNameLayout = findViewById(R.id.firstNameLayout);
        lastNameLayout = findViewById(R.id.lastNameLayout);
        stateLayout = findViewById(R.id.stateLayout);
        addressLayout = findViewById(R.id.addressLayout);
        dobLayout = findViewById(R.id.dobLayout);
        transitLayout = findViewById(R.id.transitLayout);
        submitButton = findViewById(R.id.submit_button);
        phoneLayout = findViewById(R.id.phoneLayout);
        ssnLayout = findViewById(R.id.ssnLayout);
        addressLine2Layout = findViewById(R.id.addressLine2Layout);
        backIcon = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.str_verification));

        final Calendar myCalendar = Calendar.getInstance();

        parentLayout = findViewById(R.id.parent_layout);

        accountTypeSpinner = (Spinner) findViewById(R.id.accountTypeSpinner);
        // These labels are sent verbatim as account_type, and the spinner starts on the first one.
        String[] accountTypes = {"Individual", "Company", "Bussiness"};
        ArrayAdapter accountTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, accountTypes);
        accountTypeSpinner.setAdapter(accountTypeAdapter);
        accountTypeSpinner.setSelection(0);

        // Tapping the document field opens the image source dialog instead of taking typed text.
        documentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showImageChooser();
            }
        });
    }

    /**
     * Only dismisses the dialog; the view argument is ignored.
     */
    private static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Back closes this screen and opens SelectCountryActivity, again for a bank account.
     */
    private void onBackClicked(View v) {
        supportFinishAfterTransition();

        startActivity(new Intent(getApplicationContext(), SelectCountryActivity.class).putExtra("bank_account", true));
    }

    private void onSubmitClicked(View v) {

        validateAndUpload();
    }

    /**
     * Matches the tapped label text, so these strings must equal the labels built in
     * showImageChooser or the tap does nothing.
     */
    private void onImageOptionSelected(CharSequence[] items, DialogInterface dialog, int item) {

        if (items[item].equals("Take Photo")) {
            Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera result comes back to onActivityResult under takePhotoRequestCode and is
            // handled by saveCapturedImage.
            startActivityForResult(takePicture, takePhotoRequestCode);
        } else if (items[item].equals("Choose from Gallery")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // The gallery result returns under pickImageRequestCode and goes on to the crop
            // screen.
            startActivityForResult(Intent.createChooser(intent, "Select File"), pickImageRequestCode);

        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    private void onDialogOkClicked(AlertDialog alertDialog, String msg, View view) {
        alertDialog.dismiss();
        // Only the exact message "added" refreshes the profile, which in turn saves the user info
        // and finishes the screen; any other message just closes the dialog.
        if (msg.equals("added")) {
            fetchProfile();
        }
    }

    /**
     * Requests the profile with the stored user id; the reply comes back through onSuccess with
     * this activity as the callback.
     */
    private void fetchProfile() {
        Map<String, String> params = new HashMap();
        params.put("user_id", preferenceStore.getStoredValue("id"));
        params.put("role_id", AppConstants.appVersion);

        new ApiClient2(this, params, this).fetchData(AppConstants.getProfileEndpoint, "profile");
    }

    private void saveCapturedImage(Intent data) {
        // Takes the bitmap the camera app puts in the "data" extra; without an output file in the
        // intent this is a small thumbnail.
        capturedBitmap = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The same JPEG bytes, at quality 90, feed both the Base64 string and the cache file.
        capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        File destination = new File(getCacheDir(),
                System.currentTimeMillis() + ".jpg");
        imageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        FileOutputStream fo;
        // If creating or writing the file throws, the method returns early and imageFile keeps its
        // earlier value, so a previously chosen image stays attached.
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(byteArrayOutputStream.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        imageName = System.currentTimeMillis() + ".jpg";
        imageFile = destination;

    }

    /**
     * The three labels here are matched by text in onImageOptionSelected.
     */
    private void showImageChooser() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, (dialog, item) -> onImageOptionSelected(items, dialog, item));
        builder.show();
    }

    @Override
    public void onSuccess(JSONObject object, String type, String response) {
        // Stays empty when the reply has no "msg" key, so the dialog below then shows blank text.
        String msg = "";
        Log.e("Response BankInfo", object.toString());
        // The profile response only saves the profile and closes the screen.
        if (type.equals(AppConstants.getProfileEndpoint)) {
            preferenceStore.saveUserInfo(object.toString());
            finish();
            return;
        }

        try {
            msg = object.getString("msg");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A message equal to "profile" skips the dialog and goes straight to the profile request;
        // every other message, the empty one included, is shown in a dialog whose OK button is
        // handled by onDialogOkClicked.
        if (!msg.equals("profile")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View customLayout = getLayoutInflater().inflate(R.layout.custom_simple_dialog, null);
            Button okButton = customLayout.findViewById(R.id.ok_button);
            TextView msgText = customLayout.findViewById(R.id.msg_text);
            msgText.setText(msg);
            builder.setView(customLayout);

            AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            final String finalMsg = msg;
            okButton.setOnClickListener(v -> onDialogOkClicked(dialog, finalMsg, v));
        } else {
            fetchProfile();
        }

        // Reached on both dialog and profile paths, but not after the early return above, where
        // the screen is already finishing.
        progressView.setVisibility(View.GONE);
    }

    /**
     * Reads the form again instead of taking values from validateAndUpload, so edits made while
     * the upload runs are what get sent.
     */
    public void submitBankInfo(String filePath) {

        Log.d("Verfication_Arr", "true");
        String firstName = firstNameLayout.getEditText().getText().toString();
        String lastName = lastNameLayout.getEditText().getText().toString();
        String accountNumber = accountNumberLayout.getEditText().getText().toString();
        String email = emailLayout.getEditText().getText().toString();
        String postalCode = postalCodeLayout.getEditText().getText().toString();
        String institutionNumber = institutionLayout.getEditText().getText().toString();
        String transitNumber = transitLayout.getEditText().getText().toString();
        String city = cityLayout.getEditText().getText().toString();
        String state = stateLayout.getEditText().getText().toString();
        String address = addressLayout.getEditText().getText().toString();
        String bankName = bankNameLayout.getEditText().getText().toString();
        String dob = dobLayout.getEditText().getText().toString();
        String phone=phoneLayout.getEditText().getText().toString();
        String ssn=ssnLayout.getEditText().getText().toString();
        String address_line2=addressLine2Layout.getEditText().getText().toString();

        // Some values go under two keys: the state as state_name and state, the transit number as
        // bank_transit_number and routing_number, and the ssn field as ssn and id_number.
        Map<String, String> params = new HashMap();
        params.put("user_id", preferenceStore.getUserId());
        params.put("account_number", accountNumber);
        params.put("institution_number", institutionNumber);
        params.put("country_id", countryId);
        params.put("bank_transit_number", transitNumber);
        params.put("account_type", accountTypeSpinner.getSelectedItem().toString());
        params.put("bank_name", bankName);
        params.put("postal_code", postalCode);
        params.put("city_name", city);
        params.put("state_name", state);
        params.put("address", address);
        params.put("dob", dob);
        params.put("email", email);
        params.put("last_name", lastName);
        params.put("first_name", firstName);
        params.put("state", state);
        params.put("phone", phone);
        params.put("ssn", ssn);
        params.put("routing_number", transitNumber);
        params.put("user_currency",userCurrency);
        params.put("address_line2", address_line2);
        params.put("id_number",ssn);
        params.put("identity_doc_image_name", filePath);

        // Only the keys are logged; the values hold bank and identity data
        Log.e("BankInfo Map", ""+ params.keySet().toString());

        // The same data is also built as a string of key=value pairs, each starting with "&", with
        // values added as typed and no encoding; sendCommand receives both this string and the
        // map.
        String  posts = "&user_id=" + preferenceStore.getUserId() +
                "&country_id=" + countryId +
                "&bank_name=" + bankName +
                "&city_name=" + city +
                "&state_name=" + state +
                "&postal_code=" + postalCode +
                "&address=" + address +
                "&dob=" + dob +
                "&first_name=" + firstName +
                "&last_name=" + lastName +
                "&email=" + email +
                "&account_type=" + accountTypeSpinner.getSelectedItem().toString() +
                "&bank_transit_number=" + transitNumber +
                "&account_number=" + accountNumber +
                "&institution_number=" + institutionNumber+
                "&address_line2=" + address_line2 +
                "&id_number=" + ssn +
                "&identity_doc_image_name=" + filePath +
                "&ssn=" + ssn +
                "&routing_number=" + transitNumber +
                "&phone=" + phone +
                "&state=" + state +
                "&user_currency=" + preferenceStore.getSelectedCurrency();

        // The reply arrives in onSuccess or onError; the spinner, already shown during the upload,
        // stays visible until then.
        new ApiClient2(this, params, this).sendCommand(AppConstants.addBankAccountEndpoint, "addBank",posts);
        progressView.setVisibility(View.VISIBLE);
    }
    /**
     * Checks fields in a fixed order and stops at the first empty one, focusing it and setting its
     * error; fields checked before it get their errors cleared, and later fields keep whatever
     * error they had. Only emptiness is tested, so a single space passes, and phone, ssn and the
     * second address line are never checked.
     */
    public void validateAndUpload() {

        Log.d("Verfication_Arr", "true");
        String firstName = firstNameLayout.getEditText().getText().toString();
        String lastName = lastNameLayout.getEditText().getText().toString();
        String accountNumber = accountNumberLayout.getEditText().getText().toString();
        String email = emailLayout.getEditText().getText().toString();
        String postalCode = postalCodeLayout.getEditText().getText().toString();
        String institutionNumber = institutionLayout.getEditText().getText().toString();
        String transitNumber = transitLayout.getEditText().getText().toString();
        String city = cityLayout.getEditText().getText().toString();
        String state = stateLayout.getEditText().getText().toString();
        String address = addressLayout.getEditText().getText().toString();
        String bankName = bankNameLayout.getEditText().getText().toString();
        String dob = dobLayout.getEditText().getText().toString();

        if (firstName.isEmpty()) {
            firstNameLayout.requestFocus();
            firstNameLayout.setError("First Name is Required");
            return;
        } else {
            firstNameLayout.setError(null);
        }
        if (lastName.isEmpty()) {
            lastNameLayout.requestFocus();
            lastNameLayout.setError("Last Name is Required");
            return;
        } else {
            lastNameLayout.setError(null);
        }
        if (dob.isEmpty()) {
            dobLayout.requestFocus();
            dobLayout.setError("Date of Birth is Required");
            return;
        } else {
            dobLayout.setError(null);
        }
        if (email.isEmpty()) {
            emailLayout.requestFocus();
            emailLayout.setError("Email is Required");
            return;
        } else {
            emailLayout.setError(null);
        }
        if (address.isEmpty()) {
            addressLayout.requestFocus();
            addressLayout.setError("Address is Required");
            return;
        } else {
            addressLayout.setError(null);
        }
        if (city.isEmpty()) {
            cityLayout.requestFocus();
            // For country ids 222 and 223 the city field is called Locality; every other id uses
            // City.
            if (countryId.equals("222") ||  countryId.equals("223")) {
                cityLayout.setError("Locality is Required");
            } else {
                cityLayout.setError("City is Required");
            }
            return;
        } else {
            cityLayout.setError(null);
        }
        if (state.isEmpty()) {
            stateLayout.requestFocus();
            if (countryId.equals("222") || countryId.equals("223")) {
                stateLayout.setError("Post town is Required");
            } else {
                stateLayout.setError("State is Required");
            }
            return;
        } else {
            stateLayout.setError(null);
        }
        if (postalCode.isEmpty()) {
            postalCodeLayout.requestFocus();
            // Here only id 222 gets the Postcode wording; 223 falls through to the general text.
            if (countryId.equals("222")) {
                postalCodeLayout.setError("Postcode is Required");
            } else {
                postalCodeLayout.setError("Postal code is  Required");
            }
            return;
        } else {
            postalCodeLayout.setError(null);
        }
        if (bankName.isEmpty()) {
            bankNameLayout.requestFocus();
            bankNameLayout.setError("Bank Name is  Required");
            return;
        } else {
            bankNameLayout.setError(null);
        }
        if (transitNumber.isEmpty()) {
            transitLayout.requestFocus();
            if (countryId.equals("222") || countryId.equals("223")) {
                transitLayout.setError("Sort is Required");
            } else {
                transitLayout.setError("Transit is Required");
            }
            return;
        } else {
            transitLayout.setError(null);
        }
        // For country ids 222 and 223 the institution number is optional and not checked at all,
        // so whatever is typed, even nothing, is still sent.
        if (!countryId.equals("222") && !countryId.equals("223")) {
            if (institutionNumber.isEmpty()) {
                institutionLayout.requestFocus();
                institutionLayout.setError("Institution is Required");
                return;
            } else {
                institutionLayout.setError(null);
            }
        }

        if (accountNumber.isEmpty()) {
            accountNumberLayout.requestFocus();
            accountNumberLayout.setError("Account Number is Required");
            return;
        } else {
            accountNumberLayout.setError(null);
        }
        // Validation passes only if an image has been prepared; the upload then chains into
        // submitBankInfo.
        if (imageFile!=null) {
            uploadBankDocument(imageFile);
        }else {
            Toast.makeText(BanksInfo.this,"Please attach Bank document",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Hides the spinner before showing the error in the same custom dialog layout that
        // onSuccess uses.
        progressView.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.custom_simple_dialog, null);
        Button okButton = customLayout.findViewById(R.id.ok_button);
        TextView msgText = customLayout.findViewById(R.id.msg_text);
        msgText.setText(errorMsg);
        builder.setView(customLayout);
        AlertDialog customDialog = builder.create();
        // The transparent window background lets the custom layout supply the dialog's visible
        // shape.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.show();
        okButton.setOnClickListener(v -> dismissDialog(customDialog, v));
    }

    /*Method to convert bitmap to file*/
    public File saveBitmapToCache(Context context, Bitmap bitmap, String filename) {
        File file = null;
        try {
            file = new File(getCacheDir() + File.separator + filename);
            file.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapData = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /*Method to compress Image*/
    public File compressImage(Context context, Uri uri) throws IOException {
        // The first pass sets inJustDecodeBounds, so only the width and height are read and no
        // pixels are decoded; the stream is then closed and reopened for the real decode.
        InputStream imageStream = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // For 90 or 270 degrees, width and height are swapped so the size check sees the image as
        // it will look after rotation.
        int exifRotation = getExifRotation(uri);
        int width = options.outWidth;
        int height = options.outHeight;
        if (exifRotation == 90 || exifRotation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        }
        imageStream = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        // For example, 2048x1536 rotated 90 gives width 1536 and height 2048; the ratios are 3.0
        // and 4.0, so inSampleSize is 4 and the decoded 512x384 bitmap is later rotated to
        // 384x512.
        if (width > MAX_IMAGE_SIZE || height > MAX_IMAGE_SIZE) {
            float ratioX = width / (float) MAX_IMAGE_SIZE;
            float ratioY = height / (float) MAX_IMAGE_SIZE;
            float ratio = Math.max(ratioX, ratioY);

            options = new BitmapFactory.Options();
            // The cast truncates, and the decoder rounds the sample size down to a power of two,
            // so a ratio of 3.5 decodes at half size and the result can stay above 512 on a side.
            options.inSampleSize = (int) ratio;
            bitmap = BitmapFactory.decodeStream(imageStream, null, options);
        } else {
            bitmap = BitmapFactory.decodeStream(imageStream);
        }
        imageStream.close();

        // The rotation is applied to the pixels so the saved PNG is upright without relying on
        // EXIF data, which the PNG does not keep.
        if (exifRotation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(exifRotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // The current time in milliseconds, with no extension, is used as the cache file name.
        return saveBitmapToCache(getApplicationContext(), bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /*Method to get file Name from Uri*/
    public String getFileName(Uri uri) {
        String result = null;
        // For content URIs the display name comes from the provider's first row; it stays null if
        // there is no cursor or no row.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Falls back to the last path segment, for example "/storage/pics/a.jpg" gives "a.jpg"; a
        // path with no slash is returned whole.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /*Method to start crop image Acitivity*/
    private void startCrop(@NonNull Uri uri) {
        // The crop output always goes to the same cache file named "cropped", so each crop
        // replaces the previous one.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        try {
            Crop crop = Crop.of(uri, destinationUri);

            // 6709 is the crop request code handled in onActivityResult
            crop.start(BanksInfo.this, 6709);
            decodeSampledBitmap(uri);
            // imageName is set as soon as the crop screen starts, before its result arrives.
            imageName = getFileName(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the image at a power-of-two sample size, halving both sides while each half stays at
     * least 200 pixels.
     */
    private Bitmap decodeSampledBitmap(Uri uri) throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream boundsStream = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(boundsStream, null, options);
        }

        // Calculate inSampleSize
        options.inSampleSize = 1;

        int width = options.outWidth;
        int height = options.outHeight;

        // For example, 1600x1200 halves to 800x600 (size 2) and then 400x300 (size 4); the next
        // halving gives 200x150, and since 150 is below 200 the loop stops and the image decodes
        // at 400x300.
        while ((width /= 2) >= 200 && (height /= 2) >= 200) {
            options.inSampleSize *= 2;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = options.inSampleSize;

        try (InputStream decodeStream = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(decodeStream,null,decodeOptions);
        }
    }

    /*Method to get EXIF rotation*/
    public static int getExifRotation(Uri uri) throws IOException {
        // Reads EXIF from the file path of the URI, so the URI needs a file path that
        // ExifInterface can open.
        ExifInterface exifInterface = new ExifInterface(uri.getPath());
        int exifOrientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int exifRotation;
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                exifRotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                exifRotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                exifRotation = 270;
                break;
            // Mirrored or transposed orientations, and a missing tag, all count as no rotation.
            default:
                exifRotation = 0;
                break;
        }
        return exifRotation;
    }

    @SuppressWarnings("ConstantConditions")
    private void handleCropResult(int resultCode, @NonNull Intent result) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                // Only reached through onActivityResult with a successful result, after the crop
                // screen has written to the "cropped" cache file.
                final Uri resultUri = Crop.getOutput(result);


                // The sampled bitmap is encoded as a full-quality PNG into imageBase64, separately
                // from the file that gets uploaded.
                Bitmap b = decodeSampledBitmap(resultUri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);


                // imageFile is replaced only if compressImage finishes; any exception leaves the
                // earlier image attached and is only printed.
                imageFile = compressImage(getApplicationContext(), resultUri);///compressed bitmap

            } else if (resultCode == 404) {
                // crop failed
                final Throwable cropError = Crop.getError(result);
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*Handles gallery, crop and camera results*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or failed are ignored for all three request codes, so a
        // failed crop never reaches handleCropResult.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickImageRequestCode) {
                Uri fileUri = data.getData();
                // Gallery picks do not become imageFile directly; they go through the crop screen
                // first.
                startCrop(fileUri);
            } else if (requestCode == 6709) {
                handleCropResult(resultCode, data);
            }
        }
        // Camera results are checked separately from the gallery and crop branches above.
        if (resultCode == RESULT_OK && requestCode == takePhotoRequestCode) {
            saveCapturedImage(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_info);
        // Keeps the soft keyboard hidden when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Log.i("countryInfo", "countryName : " + getIntent().getStringExtra("COUNTRY_NAME") +
                " : countryId : " + getIntent().getStringExtra("COUNTRY_ID"));
        // Without a COUNTRY_ID extra this stays null, and validateAndUpload compares it against
        // fixed ids once the city, state, postal code or transit checks are reached.
        countryId = getIntent().getStringExtra("COUNTRY_ID");
        getIntent().getStringExtra("countryName");
        // Order matters: views are bound first, then the progress view and store are set up, then
        // listeners and the spinner adapter use the bound views.
        bindViews();
        initComponents();
        setClickListeners();
        setupTypeSpinner();

    }
}
