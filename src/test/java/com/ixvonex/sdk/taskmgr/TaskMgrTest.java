/*
 * Puts four tasks into a new TaskMgr and expects three entries: two spendPoints tasks that differ
 * only in their amount (5 and 7) must both stay, while the second getPoints task, built with the
 * same arguments as the first, must not add an entry.
 */
package com.ixvonex.sdk.taskmgr;

import static org.junit.Assert.assertEquals;

import com.ixvonex.sdk.utils.MyStringSerializable;

import org.junit.Test;

public class TaskMgrTest {

    @Test
    public void pointTasksWithOtherAmountsAreQueuedAndRepeatsAreNot() {
        MyStringSerializable flags = MyStringSerializable.getInstance();
        TaskMgr mgr = new TaskMgr();
        mgr.put(new TaskD(flags.spendPoints(), 5, null));
        mgr.put(new TaskD(flags.spendPoints(), 7, null));
        mgr.put(new TaskD(flags.getPoints(), null, null));
        mgr.put(new TaskD(flags.getPoints(), null, null));
        assertEquals(3, mgr.size());
    }
}
