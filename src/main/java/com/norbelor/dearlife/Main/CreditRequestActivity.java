/*
 * Collects a wallet credit request and hands it to CreditReqPreviewActivity for confirmation. The
 * balance arrives as the "balnce" extra. Choosing a payment mode reveals the detail form, relabels
 * the detail field and fetches the bank list from the server. That list fills both the bank
 * spinner and banksmap, which maps each display name to its id. The deposit slip comes from the
 * gallery or the camera, and compressImage scales it, corrects its rotation, saves a JPEG copy and
 * keeps the bytes and their Base64 text. The preview button runs isValidate and passes the form
 * values, bank id and image on only when every check passes, and on resume the activity finishes
 * itself if the shared CREDIT_REQ_CLOSE flag is set.
 */
package com.norbelor.dearlife.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.norbelor.dearlife.Model.DatePickerEdit;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRequestActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, TextWatcher {

    EditText reqamt_edit, moptype_edit, depositdt_edit;
    Spinner mop_spr, bank_spr;
    DialogFragment newFragment;
    /**
     * balnce_str holds the raw balance text from the intent. encodeImg stays empty until
     * compressImage has processed an image, and isValidate relies on that to require a deposit
     * slip.
     */
    String balnce_str, encodeImg = "";
    /**
     * Maps each bank's display text to its server id. If two banks share the same text, only the
     * id of the later one is kept.
     */
    HashMap<String, String> banksmap;
    /**
     * Entries for the bank spinner, with the "Select Bank" placeholder first. A new list is made
     * on every mode change.
     */
    ArrayList<String> banklist;
    TextView balance_txt, moptype_txt;
    Button creditPreview_btn;
    private static final String IMAGE_DIRECTORY_NAME = "Dearlife";
    public static final int MEDIA_TYPE_IMAGE = 1;
    ImageView deposit_dt_img, uloaddep_slip;
    /**
     * Target file for the camera capture. It is set before the camera starts and read back in
     * previewCapturedImage.
     */
    Uri fileUri;
    LinearLayout data_layout;
    Bitmap decodedByte;

    /**
     * JPEG bytes of the last processed slip. They are sent to the preview alongside their Base64
     * form.
     */
    byte[] byteArry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_request);


        // Read before init, because init parses this value for display and isValidate compares
        // requests against it.
        balnce_str = getIntent().getStringExtra("balnce");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);


        init();

    }

    private void init() {


        balance_txt = (TextView) findViewById(R.id.balance_txt);
        reqamt_edit = (EditText) findViewById(R.id.reqamt_edit);
        mop_spr = (Spinner) findViewById(R.id.mop_spr);
        moptype_edit = (EditText) findViewById(R.id.moptype_edit);
        bank_spr = (Spinner) findViewById(R.id.bank_spr);
        moptype_txt = (TextView) findViewById(R.id.moptype_txt);
        data_layout = (LinearLayout) findViewById(R.id.data_layout);
        depositdt_edit = (EditText) findViewById(R.id.depositdt_edit);
        deposit_dt_img = (ImageView) findViewById(R.id.deposit_dt_img);
        uloaddep_slip = (ImageView) findViewById(R.id.uloaddep_slip);
        creditPreview_btn = (Button) findViewById(R.id.creditPreview_btn);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());



        // Rejects a whole insertion if any of its characters is whitespace: returning "" drops the
        // span and returning null keeps it unchanged. Typing or pasting "AB 12" therefore inserts
        // nothing, while "AB12" goes in as is.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }

        };
        moptype_edit.setFilters(new InputFilter[]{filter});

        banklist = new ArrayList<String>();
        banksmap = new HashMap<String, String>();

        mop_spr.setOnItemSelectedListener(this);

        // The balance extra must parse as a number or this line throws. It is shown to two
        // decimals, so "1500" displays as " : 1500.00", and this display text is what the preview
        // later receives as balAmt.
        balance_txt.setText(" : " + String.format("%.2f", Double.parseDouble(balnce_str)));

        deposit_dt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The date picker is given the EditText it writes into. The image beside the field
                // only opens the picker.
                newFragment = new DatePickerEdit(depositdt_edit);
                newFragment.show(CreditRequestActivity.this.getSupportFragmentManager(), "datePicker");


            }
        });

        uloaddep_slip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupImage();

            }
        });

        creditPreview_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gtotoPreviewPage();


            }
        });


    }

    private void gtotoPreviewPage() {


        if (isValidate()) {

            // The bank id is looked up by the spinner's visible text, so it is null for any text
            // that no server response supplied. The placeholder is one such text, and isValidate
            // has already rejected it.
            String selectBank = banksmap.get(bank_spr.getSelectedItem().toString());
            Intent toPrevieio = new Intent(CreditRequestActivity.this, CreditReqPreviewActivity.class);
            toPrevieio.putExtra("reqAmt", reqamt_edit.getText().toString());
            toPrevieio.putExtra("mop", mop_spr.getSelectedItem().toString());
            toPrevieio.putExtra("moptype", moptype_edit.getText().toString());
            toPrevieio.putExtra("depositebankname", bank_spr.getSelectedItem().toString());
            toPrevieio.putExtra("bankid", selectBank);
            toPrevieio.putExtra("depositedt", depositdt_edit.getText().toString());
            toPrevieio.putExtra("encodeImg", encodeImg);
            toPrevieio.putExtra("balAmt", balance_txt.getText().toString());
            // Both the raw JPEG bytes and their Base64 text are sent, so the preview receives the
            // same image in two forms.
            toPrevieio.putExtra("img", byteArry);

            startActivity(toPrevieio);


        }


    }


    /**
     * Checks run in a fixed order, and only the first failure is reported through M.dError. The
     * method returns true only when every check passes. The empty, leading-zero and lone-dot
     * checks run before any parseDouble, so "", "0.5" and "." are turned away without parsing.
     */
    private boolean isValidate() {


        boolean sts = false;


        if (reqamt_edit.getText().toString().trim().equals("")) {

            M.dError(CreditRequestActivity.this, "Please Enter Request Amount\n");

        } else if ((reqamt_edit.getText().toString().trim().startsWith("0"))) {

            M.dError(CreditRequestActivity.this, "Reqeust Amount shouldn't  start with Zero\n");
        } else if (reqamt_edit.getText().toString().trim().equals(".")) {

            M.dError(CreditRequestActivity.this, "Please Enter Valid Request Amount\n");
        } else if (Double.parseDouble(reqamt_edit.getText().toString()) > Double.parseDouble(balnce_str)) {


            // Together with the next branch, this lets only amounts strictly below the balance
            // through. With a balance of 500, a request of 600 is reported as insufficient, 500
            // falls to the next branch and is refused, and 499.99 continues.
            M.dError(CreditRequestActivity.this, "Insufficient funds\n");
        } else if ((Double.parseDouble(reqamt_edit.getText().toString().trim()) >= Double.parseDouble(balnce_str))) {

            M.dError(CreditRequestActivity.this, "Please Enter Request Amount\n");

        } else if (mop_spr.getSelectedItem().toString().equals("Select")) {

            M.dError(CreditRequestActivity.this, "Please Select Mode Of Payment\n");

        } else if (moptype_edit.getText().toString().trim().equals("")) {
            // An empty detail field gets a message naming what the selected mode needs. A mode
            // outside these four names shows no message, but the form still fails because sts
            // stays false.
            if (mop_spr.getSelectedItem().toString().equals("NEFT")) {

                M.dError(CreditRequestActivity.this, "Payee Account Name\n");

            } else if (mop_spr.getSelectedItem().toString().equals("Cash Deposit")) {

                M.dError(CreditRequestActivity.this, "Branch Name\n");

            } else if (mop_spr.getSelectedItem().toString().equals("CDM")) {

                M.dError(CreditRequestActivity.this, "Transaction Number\n");

            } else if (mop_spr.getSelectedItem().toString().equals("IMPS")) {
                M.dError(CreditRequestActivity.this, "Mobile Number & Reference Number\n");

            }

        } else if (bank_spr.getSelectedItem().toString().equals("Select Bank")) {

            // This placeholder is added in onItemSelected and stands for no bank chosen.
            M.dError(CreditRequestActivity.this, "Please Select Deposit Bank\n");
        } else if (depositdt_edit.getText().toString().trim().equals("")) {

            M.dError(CreditRequestActivity.this, "Please Select Deposit Date\n");

        } else if (encodeImg.equals("")) {

            // Only compressImage fills encodeImg, so this check requires that a slip image was
            // processed.
            M.dError(CreditRequestActivity.this, "Please Upload Deposit Slip\n");
        } else {

            sts = true;

        }

        return sts;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Each real mode choice starts a new bank list and asks for it again, then relabels and
        // clears the detail field. A Spinner also reports its initial selection once it is laid
        // out.
        if (!(mop_spr.getSelectedItem().toString().equals("Select"))) {
            data_layout.setVisibility(View.VISIBLE);

            // A new list, since the bank spinner's adapter still shows the old one until the
            // response sets a new adapter. The placeholder goes first so validation can detect
            // that no bank was chosen; the server rows are appended after it. Picking modes in
            // quick succession can let more than one response append to the same list.
            banklist = new ArrayList<String>();
            banklist.add("Select Bank");
            callBankApi();

            // Each mode uses the same text for its label, its hint and its isValidate message. A
            // new mode needs matching branches both here and there.
            if (mop_spr.getSelectedItem().toString().equals("NEFT")) {

                moptype_txt.setText("Payee Account Name");
                moptype_edit.setHint("Payee Account Name");

                moptype_edit.setText("");
            } else if (mop_spr.getSelectedItem().toString().equals("Cash Deposit")) {

                moptype_txt.setText("Branch Name");
                moptype_edit.setHint("Branch Name");

                moptype_edit.setText("");

            } else if (mop_spr.getSelectedItem().toString().equals("CDM")) {

                moptype_txt.setText("Transaction Number");
                moptype_edit.setHint("Transaction Number");

                moptype_edit.setText("");
            } else if (mop_spr.getSelectedItem().toString().equals("IMPS")) {

                moptype_txt.setText("Mobile Number & Reference Number");
                moptype_edit.setHint("Mobile Number & Reference Number");

                moptype_edit.setText("");
            }
        } else {
            // Choosing the placeholder again only replaces the list. The form stays visible and
            // the bank spinner keeps its current adapter.
            banklist = new ArrayList<String>();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String value = s.toString();


        if (value.startsWith("0")) {

            Toast.makeText(this, "should not starts with zero(0)", Toast.LENGTH_SHORT).show();

            if (value.length() > 0) {
                reqamt_edit.setText(value.substring(1));
            } else {
                reqamt_edit.setText("");
            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Builds the fixed request body for the bank list. The reply is handled in callWebService's
     * callback, which appends to whichever banklist is current when the reply arrives.
     */
    private void callBankApi() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Action", "GetBanks");
            jsonObject.put("Condition", "");
            jsonObject.put("ItemID", "0");

            callWebService(jsonObject, Constants.GET_BANKS);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the body to SERVER_ADDRESS plus postMethod through JsonParser and routes the text
     * response by that same postMethod. Only GET_BANKS has a handler, so responses for any other
     * method are ignored.
     */
    private void callWebService(JSONObject jsonObject, final String postMethod) {

        JsonParser jsonParser = new JsonParser(this);
        jsonParser.ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {

                if (postMethod.equals(Constants.GET_BANKS)) {

                    try {
                        // The response must be a JSON array of objects that carry Text and Value.
                        // A parse failure is printed and leaves the spinner's adapter unchanged.
                        JSONArray jsonArray = new JSONArray(response);



                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            banklist.add(jsonObject.getString("Text"));
                            banksmap.put(jsonObject.getString("Text"), jsonObject.getString("Value"));

                        }

                        // A new adapter is built over the current list each time, so the spinner's
                        // selection starts again from its first entry, the placeholder.
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(CreditRequestActivity.this, android.R.layout.simple_spinner_item, banklist);
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        bank_spr.setAdapter(spinnerArrayAdapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void popupImage() {

        final String[] items = new String[]{"Gallery", "Camera"};

        // The choice is dispatched by the tapped item's text, so these labels must match the
        // strings compared in the listener.
        showDialogWithItems(items, "Choose a picture", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Gallery")) {

                    choosePhoto();

                } else if (items[which].equals("Camera")) {

                    takeAPhoto();

                }
            }
        });
    }

    public void choosePhoto() {

        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        // REQUEST_CHOOSE_PHOTO marks a gallery pick and REQUEST_IMAGE_CAPTURE a camera capture;
        // onActivityResult checks these same codes.
        startActivityForResult(i, Constants.REQUEST_CHOOSE_PHOTO);

    }

    /**
     * The camera writes straight to fileUri, so the result intent carries no image. If building
     * the URI fails, for example on a null file when the folder cannot be made, the exception is
     * caught here and no camera starts.
     */
    public void takeAPhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, Constants.REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));

    }

    /**
     * Returns a JPEG path under the public Pictures folder's Dearlife subfolder, named by a
     * timestamp with second resolution. It returns null if the folder cannot be created or the
     * type is not MEDIA_TYPE_IMAGE, the only type handled.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                ,IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("Dearlife", "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyy_MMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The gallery branch needs a successful result with returned data. It looks up the picked
        // image's file path through the DATA column and compresses that file.
        if (requestCode == Constants.REQUEST_CHOOSE_PHOTO && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();

            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(selectedImageUri, filePath, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePath[0]);
            String picturePath = c.getString(columnIndex);
            c.close();
            compressImage(picturePath);
        } else if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                previewCapturedImage();

            }

        }


    }


    /**
     * Passes the file path of the camera target on to compressImage.
     */
    private void previewCapturedImage() {

        // Capturing the live camera image
        String path = fileUri.getPath();
        compressImage(path);

    }

    /**
     * Scales the image to fit within 612x816 while keeping its aspect ratio, then applies the EXIF
     * rotation and saves an 80-quality JPEG at a path from getFilename. It shows the result in the
     * slip view and stores its bytes and Base64 text. The work runs in three steps: a bounds-only
     * decode, a sample size chosen so the full decode lands near the target, and a draw into a
     * bitmap of the exact target size.
     */
    public String compressImage(String imageUri) {

        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Images already within 612x816 keep their size; otherwise the tighter side is fixed
            // at its limit. A 4000x3000 landscape has ratio 1.33, above 0.75, so its width becomes
            // 612 and its height 0.153*3000 = 459. A 1000x2000 portrait has ratio 0.5, so its
            // height becomes 816 and its width 0.408*1000 = 408.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // Decodes the real pixels now that inSampleSize is set. For 4000x3000 aimed at 612x459,
        // calculateInSampleSize gives 7.
        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // This bitmap has the exact target size, and the decoded image is scaled into it
            // rather than copied.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the full decode, outWidth and outHeight hold the decoded bitmap's size, so these
        // ratios map that size onto the target. Scaling about the centre and drawing the bitmap
        // centred there makes it span the whole target bitmap.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // Orientation values 6, 3 and 8 get 90, 180 and 270 degree rotations. Any other value,
            // including the default 0 when the tag is absent, leaves the matrix at identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // The size limits apply before rotation. A 408x816 portrait turned 90 degrees becomes
            // 816x408, wider than 612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // The JPEG copy goes to a millisecond-named file, and that path is the method's return
        // value. The slip view is updated only if the write succeeds.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();

            uloaddep_slip.setImageBitmap(scaledBitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The bytes and Base64 text come from the in-memory bitmap at the same quality of 80,
        // whether or not the file write succeeded.
        if (scaledBitmap.getByteCount() > 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byteArry = baos.toByteArray();

            encodeImg = Base64.encodeToString(byteArry, Base64.DEFAULT);
            System.out.println("This is BitMap" + encodeImg);


            byte[] decodedString = Base64.decode(encodeImg, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            System.out.println("This is BitMap" + encodeImg);

        }

        return filename;

    }

    /**
     * Both callers pass a plain file path, which Uri.parse keeps as the URI's path. When the
     * resolver returns no cursor that path is used directly; otherwise the DATA column of the
     * first row is returned.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }


    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it until the
     * decoded pixel count is at most twice the target area. For 4000x3000 into 612x459, both
     * ratios round to 7. Then 12,000,000 / 49 is about 244,900, under the cap of 561,816, so 7 is
     * returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;


        if (height > reqHeight || width > reqWidth) {


            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        float totalPixels = width * height;
        float maxDensity = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > maxDensity) {
            inSampleSize++;
        }
        return inSampleSize;
    }


    /**
     * Creates MyFolder/Images under the external storage root when it is absent. Returns a path in
     * it named by the current time in milliseconds.
     */
    public String getFilename() {
        File path = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!path.exists()) {
            path.mkdirs();
        }
        return path.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }

    /**
     * The listener receives which, the index of the tapped entry in items.
     */
    public void showDialogWithItems(String[] items, String title
            , DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder neutralDialog = new AlertDialog.Builder(this);
        neutralDialog.setTitle(title);
        neutralDialog.setItems(items, onClickListener);
        neutralDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();


        // CREDIT_REQ_CLOSE is a static flag shared across screens. It is cleared before finishing
        // so that a later instance of this screen is not closed on its own resume.
        if (Constants.CREDIT_REQ_CLOSE) {

            Constants.CREDIT_REQ_CLOSE = false;
            finish();

        }


    }

    /**
     * The toolbar's up arrow behaves like the back button, and returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
