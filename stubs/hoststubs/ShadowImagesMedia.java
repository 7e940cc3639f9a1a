/*
 * Host-side stand-in (a Robolectric shadow, registered in src/test/resources/robolectric.properties)
 * for the gallery behind android.provider.MediaStore.Images.Media.insertImage. On a device the
 * MediaStore provider stores the picture and hands back its content Uri; Robolectric has no media
 * provider, so insertImage would fail. Here insertImage really saves the bitmap as a JPEG named
 * after the title in the host's public Pictures folder (Environment DIRECTORY_PICTURES) and
 * returns that file's Uri as a string, which an editor app can open.
 */
package hoststubs;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, (title == null || title.isEmpty() ? "Image" : title) + ".jpg");
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, title + " (" + n + ").jpg");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file).toString();
    }
}
