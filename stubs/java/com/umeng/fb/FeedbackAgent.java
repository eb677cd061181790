// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent), which no registry serves:
// startFeedbackActivity opens the stand-in feedback screen, ConversationActivity.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, ConversationActivity.class));
	}
}
