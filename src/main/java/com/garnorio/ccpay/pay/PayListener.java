/*
 * Callback type for payment outcomes: a CCListener fixed to deliver PayResult values.
 */
package com.garnorio.ccpay.pay;

import com.garnorio.ccpay.model.CCListener;
import com.garnorio.ccpay.pay.vo.PayResult;

public interface PayListener extends CCListener<PayResult>
{
}
