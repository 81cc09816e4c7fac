/*
 * Adapts a ButtonClickListener for the dialog's positive button: dismisses the dialog first, then
 * calls onPositiveClick.
 */
package com.telvotia.gpscameralocation.utils.widgets;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
   final AlertDialogHelper.ButtonClickListener listener;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.listener.onPositiveClick();
   }

   PositiveClickListener(AlertDialogHelper.ButtonClickListener listener) {
      this.listener = listener;
   }
}
