/*
 * Fluent wrapper over AlertDialog.Builder that replaces the stock button handlers with its own
 * once the dialog is shown, so the DialogListener's boolean decides whether a click closes the
 * dialog.
 */
package com.welvaren.sdk.base.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a positive button and a "取消" button. Each button asks the listener, and
 * the dialog closes when the listener returns true, or when there is no listener.
 */
public class DialogBuilder {
    private final AlertDialog.Builder builder;
    /**
     * Default text until setPositiveButton is called; it is read only when show builds the dialog,
     * so it must be set before show.
     */
    private String positiveText = "确认";
    private DialogListener listener;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String text) {
        positiveText = text;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Null handlers here still create both buttons, and getButton returns them only once the
        // dialog is shown.
        final AlertDialog dialog = builder.setPositiveButton(positiveText, null).setNegativeButton("取消", null).create();
        dialog.show();
        // Set after show, so that a listener returning false keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // listener is read at click time, so a setListener made after show still takes effect.
            if (listener == null || listener.onSubmit()) {
                dialog.dismiss();
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (listener == null || listener.onCancel()) {
                dialog.dismiss();
            }
        });
    }

    public interface DialogListener {
        boolean onSubmit();

        boolean onCancel();
    }
}
