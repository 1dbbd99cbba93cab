/*
 * Drives HandlingGoodsActivity the way a user reaches it: home grid, goods list, group panel,
 * first of its two groups checked, then join. The left list holds one row per goods with a
 * sorted-of-total count, and the right list holds the order cards of the goods picked on the left.
 * The tests check both lists under two home patterns, the read-aloud log, and a batch out-of-stock
 * report against what the backend stores.
 */
package com.cylevik.sort.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;
import com.cylevik.sort.activity.product.GoodsListActivity;
import com.cylevik.sort.activity.product.HandlingGoodsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** HandlingGoodsActivity, opened by joining a group on the goods list. */
public class HandlingGoodsTest extends GoodsTest {

    /** Home (pattern, tile) → goods list → group panel → check the first group → join. */
    static HandlingGoodsActivity join(String pattern, int tile) {
        GoodsListActivity a = GoodsListTest.open(fromHome(pattern, tile, GoodsListActivity.class));
        RecyclerView groups = a.findViewById(R.id.recycler4);
        tap(a.findViewById(R.id.tvFz));
        // The groups load asynchronously, and the test expects exactly two of them before it
        // checks one.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        click(row(groups, 0).findViewById(R.id.checkbox));
        tap(a.findViewById(R.id.tvJoin));
        // Joining starts a new activity, which is built from the started intent and must be
        // HandlingGoodsActivity.
        HandlingGoodsActivity h = nextController(HandlingGoodsActivity.class).get();
        RecyclerView right = h.findViewById(R.id.rightRecyclerView);
        // The method returns only once the right list has cards, so callers can read rows at once.
        waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() > 0);
        return h;
    }

    /**
     * Each entry reads as "text of a, space, text of b" for one row. row() lays the list out again
     * on every call.
     */
    static List<String> column(RecyclerView list, int a, int b) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), a) + " " + text(row(list, i), b));
        return out;
    }

    @Test
    public void groupedLeftListByWeighTypeRightCardsAndReadAloud() {
        // The log is cleared so the read-aloud check at the end sees only this test's lines.
        ShadowLog.clear();
        for (String[] way : new String[][]{{"0", "0"}, {"1", "0"}}) {   // 按单品分拣 (weigh type 2) and 计重 (0)
            HandlingGoodsActivity h = join(way[0], Integer.parseInt(way[1]));
            RecyclerView left = h.findViewById(R.id.leftRecyclerView), right = h.findViewById(R.id.rightRecyclerView);
            // 菠菜 has 0 of its 3 cards sorted and 生菜 has 1 of 1; the right list starts on 菠菜's
            // three pending cards.
            assertEquals(List.of("菠菜 0/3 /斤", "生菜 1/1 /斤"), column(left, R.id.tvName, R.id.tvSort));
            assertEquals(List.of("菠菜 待分拣", "菠菜 待分拣", "菠菜 待分拣"), column(right, R.id.tvName, R.id.tvSortingState));
            assertTrue(text(row(right, 0), R.id.tvBuyerSupplierName).endsWith("阳光餐饮"));

            // Picking 生菜 on the left swaps the right list for its single, already sorted card.
            click(row(left, 1).findViewById(R.id.item));
            waitFor(() -> right.getAdapter().getItemCount() == 1);
            assertEquals(List.of("生菜 分拣完成"), column(right, R.id.tvName, R.id.tvSortingState));
        }
        // the highlighted pending card was read aloud through the TTS SDK
        assertTrue(ShadowLog.getLogsForTag("sdkUtils").stream()
                .anyMatch(l -> l.msg.startsWith("开始播放: 菠菜10斤，，，菠菜10斤，，，菠菜10斤，，，|")));
    }

    @Test
    public void batchOutOfStockWithConfirm() {
        HandlingGoodsActivity h = join("0", 0);
        RecyclerView right = h.findViewById(R.id.rightRecyclerView);
        // Reporting out of stock first asks for confirmation, and nothing is sent until it is
        // confirmed.
        tap(h.findViewById(R.id.tvReport));
        assertEquals("确认提交?", text(dialog().getWindow().getDecorView(), com.dranerio.common.R.id.tvTitle));
        confirm();
        waitFor(() -> column(right, R.id.tvName, R.id.tvSortingState).equals(List.of("菠菜 分拣完成", "菠菜 分拣完成", "菠菜 分拣完成")));
        // Items 101, 104 and 109, the three 菠菜 cards, are each stored as out of stock and sorted.
        for (String id : new String[]{"101", "104", "109"}) {
            assertEquals("1", stored(id).get("outStock").getAsString());
            assertTrue(stored(id).get("isSorter").getAsBoolean());
        }
        // 105, an item outside the joined goods, keeps its stock flag.
        assertEquals("0", stored("105").get("outStock").getAsString());
    }
}
