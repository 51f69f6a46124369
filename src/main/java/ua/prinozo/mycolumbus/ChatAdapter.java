/*
 * Renders the support chat as RecyclerView rows, one per entry in messages, and only messages
 * whose type matches the activity's selected tab are shown. Outgoing entries are pending file
 * attachments with a close button; other entries show the message text plus reply and attachment
 * bubbles built in code by addReplyView. Because holders are recycled, onBindViewHolder resets
 * every view's visibility and clears the bubble containers before filling them. The close button's
 * ReplyDeleteListener removes the entry from the activity's appState and then tells the adapter
 * which row went away.
 */
package ua.prinozo.mycolumbus;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ChatAdapter extends RecyclerView.Adapter {
	/**
	 * Backing list for getItemCount and onBindViewHolder; row positions are indexes into it.
	 */
	public final ArrayList<AccountSession.SupportMessage> messages;
	public final ChatActivity activity;
	/**
	 * Pixel sizes read once from dimension resources in the constructor and reused for every row
	 * and bubble.
	 */
	public final int padding, rightPadding, iconSize, iconPadding;

	/**
	 * Handles the close button of an outgoing file row, dropping that pending file and its
	 * message.
	 */
	public final class ReplyDeleteListener implements View.OnClickListener {
		public final AccountSession.SupportMessage reply;
		public final int position;

		public ReplyDeleteListener(AccountSession.SupportMessage reply, int position) {
			this.reply = reply;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The message is removed from both appState collections before the adapter is
			// notified of its current position.
			int position = messages.indexOf(reply);
			activity.appState.pendingFiles.remove(reply.file);
			activity.appState.supportMessages.remove(reply);

			// Uses the index looked up at click time rather than the position captured at bind
			// time, since earlier removals can shift rows after binding.
			ChatAdapter.this.notifyItemRemoved(position);
			// Keeps the newest remaining row in view after the removal.
			activity.chatList.scrollToPosition(ChatAdapter.this.getItemCount() - 1);
		}
	}

	public ChatAdapter(ChatActivity activity, ArrayList<AccountSession.SupportMessage> messages) {
		this.messages = messages;
		this.activity = activity;
		// getDimension returns pixels as a float; the cast truncates, so 12.6 px becomes 12.
		padding = (int) activity.getResources().getDimension(R.dimen.min_margin_top);
		rightPadding = (int) activity.getResources().getDimension(R.dimen.file_right_padding);
		iconSize = (int) activity.getResources().getDimension(R.dimen.file_icon_size);
		iconPadding = (int) activity.getResources().getDimension(R.dimen.file_icon_padding);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
		return new MessageViewHolder(v);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
		MessageViewHolder itemViewHolder = (MessageViewHolder) holder;

		final AccountSession.SupportMessage msg = messages.get(i);
		// Starts from a known visibility state, since a recycled holder keeps whatever the
		// previous row set.
		itemViewHolder.messageText.setVisibility(View.VISIBLE);
		itemViewHolder.closeButton.setVisibility(View.GONE);
		itemViewHolder.fileImage.setVisibility(View.GONE);
		itemViewHolder.dateText.setVisibility(View.VISIBLE);

		// Rows for the other tab stay in the list but have every child hidden, so positions still
		// match messages.
		if (msg.type != activity.selectedTab) {
			itemViewHolder.messageText.setVisibility(View.GONE);
			itemViewHolder.dateText.setVisibility(View.GONE);
			itemViewHolder.replies.setVisibility(View.GONE);
			itemViewHolder.repliesRight.setVisibility(View.GONE);
			itemViewHolder.closeButton.setVisibility(View.GONE);
			itemViewHolder.fileImage.setVisibility(View.GONE);
		} else if (msg.outgoing) {
			// Outgoing rows describe their attached file, so msg.file must be set for them.
			itemViewHolder.messageText.setText(msg.file.name + " " + msg.file.sizeText);
			itemViewHolder.messageText.setPadding(rightPadding, padding, rightPadding, padding);
			itemViewHolder.messageText.setBackgroundResource(R.drawable.chat_file_shape);
			itemViewHolder.dateText.setText(msg.date);
			itemViewHolder.replies.setVisibility(View.GONE);
			itemViewHolder.repliesRight.setVisibility(View.GONE);
			itemViewHolder.closeButton.setVisibility(View.VISIBLE);
			itemViewHolder.fileImage.setVisibility(View.VISIBLE);
			// A new listener is attached on every bind, replacing the one from the holder's
			// previous row.
			itemViewHolder.closeButton.setOnClickListener(new ReplyDeleteListener(msg, i));
		} else {
			itemViewHolder.messageText.setText(msg.message);
			itemViewHolder.messageText.setPadding(padding, padding, padding, padding);
			itemViewHolder.messageText.setBackgroundResource(R.drawable.chat_right_shape);
			itemViewHolder.dateText.setText(msg.date);
			// Recycled holders still contain the previous row's bubbles, so both containers are
			// emptied before new ones are added.
			itemViewHolder.replies.removeAllViews();
			itemViewHolder.repliesRight.removeAllViews();

			boolean hasReplies = false;
			boolean hasFiles = false;

			// Text replies go to the left container and attachments to the right one; each
			// container is shown only if the loop added to it.
			for (AccountSession.SupportMessage reply: msg.replies) {
				addReplyView(itemViewHolder, reply.message, false);
				hasReplies = true;
			}

			for (AccountSession.SupportMessage.Attachment file: msg.files) {
				addReplyView(itemViewHolder, file.name + " " + file.size, true);
				hasFiles = true;
			}

			itemViewHolder.replies.setVisibility(hasReplies ? View.VISIBLE : View.GONE);
			itemViewHolder.repliesRight.setVisibility(hasFiles ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Appends one bubble: with isFile true, a horizontal container holding a file icon and the
	 * text goes into repliesRight; otherwise a single TextView goes into replies. In both cases
	 * the outer view is full width with a top margin of padding.
	 */
	public final void addReplyView(MessageViewHolder holder, String message, boolean isFile) {
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		tvParams.topMargin = padding;
		LinearLayout target;
		View view;

		if (isFile) {
			LinearLayout repliesRight = holder.repliesRight;
			target = repliesRight;
			LinearLayout container = new LinearLayout(repliesRight.getContext());
			container.setVerticalGravity(Gravity.CENTER);
			container.setBackgroundResource(R.drawable.chat_right_shape);
			container.setLayoutParams(tvParams);

			TextView tView = new TextView(container.getContext());
			tView.setPadding(padding, padding, padding, padding);
			tView.setText(message);
			tView.setTextColor(activity.getColor(R.color.white));
			tView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));

			ImageView iView = new ImageView(container.getContext());
			iView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
			iView.setImageResource(R.drawable.file_chat);
			iView.setContentDescription(activity.getResources().getString(R.string.selectfilestr));
			LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			// Forces the icon into an iconSize by iconSize square.
			ivParams.width = ivParams.height = iconSize;
			ivParams.setMarginStart(padding);
			iView.setLayoutParams(ivParams);
			// The icon is added before the text, so it sits at the start of the horizontal
			// container.
			container.addView(iView);
			container.addView(tView);
			view = container;

		} else {
			target = holder.replies;
			TextView tView = new TextView(holder.replies.getContext());
			tView.setTextColor(activity.getColor(R.color.black_white));
			tView.setText(message);
			tView.setBackgroundResource(R.drawable.chat_left_shape);
			tView.setLayoutParams(tvParams);
			tView.setPadding(padding, padding, padding, padding);
			view = tView;
		}

		target.addView(view);
	}

	@Override
	public final int getItemCount() {
		return messages.size();
	}

	/**
	 * Caches the row's child views by id once, so binding does not search the view tree again.
	 */
	public static final class MessageViewHolder extends RecyclerView.ViewHolder {
		public final TextView messageText;
		public final TextView dateText;
		public final LinearLayout replies;
		public final LinearLayout repliesRight;
		public final ImageView closeButton;
		public final ImageView fileImage;

		public MessageViewHolder(View itemView) {
			super(itemView);
			messageText = itemView.findViewById(R.id.message);
			dateText = itemView.findViewById(R.id.date);
			replies = itemView.findViewById(R.id.replies);
			repliesRight = itemView.findViewById(R.id.replies_right);
			closeButton = itemView.findViewById(R.id.closebutton);
			fileImage = itemView.findViewById(R.id.fileimg);
		}
	}
}
