/*
 * Builds and shows one non-cancelable, themed AlertDialog at a time, and keeps it in a field so
 * later calls can dismiss it or refuse to open a second one while it is visible. Each of the
 * title, the message and the three button labels is added only if some text is left after
 * stripping characters up to ' ' from both ends, but the untrimmed text is what gets shown. Button
 * presses go through the package's three wrapper listeners, which dismiss the dialog before
 * calling the matching ButtonClickListener method.
 */
package com.telvotia.gpscameralocation.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.telvotia.gpscameralocation.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogHelper {
    /**
     * Last dialog built by showDialog; null until the first call, and not cleared when the dialog
     * is dismissed.
     */
    private AlertDialog dialog;

    /**
     * Does nothing if no dialog was ever built or the last one is already hidden.
     */
    public final void dismissDialog() {
        Dialog currentDialog = dialog;
        if (currentDialog != null) {
            Intrinsics.checkNotNull(currentDialog);
            if (currentDialog.isShowing()) {
                AlertDialog shownDialog = dialog;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.dismiss();
            }
        }

    }

    /**
     * All string arguments and the listener must be non-null, or a Kotlin null-check exception is
     * thrown; context is not checked here.
     */
    public final void showDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText, AlertDialogHelper.ButtonClickListener alertDialogClickListener) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(positiveButtonText, "positiveButtonText");
        Intrinsics.checkNotNullParameter(negativeButtonText, "negativeButtonText");
        Intrinsics.checkNotNullParameter(neutralButtonText, "neutralButtonText");
        Intrinsics.checkNotNullParameter(alertDialogClickListener, "alertDialogClickListener");
        Dialog currentDialog = dialog;
        if (currentDialog != null) {
            Intrinsics.checkNotNull(currentDialog);
            if (currentDialog.isShowing()) {
                // While the earlier dialog is visible this request is dropped, not queued, so its
                // texts and listener are lost.
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme);
        // The back key and outside taps cannot close it; only a button press or dismissDialog can.
        builder.setCancelable(false);

        // Each text is trimmed of leading and trailing characters up to ' ' before checking for emptiness
        int titleEnd = title.length() - 1;
        int titleStart = 0;
        boolean titleStartFound = false;
        while (titleStart <= titleEnd) {
            // Two phases: advance the start while it points at a blank, then pull the end back
            // while it is blank. For "  OK " the start stops at 2, the end at 3, leaving "OK". For
            // "   " the start runs past the end, subSequence(3, 3) is empty and nothing is set.
            boolean isBlank = title.charAt(!titleStartFound ? titleStart : titleEnd) <= ' ';
            if (!titleStartFound) {
                if (!isBlank) {
                    titleStartFound = true;
                } else {
                    titleStart++;
                }
            } else {
                if (!isBlank) {
                    break;
                }
                titleEnd--;
            }
        }

        if (!TextUtils.isEmpty(title.subSequence(titleStart, titleEnd + 1).toString())) {
            // The title is set as given, with its surrounding blanks kept.
            builder.setTitle(title);
        }

        int messageEnd = message.length() - 1;
        int messageStart = 0;
        boolean messageStartFound = false;
        while (messageStart <= messageEnd) {
            boolean isBlank = message.charAt(!messageStartFound ? messageStart : messageEnd) <= ' ';
            if (!messageStartFound) {
                if (!isBlank) {
                    messageStartFound = true;
                } else {
                    messageStart++;
                }
            } else {
                if (!isBlank) {
                    break;
                }
                messageEnd--;
            }
        }

        if (!TextUtils.isEmpty(message.subSequence(messageStart, messageEnd + 1).toString())) {
            builder.setMessage(message);
        }

        int positiveEnd = positiveButtonText.length() - 1;
        int positiveStart = 0;
        boolean positiveStartFound = false;
        while (positiveStart <= positiveEnd) {
            boolean isBlank = positiveButtonText.charAt(!positiveStartFound ? positiveStart : positiveEnd) <= ' ';
            if (!positiveStartFound) {
                if (!isBlank) {
                    positiveStartFound = true;
                } else {
                    positiveStart++;
                }
            } else {
                if (!isBlank) {
                    break;
                }
                positiveEnd--;
            }
        }

        if (!TextUtils.isEmpty(positiveButtonText.subSequence(positiveStart, positiveEnd + 1).toString())) {
            // Buttons whose labels are blank are left out; if all three are blank the dialog has
            // no buttons, and since it is not cancelable only dismissDialog can close it.
            builder.setPositiveButton(positiveButtonText, new PositiveClickListener(alertDialogClickListener));
        }

        int negativeEnd = negativeButtonText.length() - 1;
        int negativeStart = 0;
        boolean negativeStartFound = false;
        while (negativeStart <= negativeEnd) {
            boolean isBlank = negativeButtonText.charAt(!negativeStartFound ? negativeStart : negativeEnd) <= ' ';
            if (!negativeStartFound) {
                if (!isBlank) {
                    negativeStartFound = true;
                } else {
                    negativeStart++;
                }
            } else {
                if (!isBlank) {
                    break;
                }
                negativeEnd--;
            }
        }

        if (!TextUtils.isEmpty(negativeButtonText.subSequence(negativeStart, negativeEnd + 1).toString())) {
            builder.setNegativeButton(negativeButtonText, new NegativeClickListener(alertDialogClickListener));
        }

        int neutralEnd = neutralButtonText.length() - 1;
        int neutralStart = 0;
        boolean neutralStartFound = false;
        while (neutralStart <= neutralEnd) {
            boolean isBlank = neutralButtonText.charAt(!neutralStartFound ? neutralStart : neutralEnd) <= ' ';
            if (!neutralStartFound) {
                if (!isBlank) {
                    neutralStartFound = true;
                } else {
                    neutralStart++;
                }
            } else {
                if (!isBlank) {
                    break;
                }
                neutralEnd--;
            }
        }

        if (!TextUtils.isEmpty(neutralButtonText.subSequence(neutralStart, neutralEnd + 1).toString())) {
            builder.setNeutralButton(neutralButtonText, new NeutralClickListener(alertDialogClickListener));
        }

        // Replaces the stored reference, so dismissDialog afterwards acts on this dialog only.
        dialog = builder.create();
        AlertDialog createdDialog = dialog;
        Intrinsics.checkNotNull(createdDialog);
        createdDialog.show();
    }

    /**
     * Each method runs after the wrapper listener has already dismissed the dialog.
     */
    public interface ButtonClickListener {
        void onPositiveClick();

        void onNeutralClick();

        void onNegativeClick();
    }


}
