/*
 * Shows a voice message as a play button inside the content area of the base chat row. bindData
 * reads the recording's url from the message JSON. Each tap builds a new MediaPlayer on that url,
 * prepares it asynchronously, starts it once ready and releases it when playback ends. Without a
 * url a tap does nothing.
 */
package com.beltedex.cocoband.message.viewholder;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;
import com.beltedex.watchassistant.R;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * A voice message: a button that plays the recording from its file's url.
 */
public class LCIMChatItemAudioHolder extends LCIMChatItemHolder implements View.OnClickListener {
    protected Button playButton;
    /**
     * Set only in bindData; it is null before that, or when the message carries no file.
     */
    private String url;

    public LCIMChatItemAudioHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        playButton = new Button(getContext());
        playButton.setText(R.string.audio);
        // Messages from others get the gray bubble and the user's own the white one.
        playButton.setBackgroundResource(isLeft ? R.drawable.message_chat_gray_bg : R.drawable.message_chat_white_bg);
        playButton.setOnClickListener(this);
        conventLayout.addView(playButton);
    }

    @Override
    public void bindData(Object o) {
        super.bindData(o);
        // The same data JSON the base class parses is parsed again here, for its _lcfile part.
        MessageTypeBean.LcFile file = new Gson().fromJson(((ChatMessageBean) o).data, MessageTypeBean.class)._lcfile;
        url = file == null ? null : file.url;
    }

    @Override
    public void onClick(View v) {
        if (url == null) return;
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            player.release();
            return;
        }
        // prepareAsync returns at once, so preparing a network stream does not block the UI
        // thread, and playback starts here when the player is ready.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each player releases itself at the end, so a tap during playback starts a
                // second, independent player.
                mp.release();
            }
        });
        player.prepareAsync();
    }
}
