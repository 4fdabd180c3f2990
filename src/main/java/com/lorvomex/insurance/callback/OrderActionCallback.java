package com.lorvomex.insurance.callback;

import com.lorvomex.insurance.bean.OrderInfoDataBean;

/**
 * Two result paths: an order action with its int code, or the id of an order to cancel.
 */
public interface OrderActionCallback {

    void onOrderAction(OrderInfoDataBean entity, int code);

    void onCancelOrder(String orderId);
}
