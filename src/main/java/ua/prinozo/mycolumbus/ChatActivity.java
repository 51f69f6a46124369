/*
 * Runs the support chat screen: three topic buttons, a bottom-anchored message list backed by
 * appState.supportMessages, a filtered input field, and send and attach buttons. onCreate wires
 * the views and registers the attachment result, then calls resetChat. resetChat discards pending
 * files and outgoing messages, clears the input, restyles the topic buttons from selectedTab,
 * refreshes the list and scrolls it. The adapter is built over the same supportMessages object
 * that resetChat removes from.
 */
package ua.prinozo.mycolumbus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.DialogClickHandler;
import app.ui2.CharacterTypeFilter;
import app.ui2.ChatTabOrCallbackClickListener;
import app.ui2.ChatTabOrSendClickListener;
import app.ui2.ClickRouter;
import app.ui2.DrawerActivity;
import app.ui2.ScrollToBottomRunnable;

import callbacks.AttachResultCallback;


public class ChatActivity extends DrawerActivity {
	/**
	 * Topic index 1, 2 or 3, matching the other, finance and technical buttons; it starts at 1.
	 */
	public int selectedTab = 1;

	public Button otherButton;
	public Button financeButton;
	public Button technicalButton;

	public EditText messageInput;

	public RecyclerView chatList;

	@SuppressLint("NotifyDataSetChanged")
	public final void resetChat() {
		appState.pendingFiles.clear();

		// Iterates over a copy so that removing from the live list cannot break the loop. Only
		// messages flagged outgoing are removed; the others stay.
		for (AccountSession.SupportMessage msg : new ArrayList<>(appState.supportMessages)) {
			synchronized (appState.supportMessages) {
				if (msg.outgoing) appState.supportMessages.remove(msg);
			}
		}

		messageInput.setText("");

		// For selectedTab 2, finance gets the yellow background with menu_blue text, while the
		// other two get menu_blue backgrounds with white text. Any value outside 1 to 3 leaves all
		// three unselected.
		otherButton.setBackgroundResource(selectedTab == 1 ? R.color.yellowbutton : R.color.menu_blue);
		financeButton.setBackgroundResource(selectedTab == 2 ? R.color.yellowbutton : R.color.menu_blue);
		technicalButton.setBackgroundResource(selectedTab == 3 ? R.color.yellowbutton : R.color.menu_blue);

		otherButton.setTextColor(getColor(selectedTab == 1 ? R.color.menu_blue : R.color.white));
		financeButton.setTextColor(getColor(selectedTab == 2 ? R.color.menu_blue : R.color.white));
		technicalButton.setTextColor(getColor(selectedTab == 3 ? R.color.menu_blue : R.color.white));

		RecyclerView.Adapter adapter = chatList.getAdapter();
		// Throws if no adapter is set, so resetChat must run only after onCreate has attached the
		// ChatAdapter.
		Objects.requireNonNull(adapter);
		adapter.notifyDataSetChanged();

		chatList.post(new ScrollToBottomRunnable(this, 1));
	}

	@SuppressLint("NotifyDataSetChanged")
    @Override
	public final void onCreate(Bundle savedInstanceState) {
		
		applyFontScaleLimit();

		isSubScreen = true;
		hasDrawer = true;

		setContentView(R.layout.activity_chat);
		super.onCreate(savedInstanceState);

		otherButton = (Button) findViewById(R.id.other_btn);
		financeButton = (Button) findViewById(R.id.finance_btn);
		technicalButton = (Button) findViewById(R.id.technical_btn);

		Configuration conf = getResources().getConfiguration();
		// Uses smaller text on screens up to 320dp wide or at any font scale above 1.0; a scale of
		// exactly 1.0 keeps the layout's size.
		if (conf.screenWidthDp <= 320 || conf.fontScale > 1.0) {
			float scale = getResources().getDimension(R.dimen.support_buttons_small_text_size);

			otherButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
			financeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
			technicalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale);
		}

		Typeface dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		otherButton.setTypeface(dewiFont);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		financeButton.setTypeface(dewiFont);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		technicalButton.setTypeface(dewiFont);

		otherButton.setOnClickListener(new ChatTabOrCallbackClickListener(this, 0));

		financeButton.setOnClickListener(new DialogClickHandler(4, this));

		technicalButton.setOnClickListener(new ChatTabOrSendClickListener(this, 0));

		chatList = (RecyclerView) findViewById(R.id.chat_list);

		LinearLayoutManager lm = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
		// Stacks items from the bottom, so the last messages sit at the bottom edge next to the
		// input.
		lm.setStackFromEnd(true);

		chatList.setLayoutManager(lm);

		ChatAdapter chatAdapter = new ChatAdapter(this, appState.supportMessages);
		chatList.setAdapter(chatAdapter);

		// The list starts invisible. The runnable posted next runs on the UI thread after onCreate
		// returns.
		chatList.setVisibility(View.INVISIBLE);
		chatList.post(new ScrollToBottomRunnable(this, 0));

		messageInput = (EditText) findViewById(R.id.inputmessage);
		messageInput.setFilters(new InputFilter[]{new CharacterTypeFilter()});

		findViewById(R.id.submit_btn).setOnClickListener(new ChatTabOrSendClickListener(this, 1));

		ScrollCLayout root = (ScrollCLayout) findViewById(R.id.root_content);
		root.adjustForKeyboard(messageInput, 1);

		ActivityResultContracts.StartActivityForResult getContentContract = new ActivityResultContracts.StartActivityForResult();
		AttachResultCallback attachCallback = new AttachResultCallback(this, root);

		ActivityResultLauncher<Intent> attachResult =
				mActivityResultRegistry.register("activity_rq#" + mNextLocalRequestCode.getAndIncrement(), this, getContentContract, attachCallback);

		findViewById(R.id.attach_btn).setOnClickListener(new ClickRouter(this, attachResult, 0));

		resetChat();
	}
}
