/*
 * Bottom-anchored dialog that lists top-up cards under a caller-supplied title, with a check mark
 * on the card at selectedIndex. The title, cards and index are kept at construction, because the
 * views only exist once onCreate runs on first show. onCreate wires TopUpCardAdapter and the click
 * listener into the ListView, so the listener must be set before show(). show() makes the dialog
 * cancelable by a touch outside and stretches the window to full width.
 */
package com.garnorio.ccpay.pay.select;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;

import java.util.ArrayList;

public class TopUpCardSelectDialog extends Dialog
{

	private DisplayMetrics metrics;
	private TopUpCardAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	private TextView titleView;
	/**
	 * Held until onCreate, where it is written into the title view of the inflated layout.
	 */
	private String title;
	
	/**
	 * Compared with each row position by the adapter while binding. A value that matches no
	 * position shows no check mark.
	 */
	int selectedIndex;
	public TopUpCardSelectDialog(Context context,ArrayList<TopUpCardInfoVo> topUpCards,String title,int index)
	{
		super(context, R.style.lion_dialog);
		selectedIndex = index;
		adapter = new TopUpCardAdapter(this);

		adapter.setItems(topUpCards);
		this.title = title;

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
		this.setContentView(R.layout.dk_type_select_layout);
		View view = this.findViewById(R.id.dk_layout);
		// The card list container takes 75% of the screen height. For example, 2400 px gives 1800
		// px.
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(metrics.heightPixels * 0.75)));
		ListView selector = (ListView) this.findViewById(android.R.id.list);
		this.titleView = (TextView) this.findViewById(R.id.title);
		selector.setAdapter(adapter);
		// This is the only place the listener is attached, so a listener set after the first
		// show() is ignored.
		selector.setOnItemClickListener(this.itemClickListener);
		titleView.setText(title);
		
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
