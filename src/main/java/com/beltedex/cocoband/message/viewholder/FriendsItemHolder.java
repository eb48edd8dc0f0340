/*
 * Row for one contact. It shows the initial header when the contact starts a new letter run, loads
 * the avatar and shows the nickname, or the user name when the nickname is null. A tap posts a
 * `ConversationClickEvent` with the contact's id, user name and avatar on the default EventBus.
 * The click listener reads the `contactItem` field that `bindData` sets, so the event describes
 * the contact most recently bound to this row.
 */
package com.beltedex.cocoband.message.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltedex.cocoband.holder.event.ConversationClickEvent;
import com.beltedex.cocoband.mvp.model.bean.ContactItem;
import com.beltedex.watchassistant.R;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class FriendsItemHolder extends BaseViewHolder<ContactItem> {
    TextView alpha;
    TextView nameView;
    ImageView avatarView;
    /**
     * Replaced on every bind; read by the click listener.
     */
    public ContactItem contactItem;
    public FriendsItemHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.common_user_item);
        initView();
    }

    /**
     * `viewType` is ignored, so every row uses the same `common_user_item` layout.
     */
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<FriendsItemHolder>() {
        @Override
        public FriendsItemHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new FriendsItemHolder(parent.getContext(), parent);
        }
    };

    /**
     * Runs once from the constructor, so view lookups and listeners are not repeated on each bind.
     */
    public void initView(){
        alpha= (TextView) itemView.findViewById(R.id.alpha);
        nameView= (TextView) itemView.findViewById(R.id.tv_friend_name);
        avatarView= (ImageView) itemView.findViewById(R.id.img_friend_avatar);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationClickEvent event=new ConversationClickEvent();
                event.userId=contactItem.user.objId;
                // The event carries the raw user name even when the row shows a nickname.
                event.userName=contactItem.user.userName;
                event.avatar=contactItem.user.avatar;
                EventBus.getDefault().post(event);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so it is not followed by a click.
                return true;
            }
        });
    }
    @Override
    public void bindData(ContactItem contactItem, int pos, boolean toSelect) {
        this.contactItem=contactItem;
        // Shown only on rows that `markInitialVisible` flagged.
        alpha.setVisibility(contactItem.initialVisible ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(contactItem.sortContent)) {
            // Upper-cases the first character of the pinyin key, so "zhang" gives "Z".
            alpha.setText(String.valueOf(Character.toUpperCase(contactItem.sortContent.charAt(0))));
        } else {
            alpha.setText("");
        }
        Glide.with(itemView.getContext()).load(contactItem.user.avatar)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.profile_men)
                .into(avatarView);
        nameView.setText(null == contactItem.user.nickName ? contactItem.user.userName : contactItem.user.nickName);

    }


}
