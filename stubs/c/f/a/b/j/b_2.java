// Hand-on to the real Universal Image Loader: the shrunk name of FailReason, wrapping the real one.
// Handed to c.f.a.b.o.a_2.c by c.f.a.b.d; Kpt_SelectThemeActivity receives it (and ignores it).
package c.f.a.b.j;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 {

    private final FailReason reason;

    public b_2(FailReason reason) {
        this.reason = reason;
    }

    /** Why the load failed: IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY or UNKNOWN. */
    public FailReason.FailType getType() {
        return reason.getType();
    }

    /** The exception behind the failure; may be null. */
    public Throwable getCause() {
        return reason.getCause();
    }
}
