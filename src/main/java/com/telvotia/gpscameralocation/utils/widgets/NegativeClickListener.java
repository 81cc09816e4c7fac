/*
 * Adapts a ButtonClickListener for the dialog's negative button: dismisses the dialog first, then
 * calls onNegativeClick.
 */
package com.telvotia.gpscameralocation.utils.widgets;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
   final AlertDialogHelper.ButtonClickListener listener;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.listener.onNegativeClick();
   }

   NegativeClickListener(AlertDialogHelper.ButtonClickListener listener) {
      this.listener = listener;
   }
}
