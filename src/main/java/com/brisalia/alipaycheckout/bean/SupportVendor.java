/*
 * Names the string values for the supported payment vendors, and any use of @SupportVendor is kept
 * only in source.
 */
package com.brisalia.alipaycheckout.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SupportVendor {
    String ALIPAY = "alipay";
    String WECHAT_PAY = "wechatpay";
    String UNION_PAY = "union_pay";
}
