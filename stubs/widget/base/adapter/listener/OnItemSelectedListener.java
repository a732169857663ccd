// Plain stand-in: the item listener of com.gc.materialdesign.views.ListDialog, which
// calls it with the tapped row. Implemented by Kpt_SelectImageActivity.showPhotoSourceDialog.
package widget.base.adapter.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemSelectedListener {

    void onItemSelected(AdapterView<?> parent, View view, int position, long id);
}
