/*
 * A bottom-sheet dialog whose show only displays it while allowShow is true, and whose back press
 * simply dismisses it.
 */
package magic.mobile.tech;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PromoteExitDialog extends BottomSheetDialog {

    private boolean allowShow;

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void show() {
        if (allowShow) {
            super.show();
        }
    }

    protected PromoteExitDialog(Context context) {
        super(context);
    }
}
