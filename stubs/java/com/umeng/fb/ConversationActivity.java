// Stand-in for the Umeng feedback SDK's screen (com.umeng.fb.ConversationActivity): a plain page
// with a text field; nothing is sent.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class ConversationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		EditText text = new EditText(this);
		text.setHint("意见反馈");
		setContentView(text);
	}
}
