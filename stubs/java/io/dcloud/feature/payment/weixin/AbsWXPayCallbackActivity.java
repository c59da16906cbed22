package io.dcloud.feature.payment.weixin;

/**
 * Stand-in for the uni-app host's WeChat pay entry. Reading WeChat's pay reply belongs to a
 * billing service that is not part of this project, so the entry just closes.
 */
public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
