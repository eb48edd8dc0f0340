package com.beltedex.cocoband.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltedex.cocoband.holder.item.CharHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The contact list's letter index: one letter under the other; a tapped letter is posted as a
 * CharHolder so the list can jump to it.
 */
public class LetterView extends LinearLayout {

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setLetters(List<Character> letters) {
        // Replaces any earlier letters.
        removeAllViews();
        // letter is final per pass, so each view posts its own letter.
        for (final Character letter : letters) {
            TextView view = new TextView(getContext());
            view.setText(String.valueOf(letter));
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new CharHolder per tap, carrying only the letter, for whatever subscribes
                    // on the default EventBus.
                    CharHolder holder = new CharHolder();
                    holder.letter = letter;
                    EventBus.getDefault().post(holder);
                }
            });
            addView(view);
        }
    }
}
