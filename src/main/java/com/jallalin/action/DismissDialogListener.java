/*
 * Button handler for UnionPayAction's plugin-install prompt that only dismisses the dialog.
 */
package com.jallalin.action;

import android.content.DialogInterface;

final class DismissDialogListener
        implements android.content.DialogInterface.OnClickListener
{
    final UnionPayAction owner;

    DismissDialogListener(UnionPayAction owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
