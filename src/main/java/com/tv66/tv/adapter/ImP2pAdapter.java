/*
 * Shows a two-sided chat between the local user and another person, with the last list entry shown
 * first. The list is read back to front: getItemViewType and getView both map position p to index
 * size-1-p. A getMine value of 1 picks the sender layout, and any other value picks the receiver
 * layout. Views are recycled per type with a holder kept in the view's tag, avatars load from the
 * other and me image strings, and message text gets coloured spans from AtTextColorTool before it
 * is shown as GIF-capable text.
 */
package com.tv66.tv.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.keyboard.gif.GifTextView;
import com.tv66.tv.pojo.ImP2p;
import com.tv66.tv.util.AtTextColorTool;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.List;

public class ImP2pAdapter extends BaseAdapter
{
	/**
	 * A single blue_main span instance, passed to AtTextColorTool for every message.
	 */
	private ForegroundColorSpan atTextColorSpan;
	private Context mContext;
	/**
	 * Image source for the other side's avatar; when it is null or empty, receiver rows show the
	 * no_head_big background instead.
	 */
	private String other = "";
	/**
	 * Image source for the local user's avatar, used by sender rows in the same way.
	 */
	private String me = "";
	private LayoutInflater layoutInflater;
	private List<ImP2p> list;

	public ImP2pAdapter(Context context, List<ImP2p> list, String other , String me)
	{
		this.list = list;
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		this.other = other;
		this.me = me;
		atTextColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_main));
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Indexes the list directly, without the back-to-front mapping that getView uses.
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	// 总共2中不同的对话样式，每种样色有一个状态
	@Override
	public int getItemViewType(int position)
	{
		// Reverse mapping: with 5 messages, position 0 reads index 4 and position 4 reads index 0;
		// getMine of 1 gives type 1 (sender), anything else gives type 0.
		return list.get(list.size() - 1 - position).getMine() == 1 ? 1 : 0;
	}

	@Override
	public int getViewTypeCount()
	{
		// Two types make the ListView hand each row only a recycled view of the same layout, so
		// the tag casts below match the holder stored there.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Both holders are created on each call, but only the one matching type is filled or
		// replaced from the tag.
		ViewHolderReceiver holderr = new ViewHolderReceiver();
		ViewHolderSender holders = new ViewHolderSender();
		int type = getItemViewType(position);
		if (convertView == null)
		{
			switch (type)
			{
				case 0:
					// Inflated with a null parent, so the root layout params are not resolved
					// against the list.
					convertView = layoutInflater.inflate(R.layout.item_imp2p_receiver, null);
					// 接收消息
					holderr.msgText = (GifTextView)convertView
							.findViewById(R.id.receiver_content);
					holderr.imgHeader = (ImageView)convertView.findViewById(R.id.chatlist_image_other);
					// The context must implement View.OnClickListener or this cast fails; the
					// listener receives the avatar view, whose tag is set to the message further
					// down.
					holderr.imgHeader.setOnClickListener((View.OnClickListener)mContext);
					holderr.imgMessage = (ImageView)convertView.findViewById(R.id.iv_message);
					convertView.setTag(holderr);
					break;
				
				case 1:
					convertView = layoutInflater.inflate(R.layout.item_imp2p_sender, null);
					// 发送消息
					holders.msgText = (GifTextView)convertView
							.findViewById(R.id.sender_content);
					holders.imgHeader = (ImageView)convertView.findViewById(R.id.chatlist_image_other);
					holders.imgMessage = (ImageView)convertView.findViewById(R.id.iv_message);
					convertView.setTag(holders);
					break;
			}

			
		}
		else
		{
			switch (type)
			{
				case 0:
					holderr = (ViewHolderReceiver) convertView.getTag();
					break;
				case 1:
					holders = (ViewHolderSender) convertView.getTag();
					break;
			}
		}

		switch (type)
		{
			case 0:
				ImP2p r = list.get(list.size() - 1 - position);
				
				// 设置接收样板
				holderr.msgText.setVisibility(View.VISIBLE);
				if (other != null && !other.isEmpty())
				{
					ImageDisplayTools.displayImageNoLoadImage(other,
								holderr.imgHeader);
				}
				else
					holderr.imgHeader.setBackgroundResource(R.drawable.no_head_big);

				// Stores the message on the avatar view so the click listener can read it from the
				// tag.
				holderr.imgHeader.setTag(r);
				String inputr = r.getContent();
				// AtTextColorTool turns the raw content into a SpannableString using the shared
				// span, and setGifText then displays it.
				SpannableString spannableStringr = AtTextColorTool.getSpannableString(inputr,
						atTextColorSpan);
				holderr.msgText.setGifText(spannableStringr);
				break;
			case 1:
				ImP2p s = list.get(list.size() - 1 - position);
				// 设置发送样板
				holders.msgText.setVisibility(View.VISIBLE);
				if (me != null && !me.isEmpty())
				{
					ImageDisplayTools.displayImageNoLoadImage(me,
							holders.imgHeader);
				}
				else
					holders.imgHeader.setBackgroundResource(R.drawable.no_head_big);
				// Sender rows get no avatar tag or click listener, only the avatar image and the
				// message text.
				String inputs = s.getContent();
				SpannableString spannableStrings = AtTextColorTool.getSpannableString(inputs,
						atTextColorSpan);
				holders.msgText.setGifText(spannableStrings);
				break;
		}
		return convertView;
	}

	static class ViewHolderReceiver
	{
		GifTextView msgText;
		ImageView imgHeader;
		ImageView imgMessage;
	}
	
	static class ViewHolderSender
	{
		ImageView imgLoading;
		GifTextView msgText;
		ImageView imgHeader;
		ImageView imgMessage;
		TextView nameText;
	}
}
