/*
 * Opens the order window once SettingsListener has saved Template, keeping the params captured
 * when OrderAction ran so the deferred open still receives them.
 */
package com.jallalin.action;

final class OrderTemplateCallback implements Callback {

    final OrderAction owner;
    final String params;

    OrderTemplateCallback(OrderAction owner, String params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onReady() {
        String url = String.format("cache://%s/order.html", owner.getHost().getStoredValue("Template"));
        owner.openWindow("Order", url, params);
    }

}
