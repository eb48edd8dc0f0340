/*
 * Shows one chat conversation: a message list with pull-to-refresh history and an input bar whose
 * text, image and voice events arrive over EventBus. initData injects and attaches the presenter,
 * then either uses a Conversation passed in the arguments or asks the presenter to open one for a
 * user id; the ChatView callbacks then store the conversation and tag the input bar with its name.
 * A send happens only when an event's tag equals that name, so the conversation must be set before
 * input works. Each send adds a local list entry marked sending, uploads the file first for image
 * or audio, posts through LeanCloudApiClient, then marks the entry sent or failed. onDestroyView
 * unregisters, detaches the presenter and posts a ChatClosedEvent.
 */
package com.beltedex.cocoband.message;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.utils.LCIMPathUtils;

import com.google.gson.Gson;
import com.beltedex.App;
import com.beltedex.util.DebugLog;
import com.beltedex.util.ConnectivityUtils;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.chat.event.ChatClosedEvent;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.holder.item.ImageEntry;
import com.beltedex.cocoband.message.adapter.ChatMessageAdapter;
import com.beltedex.cocoband.mvp.model.ApiCallback;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.presenter.ChatPresenter;
import com.beltedex.cocoband.mvp.view.ChatView;
import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.ConversationCreateResultBean;
import com.beltedex.cocoband.mvp.model.bean.message.FileBean;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;
import com.beltedex.cocoband.mvp.model.bean.message.SendMessageBean;
import com.beltedex.cocoband.widget.widget.InputBottomBar;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.watchassistant.Conversation;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * Implements ChatView so ChatPresenter can push a resolved or newly created conversation, loaded
 * messages and loading state back into this screen.
 */
public class ChatFragment extends BaseFragment implements ChatView{


