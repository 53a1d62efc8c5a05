/*
 * Builds an AlertDialog once in the constructor, titled name and showing msg, with this object as
 * the OK button's listener; show displays it and OK cancels it.
 */
package com.SyteNor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message dialog with a single OK button that closes it.
 */
public class OkDialogWrapper implements DialogInterface.OnClickListener {

    private AlertDialog dialog;

    public OkDialogWrapper(Activity context, String msg, String name) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setTitle(name);

        builder.setPositiveButton("OK", this);

        this.dialog = builder.create();
    }

    public void show() {
        this.dialog.show();
    }

    /**
     * Cancels whichever button is reported, since OK is the only one set.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.cancel();
    }
}
