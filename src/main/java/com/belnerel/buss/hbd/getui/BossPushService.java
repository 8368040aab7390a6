package com.belnerel.buss.hbd.getui;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务
 */
public class BossPushService extends PushService {
}
