/*
 * Exercises the project store through StorageQueryHelper's singleton: saving, updating by id,
 * looking up and deleting projects, and reading the default projects a new install gets. It also
 * covers the per-game last choice kept by StorageBean. Screens.reset() clears the singleton before
 * each test and again in the middle of the first one. The next getInstance() then reads what the
 * earlier instance persisted, which is how a restart is checked.
 */
package com.dorvalia.decision.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.dorvalia.decision.Constant;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.db.helper.StorageQueryHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The store: projects in SQLite, the default projects and each game's last choice. */
@RunWith(RobolectricTestRunner.class)
public class StorageQueryHelperTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @Test
    public void savesUpdatesAndDeletesProjectsAndKeepsThemWholeAcrossARestart() throws Exception {
        StorageQueryHelper store = StorageQueryHelper.getInstance();
        // The store is not empty on a new install, so counts are taken relative to the default
        // projects.
        int defaults = store.getStorageList().size();
        StorageBean bean = new StorageBean();
        bean.setTitle("A");
        bean.setDetailInfo("[\"1\",\"2\"]");
        store.saveStorage(bean);
        assertEquals(defaults + 1, store.getStorageList().size());

        // An edited copy that went through a Parcel (as to the edit screen) saves back whole.
        Parcel parcel = Parcel.obtain();
        // Rewinding to position 0 is needed before createFromParcel, which reads from the current
        // position; the copy keeps the original id.
        store.getStorageById(bean.getId()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StorageBean copy = StorageBean.CREATOR.createFromParcel(parcel);
        copy.setTitle("B");
        copy.setColor(7);
        copy.setLastPick("[\"2\"]");
        // Saving a bean whose id already exists updates that row, so the count stays at defaults
        // plus one.
        store.saveStorage(copy);
        Screens.reset();
        store = StorageQueryHelper.getInstance();
        assertEquals(defaults + 1, store.getStorageList().size());
        // Comparing Gson output checks every serialised field at once. A title, colour or last
        // pick lost on the way through the Parcel or the database makes this fail.
        assertEquals(new Gson().toJson(copy), new Gson().toJson(store.getStorageById(bean.getId())));

        store.deleteStorage(copy);
        assertNull(store.getStorageById(bean.getId()));
        // A null id finds nothing rather than throwing.
        assertNull(store.getStorageById(null));
        // Deleting the defaults too leaves the list empty; this instance does not put them back.
        for (StorageBean each : store.getStorageList()) {
            store.deleteStorage(each);
        }
        assertTrue(store.getStorageList().isEmpty());
    }

    @Test
    public void newInstallHasDefaultProjectsAndEachGameKeepsItsOwnLastChoice() {
        List<StorageBean> list = StorageQueryHelper.getInstance().getStorageList();
        assertTrue(list.size() >= 2);
        for (StorageBean bean : list) {
            // Each default project's detailInfo is a JSON array holding at least two options.
            assertTrue(new Gson().fromJson(bean.getDetailInfo(), List.class).size() >= 2);
        }
        assertNull(StorageBean.getLastChooseId(Constant.Define.GAME_WHEEL));
        // The last choice is kept per game key: setting it for the wheel leaves the card game's
        // choice null.
        StorageBean.setLastChooseId(Constant.Define.GAME_WHEEL, list.get(1).getId());
        assertEquals(list.get(1).getId(), StorageBean.getLastChooseId(Constant.Define.GAME_WHEEL));
        assertNull(StorageBean.getLastChooseId(Constant.Define.GAME_CARD));
    }
}
