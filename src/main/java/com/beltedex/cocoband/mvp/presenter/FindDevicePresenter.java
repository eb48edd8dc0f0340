package com.beltedex.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Message;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.view.FindDeviceView;

/**
 * Finds the band: shows the search, and ends it 3 seconds after it starts.
 */
public class FindDevicePresenter extends BasePresenter
{
    private FindDeviceView view;
    private DelayHandler handler;

    /**
     * The handler is created here, so detachView() before attachView throws a NullPointerException.
     */
    public void attachView(BaseView v) {
        view = (FindDeviceView) v;
        handler = new DelayHandler();
    }

    /**
     * Drops a pending delayed pause so it can't reach the view after detach.
     */
    @Override
    public void detachView() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handler with no Looper argument binds to the creating thread's Looper, so attachView must
     * run on a thread that has one, normally the main thread.
     */
    class DelayHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Only message 0 is handled; any other code is ignored.
                case 0:
                    view.showSearchEnded();
                    break;
            }
        }
    }

    public void findDevice()
    {

        // Example: once a search starts, message 0 fires after 3000 ms and calls showSearchEnded.
        if (DeviceManager.getInstance().getState() == BluetoothProfile.STATE_CONNECTED) {
            view.showSearching();
            DeviceManager.getInstance().findBand();
            // A second findDevice within 3 s queues another message 0, so the view hears
            // showSearchEnded once per call.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        else
            view.showDisconnected();

    }
}
