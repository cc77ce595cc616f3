/*
 * When the dialog is shown, this recolors its positive button with a color resource from the
 * activity.
 */
package app.deeplink;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import ba.bilo.mc.MainActivity;
import ba.bilo.mc.R;

public final class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MainActivity activity;

    public ButtonColorOnShowListener(AlertDialog dialog, MainActivity mainActivity) {
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        MainActivity activity = this.activity;
        // -1 is DialogInterface.BUTTON_POSITIVE. If the dialog has no positive button, getButton
        // returns null and the color is left unchanged.
        Button positiveButton = dialog.getButton(-1);
        if (positiveButton != null) {
            positiveButton.setTextColor(activity.getResources().getColor(R.color.update_dialog_button_label));
        }
    }
}
