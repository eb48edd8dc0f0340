/*
 * Shows a text message. initView adds a TextView bubble to the base row's content area, gray for
 * others' messages and white for the user's own. bindData fills that bubble with the _lctext field
 * parsed from the message JSON.
 */
package com.beltedex.cocoband.message.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;
import com.beltedex.watchassistant.R;
import com.google.gson.Gson;

/**
 * A text message in a bubble.
 */
public class LCIMChatItemTextHolder extends LCIMChatItemHolder {
    /**
     * Assigned in initView, which the base constructor calls. Because this field has no
     * initializer, that value survives the subclass's own field setup.
     */
    protected TextView contentView;

    public LCIMChatItemTextHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        contentView = new TextView(getContext());
        contentView.setBackgroundResource(isLeft ? R.drawable.message_chat_gray_bg : R.drawable.message_chat_white_bg);
        conventLayout.addView(contentView);
    }

    @Override
    public void bindData(Object o) {
        super.bindData(o);
        // The base class has already parsed the same JSON for time, sender and state; this parse
        // reads only the text.
        contentView.setText(new Gson().fromJson(((ChatMessageBean) o).data, MessageTypeBean.class)._lctext);
    }
}
