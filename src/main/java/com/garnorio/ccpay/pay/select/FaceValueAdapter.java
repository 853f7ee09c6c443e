/*
 * Grid adapter for FaceValueSelectDialog that binds each face-value map to a TextView button made
 * by the dialog. It highlights the button whose position equals the dialog's selectedIndex.
 */
package com.garnorio.ccpay.pay.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.component.ItemListAdapter;

import java.util.Map;

class FaceValueAdapter extends ItemListAdapter<Map<String, String>>
{
	

	final FaceValueSelectDialog dialog;

	FaceValueAdapter(FaceValueSelectDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View result = null;
		if (convertView == null)
		{
			result = dialog.createButton();
		}
		else
		{
			result = convertView;
		}

		Map<String, String> value = this.getItem(position);
		TextView text = (TextView) result;
		// The "name" entry is the visible label. The "code" entry is kept as the view's tag, so a
		// click handler can read it from the clicked view.
		text.setText(value.get("name"));
		text.setTag(value.get("code"));
		// Both branches set the background and the text color, because a recycled button may still
		// carry the other state from its previous position.
		if (dialog.selectedIndex == position) {
			text.setBackgroundResource(R.color.c_cc021b);
			text.setTextColor(dialog.getContext().getResources().getColor(R.color.c_ffffff));
		} else {
			text.setBackgroundResource(R.drawable.topup_btn);
			text.setTextColor(dialog.getContext().getResources().getColorStateList(R.drawable.topup_btn_text));
		}

		return result;
	}

}
