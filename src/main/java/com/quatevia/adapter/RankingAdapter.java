/*
 * Shows a ranking list in item_ranking rows, where list order is the rank. Each item is a HashMap
 * with nickname, total_account and icon. The first three positions hide the rank number and show
 * the icon view on gold, silver and brown backgrounds. Later positions show the number and hide
 * the icon. Rows are recycled through a RankingViewHolder tag, so every bind sets the visibility
 * of both views again.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class RankingAdapter extends BaseAdapter{

    private Context context;
    private ArrayList items = new ArrayList();


    public RankingAdapter(Context context,ArrayList items){
        this.context=context;
        this.items=items;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RankingViewHolder holder=null;

        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_ranking, null);
            holder=new RankingViewHolder();
            holder.rankText=(TextView) convertView.findViewById(R.id.rank_text);
            convertView.findViewById(R.id.subhead);
            holder.nicknameText=(TextView) convertView.findViewById(R.id.nick_name);
            holder.totalText=(TextView) convertView.findViewById(R.id.total_account);
            holder.iconView=(ImageView) convertView.findViewById(R.id.rank_icon);
            convertView.setTag(holder);
        }else{
            holder=(RankingViewHolder) convertView.getTag();
        }
        // Example: position 0 gets the gold oval and no number, while position 4 shows the text 5
        // and no icon.
        switch(position){
            case 0:
                holder.rankText.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setBackgroundResource(R.drawable.bg_oval_gold);
                break;
            case 1:
                holder.rankText.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setBackgroundResource(R.drawable.bg_oval_sliver);
                break;
            case 2:
                holder.rankText.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setBackgroundResource(R.drawable.bg_oval_brown);
                break;
            default:
                holder.rankText.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
        }
        // The rank text is one-based and is set on every row, even when it is hidden.
        holder.rankText.setText((position+1)+"");

        holder.nicknameText.setText((CharSequence)((HashMap)items.get(position)).get("nickname"));
        holder.totalText.setText((CharSequence)((HashMap)items.get(position)).get("total_account"));
        // The icon image is requested for every row, including rows whose icon view is hidden.
        ImageLoaderUtil.getInstance(context).displayImage((String)((HashMap)items.get(position)).get("icon"), holder.iconView,ImageLoaderUtil.displayOptions, null);
        return convertView;
    }
}
