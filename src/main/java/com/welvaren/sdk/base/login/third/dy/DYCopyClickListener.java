/*
 * Dialog listener that DYLoginAPI.showResultDialog attaches; it copies the given text to the
 * system clipboard when the user confirms.
 */
package com.welvaren.sdk.base.login.third.dy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.welvaren.sdk.base.login.DialogBuilder;

class DYCopyClickListener implements DialogBuilder.DialogListener {
    final String copyContent;
    final DYLoginAPI owner;

    DYCopyClickListener(DYLoginAPI owner, String copyContent) {
        this.owner = owner;
        this.copyContent = copyContent;
    }

    @Override
    public boolean onSubmit() {
        // A null or empty text copies nothing, so confirm then has no side effect.
        if (!TextUtils.isEmpty(copyContent)) {
            // The clipboard copy needs API level 11 or higher; on older devices nothing is copied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cm = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("playerId", copyContent);
                // 将ClipData内容放到系统剪贴板里。
                if (cm != null) {
                    cm.setPrimaryClip(clipData);
                }
            }
        }
        // Both buttons return true whatever the copy did.
        return true;
    }

    @Override
    public boolean onCancel() {
        return true;
    }
}
