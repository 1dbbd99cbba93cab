/*
 * Walks the weight reduction settings reached from the settings screen. It starts with a
 * three-level category browser, where picking a first-level item refills the second level and
 * picking a second-level item refills the third. It then opens one product's ratio screen,
 * followed by the list of products that already have a ratio. The test sets a ratio of 6 for 鸡蛋,
 * checks that a relaunched ratio screen reads 6 back, and checks that the configured list has
 * three entries, including 鸡蛋 at 6 and 菠菜 at 5.
 */
package com.cylevik.sort.setting;

import static com.cylevik.sort.setting.SettingTest.count;
import static com.cylevik.sort.setting.SettingTest.row;
import static com.cylevik.sort.setting.SettingTest.tap;
import static com.cylevik.sort.setting.SettingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.AppTest;
import com.cylevik.sort.R;
import com.cylevik.sort.activity.setting.LoseWeightActivity;
import com.cylevik.sort.activity.setting.SetWeightListActivity;
import com.cylevik.sort.activity.setting.WeightListActivity;
import com.dranerio.common.widget.brv.ZKBrv;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Weight reduction: the category browser, one product's ratio, and the list of configured products. */
public class WeightReductionTest extends AppTest {

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Each row goes through row(), which waits until that position is laid out, so the whole
        // list is read even before it has been drawn.
        for (int i = 0; i < count(rv); i++) out.add(text(row(rv, i), R.id.tvName));
        return out;
    }

    @Test
    public void browseSetRatioAndSeeItListed() {
        tap(SettingTest.openSettings(), R.id.tvLoseWeight);
        WeightListActivity list = next(WeightListActivity.class);
        RecyclerView r1 = list.findViewById(R.id.recycler1), r2 = list.findViewById(R.id.recycler2),
                r3 = list.findViewById(R.id.recycler3);
        // Only the first level is waited on; the second and third levels are asserted right away,
        // already showing the children of 蔬菜 and of 叶菜类.
        waitFor(() -> count(r1) > 0);
        assertEquals(List.of("蔬菜", "肉禽蛋", "粮油干货"), names(r1));
        assertEquals(List.of("叶菜类", "根茎类"), names(r2));
        assertEquals(List.of("菠菜", "生菜"), names(r3));
        click(row(r1, 1).findViewById(R.id.item));
        assertEquals(List.of("猪肉", "禽蛋"), names(r2));
        // Choosing 肉禽蛋 refills the second level and leaves the third level empty until a
        // second-level item is picked.
        assertEquals(0, count(r3));
        click(row(r2, 1).findViewById(R.id.item));
        assertEquals(List.of("鸡蛋"), names(r3));
        click(row(r3, 0).findViewById(R.id.item));

        LoseWeightActivity lose = next(LoseWeightActivity.class);
        TextView current = lose.findViewById(R.id.tvCurWeight);
        assertEquals("鸡蛋", ((TextView) lose.findViewById(R.id.tvWeightType)).getText().toString());
        // The current ratio loads after the screen opens and is 0 for a product that has no ratio
        // yet.
        waitFor(() -> current.getText().toString().equals("当前减重比例：0"));
        click(lose.findViewById(R.id.tvSubmit));
        // Submitting with the ratio field empty must only show this toast.
        assertEquals("请填写减重比例", ShadowToast.getTextOfLatestToast());
        type(lose.findViewById(R.id.etWeight), "6");
        // tap is used here because tvSubmit was clicked moments earlier.
        tap(lose, R.id.tvSubmit);
        waitForToast("设置成功");
        assertEquals("当前减重比例：6", current.getText().toString());

        // Relaunching with the same intent opens the same product, whose ratio must now come back
        // from the server as 6.
        LoseWeightActivity reload = launch(LoseWeightActivity.class, lose.getIntent());
        waitFor(() -> ((TextView) reload.findViewById(R.id.tvCurWeight)).getText().toString().equals("当前减重比例：6"));

        // The browser list is still alive under the ratio screen, so its button can open the
        // configured list.
        click(list.findViewById(R.id.tvJoin));
        SetWeightListActivity set = next(SetWeightListActivity.class);
        assertEquals("已设置列表", set.titleBar.getTitle().toString());
        RecyclerView rv = ((ZKBrv) set.findViewById(R.id.recyclerView)).rv;
        waitFor(() -> count(rv) == 3);
        List<String> rows = new ArrayList<>();
        // Row order is not asserted; each row becomes "name rate" and is matched with contains.
        for (int i = 0; i < 3; i++) rows.add(text(row(rv, i), R.id.tvName) + " " + text(row(rv, i), R.id.tvRate));
        assertTrue(rows.toString(), rows.contains("鸡蛋 减重比例：6"));
        assertTrue(rows.toString(), rows.contains("菠菜 减重比例：5"));
    }
}
