package com.lorvomex.insurance.callback;

import com.lorvomex.insurance.bean.OrderInfoDataBean;

/**
 * Two result paths: an order action with its int code, or a plain message.
 */
public interface OrderActionCallback {

    void onOrderAction(OrderInfoDataBean entity, int code);

    void onMessage(String message);
}
