// Hand-on to the real Universal Image Loader: the shrunk name of Md5FileNameGenerator (names the
// disk-cache files after the MD5 of the image URI). Called by the initImageLoader methods of
// BootingReceiver, Kpt_HomeStartActivity and Kpt_SelectThemeActivity.
package c.f.a.a.a.c;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {

    public c_2() {
        super();
    }
}
