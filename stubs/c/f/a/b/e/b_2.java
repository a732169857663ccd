// Hand-on to the real Universal Image Loader: the shrunk name of ImageLoaderConfiguration.Builder.
// Called by the initImageLoader methods of BootingReceiver, Kpt_HomeStartActivity and
// Kpt_SelectThemeActivity; t() builds the configuration that c.f.a.b.d.h takes.
package c.f.a.b.e;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class b_2 {

    private final ImageLoaderConfiguration.Builder builder;

    public b_2(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** threadPriority(priority). */
    public b_2 z(int priority) {
        builder.threadPriority(priority);
        return this;
    }

    /** denyCacheImageMultipleSizesInMemory(). */
    public b_2 u() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** diskCacheFileNameGenerator(generator); c_2 is the library's Md5FileNameGenerator. */
    public b_2 v(c.f.a.a.a.c.c_2 generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    /** tasksProcessingOrder(order); the shrunk enum maps onto the real one by name. */
    public b_2 y(c.f.a.b.j.g order) {
        builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
        return this;
    }

    /** build(). */
    public ImageLoaderConfiguration t() {
        return builder.build();
    }
}
