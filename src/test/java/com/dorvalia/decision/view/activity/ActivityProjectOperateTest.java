/*
 * Drives the add and edit screen for a project the way a user reaches it, from the settings list,
 * reusing ActivityProjectTest's helpers to open and reload that list. option(), deleteRow() and
 * save() wrap a row's text field, its delete icon and the save button. Each of them first advances
 * the main looper so posted layout and click handling settle. returnTo() hands the operate
 * screen's result back to the list and waits for the list to reload. Assertions read the store
 * directly as well as the rows on screen.
 */
package com.dorvalia.decision.view.activity;

import static com.dorvalia.decision.view.activity.ActivityProjectTest.fromSettings;
import static com.dorvalia.decision.view.activity.ActivityProjectTest.load;
import static com.dorvalia.decision.view.activity.ActivityProjectTest.rows;
import static com.dorvalia.decision.view.activity.ActivityProjectTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.db.helper.StorageQueryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Adding and editing a project (ActivityProjectOperate), opened from the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ActivityProjectOperateTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @Test
    public void addFromTheListRefusesAnEmptyTitleAndASingleOptionThenStoresANewProject() throws Exception {
        ActivityProject list = fromSettings();
        int count = rows(list).getChildCount();
        // The list's right-hand title button opens the operate screen in add mode.
        list.findViewById(R.id.tvRightText).performClick();
        ActivityProjectOperate add = Screens.next(list, ActivityProjectOperate.class);
        assertEquals("新增项目", text(add, R.id.tvNormalTitle));
        option(add, 0).setText("火锅");
        // With one option filled but no title, saving is refused and the toast asks for a title;
        // save() returns the latest toast text.
        assertEquals("请填写标题", save(add));
        ((EditText) add.findViewById(R.id.edTitle)).setText("晚饭");
        // The screen starts with two option rows, and rlBtn adds a third. Only one of the three is
        // filled, so saving is refused for having fewer than two valid options.
        add.findViewById(R.id.rlBtn).performClick();
        assertEquals("请至少保留两组有效数据", save(add));
        option(add, 1).setText("面条");
        // Once row 1 also holds text there are two valid options and the save goes through.
        assertEquals("保存成功", save(add));
        assertTrue(add.isFinishing());

        returnTo(list, add);
        assertEquals(count + 1, rows(list).getChildCount());
        assertEquals("晚饭", text(rows(list).getChildAt(count), R.id.tvTitle));
        // The new project is appended at index count. Only the filled rows are stored, in row
        // order, so the empty third row is left out.
        assertEquals("[\"火锅\",\"面条\"]", StorageQueryHelper.getInstance().getStorageList().get(count).getDetailInfo());
    }

    @Test
    public void editFromTheListReadsModifyAndSavesUnderTheSameId() throws Exception {
        ActivityProject list = fromSettings();
        int count = rows(list).getChildCount();
        StorageBean first = StorageQueryHelper.getInstance().getStorageList().get(0);
        // vEdit on the first card opens the same screen in edit mode, filled from that project.
        rows(list).getChildAt(0).findViewById(R.id.vEdit).performClick();
        ActivityProjectOperate edit = Screens.next(list, ActivityProjectOperate.class);
        assertEquals("修改项目", text(edit, R.id.tvNormalTitle));
        EditText title = edit.findViewById(R.id.edTitle);
        assertEquals(first.getTitle(), title.getText().toString());
        title.setText("晚饭吃什么");
        assertEquals("保存成功", save(edit));

        returnTo(list, edit);
        // Editing keeps the same id, so no card is added and the options stay unchanged.
        assertEquals(count, rows(list).getChildCount());
        StorageBean edited = StorageQueryHelper.getInstance().getStorageById(first.getId());
        assertEquals("晚饭吃什么", edited.getTitle());
        assertEquals(first.getDetailInfo(), edited.getDetailInfo());
        // A save renews createTime, so the edited project is listed last.
        assertEquals("晚饭吃什么", text(rows(list).getChildAt(count - 1), R.id.tvTitle));
    }

    @Test
    public void rowsStopAtTwentyDeleteKeepsTheLastRowAndTheClearButtonEmptiesTheTitle() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.IntentKeys.STORAGE_OPERATE_TYPE, Constant.Define.STORAGE_OPERATE_ADD);
        // Built straight from an intent carrying the add-mode bundle, with no list in front of it.
        ActivityProjectOperate add = Robolectric.buildActivity(ActivityProjectOperate.class,
                new Intent().putExtra(Constant.IntentKeys.BUNDLE, bundle)).setup().get();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) add.findViewById(R.id.rvTag)).getAdapter();
        // A new project starts with two option rows, so deleting one leaves one.
        deleteRow(add, 0);
        assertEquals(1, adapter.getItemCount());
        // From one row, nineteen presses reach twenty, and the twentieth press is refused with the
        // limit toast. Each press follows 600 ms of looper time, so no two presses land on the
        // same instant of the test clock.
        for (int i = 0; i < 20; i++) {
            Screens.idle(600);
            add.findViewById(R.id.rlBtn).performClick();
        }
        assertEquals(20, adapter.getItemCount());
        assertEquals("最多可编辑20项", ShadowToast.getTextOfLatestToast());
        option(add, 0).setText("a");
        option(add, 1).setText("b");
        deleteRow(add, 0);
        assertEquals(19, adapter.getItemCount());
        // Deleting row 0 shifts the rest up, so the text that was in row 1 is now in row 0.
        assertEquals("b", option(add, 0).getText().toString());

        EditText field = add.findViewById(R.id.edTitle);
        field.requestFocus();
        field.setText("晚饭");
        // The tap lands two pixels left of where the right padding begins, near the field's right
        // end, and ten pixels from the top. A down followed by an up there makes a click.
        float x = field.getWidth() - field.getPaddingRight() - 2;
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals("", field.getText().toString());
    }

    private static EditText option(Activity operate, int row) {
        // A short idle lets pending layout run. findViewHolderForAdapterPosition gives null for a
        // row that is not laid out, so callers only ask for rows near the top.
        Screens.idle(10);
        RecyclerView rows = operate.findViewById(R.id.rvTag);
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.edTag);
    }

    private static void deleteRow(Activity operate, int row) {
        Screens.idle(600);
        ((View) option(operate, row).getParent()).findViewById(R.id.ivDelete).performClick();
        // A second of looper time lets the work posted by the delete run before the item count is
        // read.
        Screens.idle(1000);
    }

    /** Presses 保存 and gives its toast. */
    private static String save(Activity operate) {
        Screens.idle(600);
        operate.findViewById(R.id.tvRightText).performClick();
        // If the press shows no toast, this returns the previous one, so each expected text in a
        // test differs from the one before it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The operate screen closed: the list gets its result, as the system would hand it on. */
    private static void returnTo(ActivityProject list, Activity operate) throws Exception {
        // receiveResult matches the result to the request through the intent the list started,
        // which is the operate screen's own intent. load() then waits for the list's loading
        // dialog to close.
        shadowOf(list).receiveResult(operate.getIntent(), shadowOf(operate).getResultCode(), null);
        load(list);
    }
}
