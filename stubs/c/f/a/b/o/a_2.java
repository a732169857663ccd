// Hand-on to the real Universal Image Loader: the shrunk name of ImageLoadingListener. c.f.a.b.d
// adapts it to the real listener. Implemented by Kpt_SelectThemeActivity's theme list.
package c.f.a.b.o;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {

    /** onLoadingStarted. */
    void b(String imageUri, View view);

    /** onLoadingCancelled. */
    void d(String imageUri, View view);

    /** onLoadingComplete. */
    void a(String imageUri, View view, Bitmap loadedImage);

    /** onLoadingFailed. */
    void c(String imageUri, View view, c.f.a.b.j.b_2 failReason);
}
