/*
 * Checks the sorted-items screen. weigh() marks items as sorted straight through the backend
 * before the screen opens, so the list content is known. The first test covers the weigh and
 * not-weigh tabs, the client, name and type filters, and a cancel whose reload must keep the
 * active client filter. The second test opens the weigh and piece tiles under pattern "1" and
 * checks that each shows only its own kind.
 */
package com.cylevik.sort.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;
import com.cylevik.sort.activity.sort.SortedActivity;

import org.junit.Test;

import java.util.List;

/** SortedActivity (home tiles 已分拣, 计重已分拣, 不计重已分拣). */
public class SortedTest extends OrderTest {

    /**
     * The JSON is built by string concatenation, so the id and amount must not contain quotes.
     */
    private static void weigh(String orderId, String amount) {
        backend("/sorting/commoditySorting/commoditySortingBasketNumEdit", "{\"orderId\":\"" + orderId + "\",\"centBasketNum\":\"" + amount + "\"}");
    }

    @Test
    public void filtersTabsAndCancelReloadingWithTheScreensFilters() {
        // Logging in comes first because backend() sends the stored token with each post.
        login("admin");
        weigh("101", "9.8");
        weigh("105", "4.1");
        weigh("106", "1");
        // tile 已分拣: all kinds, warehouse 1, not permanent, not special supply
        SortedActivity a = fromHome("0", 1, SortedActivity.class).get();
        RecyclerView cards = list(a, R.id.recyclerView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        assertEquals(List.of("菠菜", "土豆", "五花肉", "东北大米"), texts(cards, R.id.tvName));
        // The 9.8 weighed into item 101 shows on the 菠菜 card with its 斤 unit.
        assertEquals("称重数量：9.8斤", texts(cards, R.id.tvWeigh).get(0));

        // The tabs are checked without waiting, so they filter the list already loaded, with no
        // new request.
        tap(a.findViewById(R.id.tvWeigh));
        assertEquals(List.of("菠菜", "土豆", "五花肉"), texts(cards, R.id.tvName));
        tap(a.findViewById(R.id.tvNotWeigh));
        assertEquals(List.of("东北大米"), texts(cards, R.id.tvName));
        tap(a.findViewById(R.id.tvAll));
        assertEquals(4, cards.getAdapter().getItemCount());

        TextView client = a.findViewById(R.id.etClient), name = a.findViewById(R.id.etName);
        type(client, "绿源");
        // Client and name filters take effect only through the query button.
        tap(a.findViewById(R.id.tvQuery));
        waitFor(() -> texts(cards, R.id.tvName).equals(List.of("五花肉", "东北大米")));
        type(name, "五花");
        tap(a.findViewById(R.id.tvQuery));
        waitFor(() -> texts(cards, R.id.tvName).equals(List.of("五花肉")));
        // Both text filters are cleared so that only the type picker narrows the next query.
        type(client, "");
        type(name, "");
        tap(a.findViewById(R.id.tvType3));
        pick("土豆");
        tap(a.findViewById(R.id.tvQuery));
        waitFor(() -> texts(cards, R.id.tvName).equals(List.of("土豆")));
        tap(a.findViewById(R.id.tvType3));
        pick("全部");

        // cancel under the client filter: the reload keeps it and the tile's warehouse / permanence
        // (DD0004's sorted 五花肉 is permanent, so it stays out)
        type(client, "阳光");
        tap(a.findViewById(R.id.tvQuery));
        waitFor(() -> texts(cards, R.id.tvName).equals(List.of("菠菜", "土豆")));
        // tvOut cancels that item's sort once the dialog is confirmed.
        click(row(cards, R.id.tvName, "菠菜").findViewById(R.id.tvOut));
        confirm();
        waitForToast("取消成功");
        waitFor(() -> texts(cards, R.id.tvName).equals(List.of("土豆")));
        assertFalse(item("101").get("isSorter").getAsBoolean());
    }

    @Test
    public void weighAndPieceTilesShowTheirKind() {
        // pattern 1 (计重): tile 计重已分拣 at 1, 不计重已分拣 at 7; all warehouses
        SortedActivity weigh = fromHome("1", 1, SortedActivity.class).get();
        RecyclerView cards = list(weigh, R.id.recyclerView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        assertEquals(List.of("土豆", "生菜"), texts(cards, R.id.tvName));
        // The second fromHome logs in again and opens a new home screen for the other tile.
        SortedActivity piece = fromHome("1", 7, SortedActivity.class).get();
        RecyclerView cards2 = list(piece, R.id.recyclerView);
        waitFor(() -> cards2.getAdapter() != null && cards2.getAdapter().getItemCount() > 0);
        assertEquals(List.of("鸡蛋"), texts(cards2, R.id.tvName));
    }
}
