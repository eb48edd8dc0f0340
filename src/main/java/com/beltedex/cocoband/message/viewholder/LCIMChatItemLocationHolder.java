package com.beltedex.cocoband.message.viewholder;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A location message: the place as its text tells it.
 */
public class LCIMChatItemLocationHolder extends LCIMChatItemTextHolder {

    /**
     * A location message looks exactly like a text message here.
     */
    public LCIMChatItemLocationHolder(Context context, ViewGroup root, boolean isLeft) {
        // All views and the binding are inherited from the text holder.
        super(context, root, isLeft);
    }
}
