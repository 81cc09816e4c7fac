/*
 * Adapts a ButtonClickListener for the dialog's neutral button: dismisses the dialog first, then
 * calls onNeutralClick.
 */
package com.telvotia.gpscameralocation.utils.widgets;

import android.content.DialogInterface;

final class NeutralClickListener implements DialogInterface.OnClickListener {
   final AlertDialogHelper.ButtonClickListener listener;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.listener.onNeutralClick();
   }

   NeutralClickListener(AlertDialogHelper.ButtonClickListener listener) {
      this.listener = listener;
   }
}
