// Hand-on to the real Universal Image Loader: the shrunk name of QueueProcessingType. Each value
// has the name of the real one (c.f.a.b.e.b_2.y maps it by name). Called by the initImageLoader
// methods of BootingReceiver, Kpt_HomeStartActivity and Kpt_SelectThemeActivity (LIFO).
package c.f.a.b.j;

public enum g {
    FIFO,
    LIFO
}
