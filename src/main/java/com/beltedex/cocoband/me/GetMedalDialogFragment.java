/*
 * Shows a dialog describing one medal, filled entirely from the fragment's arguments. onCreateView
 * removes the dialog's title and window background, inflates the layout, and binds the views
 * through initViews. loadArguments then copies the image, title and text into those views, so it
 * must run after initViews. The isGet flag is also read in loadArguments, so the theme check can
 * only follow it, and the theme is applied only when the flag is true. The OK button is the only
 * click target and closes the dialog.
 */
package com.beltedex.cocoband.me;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltedex.common.ui.ActivityThemeHelper;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.R;

public class GetMedalDialogFragment extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private boolean isGet;
    private int imgRes;
    private String title;
    private int textRes;
    private ImageView ivMedal;
    private TextView tvMedalTitle;
    private TextView tvMedalText;
    private TextView btnOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Window features must be requested before the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dialog_fragment_medal_get, container);
        initViews(rootView);
        loadArguments();
        if(isGet){
            ActivityThemeHelper.applyTheme(rootView, (AppCompatActivity) getActivity());
        }
        return rootView;
    }

    private void loadArguments() {
        // getArguments() must be non-null. Missing keys fall back to Bundle defaults: 0 for the
        // resource ids, null for the title and false for isGet, so without "isGet" the theme is
        // skipped.
        imgRes = getArguments().getInt("imgRes");
        title = getArguments().getString("title");
        textRes = getArguments().getInt("text");
        isGet = getArguments().getBoolean("isGet");
        ivMedal.setImageResource(imgRes);

        tvMedalTitle.setText(NetworkUtils.toLocalizedName(title));
        tvMedalText.setText(textRes);
    }

    private void initViews(View v) {
        ivMedal = (ImageView) v.findViewById(R.id.dialog_medal_img);
        tvMedalTitle = (TextView) v.findViewById(R.id.dialog_medal_title);
        tvMedalText = (TextView) v.findViewById(R.id.dialog_medal_text);
        btnOk = (TextView) v.findViewById(R.id.dialog_medal_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the OK button registers this listener, so any other id falls through without
        // action.
        switch (view.getId()) {
            case R.id.dialog_medal_ok:
                dismiss();
                break;
        }
    }

}
