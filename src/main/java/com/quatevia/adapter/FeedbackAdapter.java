/*
 * Binds a list of feedback records to rows of the item_feedback layout for a list view. Each
 * record is a HashMap with feedtext, type, opinion and feedtime keys. getView inflates a row once
 * and caches its four TextViews in a FeedbackViewHolder stored as the row's tag. When a row is
 * reused, it reads the holder back from the tag and then fills in the values for the current
 * position.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FeedbackAdapter extends BaseAdapter{

    private Context context;
    private List items=new ArrayList();

    public FeedbackAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids say nothing about which item a row holds.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackViewHolder holder=null;

        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_feedback, null);
            holder=new FeedbackViewHolder();
            holder.replyText=(TextView) convertView.findViewById(R.id.reply_message);
            holder.typeText=(TextView) convertView.findViewById(R.id.feedback_type);
            holder.timeText=(TextView) convertView.findViewById(R.id.reply_time);
            holder.opinionText=(TextView) convertView.findViewById(R.id.feedback_message);
            convertView.setTag(holder);
        }else{
            holder=(FeedbackViewHolder) convertView.getTag();
        }
        // Each item must be a HashMap, and a missing key gives null, which the concatenation
        // prints as null after the label.
        holder.replyText.setText("回复："+(String)((HashMap)items.get(position)).get("feedtext"));
        holder.typeText.setText("问题类型："+(String)((HashMap)items.get(position)).get("type"));
        holder.opinionText.setText("问题描述："+(String)((HashMap)items.get(position)).get("opinion"));
        // The time is shown with no label and must be text, because it is cast to CharSequence.
        holder.timeText.setText((CharSequence)((HashMap)items.get(position)).get("feedtime"));

        return convertView;
    }
}
