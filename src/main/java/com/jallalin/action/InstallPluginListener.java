/*
 * Dialog button handler for UnionPayAction's prompt. It asks UPPayAssistEx to install the payment
 * plugin using the ContextHolder context, then dismisses the dialog.
 */
package com.jallalin.action;

import android.content.DialogInterface;

import com.jallalin.util.ContextHolder;
import com.unionpay.UPPayAssistEx;

final class InstallPluginListener implements android.content.DialogInterface.OnClickListener
{
    final UnionPayAction owner;

    InstallPluginListener(UnionPayAction owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        UPPayAssistEx.installUPPayPlugin(ContextHolder.getContext());
        dialog.dismiss();
    }
}
