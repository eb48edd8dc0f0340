/*
 * Chat bubble for an image message. It adds the image layout to the content container that the
 * parent holder sets up, with a grey background on the left side and a white one on the right. It
 * then sizes the view to fit the image inside a 300×400 box without changing its aspect ratio, and
 * loads the file URL with Glide at that size. A tap posts an `ImageEntry` with the URL and the
 * view on the default EventBus.
 */
package com.beltedex.cocoband.message.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beltedex.cocoband.holder.item.ImageEntry;
import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemImageHolder extends LCIMChatItemHolder implements View.OnClickListener {
    protected ImageView contentView;

    /**
     * Used directly as pixel sizes in the layout params; these also form the fallback box when the
     * metadata lacks a size.
     */
    private static final int MAX_DEFAULT_HEIGHT = 400;
    private static final int MAX_DEFAULT_WIDTH = 300;

    /**
     * Saved on bind so `onClick` can send it.
     */
    public String mUrl;

    public LCIMChatItemImageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_image_layout, null));
        contentView = (ImageView) itemView.findViewById(R.id.chat_item_image_view);
        if (isLeft) {
            contentView.setBackgroundResource(R.drawable.message_chat_gray_bg);
        } else {
            contentView.setBackgroundResource(R.drawable.message_chat_white_bg);
        }
    }

    @Override
    public void bindData(Object o) {
        super.bindData(o);
        // Clears the previous picture so a recycled view does not show an old image while the new
        // one loads.
        contentView.setImageResource(0);
        ChatMessageBean chatMessageBean = (ChatMessageBean) o;
        if (!(chatMessageBean instanceof ChatMessageBean)) {
            return;
        }
        contentView.setOnClickListener(this);

        MessageTypeBean messageTypeBean = new Gson().fromJson(chatMessageBean.data, MessageTypeBean.class);

        double actualHeight = messageTypeBean._lcfile.metaData.height;
        double actualWidth = messageTypeBean._lcfile.metaData.width;

        double displayHeight = MAX_DEFAULT_HEIGHT;
        double displayWidth = MAX_DEFAULT_WIDTH;

        // Fit the image into the default box while keeping its aspect ratio
        if (actualHeight != 0 && actualWidth != 0) {
            double ratio = actualHeight / actualWidth;

            // The aspect ratio is compared with 400/300 ≈ 1.333. An image 800 wide and 1200 tall
            // has ratio 1.5, so its height is capped at 400 and its width becomes 400/1.5 ≈ 266.7.
            // An image 1000 wide and 500 tall has ratio 0.5, so it gets width 300 and height 150.
            // An image 100×50 keeps its own size.
            if (ratio > (double) MAX_DEFAULT_HEIGHT / MAX_DEFAULT_WIDTH) {
                if (actualHeight > MAX_DEFAULT_HEIGHT) {
                    displayHeight = MAX_DEFAULT_HEIGHT;
                } else {
                    displayHeight = actualHeight;
                }
                displayWidth = displayHeight / ratio;
            } else {
                if (actualWidth > MAX_DEFAULT_WIDTH) {
                    displayWidth = MAX_DEFAULT_WIDTH;
                } else {
                    displayWidth = actualWidth;
                }
                displayHeight = displayWidth * ratio;
            }
        }

        // The casts truncate, so 266.7 becomes 266.
        contentView.getLayoutParams().height = (int) displayHeight;
        contentView.getLayoutParams().width = (int) displayWidth;
        mUrl = messageTypeBean._lcfile.url;
        // `override` asks Glide to decode at the display size instead of the full image.
        Glide.with(getContext().getApplicationContext()).load(messageTypeBean._lcfile.url).override((int) displayWidth, (int) displayHeight).centerCrop().into(contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only taps on the image view post an event.
            case R.id.chat_item_image_view:
                EventBus.getDefault().post(new ImageEntry(mUrl,contentView));
                break;
        }
    }
}
