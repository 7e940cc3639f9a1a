/*
 * Displays a PDF one page at a time with the platform PdfRenderer, and lets the user replace the
 * current page with an edited or newly captured image. onCreate reads the file path from the
 * PDFPATH extra. reopenPdf then opens a read-only descriptor and a renderer over that file.
 * showPage renders the chosen page into currentBitmap for the ImageView, and updatePageControls
 * sets the buttons and title from the open page. The camera and the menu actions start image
 * activities whose results pass through onActivityResult: a picked or captured image goes to an
 * external editor under request code 110, and the final bitmap is handed to a PdfPageWriter thread
 * together with pdfFile and pageIndex.
 */
package com.talnoro.mpscannerpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.desmond.squarecamera.CameraActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PdfRendererBasicFragment extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores the open page index; onCreate reads it
     * back and defaults to 0 when it is absent.
     */
    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";
    static int requestCounter = 1;
    Uri pdfUri = null;
    /**
     * Image waiting to be written into the PDF. It is set from camera, picked or edited results,
     * and it is reused when the edit under request code 110 is cancelled.
     */
    public Bitmap editedBitmap;
    /**
     * Bitmap of the page last drawn by showPage; the edit_pdf menu item exports it to the gallery
     * so it can be edited.
     */
    Bitmap currentBitmap;
    Handler handler = new PdfRenderHandler(this);
    File pdfFile;
    /**
     * Page currently open on renderer. showPage closes it before opening another, and reopenPdf
     * closes it before the renderer is rebuilt.
     */
    PdfRenderer.Page currentPage;
    private boolean editFlag;

    /**
     * Read-only descriptor for pdfFile that backs renderer; reopenPdf closes and replaces it on
     * every call.
     */
    private ParcelFileDescriptor fileDescriptor;

    private ImageView imageView;

    private Button previousButton;

    private Button nextButton;

    private PdfRenderer renderer;

    /**
     * Index of the page last requested through showPage, also passed to the page writers to pick
     * the page to replace. It is set even when the index is out of range.
     */
    int pageIndex;


    /**
     * Renders a whole page at its own size into a new ARGB_8888 bitmap and returns it, without
     * touching the currentBitmap field or the view.
     */
    Bitmap renderPage(PdfRenderer.Page aPage) {
        Bitmap currentBitmap = Bitmap.createBitmap(aPage.getWidth(), aPage.getHeight(), Bitmap.Config.ARGB_8888);
        aPage.render(currentBitmap, null, null, 1);
        return currentBitmap;
    }

    /**
     * Adds the bitmap to the MediaStore image collection under the title "Title". The string that
     * insertImage returns is parsed into a Uri that an editor app can open.
     */
    public static Uri insertBitmapToGallery(Context context, Bitmap bitmap)  {
        ByteArrayOutputStream takenPictureData = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, takenPictureData);
        String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(bitmapPath);
    }

    /**
     * Rebuilds the renderer from pdfFile. A zero-length file only shows a toast and finishes the
     * screen, leaving renderer unchanged, which is null on the first call; a file the renderer can
     * not open also shows a toast and finishes it, with renderer null.
     */
    void reopenPdf(Context passedContext) throws IOException {
        if (pdfFile.length() == 0)
        {Toast.makeText(getApplicationContext(),"PDF is blank",Toast.LENGTH_LONG).show();
        finish();}
        else {

            // Closes any previous descriptor before opening a new one, so repeated calls do not
            // keep old handles open.
            if (fileDescriptor != null) {
                fileDescriptor.close();
                fileDescriptor = null;
            }

            try {
                // If the file is missing, the exception is only printed and fileDescriptor stays
                // null. The PdfRenderer constructor below then throws and is caught, renderer
                // stays null, the screen closes, and showPage returns without drawing.
                fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Closes the page left from the old renderer. On the first call currentPage is still
            // null, so this throws and the empty catch absorbs it.
            try {
                currentPage.close();
            } catch (Exception e) {

            }

            try {
                if (renderer != null) {
                    renderer.close();
                    renderer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try
            {
                renderer = new PdfRenderer(fileDescriptor);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"PDF can not be opened",Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Shows the specified page of PDF to the screen.
     *
     * @param index The page index.
     */
    final void showPage(int index) {
        // pageIndex is stored before the range check, so an index past the last page still changes
        // it even though nothing is drawn.
        pageIndex = index;

            // Only the upper bound is checked here; onClick stays at 0 or above because
            // updatePageControls disables Previous on the first page. A null renderer (a blank or
            // unreadable file) makes every call return here.
            if (renderer == null || renderer.getPageCount() <= index) {
                return;
            }
            // Close the current page before opening another one.
            if (currentPage != null) {
                try {
                    currentPage.close();
                } catch (Exception e) {
                }

            }
            // Use `openPage` to open a specific page in PDF.
            currentPage = renderer.openPage(index);

            // Important: the destination bitmap must be ARGB (not RGB).
            currentBitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);

            // Here, we render the page onto the Bitmap.
            // To render a portion of the page, use the second and third parameter. Pass nulls to get the default result.
            // Pass either RENDER_MODE_FOR_DISPLAY or RENDER_MODE_FOR_PRINT for the last parameter.
            currentPage.render(currentBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            // Display the page

            // Update the state

            imageView.setImageBitmap(currentBitmap);
            // Must run after currentPage is replaced, because the button states and the title are
            // read from it.
            updatePageControls();
    }

    /**
     * Updates the state of 2 control buttons in response to the current page index.
     */
    private void updatePageControls() {
        // Example: page index 2 of 3 pages disables Next (2 + 1 < 3 is false), enables Previous,
        // and formats the title with 3 and 3.
        int index = currentPage.getIndex();
        int pageCount = renderer.getPageCount();

        previousButton.setEnabled(index != 0);
        nextButton.setEnabled(index + 1 < pageCount);
        setTitle(getString(R.string.app_name_with_index, index + 1, pageCount));
    }

    /**
     * Opens CameraActivity under request code 1888; onActivityResult sends its image on to an
     * editor. The orientation request is also reset to unspecified.
     */
    final void startCamera() {
        Intent myIntent = new Intent(this, CameraActivity.class);
        startActivityForResult(myIntent, 1888);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 112 is the return from editing the exported current page. The edited file is
        // decoded without scaling and written with 1 as the writer's fourth argument, where the
        // 110 paths pass 0.
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri imageUri = data.getData();
                Bitmap editedBitmap = BitmapFactory.decodeFile(ScannerFragment.getRealPathFromUri(imageUri, PdfRendererBasicFragment.this));
                PdfPageWriter writer = new PdfPageWriter(this, pdfFile, pageIndex, 1, editedBitmap);
                writer.start();
            }
        }
        // Requests 1 and 1888 both deliver an image URI, which is forwarded to any ACTION_EDIT
        // handler under code 110. The original file is also decoded and passed to scaleBitmap with
        // 590 and 840, and kept in editedBitmap for a cancelled edit. That assignment, made after
        // startActivityForResult, is still in time, because the editor's result arrives in a later
        // callback.
        if (resultCode == RESULT_OK && requestCode == 1) {
            editFlag = false;

            Uri imageUri = data.getData();
            String EditfilePath = ScannerFragment.getRealPathFromUri(imageUri, this);

            Intent intent = new Intent();
            intent.setDataAndType(imageUri, "image/jpg");
            intent.setAction(Intent.ACTION_EDIT);
            startActivityForResult(intent, 110);

            editedBitmap = BitmapFactory.decodeFile(EditfilePath);
            if (editedBitmap != null) editedBitmap = ScannerFragment.scaleBitmap(editedBitmap, 590, 840);
        } else if (requestCode == 1888 && resultCode == RESULT_OK) {
            // Only this branch records the returned URI in pdfUri.
            pdfUri = data.getData();
            editFlag = false;
            String EditfilePath = ScannerFragment.getRealPathFromUri(pdfUri, this);

            Intent intent = new Intent();
            intent.setDataAndType(pdfUri, "image/jpg");
            intent.setAction(Intent.ACTION_EDIT);
            startActivityForResult(intent, 110);

            editedBitmap = BitmapFactory.decodeFile(EditfilePath);
            editedBitmap = ScannerFragment.scaleBitmap(editedBitmap, 590, 840);

        }


        if (requestCode == 110 && resultCode == Activity.RESULT_OK && data != null) {
                // On RESULT_OK from the editor, the edited file replaces editedBitmap; it is
                // scaled the same way before the page write starts.
                Uri imageUri = data.getData();
                editedBitmap = BitmapFactory.decodeFile(ScannerFragment.getRealPathFromUri(imageUri, PdfRendererBasicFragment.this));
                editedBitmap = ScannerFragment.scaleBitmap(editedBitmap, 590, 840);



                PdfPageWriter writer = new PdfPageWriter(this, pdfFile, pageIndex, 0, editedBitmap);
                writer.start();

        } else if (requestCode == 110 && (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK)) {
            if (editedBitmap != null) {
                PdfPageWriter writer = new PdfPageWriter(this, pdfFile, pageIndex, 0, editedBitmap);
                writer.start();
            }
        } else {
            // Every request code other than 110, including 1, 112 and 1888, also reaches the
            // superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Both cases need currentPage to be open; the new index is computed from the page actually
        // shown, not from pageIndex.
        switch (view.getId()) {
            case R.id.previous: {
                // Move to the previous page
                showPage(currentPage.getIndex() - 1);
                break;
            }
            case R.id.next: {
                // Move to the next page
                showPage(currentPage.getIndex() + 1);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain view references.
        setContentView(R.layout.fragment_pdf_renderer_basic);


        Intent callingIntent = getIntent();
        String path = callingIntent.getStringExtra("PDFPATH");
        // onCreate needs the PDFPATH extra, since pdfFile is built from it before anything else
        // uses the file.
        pdfFile = new File(path);

        // Views are looked up before reopenPdf and showPage run, because showPage writes to
        // imageView and to both buttons.
        imageView = (ImageView) findViewById(R.id.image);
        previousButton = (Button) findViewById(R.id.previous);
        nextButton = (Button) findViewById(R.id.next);
        // Bind events.
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // If there is a savedInstanceState (screen orientations, etc.), we restore the page index.
        int index = 0;
        if (null != savedInstanceState) {
            // After recreation, for example on rotation, the screen resumes at the page saved by
            // onSaveInstanceState.
            index = savedInstanceState.getInt(STATE_CURRENT_PAGE_INDEX, 0);
        }
        try {
            // A blank file finishes the screen inside reopenPdf, but showPage below still runs and
            // returns early because renderer is null.
            reopenPdf(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        showPage(index);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pdfread, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Shows a chooser with Camera and Gallery entries. FragmentIconAdapter supplies the
            // rows and CameraPickListener receives the choice.
            case R.id.add_pdf:
                final IconEntry items[] = {
                        new IconEntry("Camera", android.R.drawable.ic_menu_camera),
                        new IconEntry("Gallery", android.R.drawable.ic_menu_gallery)};

                ListAdapter adapter = new FragmentIconAdapter(this,this,
                        android.R.layout.select_dialog_item,android.R.id.text1,items,items);

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

                builder.setTitle("Add document using");
                builder.setAdapter( adapter, new CameraPickListener(this));
                builder.show();

                break;
            case R.id.edit_pdf:
                // Exports the displayed page to the gallery and opens it in an editor under
                // request code 112, whose result rewrites the current page.
                Intent intent = new Intent();
                Uri oriUri = insertBitmapToGallery(getApplicationContext(), currentBitmap);
                intent.setDataAndType(oriUri, "image/jpg");
                intent.setAction(Intent.ACTION_EDIT);
                startActivityForResult(intent, 112);
                break;
            case R.id.remove_pdf:
                // Confirmation is offered only when pdfFile exists; OK is handled by
                // PdfCreateClickListener and Cancel by CancelClickListener.
                if(pdfFile != null && pdfFile.exists()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Delete Confirm");
                    alert.setMessage("Do you want to delete this page?");
                    alert.setPositiveButton("OK", new PdfCreateClickListener(this));
                    alert.setNegativeButton("Cancel", new CancelClickListener(this));
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
                break;
            default:
                break;
        }
        // Every branch, including home after finish, falls through to the superclass and returns
        // its result.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 2: an empty grantResults (a cancelled request) counts as a denial and
            // closes the screen. A grant goes straight to startCamera.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startCamera();
                } else {

                    Toast.makeText(getApplicationContext(), "Application not works without permission", Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Save the current page index.
        if (null != currentPage) {
            // The index is saved only when a page is open; otherwise onCreate falls back to index
            // 0.
            outState.putInt(STATE_CURRENT_PAGE_INDEX, currentPage.getIndex());

        }
    }
}
