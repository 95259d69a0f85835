/*
 * Lays out a week of daily sign-in cells. Each cell is a HashMap with day, 1 to 7 from Monday to
 * Sunday, and status, where "0" means unsigned. Only today's unsigned cell is red and tappable; it
 * gets a SignInClickListener whose success callback marks the item signed and greys the cell.
 * allSigned is computed once in the constructor and sent with each sign-in request. signInTask
 * holds the running request so the error callback can read its message.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.task.SignInTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class SignInAdapter extends BaseAdapter{
	
	Context context;
	private List items=new ArrayList();
    /**
     * Indexed by day minus one, so day must be between 1 and 7.
     */
    private String[] weekdayNames={"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
	/**
	 * Computed once, so later status changes in items do not update it.
	 */
	boolean allSigned;

	public SignInAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
        allSigned=isAllSigned();
    }

    /**
     * Returns true for an empty list; a null status throws NullPointerException.
     */
    private boolean isAllSigned(){
        for(int i=0;i<items.size();i++){
            if(((String)((HashMap)items.get(i)).get("status")).equals("0"))
                return false;
        }
        return true;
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
		SignInViewHolder holder=null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_signin, null);
			holder=new SignInViewHolder();
			holder.container=(RelativeLayout) convertView.findViewById(R.id.container);
			holder.statusText=(TextView) convertView.findViewById(R.id.signIn);
			holder.rewardText=(TextView) convertView.findViewById(R.id.money_of_month);
			holder.statusIcon=(ImageView) convertView.findViewById(R.id.gift);
			holder.dayText=(TextView) convertView.findViewById(R.id.week_day);
            holder.bonusText=(TextView) convertView.findViewById(R.id.tv_total);
			convertView.setTag(holder);
		}else{
			holder=(SignInViewHolder) convertView.getTag();
		}
		// Both amounts come from the User preferences and default to 0.02 and 0.1 when unset.
		holder.rewardText.setText(context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("sign_m", "0.02")+"元");
        holder.bonusText.setText("一周连续签到额外+"+context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("wsign_m", "0.1")+"元");
        int day=Integer.parseInt((String)((HashMap)items.get(position)).get("day"));
        holder.dayText.setText(weekdayNames[day-1]);
        String status=(String) ((HashMap)items.get(position)).get("status");

        int dayNumber=Integer.parseInt((String)((HashMap)items.get(position)).get("day"));

        // Only the day-7 cell shows the weekly bonus line.
        if(dayNumber==7){
            holder.bonusText.setVisibility(View.VISIBLE);
        }else{
            holder.bonusText.setVisibility(View.GONE);
        }
        if(status.equals("0")){
            // Calendar counts Sunday as 1, so Sunday (day 7) maps to 0
            int weekdayIndex=dayNumber;
            if(dayNumber==7)
                weekdayIndex=0;
			// Example: on a Wednesday DAY_OF_WEEK is 4, and 4-1=3 matches the cell whose day is 3.
			if(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1==weekdayIndex){//当天签到
				holder.statusText.setText("未签");
				holder.container.setBackgroundResource(R.drawable.bg_signin);
					holder.statusText.setTextColor(context.getResources().getColor(R.color.color_alpha_red));
					holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.gift));
					holder.container.setOnClickListener(new SignInClickListener(this,holder,(HashMap)items.get(position)));

			}else{
				holder.statusText.setText("未签");
				holder.container.setBackgroundResource(R.drawable.bg_signin_grey);
					// A recycled cell must drop any listener left over from binding today's cell.
					holder.container.setOnClickListener(null);
					holder.statusText.setTextColor(context.getResources().getColor(R.color.color_black_light));
					holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.gift_grey));
			}
		}else{
			holder.container.setBackgroundResource(R.drawable.bg_signin_grey);
			holder.container.setOnClickListener(null);
			holder.statusText.setText("已签");
			holder.statusText.setTextColor(context.getResources().getColor(R.color.color_black_light));
			holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.gift_grey));
		}
		return convertView;
	}
		/**
		 * Set by SignInClickListener and read by SignInErrorRunnable.
		 */
		SignInTask signInTask;

}
