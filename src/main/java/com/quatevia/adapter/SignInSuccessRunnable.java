package com.quatevia.adapter;

import com.quatevia.R;

/**
 * Marks the clicked cell as signed in place, the same way getView shows a signed day.
 */
final class SignInSuccessRunnable implements Runnable{
    private SignInClickListener host;
    private final SignInViewHolder holder;
    SignInSuccessRunnable(SignInClickListener signInClickListener, SignInViewHolder holder){
        this.host=signInClickListener;
        this.holder=holder;
    }
    @Override
    public void run() {
        // The item turns signed too, so getView keeps the cell signed when the grid binds it again.
        host.item.put("status","1");
        holder.container.setBackgroundResource(R.drawable.bg_signin_grey);
        // Clearing the listener keeps the cell from sending the sign-in again.
        holder.container.setOnClickListener(null);
        holder.statusText.setText("已签");
        holder.statusText.setTextColor(host.adapter.context.getResources().getColor(R.color.color_black_light));
        holder.statusIcon.setImageDrawable(host.adapter.context.getResources().getDrawable(R.drawable.gift_grey));
    }
}
