/*
 * Provides a dialog base that uses the app's dialog style. It can be dismissed by its back view,
 * by the back key or by a touch outside. When shown, it sizes its window to its content.
 */
package com.garnorio.ccpay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.garnorio.ccpay.R;

public class BaseDialog extends Dialog implements View.OnClickListener {

	private ImageButton backButton;
	private DisplayMetrics metrics;

	public BaseDialog(Context context) {
		super(context, R.style.lion_dialog);
	}

	@Override
	public void onClick(View v) {
		// Only the view with the back id dismisses the dialog. Subclasses override onClick for
		// their other views.
		if (v.getId() == R.id.back) {
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        android.view.WindowManager wm = (android.view.WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
		
		wm.getDefaultDisplay().getMetrics(metrics);
		backButton = (ImageButton) findViewById(R.id.back);
		// The null check lets layouts without a back view work.
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
	}

	public void show() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		super.show();
		// The size is set after super.show(), once the window exists, so the dialog wraps its
		// content instead of keeping the style's default size.
		getWindow().setLayout(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
