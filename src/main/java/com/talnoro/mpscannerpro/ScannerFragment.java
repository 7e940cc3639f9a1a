/*
 * Turns a captured or chosen image into a page and appends it to a PDF file that the user picks.
 * onActivityResult chains the steps through request codes: barcode capture (9001), the camera
 * (1888) or request code 1 supplies an image, an optional external editor (110) may change it, and
 * the scaled result is stored in pageDrawable. A file picker (800) then supplies dir and fName. A
 * background thread runs run(), which creates the target file if needed and calls convertToPdf to
 * rebuild the PDF with the new page last. The steps pass state only through instance and static
 * fields, so each one relies on the fields set by the step before it.
 */
package com.talnoro.mpscannerpro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnoro.mpscannerpro.BARCODE.BarcodeCaptureActivity;
import com.talnoro.mpscannerpro.FileManager.FilePicker;
import com.desmond.squarecamera.CameraActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfPage;

/**
 * Implements Runnable so that the PDF rewrite in run() can go onto a plain Thread started from
 * onActivityResult, away from the UI thread.
 */
public class ScannerFragment extends Fragment implements Runnable {

    /**
     * Static mode flags shared with the click listeners and with the static scaleBitmap.
     * onCreateView resets them, and the barcode result path sets barcodeMode to true.
     */
    public static boolean qrMode;
    public static boolean barcodeMode;
    /**
     * Output stream for the PDF being written. It is reassigned on every write path in
     * convertToPdf.
     */
    private OutputStream fos;
    /**
     * The page of the old PDF that is being rendered. It is opened and closed inside one pass of
     * the copy loop.
     */
    PdfRenderer.Page currentPage = null;
    Uri imageUri = null;

    public static float spareFloatE;
    public static float spareFloatF;
    public static float spareFloatG;
    public static float spareFloatH;
    static int spareInt = 1;

    /**
     * The page that convertToPdf appends. Each image path sets it to a BitmapDrawable, or to null
     * when there is no image yet.
     */
    Drawable pageDrawable;
    private String fName;
    private String dir;
    /**
     * The decoded barcode text and the cropped barcode image. These are kept between the 9001
     * result and the 110 result so that the label can be drawn after the editor returns or is
     * cancelled.
     */
    private String barcodeValue;
    private Bitmap croppedBitmapToAdd;
    DocumentStore di;

    /**
     * Carries messages from the worker thread. On success it gets an empty Message; on failure it
     * gets one whose obj is a text string.
     */
    Handler hndle = new FileHandler(this);

