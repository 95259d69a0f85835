/*
 * Shows the user's feedback messages in a list. onCreate binds the list, empty view and back
 * button, sets the title and adds a long-click listener to the list, then loads the messages.
 * loadMessages starts a FeedbackListTask with a MyMessageLoader for completion and a
 * MyMessageStatusToast for errors. It stores the task in a field, and each call replaces that
 * field with a new task.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.adapter.FeedbackAdapter;
import com.quatevia.task.DeleteFeedbackTask;
import com.quatevia.task.FeedbackListTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

public class MyMessageActivity
  extends BaseActivity
{
  ListView messageList;
  FeedbackAdapter messageAdapter;
  ArrayList messages;
  LinearLayout emptyView;
  private ImageButton backButton;
  DeleteFeedbackTask pendingTask;
  FeedbackListTask loadMessagesTask;
  
  // request parameters, ending with an empty feedid for the caller to fill in
  static StringBuffer buildFeedIdParams(MyMessageActivity activity)
  {
    // The buffer itself is returned, not a String, so a caller can append the feed id to it
    // directly.
    StringBuffer sb = new StringBuffer();
    sb.append("imei=").append(DeviceInfo.getDeviceUuid(activity)).append("&feedid=");
    return sb;
  }
  
  public final void loadMessages()
  {
    MyMessageLoader onFinish = new MyMessageLoader(this);
    MyMessageStatusToast onError = new MyMessageStatusToast(this);
    this.loadMessagesTask = new FeedbackListTask(this, onFinish, onError);
    this.loadMessagesTask.execute();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_message);
    
    this.messageList = ((ListView)findViewById(R.id.messagelist));
    this.emptyView = ((LinearLayout)findViewById(R.id.empty_view));
    this.backButton = ((ImageButton)findViewById(R.id.back));
    
    TextView titleView = (TextView)findViewById(R.id.title);
    titleView.setText("我的消息");
    this.backButton.setOnClickListener(new MyMessageBackListener(this));
    
    this.messageList.setOnItemLongClickListener(
      new MyMessageLongClickListener(this));
    
    // Loading starts last, after every view field has been bound.
    loadMessages();
  }
}
