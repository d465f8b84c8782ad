/*
 * Checks UserInfoMrg, the store of the signed-in user and their project list. A second
 * updateUserInfo replaces the first user both in memory and in the LitePal table. The current
 * project follows setPosition and comes from the stored TrainDetail rows when the in-memory list
 * is empty.
 */
package com.lanvonix.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoMrgTest {

    /**
     * Builds a TrainDetail with only the pid and w fields set.
     */
    private static TrainDetail project(String pid, String w) {
        TrainDetail project = new TrainDetail();
        project.setPid(pid);
        project.setW(w);
        return project;
    }

    @Test
    public void aNewLoginReplacesTheStoredUser() {
        UserInfoMrg manager = UserInfoMrg.getInstance();
        // Each test gets a fresh application, so no token is stored yet.
        assertNull(manager.getToken());
        UserInfo first = new UserInfo();
        first.setToken("t1");
        first.setUid("11");
        manager.updateUserInfo(first);
        UserInfo second = new UserInfo();
        second.setToken("t2");
        second.setUid("22");
        manager.updateUserInfo(second);
        assertEquals("t2", manager.getToken());
        assertEquals("22", manager.getUid());
        // The second login replaced the first row, so only one row remains.
        assertEquals(1, DataSupport.findAll(UserInfo.class).size());
    }

    @Test
    public void projectListIsKeptInThePreferencesAndTheCurrentOneFollowsThePosition() {
        UserInfoMrg manager = UserInfoMrg.getInstance();
        List<TrainDetail> projects = new ArrayList<>();
        projects.add(project("1255", "3"));
        projects.add(project("2286", "5"));
        manager.setTrainList(projects);
        assertEquals("5", manager.getTrainList().get(1).getW());
        assertEquals("2286", manager.getPid(1));
        // An index past the end of the list gives null, not an exception.
        assertNull(manager.getPid(2));

        manager.setPosition(1);
        assertEquals("2286", manager.getTrainDetail().getPid());
        // Sets the position back to 0, so the row lookup below reads the first stored row.
        manager.setPosition(0);

        // Without a list in memory the stored rows answer.
        manager.setMaintrainList(new ArrayList<TrainDetail>());
        // save() writes the row through LitePal, which getTrainDetail then reads.
        project("4100", "4").save();
        assertEquals("4100", manager.getTrainDetail().getPid());
    }
}
