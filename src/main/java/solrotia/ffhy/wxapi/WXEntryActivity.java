package solrotia.ffhy.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

/**
 * 微信回调入口，继承AbsWXCallbackActivity
 */
public class WXEntryActivity extends AbsWXCallbackActivity {
}
