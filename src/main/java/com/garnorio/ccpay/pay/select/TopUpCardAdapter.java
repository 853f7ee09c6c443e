/*
 * List adapter for TopUpCardSelectDialog that renders each TopUpCardInfoVo as a single TextView
 * row showing its name. The row at the dialog's selectedIndex gets a check icon on its right edge.
 * All rows share one check drawable, which is loaded and sized once in the constructor.
 */
package com.garnorio.ccpay.pay.select;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;
import com.garnorio.ccpay.util.ScreenUtil;
import com.garnorio.component.ItemListAdapter;

class TopUpCardAdapter extends ItemListAdapter<TopUpCardInfoVo>
{
	final TopUpCardSelectDialog dialog;
    public TopUpCardAdapter(TopUpCardSelectDialog dialog)
    {
    	super();
    	this.dialog = dialog;
    	// setCompoundDrawables draws with the bounds the drawable already has. Without these
    	// bounds, set to the icon's minimum size, the check would have zero size and stay
    	// invisible.
    	checkIcon = this.dialog.getContext().getResources().getDrawable(R.drawable.cc_select_true);
    	checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
    }
    
    private Drawable checkIcon;
    
    
    /**
     * Builds a row that is 40 dp high and fills the list width, with dark, vertically centered
     * text, 10 dp padding on the left and right, and a pressed-state background.
     */
    private TextView createItemView()
    {
    	TextView textView  = new TextView(dialog.getContext());
    	textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(dialog.getContext(), 40f)));
    	textView.setTextColor(dialog.getContext().getResources().getColor(R.color.c_333333));
    	textView.setGravity(Gravity.CENTER_VERTICAL);
    	textView.setBackgroundResource(R.drawable.default_pressed_btn);
    	int left = ScreenUtil.dip2px(dialog.getContext(), 10f);
    	int top = 0;
    	int right =  ScreenUtil.dip2px(dialog.getContext(), 10f);
    	int bottom = 0;
    	textView.setPadding(left, top, right, bottom);
    	return textView;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View result = null;
        if (convertView == null)
        {
        	result = this.createItemView();
        }
        else
        {
            result = convertView;
        }
        
        TopUpCardInfoVo vo = this.getItem(position);   
        
        TextView view = (TextView) result;
        view.setText(vo.name);
        // Both branches set the compound drawables, so a recycled row loses a check left over from
        // its previous position.
        if (dialog.selectedIndex == position) {
        	 view.setCompoundDrawables(null, null, checkIcon, null);
        } else {
        	 view.setCompoundDrawables(null, null, null, null);
        }

        return result;
    }

}
