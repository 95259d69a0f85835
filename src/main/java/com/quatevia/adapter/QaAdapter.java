/*
 * Binds question-and-answer pairs to item_qa rows; each pair is a HashMap with q and a keys. A row
 * is inflated once and its two TextViews are cached in a QaViewHolder on the tag. Recycled rows
 * are refilled from the item at their new position.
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

public final class QaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items = new ArrayList();


    public QaAdapter(Context context,ArrayList items){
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
        // Ids are always 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QaViewHolder holder=null;

        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_qa, null);
            holder=new QaViewHolder();
            holder.answerText=(TextView) convertView.findViewById(R.id.answer);
            holder.questionText=(TextView) convertView.findViewById(R.id.question);
            convertView.setTag(holder);
        }else{
            holder=(QaViewHolder) convertView.getTag();
        }
        // Values are cast to CharSequence, so a value that is not text throws ClassCastException.
        holder.answerText.setText((CharSequence)((HashMap)items.get(position)).get("a"));
        holder.questionText.setText((CharSequence)((HashMap)items.get(position)).get("q"));

        return convertView;
    }
}
