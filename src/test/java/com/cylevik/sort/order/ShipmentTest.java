/*
 * Checks the shipment verification screen opened from home grid position 5. The screen opens
 * filtered to 未分拣 with five of today's orders. Driver, time-requirement and keyword filters take
 * effect through the query button; then the date moves to tomorrow and a second page is loaded.
 * The settled runnable waits until the ZKBrv refresh layout is idle before each query or date
 * pick, so a new load does not start while the last one is still running.
 */
package com.cylevik.sort.order;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;
import com.cylevik.sort.activity.shipment.ShipmentActivity;
import com.dranerio.common.widget.brv.ZKBrv;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;

/** ShipmentActivity (home tile 订单出货核验): the order grid of the day, its pickers, date change and paging. */
public class ShipmentTest extends OrderTest {

    @Test
    public void gridPickersQueryDateChangeAndPaging() {
        ShipmentActivity a = fromHome("0", 5, ShipmentActivity.class).get();
        RecyclerView cards = list(a, R.id.recyclerView);
        ZKBrv grid = a.findViewById(R.id.recyclerView);
        Runnable settled = () -> waitFor(() -> grid.page.getState() == RefreshState.None); // the last load's animation over
        // the screen starts on orders not fully sorted
        waitFor(() -> cards.getAdapter() != null && texts(cards, R.id.tvOrderCode).size() == 5);
        assertEquals("未分拣", text(a.findViewById(R.id.tvType3), R.id.tvType3));
        assertEquals("订单编号:DD0001", texts(cards, R.id.tvOrderCode).get(0));
        assertEquals("司机:张师傅", texts(cards, R.id.tvDriver).get(0));
        assertEquals("未分拣数:2", texts(cards, R.id.tvUnsorted).get(0));

        tap(a.findViewById(R.id.tvType1));
        // The driver 李师傅 alone gives DD0002 and DD0004.
        pick("李师傅");
        settled.run();
        tap(a.findViewById(R.id.tvQuery));
        waitFor(() -> texts(cards, R.id.tvOrderCode).equals(List.of("订单编号:DD0002", "订单编号:DD0004")));
        tap(a.findViewById(R.id.tvType2));
        // Driver and time requirement together leave only DD0004.
        pick("夜宵前送达");
        settled.run();
        tap(a.findViewById(R.id.tvQuery));
        waitFor(() -> texts(cards, R.id.tvOrderCode).equals(List.of("订单编号:DD0004")));
        tap(a.findViewById(R.id.tvType1));
        pick("全部");
        tap(a.findViewById(R.id.tvType2));
        pick("无要求");
        // With driver back on 全部 and requirement 无要求, the keyword 海天 gives DD0003 and DD0005.
        type(a.findViewById(R.id.etName), "海天");
        settled.run();
        tap(a.findViewById(R.id.tvQuery));
        waitFor(() -> texts(cards, R.id.tvOrderCode).equals(List.of("订单编号:DD0003", "订单编号:DD0005")));
        // The keyword and the 未分拣 filter are cleared so that tomorrow's list is not narrowed below
        // its 14 orders.
        type(a.findViewById(R.id.etName), "");
        tap(a.findViewById(R.id.tvType3));
        pick("全部");

        // tomorrow holds 14 orders: the date change reloads the first page of 12, load-more adds the rest
        settled.run();
        pickDate(a, LocalDate.now().plusDays(1));
        waitFor(() -> texts(cards, R.id.tvOrderCode).size() == 12 && texts(cards, R.id.tvOrderCode).get(0).equals("订单编号:DD0101"));
        settled.run();
        // The second page adds the remaining orders: 12 + 2 = 14.
        grid.page.autoLoadMore();
        waitFor(() -> cards.getAdapter().getItemCount() == 14);
        List<String> codes = texts(cards, R.id.tvOrderCode);
        // Fourteen distinct codes show that no order was repeated across the two pages.
        assertEquals(14, new HashSet<>(codes).size());
        assertEquals("订单编号:DD0114", codes.get(13));
        assertEquals("送货时间:" + LocalDate.now().plusDays(1), texts(cards, R.id.tvDate).get(0));
    }
}
