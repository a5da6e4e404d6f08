/*
 * Checks that the daily game count in AdUtil.RewardUtil belongs to a single day. A count stored
 * under another day reads as zero, and adding restarts it under today's date.
 */
package com.dorvalia.decision.util.ad;

import static org.junit.Assert.assertEquals;

import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.db.bean.RewardStorageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The daily game count. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    @Test
    public void dayGameCountCountsTodayAndRestartsOnANewDay() {
        RewardStorageBean old = new RewardStorageBean();
        old.setLastGameDay("2000-01-01");
        old.setGameTimesInDay(7);
        AppConfig.setRewardStorageBean(old);
        // The stored day is not today, so the seven earlier games count as zero.
        assertEquals(0, AdUtil.RewardUtil.getDayGameCount());

        AdUtil.RewardUtil.addDayGameCount();
        AdUtil.RewardUtil.addDayGameCount();
        assertEquals(2, AdUtil.RewardUtil.getDayGameCount());
        // Two adds after the day change give 2, and the stored day becomes today in the yyyy-MM-dd
        // form that LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), AppConfig.getRewardStorage().getLastGameDay());
    }
}
