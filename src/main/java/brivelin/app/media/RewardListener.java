/*
 * Rewarded-ad callback: on onUserEarnedReward it runs the Callable held in task, printing rather
 * than rethrowing any exception, then has host load the next rewarded ad for the Activity held in
 * view, so the reload happens even when the action fails.
 */
package brivelin.app.media;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardListener
  implements OnUserEarnedRewardListener
{
  public Object task;
  public KeyEvent.Callback view;
  public Object host;

  public RewardListener(View paramView, String paramString)
  {
    this.view = paramView;
    this.host = paramString;
  }

  @Override
  public void onUserEarnedReward(RewardItem paramRewardItem)
  {
    java.util.concurrent.Callable action = (java.util.concurrent.Callable)this.task;
    try
    {
      action.call();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    ((RewardedAdHolder)this.host).loadRewardedAd((Activity)this.view);
  }

  public RewardListener() {}
}
