/*
 * Builds a horizontal chat input bar in code and turns each user action into an EventBus post. The
 * photo and camera buttons post action events, and the send button posts the typed text. A
 * hold-to-talk button records audio while pressed and posts the file path and length when
 * released. Every event carries getTag() as read when it is posted, so the tag must be set before
 * the user acts. The recorder, recordPath and recordStart fields are shared between startRecording
 * on press and stopRecording on release.
 */
package com.beltedex.cocoband.widget.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;

import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * The chat's input bar: a text field with a send button, the photo and camera buttons and a
 * hold-to-talk button that records a voice message. What it does is posted as ChatKit's input-bar
 * events carrying the bar's tag (set to the conversation the bar belongs to).
 */
public class InputBottomBar extends LinearLayout {

    private final EditText editText;
    /**
     * Non-null only while a recording is in progress, and stopRecording treats null as nothing to
     * stop.
     */
    private MediaRecorder recorder;
    private String recordPath;
    /**
     * Wall-clock time at which start() succeeded, used to work out the duration.
     */
    private long recordStart;

    public InputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adds the children in order, so the bar reads left to right as photo, camera, talk, text
        // field, send.
        setOrientation(HORIZONTAL);
        addView(button(R.string.input_photo, new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(LCIMInputBottomBarEvent.INPUTBOTTOMBAR_IMAGE_ACTION, getTag()));
            }
        }));
        addView(button(R.string.input_camera, new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(LCIMInputBottomBarEvent.INPUTBOTTOMBAR_CAMERA_ACTION, getTag()));
            }
        }));
        // Gives the talk button no click listener, so it works only through its touch listener.
        Button talk = button(R.string.input_record, null);
        talk.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Only a finger lifted normally sends the recording. A cancelled gesture, such
                    // as a parent taking over the touch, stops the recording and drops it.
                    stopRecording(event.getAction() == MotionEvent.ACTION_UP);
                }
                // Consumes every event so that, after DOWN, the button keeps receiving the
                // matching UP or CANCEL.
                return true;
            }
        });
        addView(talk);
        editText = new EditText(context);
        // Zero width with weight 1 lets the text field take all the space the buttons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(button(R.string.input_send, new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Sends nothing for empty text and leaves the field unchanged. Text of only spaces
                // is not empty and is sent.
                if (!TextUtils.isEmpty(text)) {
                    editText.setText("");
                    EventBus.getDefault().post(new LCIMInputBottomBarTextEvent(text, getTag()));
                }
            }
        }));
    }

    private Button button(int text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void startRecording() {
        // Names each recording after the current time in ms and puts it in the cache directory.
        recordPath = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".m4a").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs these calls in order (source, format, encoder, file) and then
            // prepare before start. An IllegalStateException from a call out of order falls into
            // the same catch as any other failure.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            // Set only after start() succeeds.
            recordStart = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            // no microphone, or the app may not record: nothing is sent
            recorder.release();
            // Null marks the failed start, so a later release does nothing and no event is posted.
            recorder = null;
        }
    }

    private void stopRecording(boolean send) {
        if (recorder == null) return;
        try {
            // stop() throws a RuntimeException when no valid data was recorded.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false; // too short to hold any sound
        }
        // Releases the recorder whether or not stop() succeeded, then nulls it so a repeated UP
        // does nothing.
        recorder.release();
        recorder = null;
        if (send) {
            // Integer division truncates, so a 2.9 s hold reports 2 seconds and a hold under 1 s
            // reports 0.
            int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
            EventBus.getDefault().post(new LCIMInputBottomBarRecordEvent(recordPath, seconds, getTag()));
        }
    }
}
