// Stand-in for the QQ connect SDK's sign-in screen (com.tencent.tauth.AuthActivity): one button
// that signs in as the stand-in QQ user (openid below) with a fresh token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.UUID;

public class AuthActivity extends Activity {
	public static final String OPENID = "A1B2C3D4E5F60718293A4B5C6D7E8F90";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText("QQ授权登录");
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("access_token", UUID.randomUUID().toString())
						.putExtra("openid", OPENID));
				finish();
			}
		});
		setContentView(button);
	}
}
