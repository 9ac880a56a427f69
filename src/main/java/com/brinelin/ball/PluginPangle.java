/*
 * Static bridge to TTAdSdk rewarded-video ads, working on the shared activity in
 * PluginHelper.s_activity. initPlugin sets up the SDK with an app id, and showRewardVideoAd then
 * loads one ad and plays it as soon as it loads. Both first hop to the UI thread. Every outcome of
 * showRewardVideoAd goes through Plugin.callback under the name "PluginPangle.showRewardVideoAd",
 * which PluginDelegate forwards to Lua.
 */
package com.brinelin.ball;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ox.zjh.plugin.Plugin;
import ox.zjh.plugin.PluginHelper;

public class PluginPangle
{
    static public void initPlugin(final String appid)
    {
        // SDK setup runs later on the UI thread, so this returns before init is done and gives
        // callers no completion signal.
        PluginHelper.s_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                TTAdSdk.init(PluginHelper.s_activity, new TTAdConfig.Builder()
                        .appId(appid)
                        .useTextureView(false) //默认使用SurfaceView播放视频广告,当有SurfaceView冲突的场景，可以使用TextureView
                        .allowShowNotify(false) //是否允许sdk展示通知栏提示
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .build());

                // 初始化完成后，需要再次调用权限获取。主动请求应用所需权限。
                TTAdSdk.getAdManager().requestPermissionIfNecessary(PluginHelper.s_activity);
            }
        });
    }

    /**
     * Each call builds a new TTAdNative and loads a fresh ad; nothing is kept between calls.
     */
    static public void showRewardVideoAd(final String placementId)
    {
        PluginHelper.s_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //创建TTAdNative对象
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(PluginHelper.s_activity.getApplicationContext());

                // Requests a single ad; 500x500 is the accepted express view size and 1080x1920
                // the accepted image size.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(placementId).setAdCount(1).setExpressViewAcceptedSize(500,500).setImageAcceptedSize(1080, 1920).build();

                //请求广告
                adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Load failures report FAILURE with the SDK's own message text.
                        Plugin.callback("PluginPangle.showRewardVideoAd", Plugin.PLUGIN_CALLBACK_FAILURE, message);
                    }

                    //视频广告素材加载到资源管理服务器，广告数据返回时回调
                    @Override
                    public void onRewardVideoCached() {
                    }

                    //视频广告素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // Attached before showing. Show, bar click and close send nothing, so a
                        // plain close produces no callback from this code.
                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener()
                        {
                            @Override
                            public void onAdShow()
                            {
                            }

                            @Override
                            public void onAdVideoBarClick()
                            {
                            }

                            @Override
                            public void onAdClose()
                            {
                            }

                            @Override
                            public void onVideoComplete()
                            {
                                // Completion is reported on its own, apart from the reward result
                                // below.
                                Plugin.callback("PluginPangle.showRewardVideoAd", Plugin.PLUGIN_CALLBACK_SUCCESS, "complete");
                            }

                            @Override
                            public void onVideoError()
                            {
                                // Playback errors report FAILURE with the fixed message "show",
                                // which tells them apart from load errors.
                                Plugin.callback("PluginPangle.showRewardVideoAd", Plugin.PLUGIN_CALLBACK_FAILURE, "show");
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg)
                            {
                                // The result follows rewardVerify; the message is the reward name,
                                // while amount, code and msg are dropped.
                                Plugin.callback("PluginPangle.showRewardVideoAd", rewardVerify ? Plugin.PLUGIN_CALLBACK_SUCCESS : Plugin.PLUGIN_CALLBACK_FAILURE, rewardName);
                            }

                            @Override
                            public void onSkippedVideo()
                            {
                                // Skipping reports CANCEL with an empty message.
                                Plugin.callback("PluginPangle.showRewardVideoAd", Plugin.PLUGIN_CALLBACK_CANCEL, "");
                            }
                        });
                        // Plays right away once loaded, without waiting for onRewardVideoCached.
                        ad.showRewardVideoAd(PluginHelper.s_activity);
                    }
                });
            }
        });
    }
}
