/*
 * Asks the user to confirm deleting every bookmarked player and, on Yes, clears them through the
 * given BookmarkPlayerManager and shows a short toast.
 */
package com.SyteNor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.SyteNor.darkelixir.BookmarkPlayerManager;

public class PlayerDelValid implements DialogInterface.OnClickListener {

    private AlertDialog dialog;
    private BookmarkPlayerManager bcm;
    private Activity activity;

    public PlayerDelValid(Activity context, String msg, String name, BookmarkPlayerManager bcm) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setTitle(name);

        builder.setPositiveButton("Yes", this);
        builder.setNegativeButton("No", this);

        this.bcm = bcm;
        this.activity = context;

        // The dialog is built once here, so show can be called again to reopen the same prompt.
        this.dialog = builder.create();
    }

    public void show() {
        this.dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // This instance listens to both buttons, so which tells them apart; No only closes the
        // dialog, while Yes clears the players first and then closes it.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            bcm.clearAll();
            Toast.makeText(activity.getApplicationContext(), "Deleting all players from bookmarks ...",
                    Toast.LENGTH_SHORT).show();
            dialog.cancel();
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.cancel();
        }
    }
}
