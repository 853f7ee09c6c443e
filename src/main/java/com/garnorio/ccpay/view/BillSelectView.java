/*
 * Filter panel with two radio groups, one for time range and one for order type, whose button tags
 * are the filter values. show stores the current day and type tags, checks the matching buttons
 * and animates in. A click on any filter button updates one of the two tags, reports both to the
 * BillSelectListener and animates out. toggle switches between the two states using the view's
 * visibility and reopens with the last chosen tags. setCallBackBill must be called before any
 * filter button is clicked.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class BillSelectView extends LinearLayout implements View.OnClickListener {


    public RadioButton oneDayButton;

    public RadioButton oneWeekButton;

    public RadioButton oneMonthButton;

    public RadioButton threeMonthButton;

    public RadioButton allButton;

    public RadioButton rechargeButton;
    public RadioButton buyButton;

    /** 默认选中的时间、类型筛选 */
    public RadioButton timeView, orderView;

    /**
     * Tags of the chosen time button and the chosen type button. Both are empty until show or a
     * click sets them.
     */
    private String dayFilter = "";
    private String typeFilter = "";

    private View layoutView;

    private BillSelectListener callBackBill;

    private Animation enterAnimation;

    private Animation exitAnimation;

    /**
     * Backdrop behind the panel. dismiss hides it at once, and show posts ShowMaskTask 400 ms
     * after starting the enter animation.
     */
    TextView maskView;

    public BillSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Matches each string against the buttons' tags in order, so a value that matches no tag
     * leaves that group's check state as it was. Both arguments must be non-null because equals is
     * called on them.
     */
    private void checkRadioByTag(String day, String type) {
        // 为了后去的时候和保存的tag对应
        if (day.equals(oneDayButton.getTag())) {
            oneDayButton.setChecked(true);
        } else if (day.equals(oneWeekButton.getTag())) {
            oneWeekButton.setChecked(true);
        } else if (day.equals(oneMonthButton.getTag())) {
            oneMonthButton.setChecked(true);
        } else if (day.equals(threeMonthButton.getTag())) {
            threeMonthButton.setChecked(true);
        }
        if (type.equals(allButton.getTag())) {
            allButton.setChecked(true);
        } else if (type.equals(rechargeButton.getTag())) {
            rechargeButton.setChecked(true);
        } else if (type.equals(buyButton.getTag())) {
            buyButton.setChecked(true);
        }
    }


    public void dismiss() {
        // Only the panel animation and the mask change here; this method does not itself change
        // the view's visibility.
        layoutView.startAnimation(exitAnimation);
        maskView.setVisibility(GONE);
    }


    public void show(String oldDayId, String oldTypeId) {
        layoutView.startAnimation(enterAnimation);
        setVisibility(View.VISIBLE);
        this.dayFilter = oldDayId;
        this.typeFilter = oldTypeId;
        checkRadioByTag(oldDayId, oldTypeId);
        // new Handler() binds to the current thread's looper, so ShowMaskTask runs on that thread
        // 400 ms after the enter animation starts.
        new Handler().postDelayed(new ShowMaskTask(this), 400);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Time buttons write dayFilter and type buttons write typeFilter, so one click changes one
        // tag and keeps the other. Example: clicking one_week while typeFilter holds the recharge
        // tag reports the week tag together with the recharge tag.
        if (id == R.id.one_day) {
            dayFilter = (String) v.getTag();
        } else if (id == R.id.one_week) {
            dayFilter = (String) v.getTag();
        } else if (id == R.id.one_month) {
            dayFilter = (String) v.getTag();
        } else if (id == R.id.three_month) {
            dayFilter = (String) v.getTag();
        } else if (id == R.id.all) {
            typeFilter = (String) v.getTag();
        } else if (id == R.id.recharge) {
            typeFilter = (String) v.getTag();
        } else if (id == R.id.buy) {
            typeFilter = (String) v.getTag();
        }
        // The listener is told before the dismiss animation starts.
        callBackBill.onBillSelected(dayFilter, typeFilter);

        dismiss();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        oneDayButton = (RadioButton) findViewById(R.id.one_day);
        oneDayButton.setOnClickListener(this);
        oneWeekButton = (RadioButton) findViewById(R.id.one_week);
        oneWeekButton.setOnClickListener(this);
        oneMonthButton = (RadioButton) findViewById(R.id.one_month);
        oneMonthButton.setOnClickListener(this);
        threeMonthButton = (RadioButton) findViewById(R.id.three_month);
        maskView = (TextView) findViewById(R.id.text);
        threeMonthButton.setOnClickListener(this);
        allButton = (RadioButton) findViewById(R.id.all);
        allButton.setOnClickListener(this);
        // An alpha of 100 out of 255 leaves the mask about 39 percent opaque.
        maskView.getBackground().setAlpha(100);

        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bill_dialog_enter);
        enterAnimation.setAnimationListener(new EnterAnimationListener(this));
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bill_dialog_exit);
        exitAnimation.setAnimationListener(new ExitAnimationListener(this));

        maskView.setOnClickListener(new MaskClickListener(this));
        rechargeButton = (RadioButton) findViewById(R.id.recharge);
        rechargeButton.setOnClickListener(this);
        buyButton = (RadioButton) findViewById(R.id.buy);
        buyButton.setOnClickListener(this);

        layoutView = findViewById(R.id.layout);
        layoutView.setOnClickListener(new LayoutClickListener(this));
        // Takes the first button checked in XML for each group and falls back to one_day and all.
        // These two fields are set once here and are not updated by later clicks.
        timeView = checkedOr(oneDayButton, oneDayButton, oneWeekButton, oneMonthButton, threeMonthButton);
        orderView = checkedOr(allButton, allButton, rechargeButton, buyButton);
    }

    /**
     * Returns the first checked button in argument order, or defaultButton when none is checked or
     * no buttons are passed.
     */
    private static RadioButton checkedOr(RadioButton defaultButton, RadioButton... buttons) {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button;
            }
        }
        return defaultButton;
    }

    public void toggle() {
        // Visibility stands for the open state: VISIBLE dismisses, while GONE or INVISIBLE reopens
        // with the stored tags.
        if (getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            show(dayFilter, typeFilter);
        }
    }

    public void setCallBackBill(BillSelectListener callBackBill) {
        this.callBackBill = callBackBill;
    }


}
