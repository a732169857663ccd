// Hand-on to the real Universal Image Loader: the shrunk name of DisplayImageOptions, with its
// Builder as the nested b_2. Called by Kpt_SelectThemeActivity (options for the theme previews).
package c.f.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    // Read by d.c, which passes it to ImageLoader.displayImage.
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * DisplayImageOptions.Builder. Each call hands on to the real builder and returns this one.
     */
    public static class b_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public b_2() {
        }

        /** showImageOnLoading(resId); 0 means no image while loading. */
        public b_2 C(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        /** showImageForEmptyUri(resId). */
        public b_2 A(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        /**
         * The caller passes 0xff000000 (opaque black), which is no resource id, so this cannot be
         * one of the image setters. It is handed to delayBeforeLoading: the value is negative and
         * the library only waits when the delay is greater than 0, so it has no effect.
         */
        public b_2 B(int value) {
            builder.delayBeforeLoading(value);
            return this;
        }

        /** cacheInMemory(flag). */
        public b_2 v(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        /** cacheOnDisk(flag). */
        public b_2 w(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        /** bitmapConfig(config). */
        public b_2 t(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        /** build(). */
        public c_2 u() {
            return new c_2(builder.build());
        }
    }
}
