/*
 * Bottom-anchored dialog that shows face values as a grid of text buttons. FaceValueAdapter builds
 * each button through createButton() and highlights the one at selectedIndex. The values and the
 * initial index come in through the constructor. onCreate runs on first show and wires the adapter
 * and the click listener into the GridView, so the listener must be set before show(). show()
 * makes the dialog cancelable by a touch outside and stretches the window to full width.
 */
package com.garnorio.ccpay.pay.select;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Map;

public class FaceValueSelectDialog extends Dialog
{

	private DisplayMetrics metrics;

	private FaceValueAdapter adapter;

	/**
	 * Read by the adapter each time it binds a button. An index that matches no item position
	 * leaves every button unhighlighted.
	 */
	int selectedIndex;

	private AdapterView.OnItemClickListener itemClickListener;

	public FaceValueSelectDialog(Context context, ArrayList<Map<String, String>> faceValues, int index)
	{
		super(context, R.style.lion_dialog);

		adapter = new FaceValueAdapter(this);
		adapter.setItems(faceValues);
		this.selectedIndex = index;
	}

	/**
	 * Builds an unselected grid cell that is 40 dp high and fills its column, with centered 14sp
	 * text and the topup_btn background and text-color state list. The adapter overrides these
	 * colors for the selected position.
	 */
	public TextView createButton()
	{
		TextView view = new TextView(getContext());
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getContext(), 40f)));
		view.setTextColor(getContext().getResources().getColorStateList(R.drawable.topup_btn_text));
		view.setBackgroundResource(R.drawable.topup_btn);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(14f);
		return view;
	}


	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.lion_dialog_anim);
		this.setContentView(R.layout.face_value_select_layout);
		View view = this.findViewById(R.id.coupon_layout);
		// The grid container is fixed at 75% of the screen height. For example, 1280 px gives 960
		// px.
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (metrics.heightPixels * 0.75)));
		GridView selector = (GridView) this.findViewById(android.R.id.list);
		selector.setAdapter(adapter);
		// Passed in only here, so setOnItemClickListener has to be called before the first show().
		selector.setOnItemClickListener(this.itemClickListener);
		// A transparent selector stops the grid from drawing its own press and selection highlight
		// over the adapter's background colors.
		selector.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void show()
	{
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		super.show();
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
