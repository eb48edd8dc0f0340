package com.beltedex.cocoband.widget.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.beltedex.watchassistant.R;

/**
 * A small dialog with a spinner and a message, shown while the app waits.
 */
public class LoadingDialog extends Dialog {

    /**
     * The message view exists only after setContentView, so the text is set after it. A tap
     * outside leaves the dialog up, but the back key can still cancel it.
     */
    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.loading_message)).setText(message);
        setCanceledOnTouchOutside(false);
    }
}
