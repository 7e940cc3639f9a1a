/*
 * Shows a PDF page by page using the vudroid PDF codec rather than the platform renderer, with the
 * same edit, capture and delete flow as PdfRendererBasicFragment. onCreate reads the PDFPATH
 * extra, renders page 0 through renderPage, and hooks NextPageListener and PreviousPageListener to
 * the buttons. renderPage stores its bitmap in currentBitmap, and it also updates pageCount, the
 * title and both buttons from the pageIndex field. Images from the camera, a picker or an editor
 * pass through onActivityResult into a ViewerPdfExporter thread, which writes editedBitmap for
 * pageIndex.
 */
package com.talnoro.mpscannerpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.desmond.squarecamera.CameraActivity;

import java.io.File;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfPage;

public class PdfViewerKitkat extends AppCompatActivity {
    static int requestCounter = 1;
    File pdfFile;
    Bitmap currentBitmap;
    public Bitmap editedBitmap;
    ImageView imageView;
    Button previousButton, nextButton;
    /**
     * pageIndex is the zero-based page that is shown and that exports target; pageCount is
     * refreshed on every renderPage call.
     */
    int pageIndex,pageCount;
    Handler handler = new ViewerRefreshHandler(this);
    private boolean editFlag;
    Uri pickedUri = null;

    final void startCamera() {
        Intent myIntent = new Intent(this, CameraActivity.class);
        startActivityForResult(myIntent, 1888);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Creates a new DecodeServiceBase over a fresh codec object on every call and points it at the
     * file's URI.
     * It then takes pageCount from it, obtains the page bitmap, and stores that bitmap in
     * currentBitmap as well as returning it.
     */
    public Bitmap renderPage(File theFile, int page) {
        PdfContext ctx = new PdfContext();
        DecodeServiceBase mDocumentDecodeService = new DecodeServiceBase(ctx);
        mDocumentDecodeService.setContentResolver(getContentResolver());
        mDocumentDecodeService.open(Uri.fromFile(theFile));
        pageCount =  mDocumentDecodeService.getPageCount();
        PdfPage vuPage = (PdfPage) mDocumentDecodeService.getPage(page);
        RectF pageSize = new RectF(0, 0, 1, 1);
        currentBitmap = vuPage.renderBitmap(vuPage.getWidth(), vuPage.getHeight(), pageSize);
        // The title counts pages from 1, so the first page of a 5-page file reads "1/5".
        setTitle((page + 1) + "/" + pageCount);
        // Button states follow the pageIndex field, not the page argument, so callers must set
        // pageIndex first. Example: pageIndex 4 with pageCount 5 disables Next, and pageIndex 0
        // disables Previous; in a one-page file both are disabled.
        if(pageIndex == pageCount-1)
            nextButton.setEnabled(false);
        else
            nextButton.setEnabled(true);

       if(pageIndex == 0)
           previousButton.setEnabled(false);
        else
           previousButton.setEnabled(true);

        return currentBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 112 returns the edited copy of the displayed page; it is written without
        // scaling, with 1 as the exporter's fourth argument.
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri imageUri = data.getData();
                Bitmap editedBitmap = BitmapFactory.decodeFile(ScannerFragment.getRealPathFromUri(imageUri, PdfViewerKitkat.this));
                ViewerPdfExporter writer = new ViewerPdfExporter(this, pdfFile, pageIndex, 1, editedBitmap);
                writer.start();
            }
        }

        // Requests 1 and 1888 hand the image to an ACTION_EDIT activity under code 110. They also
        // keep a copy, scaled with 590 and 840, in editedBitmap in case that edit is cancelled.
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
            pickedUri = data.getData();
            editFlag = false;
            String EditfilePath = ScannerFragment.getRealPathFromUri(pickedUri, this);

            Intent intent = new Intent();
            intent.setDataAndType(pickedUri, "image/jpg");
            intent.setAction(Intent.ACTION_EDIT);
            startActivityForResult(intent, 110);

            editedBitmap = BitmapFactory.decodeFile(EditfilePath);
            editedBitmap = ScannerFragment.scaleBitmap(editedBitmap, 590, 840);
        }

        // On RESULT_OK from the editor, the edited file is decoded, scaled with 590 and 840, and
        // exported with 0 as the fourth argument.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK && data != null) {
                Uri imageUri = data.getData();
                editedBitmap = BitmapFactory.decodeFile(ScannerFragment.getRealPathFromUri(imageUri, PdfViewerKitkat.this));
                editedBitmap = ScannerFragment.scaleBitmap(editedBitmap, 590, 840);

                ViewerPdfExporter writer = new ViewerPdfExporter(this, pdfFile, pageIndex, 0, editedBitmap);
                writer.start();

        } else if (requestCode == 110 && (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK)) {
            // Result code 0, or RESULT_OK with no result intent, from the editor exports the image
            // kept from before editing, when there is one.
            if (editedBitmap != null) {
                ViewerPdfExporter writer = new ViewerPdfExporter(this, pdfFile, pageIndex, 0, editedBitmap);
                writer.start();
            }
        } else {
            // All request codes except 110 also reach the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.fragment_pdf_renderer_basic);
        Intent intent = getIntent();
        String name = intent.getStringExtra("PDFPATH");

        File pdfFile = new File(name);
        this.pdfFile = pdfFile;
        imageView = (ImageView) findViewById(R.id.image);
        previousButton = (Button) findViewById(R.id.previous);
        nextButton = (Button) findViewById(R.id.next);

        // The buttons are found before renderPage, which enables or disables them. pageIndex is
        // set to 0 first because renderPage reads it.
        pageIndex = 0;
        Bitmap bmp = this.renderPage(pdfFile, pageIndex);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The bitmap is wrapped in a BitmapDrawable for the view; a null bitmap leaves the view
        // empty.
        if (bmp != null) {
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bmp);
            imageView.setImageDrawable(drawable);

        }
        nextButton.setOnClickListener(new NextPageListener(this));
        previousButton.setOnClickListener(new PreviousPageListener(this));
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
            // Chooser with Camera and Gallery rows drawn by ViewerIconAdapter; the choice goes to
            // ViewerPermissionListener.
            case R.id.add_pdf:
                final ViewerEntry items[] = {
                        new ViewerEntry("Camera", android.R.drawable.ic_menu_camera),
                        new ViewerEntry("Gallery", android.R.drawable.ic_menu_gallery)};

                ListAdapter adapter = new ViewerIconAdapter(this,this,
                        android.R.layout.select_dialog_item,android.R.id.text1,items,items);

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

                builder.setTitle("Add document using");
                builder.setAdapter( adapter, new ViewerPermissionListener(this));
                builder.show();

                break;
            case R.id.edit_pdf:
                Intent intent = new Intent();
                // Reuses the gallery export from PdfRendererBasicFragment for the current bitmap,
                // then edits it under request code 112.
                Uri oriUri = PdfRendererBasicFragment.insertBitmapToGallery(getApplicationContext(), currentBitmap);
                intent.setDataAndType(oriUri, "image/jpg");
                intent.setAction(Intent.ACTION_EDIT);
                startActivityForResult(intent, 112);
                break;
            case R.id.remove_pdf:

                // The delete confirmation is shown here without checking the file; OK goes to
                // ViewerSaveListener and Cancel to ViewerCancelListener.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Delete Confirm");
                alert.setMessage("Do you want to delete this page?");
                alert.setPositiveButton("OK", new ViewerSaveListener(this));
                alert.setNegativeButton("Cancel", new ViewerCancelListener(this));
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
