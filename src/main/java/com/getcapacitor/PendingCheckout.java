package com.getcapacitor;

/**
 * One checkout attempt. active stays true until the product details for it arrive; listener holds
 * the page's call (and the plug-in); timeout is the attempt's timeout runnable.
 */
public final class PendingCheckout {
    public boolean active;
    public Object listener;
    public Object timeout;
}
