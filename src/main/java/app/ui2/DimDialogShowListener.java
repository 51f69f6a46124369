/*
 * Runs when a dialog is shown: it sets the dialog window's dimAmount from DialogDimUtils and then
 * releases one busy unit on the owning activity, so touches blocked while the dialog was being
 * built are accepted again. Mode 0 casts the owner to HelloPromoActivity and works on its
 * promoDialog; every other mode works on owner.dialog, the alert built by showAlert.
 */
package app.ui2;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import common.DialogDimUtils;
import ua.prinozo.mycolumbus.HelloPromoActivity;

public final class DimDialogShowListener implements DialogInterface.OnShowListener { // OnShowListener

    public final DrawerActivity owner;
    /**
     * Chooses which dialog's window is adjusted: 0 means the owner's promoDialog, and any other
     * value means owner.dialog.
     */
    public final int mode;

    // (activity, 0)=обработчик для промо в HelloPromoActivity
    // (activity, 1)=обработчик для показа в DrawerActivity
    public DimDialogShowListener(DrawerActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Установить затемнение фона диалога
        Window window;
        WindowManager.LayoutParams layoutParams;
        // The arrow cases do not fall through, so mode 0 touches only promoDialog.
        switch (mode) {
            case 0 -> {
                // диалог промо в HelloPromoActivity
                HelloPromoActivity activity = (HelloPromoActivity) owner;
                window = activity.promoDialog.getWindow();
                // getWindow can return null, and in that case neither the dim change nor
                // decrementBusy happens, so the busy count stays raised.
                if (window != null) {
                    layoutParams = window.getAttributes(); // Получить параметры layout
                    layoutParams.dimAmount = DialogDimUtils.getDimAmount(activity.getResources());
                    // The LayoutParams copy only takes effect after it is written back with
                    // setAttributes.
                    window.setAttributes(layoutParams); // Установить новые
                    activity.decrementBusy();
                }
            }
            default -> {
                window = owner.dialog.getWindow(); // диалог в DrawerActivity
                if (window != null) {
                    layoutParams = window.getAttributes(); // Получить параметры layout
                    layoutParams.dimAmount = DialogDimUtils.getDimAmount(owner.getResources());
                    window.setAttributes(layoutParams); // Установить новые
                    owner.decrementBusy();
                }
            }
        }
    }
}
