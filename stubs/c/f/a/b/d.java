// Hand-on to the real Universal Image Loader: the shrunk name of ImageLoader.
// Called by BootingReceiver, Kpt_HomeStartActivity and Kpt_SelectThemeActivity (initImageLoader,
// and the theme list's displayImage).
package c.f.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class d {

    private static volatile d instance;

    private final ImageLoader loader;

    private d(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * getInstance: the one shared loader, wrapping the library's own shared ImageLoader.
     */
    public static d g() {
        if (instance == null) {
            synchronized (d.class) {
                if (instance == null) {
                    instance = new d(ImageLoader.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * init: the library keeps the first configuration and ignores later ones (it only logs a
     * warning), so calling this from every onCreate is harmless.
     */
    public void h(ImageLoaderConfiguration configuration) {
        loader.init(configuration);
    }

    /**
     * displayImage(uri, view, options, listener); the listener's calls are handed back under the
     * shrunk names.
     */
    public void c(String uri, ImageView view, c_2 options, final c.f.a.b.o.a_2 listener) {
        ImageLoadingListener realListener = null;
        if (listener != null) {
            realListener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View v) {
                    listener.b(imageUri, v);
                }

                @Override
                public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                    listener.c(imageUri, v, new c.f.a.b.j.b_2(failReason));
                }

                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                    listener.a(imageUri, v, loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View v) {
                    listener.d(imageUri, v);
                }
            };
        }
        loader.displayImage(uri, view, options == null ? null : options.options, realListener);
    }
}
