package sniper.honor.real3d.shooter.assassin.free.android;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

public class UMeng {
    private static Context self = null;
    private static String TAG = "UMeng";

    public static void Init(Context ctx)
    {
        // The context is kept for UmengOnEvent, so Init must run before any event is sent.
        self = ctx;
        UMGameAgent.init(ctx);
    }

    /**
     * 统计玩家付费相关的数据，即玩家的充值金额及使用道具的情况。
     *
     * @param cash   充值金额
     * @param source 支付渠道
     * @param coin   充值获得的游戏币数量。
     */
    public static void UmengPay(double cash, int source, double coin)
    {
        // UMGameAgent takes coin before source, which is the reverse of this method's parameter
        // order.
        UMGameAgent.pay(cash,coin,source);
    }


    /**
     * 记录玩家触发某个事件的个数。
     *
     * @param key  自定义的事件ID
     * @param name 事件名称
     */

    public static void UmengOnEvent(String key, String name)
    {
        UMGameAgent.onEvent(self,key,name);
    }




}
