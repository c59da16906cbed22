/*
 * Empty activity whose payment callback handling comes entirely from AbsWXPayCallbackActivity.
 */
package solrotia.ffhy.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