	/**
	 * The bound fields are filled by ChatFragment_ViewBinding from the fragment_chat layout; each
	 * is looked up as a required view, so a missing id fails when binding.
	 */
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.appbar)
	AppBarLayout appbar;

	@BindView(R.id.fragment_chat_rv_chat)
	RecyclerView rvChat;

	@BindView(R.id.fragment_chat_srl_pullrefresh)
	SwipeRefreshLayout sflRefresh;

	@BindView(R.id.fragment_chat_inputbottombar)
	InputBottomBar inputBottomBar;


	// Made with the fragment: history can arrive before initView puts the list on screen.
	private ChatMessageAdapter adapter = new ChatMessageAdapter();
	/**
	 * Shared by scrollToBottom and scrollToPosition, which both place an adapter index at the top
	 * with zero offset.
	 */
	private LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
	/**
	 * Only ever dismissed here, and only when non-null and showing.
	 */
	private LoadingDialog progressDialog;

	/**
	 * Package-visible so AppComponent can inject it; it must be injected before attachView in
	 * initData.
	 */
	ChatPresenter presenter;

	/**
	 * Its name serves as the conversation id: it becomes conv_id of every sent message and the tag
	 * compared with input-bar events; it stays null until a conversation is resolved.
	 */
	private Conversation conversation;
	/**
	 * Set in captureImage and read back for request code 1, because the camera writes to this file
	 * instead of returning the image in the result intent.
	 */
	private String cameraImagePath;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_chat;
	}

	/**
	 * Expects non-null arguments. When offline it only shows a toast, so no conversation is
	 * opened, pull-to-refresh has no listener and EventBus is not registered, leaving input events
	 * unhandled.
	 */
	@Override
	protected void initData() {
		AppComponent.getInstance().inject(this);
		presenter.attachView(this);

		Bundle bundle = this.getArguments();
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.onBackPressed();
			}
		});
		// The title is changed only when "user_name" is present and non-null.
		if (bundle.containsKey("user_name") && bundle.getString("user_name") != null) {
			toolbar.setTitle(bundle.getString("user_name"));
		}
		if (!ConnectivityUtils.isNetworkConnected()) {
			showToastRes(R.string.check_network);
		} else {
			// Under the "ChatFragment" key the arguments carry a serialized Conversation to reuse.
			if (bundle.containsKey("ChatFragment")) {
				// show a chat
				conversation = (Conversation) bundle.getSerializable("ChatFragment");
				presenter.onConversationResolved(conversation);
			} else {
				// Otherwise "object_id" names the peer user, and conversation stays null until
				// showConversation or showChatEvent sets it.
				String userId = bundle.getString("object_id");
				presenter.openConversation(userId);
			}

			// Only the serialized-conversation case has a conversation at this point; the other
			// path tags the bar later in a callback.
			if (null != conversation) {
				inputBottomBar.setTag(conversation.getName());
			}

			// Older history is requested only when at least 20 messages are shown; with 19 or
			// fewer, or a null list, the spinner is stopped at once and nothing loads.
			sflRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					List<ChatMessageBean> msgs = adapter.getMessages();
					if (msgs == null) {
						sflRefresh.setRefreshing(false);
						return;
					}
					if (msgs.size() >= 20) {
						//获取消息
						presenter.onMessagesReceived(msgs);
					} else {
						sflRefresh.setRefreshing(false);
					}
				}
			});

			// Paired with the unregister in onDestroyView.
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * A null conversation is ignored, keeping any earlier one.
	 */
	@Override
	public void showChatEvent(Conversation conversation) {
		if (null != conversation) {
			this.conversation = conversation;
			inputBottomBar.setTag(this.conversation.getName());
		}
	}

	@Override
	public void dismissLoading() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds a local Conversation whose name is the objectId of the created conversation, which
	 * then routes sends and matches input-bar tags.
	 */
	@Override
	public void showConversation(ConversationCreateResultBean conversationCreateResultBean) {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		Conversation conv = new Conversation();
		conv.setName(conversationCreateResultBean.objectId);
		conversation = conv;
		inputBottomBar.setTag(conversation.getName());
	}

	/**
	 * The current list size decides between paging and first load. With 20 or more shown, the
	 * batch is prepended and the view scrolls to position messages.size(): a batch of 15 gives
	 * position 15, the row that was first before. Otherwise a non-empty batch replaces the list
	 * and scrolls to the end, and an empty one changes nothing.
	 */
	@Override
	public void showMessages(List<ChatMessageBean> messages) {
		if (sflRefresh.isRefreshing()) {
			sflRefresh.setRefreshing(false);
		}

		DebugLog.logTagged("ChatFragment", " >>>>>>>>>>>>>8 ");

		if ((adapter.getMessages().size() >= 20)) {
			adapter.prependMessages(messages);
			adapter.notifyDataSetChanged();
			scrollToPosition(messages.size());
		} else if (messages.size() != 0) {
			adapter.setMessages(messages);
			adapter.notifyDataSetChanged();
			scrollToBottom();
		}
	}

	/**
	 * Attaches the adapter and layout manager created with the fragment.
	 */
	@Override
	protected void initView() {
		rvChat.setLayoutManager(layoutManager);
		rvChat.setAdapter(adapter);
	}

	/**
	 * Posts a ChatClosedEvent with closed set to true so other EventBus subscribers learn that
	 * this chat has closed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		if(presenter != null){
			presenter.detachView();
		}
		ChatClosedEvent chatClosedEvent = new ChatClosedEvent();
		chatClosedEvent.closed = true;
		EventBus.getDefault().post(chatClosedEvent);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ImageEntry imageEntry) {

	}

	/**
	 * Runs on the main thread and sends only non-empty text whose tag matches the current
	 * conversation name.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LCIMInputBottomBarTextEvent textEvent) {
		DebugLog.logTagged("ChatFragment", "onEvent >>>>>>>>>> " + textEvent.sendContent);
		if (null != conversation && null != textEvent && !TextUtils.isEmpty(textEvent.sendContent) && conversation.getName().equals(textEvent.tag)) {
			sendText(textEvent.sendContent);
		}
	}

	/**
	 * Without a threadMode, EventBus runs this on the thread that posted the event.
	 */
	@Subscribe
	public void onEvent(final LCIMInputBottomBarEvent event) {
		if (null != conversation && null != event && conversation.getName().equals(event.tag)) {
			// eventAction 0 opens the gallery and 1 opens the camera once the app may use it
			// (onCameraGranted); other values are ignored.
			switch (event.eventAction) {
				case 0:
					pickImage();
					break;
				case 1:
					ConversationPermissions.requestCameraPermission(this);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Request code 2; onActivityResult turns the returned content URI into a file path before
	 * sending.
	 */
	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 2);
	}

	/**
	 * The file name comes from the current time; the camera is told to write there via
	 * EXTRA_OUTPUT, and is launched only if some activity can handle the intent.
	 */
	private void captureImage() {
		cameraImagePath = LCIMPathUtils.getPicturePathByCurrentTime(App.getContext());
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imageUri = Uri.fromFile(new File(cameraImagePath));
		takePictureIntent.putExtra("return-data", false);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(takePictureIntent, 1);
		}
	}

	/**
	 * Asks for the record-audio permission on every record event, then sends when the event has a
	 * non-empty audio path and a matching tag.
	 */
	@Subscribe
	public void onEvent(LCIMInputBottomBarRecordEvent event) {
		ConversationPermissions.requestAudioPermission(this);

		if (null != conversation && null != event && !TextUtils.isEmpty(event.audioPath) && conversation.getName().equals(event.tag)) {
			sendAudio(event.audioPath);
		}
	}


	void onCameraGranted() {
		captureImage();
	}

	void onCameraDenied() {
		showToastRes(R.string.camera_denied);
	}

	/**
	 * The input bar records by itself once the app may record.
	 */
	void onRecordAudioGranted() {
	}

	void onRecordAudioDenied() {
		showToastRes(R.string.record_audio_denied);
	}

	void showRecordAudioRationale(PermissionRequest request) {
		showPermissionDialog(R.string.record_audio_rationale, request);
	}

	/**
	 * Every permission result goes to ConversationPermissions together with this fragment.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ConversationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Decoding with inJustDecodeBounds reads only width and height without loading pixels; if the
	 * file cannot be decoded, both are -1. The local path stays in url until the upload in
	 * sendMessage replaces it.
	 */
	protected void sendImage(final String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		DebugLog.logTagged("ChatFragment", "Audio Path >>>>>>>>>> " + imagePath);

		// The logged-in profile supplies the sender id, name and avatar.
		UserProfile userProfile = DataManager.getInstance().getUserProfile();

		SendMessageBean sendMessageBean = new SendMessageBean();
		sendMessageBean.conv_id = conversation.getName();

		sendMessageBean.from_peer = userProfile.getObjectId();

		MessageTypeBean messageTypeBean = new MessageTypeBean();
		messageTypeBean._lctype = -2;
		messageTypeBean._lcfile = new MessageTypeBean.LcFile();
		messageTypeBean._lcfile.url = imagePath;

		messageTypeBean._lcfile.metaData = new MessageTypeBean.MetaData();
		messageTypeBean._lcfile.metaData.height = options.outHeight;
		messageTypeBean._lcfile.metaData.width = options.outWidth;

		messageTypeBean._lcattrs = new MessageTypeBean.LcAttrs();
		messageTypeBean._lcattrs.userName = userProfile.getUsername();
		messageTypeBean._lcattrs.userAvatarUrl = userProfile.getAvatar();

		// sendMessage parses this string back with Gson, so toString must yield JSON that maps
		// onto MessageTypeBean.
		sendMessageBean.message = messageTypeBean.toString();

		DebugLog.logTagged("ChatFragment", messageTypeBean.toString());

		sendMessage(sendMessageBean, true, -2);
	}

	/**
	 * Builds the same envelope as sendImage with type -3, but with no metaData; sendMessage adds
	 * size metadata after uploading.
	 */
	private void sendAudio(final String audioPath) {
		DebugLog.logTagged("ChatFragment", "Audio Path >>>>>>>>>> " + audioPath);

		UserProfile userProfile = DataManager.getInstance().getUserProfile();

		SendMessageBean sendMessageBean = new SendMessageBean();
		sendMessageBean.conv_id = conversation.getName();
		sendMessageBean.from_peer = userProfile.getObjectId();

		MessageTypeBean messageTypeBean = new MessageTypeBean();
		messageTypeBean._lctype = -3;
		messageTypeBean._lcfile = new MessageTypeBean.LcFile();

		messageTypeBean._lcfile.url = audioPath;

		messageTypeBean._lcattrs = new MessageTypeBean.LcAttrs();
		messageTypeBean._lcattrs.userName = userProfile.getUsername();
		messageTypeBean._lcattrs.userAvatarUrl = userProfile.getAvatar();

		sendMessageBean.message = messageTypeBean.toString();
		sendMessage(sendMessageBean, true, -3);
	}


	/**
	 * Type -1 carries the text itself in _lctext and has no file part, so sendMessage posts it
	 * without an upload.
	 */
	private void sendText(String text) {
		UserProfile masterUser = DataManager.getInstance().getUserProfile();
		DebugLog.logTagged("ChatFragment", "MasterUser >>>>>>>>>>>" + masterUser);

		SendMessageBean sendMessageBean = new SendMessageBean();
		sendMessageBean.conv_id = conversation.getName();
		sendMessageBean.from_peer = masterUser.getObjectId();

		MessageTypeBean messageTypeBean = new MessageTypeBean();
		messageTypeBean._lctext = text;
		messageTypeBean._lctype = -1;
		messageTypeBean._lcattrs = new MessageTypeBean.LcAttrs();
		messageTypeBean._lcattrs.userName = masterUser.getUsername();
		messageTypeBean._lcattrs.userAvatarUrl = masterUser.getAvatar();

		DebugLog.logTagged("ChatFragment", messageTypeBean.toString());
		sendMessageBean.message = messageTypeBean.toString();
		sendMessage(sendMessageBean, true, -1);
	}


	private void scrollToBottom() {
		layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
	}

	private void scrollToPosition(int position) {
		layoutManager.scrollToPositionWithOffset(position, 0);
	}

	// msgType: -1 text, -2 image, -3 audio; sendStatus: 1 sending, 2 sent, 4 failed
	public void sendMessage(SendMessageBean sendMessageBean, boolean insertToUI, int msgType) {
		// The list entry is added before any network call and later mutated in place by the
		// callbacks, so its status updates without a new entry. insertToUI false skips adding and
		// saving, but still refreshes and scrolls.
		ChatMessageBean chatMessageBean = new ChatMessageBean();
		chatMessageBean.conv_id = sendMessageBean.conv_id;
		chatMessageBean.data = sendMessageBean.message;
		chatMessageBean.from = sendMessageBean.from_peer;
		chatMessageBean.timestamp = System.currentTimeMillis();
		chatMessageBean.sendStatus = 1;
		if (insertToUI) {
			adapter.addMessage(chatMessageBean);

			// Only the latest message body is stored for the conversation name.
			Conversation conversation = new Conversation();
			conversation.setLastMessage(sendMessageBean.message);
			// Keyed by the field this.conversation, since the local Conversation above shadows it.
			DataManager.getInstance().saveConversation(this.conversation.getName(), conversation);
		}
		adapter.notifyDataSetChanged();
		scrollToBottom();
		// This is the field again, as the local variable's scope has ended.
		if (null != conversation) {
			if (msgType == -1) {
				// Text is posted directly; the first callback marks the entry sent, the second
				// marks it failed.
				LeanCloudApiClient.getInstance().sendMessage(sendMessageBean, new ApiCallback<Object>() {
					@Override
					protected void onDone(Object o) {
						chatMessageBean.sendStatus = 2;
						adapter.notifyDataSetChanged();
					}
				}, new ApiCallback() {
					protected void onError(Throwable error) {
						chatMessageBean.sendStatus = 4;
						adapter.notifyDataSetChanged();
					}

					@Override
					protected void onDone(Object o) {
						// The error callback receives its Throwable through onDone and forwards it
						// to onError.
						onError((Throwable) o);
					}
				});
			} else if (msgType == -3) {
				// The local audio path is recovered by parsing the message JSON. After upload,
				// url, objId and a fresh metaData holding only size are written back, and the
				// entry's data is replaced so the list shows the uploaded form before the post.
				final MessageTypeBean messageTypeBean = new Gson().fromJson(sendMessageBean.message, MessageTypeBean.class);
				LeanCloudApiClient.getInstance().uploadAudioFile(messageTypeBean._lcfile.url, new ApiCallback() {
					@Override
					protected void onDone(Object o) {
						onFileUploaded((FileBean) o);
					}

					protected void onFileUploaded(FileBean fileBean) {
						messageTypeBean._lcfile.url = fileBean.url; // 返回的信息能够提供
						messageTypeBean._lcfile.objId = fileBean.objectId; // 返回的信息能够提供
						messageTypeBean._lcfile.metaData = new MessageTypeBean.MetaData();
						messageTypeBean._lcfile.metaData.size = fileBean.size; // 返回的信息能够提供
						sendMessageBean.message = messageTypeBean.toString();
						chatMessageBean.data = sendMessageBean.message;
						LeanCloudApiClient.getInstance().sendMessage(sendMessageBean, new ApiCallback<Object>() {
							@Override
							protected void onDone(Object o) {
								chatMessageBean.sendStatus = 2;
								adapter.notifyDataSetChanged();
							}
						}, new ApiCallback() {
							protected void onError(Throwable error) {
								chatMessageBean.sendStatus = 4;
								adapter.notifyDataSetChanged();
							}

							@Override
							protected void onDone(Object o) {
								onError((Throwable) o);
							}
						});
					}
				}, new ApiCallback() {
					protected void onError(Throwable error) {
						chatMessageBean.sendStatus = 4;
						adapter.notifyDataSetChanged();
					}

					@Override
					protected void onDone(Object o) {
						onError((Throwable) o);
					}
				});
			} else if (msgType == -2) {
				// Image messages keep the width and height from sendImage; the upload only adds
				// url, objId and size before posting.
				final MessageTypeBean messageTypeBean = new Gson().fromJson(sendMessageBean.message, MessageTypeBean.class);
				LeanCloudApiClient.getInstance().uploadImageFile(messageTypeBean._lcfile.url, new ApiCallback() {
					@Override
					protected void onDone(Object o) {
						onFileUploaded((FileBean) o);
					}

					protected void onFileUploaded(FileBean fileBean) {
						messageTypeBean._lcfile.url = fileBean.url; // 返回的信息能够提供
						messageTypeBean._lcfile.objId = fileBean.objectId; // file objectId，返回的信息能够提供
						messageTypeBean._lcfile.metaData.size = fileBean.size; // 图片size，返回的信息能够提供
						sendMessageBean.message = messageTypeBean.toString();
						LeanCloudApiClient.getInstance().sendMessage(sendMessageBean, new ApiCallback<Object>() {
							@Override
							protected void onDone(Object o) {
								chatMessageBean.sendStatus = 2;
								adapter.notifyDataSetChanged();
							}
						}, new ApiCallback() {
							protected void onError(Throwable error) {
								chatMessageBean.sendStatus = 4;
								adapter.notifyDataSetChanged();
							}

							@Override
							protected void onDone(Object o) {
								onError((Throwable) o);
							}
						});
					}
				}, new ApiCallback() {
					protected void onError(Throwable error) {
						chatMessageBean.sendStatus = 4;
						adapter.notifyDataSetChanged();
					}

					@Override
					protected void onDone(Object o) {
						onError((Throwable) o);
					}
				});
			}
		}
	}

	/**
	 * A file URI yields its encoded path directly. Any other URI is queried for the media DATA
	 * column of its first row, and the cursor is closed in finally even if the lookup throws. A
	 * null cursor returns the initial value unchanged.
	 */
	private String getPathFromUri(final Context context, final Uri uri) {
		String path = "";
		if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
			path = uri.getEncodedPath();
		} else {
			Cursor cursor = null;
			try {
				String[] projection = {MediaStore.Images.Media.DATA};
				ContentResolver cr = context.getContentResolver();
				cursor = cr.query(uri, projection, null, null, null);
				int index;
				if (cursor != null) {
					index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(index);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return path;
	}

	/**
	 * Only RESULT_OK is handled: code 1 sends the camera file at cameraImagePath, and code 2 sends
	 * the gallery pick after resolving its URI.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1:
					sendImage(cameraImagePath);
					break;
				case 2:
					sendImage(getPathFromUri(App.getContext(), data.getData()));
					break;
				default:
					break;
			}
		}
	}
}
