package com.garnozo.sonan.Tools;

import android.content.Context;
import android.content.Intent;

/**
 * Hands text to the other apps on the device.
 */
public class IntentActions {

    public void Share(Context context, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(share, "مشاركة السنة"));
    }
}
