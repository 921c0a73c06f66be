/* Stand-in for the reward-video event of the incentive ad library (com.base.lib.event.bus.reward): the event posted on the
   EventBus once a reward ad unlocks a channel. */
package com.base.lib.event.bus.reward;

import com.media.editor.util.IncentiveVideoChannelTypeEnum;

public class RewardEvent {
    /** The channel (feature) the watched reward ad unlocked. */
    public IncentiveVideoChannelTypeEnum channelType;
}
