/*
 * Checks the company short-name list reached from settings. Renaming the first company saves the
 * name to the backend and redraws its row. A blank name is refused with a 缺少参数 toast and leaves
 * the row as it was, and a newly launched list shows the saved name.
 */
package com.cylevik.sort.setting;

import static com.cylevik.sort.setting.SettingTest.count;
import static com.cylevik.sort.setting.SettingTest.row;
import static com.cylevik.sort.setting.SettingTest.tap;
import static com.cylevik.sort.setting.SettingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.AppTest;
import com.cylevik.sort.Backend;
import com.cylevik.sort.R;
import com.cylevik.sort.activity.setting.ForShortActivity;
import com.dranerio.common.widget.brv.ZKBrv;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Company short names: the list and the rename dialog. */
public class ForShortTest extends AppTest {

    @Test
    public void renameSavesAndRedrawsRow() {
        // tvJc on the settings screen opens the short-name list.
        tap(SettingTest.openSettings(), R.id.tvJc);
        ForShortActivity a = next(ForShortActivity.class);
        assertEquals("企业列表", a.titleBar.getTitle().toString());
        RecyclerView rv = ((ZKBrv) a.findViewById(R.id.recyclerView)).rv;
        waitFor(() -> count(rv) > 0);
        assertEquals("阳光餐饮管理有限公司", text(row(rv, 0), R.id.tvNane));
        assertEquals("简称：阳光餐饮", text(row(rv, 0), R.id.tvRate));

        click(row(rv, 0).findViewById(R.id.tvModify));
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.findViewById(R.id.etInput), "阳光");
        click(d.findViewById(R.id.tvReplace));
        waitFor(() -> text(row(rv, 0), R.id.tvRate).equals("简称：阳光"));
        // The saved name is checked in the raw JSON text that the backend returns.
        assertTrue(Backend.post("/sorting/sortingBuyer/sortingBuyerItemList", SettingTest.token(), "{}")
                .contains("\"buyerPurchasinginstShortName\":\"阳光\""));

        click(row(rv, 0).findViewById(R.id.tvModify));
        Dialog refused = ShadowDialog.getLatestDialog();
        // A name made only of spaces counts as missing.
        type(refused.findViewById(R.id.etInput), "  ");
        click(refused.findViewById(R.id.tvReplace));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("缺少参数"));
        // Rebinding row 0 makes the check read the adapter's data, so an unsaved name left over in
        // the view cannot pass.
        rv.getAdapter().notifyItemChanged(0);
        assertEquals("简称：阳光", text(row(rv, 0), R.id.tvRate));

        // A fresh launch loads the list from the backend again, which proves the rename was
        // stored.
        RecyclerView again = ((ZKBrv) launch(ForShortActivity.class).findViewById(R.id.recyclerView)).rv;
        waitFor(() -> count(again) > 0);
        assertEquals("简称：阳光", text(row(again, 0), R.id.tvRate));
    }
}
