/*
 * Tests the weighing frame screens against the test server: listing frames, adding one, editing
 * it, and deleting selected frames. A second test checks that the delete-mode selection stays with
 * its frame while scrolling reuses row views. Helpers read the frames directly from the server,
 * wait for the list to reach a given count and finish refreshing, save through the confirm dialog,
 * and collect which attached rows are selected. The first test starts from the two frames the
 * server holds, adds a third, edits that third frame, and deletes two frames so that one is left.
 * The second test seeds 38 more frames so the list is long enough to recycle rows.
 */
package com.cylevik.sort.setting;

import static com.cylevik.sort.setting.SettingTest.count;
import static com.cylevik.sort.setting.SettingTest.row;
import static com.cylevik.sort.setting.SettingTest.tap;
import static com.cylevik.sort.setting.SettingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.SortBackendServer;

import com.cylevik.sort.AppTest;
import com.cylevik.sort.Backend;
import com.cylevik.sort.R;
import com.cylevik.sort.Screen;
import com.cylevik.sort.activity.weighingAssistant.WeighingAssistantActivity;
import com.cylevik.sort.activity.weighingAssistant.WeighingAssistantSaveActivity;
import com.dranerio.common.widget.brv.ZKBrv;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Weighing frames: the list, add and edit through the confirm dialog, delete of the chosen frames. */
public class WeighingAssistantTest extends AppTest {

    static JsonArray frames() {
        // Posts an empty JSON object with the stored token and parses the reply as an array, so
        // counts and weights are checked on the server rather than on screen.
        return JsonParser.parseString(Backend.post("/sorting/frameList", SettingTest.token(), "{}")).getAsJsonArray();
    }

    /** The frame list once it shows [rows] frames and its reload has settled (autoRefresh is ignored until then). */
    static RecyclerView list(WeighingAssistantActivity a, int rows) {
        ZKBrv brv = a.findViewById(R.id.rvFrame);
        RecyclerView rv = brv.rv;
        // Matching the count alone could succeed on stale rows while a reload is still running, so
        // the refresh state must also be None.
        waitFor(() -> count(rv) == rows && brv.page.getState() == RefreshState.None);
        return rv;
    }

