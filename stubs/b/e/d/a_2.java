// Hand-on to the real androidx library: the shrunk name of ContextCompat.checkSelfPermission.
// Called by Kpt_HomeStartActivity.hasPermissions.
package b.e.d;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class a_2 {

    private a_2() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given permission.
     */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