    /**
     * launch custom camera
     */
    final void launchCamera() {
        Intent i = new Intent(this.getActivity(), CameraActivity.class);
        // The result comes back in onActivityResult under request code 1888.
        startActivityForResult(i, 1888);
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Rotates a bitmap by the given angle.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        // A 90 degree turn swaps width and height. The filter flag smooths the resampled pixels.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Fits the bitmap inside dstWidth by dstHeight and keeps its aspect ratio. It only shrinks: a
     * bitmap smaller than the box in both sides, or a box with a zero or negative side, is
     * returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight) {

        // In barcode mode the box shrinks to 95%. For example, 590x840 becomes 560x798, because
        // integer division drops 560.5 to 560.
        if (barcodeMode) {
            dstWidth = dstWidth * 95 / 100;
            dstHeight = dstHeight * 95 / 100;
        }

        int srcHeight = unscaledBitmap.getHeight();
        int srcWidth = unscaledBitmap.getWidth();

        if (srcWidth < dstWidth && srcHeight < dstHeight) {
            //  Keep size as it is
        } else {
            if (dstHeight > 0 && dstWidth > 0) {
                // The width factor is tried first. Source 1000x2000 with box 590x840 gives hsf
                // 0.59 and a 590x1180 result, which is too tall. The vertical factor 0.42 then
                // gives 420x840.
                float hsf = (float) dstWidth / srcWidth;
                float vsf = (float) dstHeight / srcHeight;
                int hpadding = (int) Math.floor(srcWidth * hsf);
                int vpadding = (int) Math.floor(srcHeight * hsf);
                if (hpadding > dstWidth || vpadding > dstHeight) {
                    hpadding = (int) Math.floor(srcWidth * vsf);
                    vpadding = (int) Math.floor(srcHeight * vsf);
                }
                unscaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, hpadding, vpadding, true);
            }
        }
        return unscaledBitmap;
    }


    /**
     * Returns a new bitmap with the source on top and a text strip below it. It returns null when
     * code is null. A source with no config (for example, some hardware or unusual formats) falls
     * back to ARGB_8888.
     */
    private Bitmap addCodeLabel(Bitmap source, String code) {
        Config config = source.getConfig();
        if (config == null) {
            config = Config.ARGB_8888;
        }

        Bitmap newBitmap = null;
        if (code != null) {
            String marked = "Code:" + code + " ";
            Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintText.setColor(Color.BLUE);
            paintText.setTextSize(40);
            paintText.setStyle(Paint.Style.FILL);
            paintText.setShadowLayer(10f, 10f, 10f, Color.BLACK);
            Rect rectText = new Rect();
            paintText.getTextBounds(marked, 0, marked.length(), rectText);
            // The canvas is taller than the source by the text's bound height, so the label has
            // its own strip under the image.
            newBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight() + rectText.height(), config);
            Canvas canvas = new Canvas(newBitmap);
            int height = source.getHeight();
            // getTextBounds measures relative to a baseline at 0, so height minus bottom equals
            // minus top. The baseline then sits just low enough that the top of the text touches
            // the bottom edge of the source.
            canvas.drawText(marked, 0, rectText.height() - rectText.bottom + height, paintText);
            canvas.drawBitmap(source, 0f, 0f, null);
        }
        return newBitmap;
    }


    /**
     * Renders the whole page, with no clip and no transform, into an ARGB_8888 bitmap sized in the
     * page's own units. PdfRenderer needs API 21.
     */
    @TargetApi(21)
    private Bitmap renderPageToBitmap(PdfRenderer.Page page) {
        Bitmap drawable = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.render(drawable, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        return drawable;
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to a fixed temp.jpg under saved_images on external
     * storage. The file is overwritten each call. Write errors are only printed, so the File is
     * returned whether or not the write worked.
     */
    private File saveTempJpeg(Bitmap bmp) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        String fname = "temp.jpg";
        File file = new File(myDir, fname);

        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();



        } catch (Exception e) {

            e.printStackTrace();
        }

        return file;
    }

    /**
     * Maps a content Uri to a file path by reading the MediaStore DATA column of the first row.
     * When the query gives no cursor it uses the Uri's own path. A null Uri gives null.
     */
    public static String getRealPathFromUri(Uri source, Activity activity) {
        String ret = null;
        if (source != null) {
            Cursor cursor = activity.managedQuery(source, new String[]{Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(Images.Media.DATA);
                cursor.moveToFirst();
                ret = cursor.getString(columnIndex);
            } else {
                ret = source.getPath();
            }
        }
        return ret;
    }


    /**
     * Builds a new PdfDocument and writes it over dir/fName, which is the same file as
     * fileToUpdate when called from run(). Old pages are copied as rendered bitmaps, so their text
     * and vectors become images. pageDrawable must be non-null, because its intrinsic size sets
     * the new page's size. terminateRun is set once a branch has already written or given up, and
     * it stops the final write.
     */
    private void convertToPdf(File fileToUpdate) {
        boolean terminateRun = false;
        int pdfWidth = pageDrawable.getIntrinsicWidth();
        int pdfHeight = pageDrawable.getIntrinsicHeight();
        // Create a document
        PdfDocument pdfDocument = new PdfDocument();
        // A zero-length file is one that run() has just created. It gets a one-page document
        // holding only the new page, numbered 1.
        if (fileToUpdate.length() == 0) {
            PdfDocument.Page myPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(pdfWidth, pdfHeight, 1).create());
            pageDrawable.setBounds(0, 0, pageDrawable.getIntrinsicWidth(), pageDrawable.getIntrinsicHeight());
            pageDrawable.draw(myPage.getCanvas());
            pdfDocument.finishPage(myPage);
        } else {
            // On API 21 and up, PdfRenderer reads the old pages. Older devices use the vudroid
            // decoder in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ParcelFileDescriptor parcelFileDescriptor = null;
                PdfRenderer pdfRenderer = null;

                try {
                    parcelFileDescriptor = ParcelFileDescriptor.open(fileToUpdate, ParcelFileDescriptor.MODE_READ_ONLY);
                    pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // When the file can't be opened, the document is written as it is, before any
                    // pages are added, and the final write is skipped.
                    try {
                        File myDirs = new File(dir);
                        File fileDirs = new File(myDirs, fName);
                        fos = new FileOutputStream(fileDirs);
                        pdfDocument.writeTo(fos);
                        pdfDocument.close();
                        terminateRun = true;
                        fos.close();

                        di.resetFileStatus(fileToUpdate.getAbsolutePath());
                        hndle.sendMessage(Message.obtain());
                    } catch (IOException e1) {
                        throw new RuntimeException("Error generating file", e1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A file that PdfRenderer can not open (corrupt, or not a PDF) is left as it
                    // is, and the handler tells the user that the page was not added.
                    pdfDocument.close();
                    hndle.sendMessage(Message.obtain(hndle, 0, "Unable to open PDF, page not added"));
                    return;
                }
                // Each old page i is copied as page i + 1 at its rendered size. The renderer and
                // descriptor are closed before the new page is added and the file is rewritten.
                try {

                    int pageCount = pdfRenderer.getPageCount();
                    for (int i = 0; i < pageCount; i++) {
                        currentPage = pdfRenderer.openPage(i);
                        Bitmap drawable = renderPageToBitmap(currentPage);
                        PdfDocument.Page myPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(drawable.getWidth(), drawable.getHeight(), i + 1).create());
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), drawable);
                        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                        bitmapDrawable.draw(myPage.getCanvas());
                        pdfDocument.finishPage(myPage);
                        currentPage.close();
                    }

                    pdfRenderer.close();
                    parcelFileDescriptor.close();

                    // The new page comes last, so with 3 old pages it is page 4, sized to
                    // pageDrawable rather than to the old pages.
                    int _end = pageCount + 1;
                    PdfDocument.Page myPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(pdfWidth, pdfHeight, _end).create());

                    pageDrawable.setBounds(0, 0, pageDrawable.getIntrinsicWidth(), pageDrawable.getIntrinsicHeight());
                    pageDrawable.draw(myPage.getCanvas());

                    pdfDocument.finishPage(myPage);

                } catch (IOException e) {
                    // An IO failure during the copy writes out the pages finished so far, unless
                    // an earlier branch has already written.
                    e.printStackTrace();
                    if (terminateRun == false) {
                        try {
                            File myDirt = new File(dir);
                            File fileDirt = new File(myDirt, fName);
                            fos = new FileOutputStream(fileDirt);
                            pdfDocument.writeTo(fos);
                            pdfDocument.close();
                            terminateRun = true;
                            fos.close();

                            di.resetFileStatus(fileToUpdate.getAbsolutePath());
                            hndle.sendMessage(Message.obtain());
                        } catch (IOException e1) {
                            throw new RuntimeException("Error generating file", e1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A page that fails to render leaves the file as it is.
                    terminateRun = true;
                    hndle.sendMessage(Message.obtain(hndle, 0, "Unable to open PDF, page not added"));
                }

            } else {
                // Fallback for pre-Lollipop devices: each page is rendered through vudroid. The
                // unit rectangle 0,0,1,1 selects the whole page, and then the same append as above
                // follows.
                DecodeServiceBase pdfDocuments = new DecodeServiceBase(new PdfContext());
                pdfDocuments.setContentResolver(getActivity().getContentResolver());
                pdfDocuments.open(Uri.fromFile(fileToUpdate));
                int pageCount = pdfDocuments.getPageCount();

                for (int i = 0; i < pageCount; i++) {
                    PdfPage pdfPage = (PdfPage) pdfDocuments.getPage(i);
                    RectF mediaBox = new RectF(0, 0, 1, 1);
                    Bitmap tempdrawable = pdfPage.renderBitmap(pdfPage.getWidth(), pdfPage.getHeight(), mediaBox);
                    PdfDocument.Page myPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(tempdrawable.getWidth(), tempdrawable.getHeight(), i + 1).create());

                    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), tempdrawable);
                    bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                    bitmapDrawable.draw(myPage.getCanvas());
                    pdfDocument.finishPage(myPage);
                }

                int _end = pageCount + 1;

                PdfDocument.Page myPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(pdfWidth, pdfHeight, _end).create());

                pageDrawable.setBounds(0, 0, pageDrawable.getIntrinsicWidth(), pageDrawable.getIntrinsicHeight());
                pageDrawable.draw(myPage.getCanvas());

                pdfDocument.finishPage(myPage);
            }
        }
        // Shared final write for the empty-file case and for the two successful copy paths. After
        // writing, the store's status for the path is reset and the handler gets an empty message.
        // An IOException here becomes a RuntimeException on the worker thread.
        if (terminateRun == false) {
            try {
                // Write File

                File myDirl = new File(dir);
                File fileDirl = new File(myDirl, fName);

                fos = new FileOutputStream(fileDirl);
                pdfDocument.writeTo(fos);
                pdfDocument.close();

                fos.close();

                di.resetFileStatus(fileToUpdate.getAbsolutePath());
                hndle.sendMessage(Message.obtain());

            } catch (IOException e) {
                throw new RuntimeException("Error generating file", e);
            }
        }
    }

    /**
     * Inflates the three scanner buttons and gets the DocumentStore. It resets the static mode
     * flags and pageDrawable so that an earlier session's state does not carry over.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scanners, container, false);
        LinearLayout qr = (LinearLayout) v.findViewById(R.id.qrcode);
        LinearLayout barcode = (LinearLayout) v.findViewById(R.id.barcode);
        LinearLayout doc = (LinearLayout) v.findViewById(R.id.doc_scanner);

        di = DocumentStore.getInstance(this.getActivity());

        qrMode = false;
        pageDrawable = null;
        barcodeMode = false;

        qr.setOnClickListener(new QrCodeClickListener(this));

        barcode.setOnClickListener(new BarcodeClickListener(this));

        doc.setOnClickListener(new CameraOptionsClickListener(this));

        return v;
    }

    /**
     * Private accessors used by the result chain in onActivityResult. They read and write the
     * fields shared between steps.
     */
    private String barcodeValue() {
        return barcodeValue;
    }

    private void barcodeValue(String barcodeValue) {
        this.barcodeValue = barcodeValue;
    }

    private String fName() {
        return fName;
    }

    private void fName(String fName) {
        this.fName = fName;
    }

    private String dir() {
        return dir;
    }

    private void dir(String dir) {
        this.dir = dir;
    }

    private Bitmap croppedBitmapToAdd() {
        return croppedBitmapToAdd;
    }

    private void croppedBitmapToAdd(Bitmap croppedBitmapToAdd) {
        this.croppedBitmapToAdd = croppedBitmapToAdd;
    }

    /**
     * A state machine keyed by request code. 9001, 1 and 1888 produce an image, 110 is the
     * editor's return, and 800 is the file picker's return. The picker is launched only once
     * pageDrawable is set, or is about to be set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A barcode result is used only when the capture reports SUCCESS with data. The image
        // comes from the capture activity's static croppedBarcode, not from the intent.
        if (requestCode == 9001) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    barcodeValue(barcode.displayValue);
                    croppedBitmapToAdd(BarcodeCaptureActivity.croppedBarcode);
                    if (BarcodeCaptureActivity.needsRotation) {
                        croppedBitmapToAdd(rotateBitmap(croppedBitmapToAdd(), 90));
                    }

                    // barcodeMode makes later scaling use the 95% box and adds the text label
                    // after the edit.
                    barcodeMode = true;
                    File barcodeFileTosend = saveTempJpeg(croppedBitmapToAdd);
                    Intent name = new Intent();
                    // The crop is shared with the editor through the FileProvider authority, with
                    // read and write grants, because the temp file is not world-readable.
                    name.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.talnoro.mpscannerpro", barcodeFileTosend), "image/jpg");
                    name.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    name.setAction(Intent.ACTION_EDIT);
                    // The static crop is cleared once a copy is held, and pageDrawable is cleared
                    // so that a cancelled edit falls through to the labelled-crop branch.
                    BarcodeCaptureActivity.croppedBarcode = null;

/* Blank original photo if we give it for cropping */
                    pageDrawable = null;
                    // When no app handles ACTION_EDIT, the method calls itself with a cancelled
                    // 110 result, so the unedited crop is labelled and used.
                    if (name.resolveActivity(getActivity().getPackageManager()) != null) startActivityForResult(name, 110); else onActivityResult(110, Activity.RESULT_CANCELED, null);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Non-barcode sources reset the barcode state so that a later 110 result does not
            // label the photo.
            barcodeMode = false;
            barcodeValue(null);
            croppedBitmapToAdd(null);
            Uri selectedImage = data.getData();
            String realPath = getRealPathFromUri(selectedImage, getActivity());
            // Each source photo is scaled to fit 590x840; one that does not decode leaves no page,
            // and no file is then picked.
            Bitmap bmp = BitmapFactory.decodeFile(realPath);
            pageDrawable = bmp == null ? null : new BitmapDrawable(this.getResources(), scaleBitmap(bmp, 590, 840));
            Intent name = new Intent();
            name.setDataAndType(selectedImage, "image/jpg");
            name.setAction(Intent.ACTION_EDIT);

            if (name.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(name, 110);
            } else {
                if (pageDrawable != null) {
                    startActivityForResult(new Intent(getActivity(), FilePicker.class), 800);
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 1888) {
            barcodeMode = false;
            barcodeValue(null);
            croppedBitmapToAdd(null);

            // The camera result carries the photo's Uri. The photo is decoded, scaled and kept as
            // the page, so a cancelled edit still has something to append.
            imageUri = data.getData();
            String realPath = getRealPathFromUri(imageUri, getActivity());
            Bitmap bmp = scaleBitmap(BitmapFactory.decodeFile(realPath, null), 590, 840);
            pageDrawable = new BitmapDrawable(this.getResources(), bmp);

            Intent name = new Intent();
            name.setDataAndType(imageUri, "image/jpg");
            name.setAction(Intent.ACTION_EDIT);

            // With no editor, the picker starts at once. pageDrawable is always set on this path.
            if (name.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(name, 110);
            } else {
                if (pageDrawable != null) {
                    startActivityForResult(new Intent(getActivity(), FilePicker.class), 800);
                }
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 110) {

            // On an edit result the edited file replaces pageDrawable. The image is scaled again
            // because editors may return a larger image.
            Uri selectedImage = data == null ? null : data.getData();
            String realPath = getRealPathFromUri(selectedImage, getActivity());

            // No result intent, or a null decode, counts as a cancelled edit: the earlier
            // pageDrawable, or in barcode mode the labelled crop, is appended unchanged.
            Bitmap bmp = BitmapFactory.decodeFile(realPath);
            if (bmp != null) {
                bmp = scaleBitmap(bmp, 590, 840);
                // In barcode mode the label goes on after scaling, so the strip is added to the
                // 560-wide image and not to the full-size edit.
                if (barcodeMode) {
                    Bitmap newImage = addCodeLabel(bmp, barcodeValue);
                    pageDrawable = new BitmapDrawable(this.getResources(), newImage);
                } else {
                    pageDrawable = new BitmapDrawable(this.getResources(), bmp);
                }

                startActivityForResult(new Intent(getActivity(), FilePicker.class), 800);

            } else {
                onActivityResult(110, Activity.RESULT_CANCELED, null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 110) {
            // A cancelled edit uses the photo's pageDrawable. In barcode mode, where pageDrawable
            // was cleared, it uses the unscaled crop with its label instead. With neither, the
            // chain stops.
            if (pageDrawable != null) {
                startActivityForResult(new Intent(getActivity(), FilePicker.class), 800);
            } else {
                if (barcodeMode && croppedBitmapToAdd() != null) {
                    croppedBitmapToAdd(addCodeLabel(croppedBitmapToAdd(), barcodeValue()));

                    pageDrawable = new BitmapDrawable(this.getResources(), croppedBitmapToAdd());
                    startActivityForResult(new Intent(getActivity(), FilePicker.class), 800);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 800) {
            // Both picker extras must be present before the worker thread starts. run() reads them
            // through dir() and fName().
            dir(data.getStringExtra("dir"));
            fName(data.getStringExtra("fileName"));
            if (dir() != null && fName() != null) {
                Thread thread1 = new Thread(this);
                thread1.start();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Request code 2 launches the camera only when the first permission was granted. Otherwise a
     * toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();

                } else {
                    Toast.makeText(getActivity(), "Camera not works without permission",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Runs on the worker thread. A missing target file is created empty, saved to the store with 1
     * and an empty string, and announced with an empty message. The empty file then makes
     * convertToPdf take its single-page branch.
     */
    @Override
    public void run() {
        // The path is built from the fields that the 800 result set just before this thread
        // started.
        File fileToUpdate = new File(dir() + "/" + fName());
        if (!fileToUpdate.exists()) {
            try {
                fileToUpdate.createNewFile();
                di.saveFileRecord(fileToUpdate.getName(), 1, "", fileToUpdate.getAbsolutePath());
                hndle.sendMessage(Message.obtain());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        convertToPdf(fileToUpdate);
    }
}