    /** Save, then the confirm dialog's confirm button; the screen closes on the server's true. */
    static void saveAndConfirm(WeighingAssistantSaveActivity s) {
        tap(s, R.id.tvSave);
        // The save tap opens the confirm dialog, which is taken as the latest dialog shown.
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.confirm_button));
        waitFor(s::isFinishing); // the toast of an earlier save may still be the latest
        // The toast is read only after the screen is finishing, so it belongs to this save.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addEditAndDeleteFrames() throws Exception {
        tap(SettingTest.openSettings(), R.id.tvFrame);
        WeighingAssistantActivity a = next(WeighingAssistantActivity.class);
        RecyclerView rv = list(a, 2);
        // Row 0's name, number, unit and value fields, joined by single spaces, must match the
        // server's first frame.
        assertEquals("大筐 1.5 公斤 20.0", text(row(rv, 0), R.id.tvFrameName) + " " + text(row(rv, 0), R.id.tvFrameNum)
                + " " + text(row(rv, 0), R.id.tvFrameUnit) + " " + text(row(rv, 0), R.id.tvFrameValue));

        click(a.findViewById(R.id.layoutAddFrame));
        WeighingAssistantSaveActivity add = next(WeighingAssistantSaveActivity.class);
        assertTrue(Screen.show(add).contains("添加称重框"));
        type(add.findViewById(R.id.etName), "中筐");
        type(add.findViewById(R.id.etValue), "15");
        // A plain click with the weight left empty must stop at this validation toast, before any
        // dialog appears.
        click(add.findViewById(R.id.tvSave));
        assertEquals("请填写框重量和框价值", ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.etWeight), "1.2");
        saveAndConfirm(add);
        // The server now holds three frames, the two original frames plus the new one.
        assertEquals(3, frames().size());

        // A newly launched list loads from the server, and the new frame appears last, at position
        // 2.
        WeighingAssistantActivity reload = launch(WeighingAssistantActivity.class);
        RecyclerView rv2 = list(reload, 3);
        assertEquals("中筐", text(row(rv2, 2), R.id.tvFrameName));
        click(row(rv2, 2).findViewById(R.id.item));
        WeighingAssistantSaveActivity edit = next(WeighingAssistantSaveActivity.class);
        // The edit screen opens with the frame's name filled in; the decor view serves as the root
        // for text lookup.
        assertEquals("中筐", text(edit.getWindow().getDecorView(), R.id.etName));
        List<String> texts = Screen.show(edit);
        assertTrue(texts.contains("修改称重框") && !texts.contains("添加称重框"));
        type(edit.findViewById(R.id.etWeight), "1.3");
        saveAndConfirm(edit);
        JsonArray after = frames();
        assertEquals(3, after.size());
        // The edited weight is stored on the third frame; a delta of 0 demands the exact value
        // 1.3.
        assertEquals(1.3, after.get(2).getAsJsonObject().get("weight").getAsDouble(), 0);

        WeighingAssistantActivity del = launch(WeighingAssistantActivity.class);
        RecyclerView rv3 = list(del, 3);
        // The first tap on the delete control switches the rows into selection mode and shows
        // their select buttons; the second tap deletes the chosen frames.
        tap(del, R.id.layoutDeleteFrame);
        View pick0 = row(rv3, 0).findViewById(R.id.ibSelect), pick2 = row(rv3, 2).findViewById(R.id.ibSelect);
        assertEquals(View.VISIBLE, pick0.getVisibility());
        click(pick0);
        click(pick2);
        tap(del, R.id.layoutDeleteFrame);
        waitForToast("删除成功");
        list(del, 1);
        // After frames 0 and 2 are removed, 小筐 is the only one left, and it shows in row 0 of the
        // same RecyclerView.
        assertEquals("小筐", text(row(rv3, 0), R.id.tvFrameName));
        assertEquals(1, frames().size());
    }

    /** The rows attached now whose delete button shows selected, by adapter position. */
    static List<Integer> selected(RecyclerView rv) {
        List<Integer> out = new ArrayList<>();
        // Only rows currently attached are inspected, so rows scrolled out of view never appear in
        // the result.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (v.findViewById(R.id.ibSelect).isSelected()) out.add(rv.getChildAdapterPosition(v));
        }
        return out;
    }

    /** In delete mode a row shows its own frame's selection when scrolling reuses it for another frame. */
    @Test
    public void deleteSelectionFollowsTheFrameAsRowsAreReused() throws Exception {
        SortBackendServer server = Backend.start();
        // Ids 3 through 40 add 38 frames to the two the server already holds, 40 in all.
        for (int i = 3; i <= 40; i++) {
            server.add("frames", "{\"id\":\"" + i + "\",\"frameName\":\"筐" + i + "\",\"weight\":1.0,\"value\":5.0,\"unit\":\"公斤\"}");
        }
        // The frame screen is launched directly, not through settings, so the login happens here.
        login("admin");
        WeighingAssistantActivity a = launch(WeighingAssistantActivity.class);
        RecyclerView rv = list(a, 40);
        tap(a, R.id.layoutDeleteFrame);
        // Only frame 0 is selected.
        click(row(rv, 0).findViewById(R.id.ibSelect));
        for (int step = 0; step < 20; step++) {
            rv.scrollBy(0, 100);
            // After each 100-pixel scroll, the selected attached rows must be exactly [0] while
            // frame 0 is attached and empty once it is gone; a reused row that kept the old
            // selection would show up at some other position.
            assertEquals(rv.findViewHolderForAdapterPosition(0) == null ? List.of() : List.of(0), selected(rv));
        }
        rv.scrollToPosition(0);
        // Scrolling back must show frame 0 still selected.
        assertTrue(row(rv, 0).findViewById(R.id.ibSelect).isSelected());
        tap(a, R.id.layoutDeleteFrame);
        waitForToast("删除成功");
        // Only frame 0 is deleted, so 40 frames become 39.
        assertEquals(39, frames().size());
    }
}
