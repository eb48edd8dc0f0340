/*
 * Keeps the conversation list for the chat screen. loadConversations shows the cached static list
 * at once, then reads a fresh copy from DataManager on the io scheduler. On the main thread it
 * swaps that copy into the static field, shows it, and asks LeanCloudApiClient to fetch the user's
 * conversations. A ConversationEvent replaces the list, and a ChatClosedEvent either reloads it or
 * shows the empty state. attachView sets the view and registers for these events; detachView only
 * unregisters.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.chat.event.ChatClosedEvent;
import com.beltedex.cocoband.chat.event.ConversationEvent;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.ConversationListView;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.Conversation;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessagePresenter extends BasePresenter {
    ConversationListView view;
    /**
     * This static list is shared by every instance; only the main thread changes it.
     */
    public static ArrayList<Conversation> conversations=new ArrayList<>();

    public void loadConversations(){
        // The cache is shown first so the screen has content while the io read runs. An empty
        // cache skips this step and waits for the fresh list.
        if(conversations.size()!=0){
            view.showConversations(conversations);
        }
      final Observable<ArrayList<Conversation>> rankObservable= Observable.create(new ObservableOnSubscribe<ArrayList<Conversation>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Conversation>> emitter) throws Exception {
               // A new list is filled on the io scheduler; the main thread swaps it in.
               emitter.onNext(new ArrayList<>(DataManager.getInstance().getConversations()));
               emitter.onComplete();
            }
        });
        rankObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Conversation>>() {
                    @Override
                    public void accept(ArrayList<Conversation> conversations) throws Exception {
                        MessagePresenter.conversations = conversations;
                        view.showConversations(MessagePresenter.conversations);
                        // The server fetch starts only after the local list is shown, and it uses
                        // the username from the stored user profile.
                        LeanCloudApiClient.getInstance().fetchConversations(DataManager.getInstance().getUserProfile().getUsername());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DebugLog.logTagged("MessagePresenter", "throwable >>>> " + throwable.getMessage());
                    }
                });

    }
    public void attachView(BaseView baseView) {
        view = (ConversationListView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConversation(ConversationEvent event){
        // Clearing empties the old list object before the field is pointed at the event's list, so
        // anything still holding the old reference now sees it empty.
        conversations.clear();
        conversations=event.conversations;
        view.showConversations(conversations);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConversation(ChatClosedEvent event) {
          if(event.closed){
              loadConversations();
          }else {
              view.showEmpty();
          }
    }
}
