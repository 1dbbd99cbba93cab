/*
 * Checks the unit, scale and keypad rules of the goods list against the test backend. Each test
 * logs in as admin and posts the company's decimal setting of 3 before the list is opened. Unit
 * conversion runs on one case table three ways: through the activity's own getGoodsValue, through
 * the Utils copy, and through what the cards show. Scale readings go through parseIntent with a
 * tag intent and a bean that carries only a price unit. The keypad and controls dialogs are driven
 * through DialogUtils, with callbacks that record what each one reports.
 */
package com.cylevik.sort.goods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cylevik.sort.Backend;
import com.cylevik.sort.R;
import com.cylevik.sort.activity.base.BaseGoodsOrderListActivity;
import com.cylevik.sort.activity.bean.ProductClientBean;
import com.cylevik.sort.activity.product.GoodsListActivity;
import com.cylevik.sort.utils.DialogUtils;
import com.cylevik.sort.utils.Utils;
import com.google.gson.Gson;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The rules the goods screens rest on, with the company's configured decimals (3) loaded at the app's start. */
public class GoodsRulesTest extends GoodsTest {

    /**
     * Order matters here. Logging in first gives the token that the backend call sends, and the
     * decimal setting is posted before home launches so the list loads with 3 places.
     */
    GoodsListActivity open() {
        login("admin");
        backend("/sorting/sortingBuyer/supplierCommonDecimalUnitEdit", "{\"commonDecimalUnit\":3}");
        return GoodsListTest.open(fromHome("0", 0, GoodsListActivity.class));
    }

    /**
     * Only goodsPriceUnit is set, because the parseIntent cases below differ by nothing else.
     */
    static ProductClientBean priced(String unit) {
        return new Gson().fromJson("{\"goodsPriceUnit\":\"" + unit + "\"}", ProductClientBean.class);
    }

    @Test
    public void unitConversionJinGongjinWithConfiguredDecimals() throws Exception {
        // lettuce priced by the 斤 for a buyer who weighs in 公斤
        Backend.start().add("items", "{\"id\":\"120\",\"orderCode\":\"DD0002\",\"productId3\":\"112\",\"bookingNum\":\"6\","
                + "\"centBasketNum\":0.0,\"isSorter\":false,\"outStock\":\"0\",\"task\":0,\"type\":0,\"buyerUsualWeightUnit\":\"公斤\"}");
        // The extra lettuce item is added to the backend before the list opens, so it loads with
        // the rest.
        GoodsListActivity a = open();
        View lettuce = card(a, "生菜", "DD0002");
        // Booked as 6 in 斤 and shown in the buyer's 公斤: 6 halved is 3, written with the configured
        // three places as 3.000.
        assertEquals("3.000 公斤 3.000 公斤", text(lettuce, R.id.tvAmount) + " " + text(lettuce, R.id.tvUnit1) + " "
                + text(lettuce, R.id.etTotal) + " " + text(lettuce, R.id.tvUnit));
        click(lettuce.findViewById(R.id.tvSg));                               // 实供 is stored in the price unit
        // Submitting is asynchronous, so the test waits until the backend marks the item sorted
        // before it reads the amount.
        waitFor(() -> stored("120").get("isSorter").getAsBoolean());
        // The stored amount is 6.0: the 3.000 公斤 on the card is converted back to the 斤 price
        // unit.
        assertEquals(6.0, stored("120").get("centBasketNum").getAsDouble(), 1e-9);
        // getDeclaredMethod with setAccessible reaches the method even though it is not public.
        Method card = BaseGoodsOrderListActivity.class.getDeclaredMethod("getGoodsValue", String.class, String.class, String.class);
        card.setAccessible(true);
        // 斤 to 公斤 halves (5 gives 2.500) and 公斤 to 斤 doubles (2.5 gives 5.000), both with three
        // places. The pairs of 千克 and 公斤 keep their own unit and value. Matching units keep the
        // value as typed (1.5), and 袋, not a weight, passes through.
        String[][] cases = {   // unit, value, default unit → shown unit, value
                {"斤", "5", "公斤", "公斤", "2.500"}, {"公斤", "2.5", "斤", "斤", "5.000"}, {"千克", "2", "公斤", "千克", "2"},
                {"公斤", "2", "千克", "公斤", "2"}, {"斤", "1.5", "斤", "斤", "1.5"}, {"袋", "3", "公斤", "袋", "3"}};
        for (String[] c : cases) {
            String[] want = {c[3], c[4]};
            // Each row is joined into the failure message so a mismatch names its case, and both
            // implementations must give the same answer.
            assertArrayEquals(String.join(" ", c), want, (String[]) card.invoke(a, c[0], c[1], c[2]));
            assertArrayEquals(String.join(" ", c), want, Utils.INSTANCE.getGoodsValue(c[0], c[1], c[2]));
        }
        // 2.5 comes back halved as 1.25, formatted to the 2 places passed here and not to the
        // configured 3.
        assertEquals("1.25", a.toUnitValue("公斤", "2.5", 2));
        // 2 boxes of eggs at 30 斤 a box, priced by the 斤: the card proposes 60 with three decimals
        assertEquals("60.000", text(card(a, "鸡蛋", "DD0001"), R.id.etTotal));
    }

    @Test
    public void scaleReading() throws Exception {
        GoodsListActivity a = open();
        // A 1.5 kg reading priced by 公斤 keeps its value and gets three places.
        assertEquals("1.500", a.parseIntent(tag("1.5"), 0, priced("公斤")));
        // The first frame written to the tag is compared byte for byte.
        assertArrayEquals(new byte[]{0x00, (byte) 0xB2, 0x02, 0x0c, 0x02, 0x50, 0x00}, NfcDevice.sent.get(0));
        assertEquals("2.500", a.parseIntent(tag("1.25"), 0, priced("斤")));   // 斤 doubles the kg reading
        assertEquals("0", a.parseIntent(tag(""), 0, priced("斤")));          // status word only
        Intent tag = tag("");
        NfcDevice.reply = new byte[]{0x00};                                    // too short
        // A reply too short to hold a reading yields an empty string rather than "0".
        assertEquals("", a.parseIntent(tag, 0, priced("斤")));
        assertEquals("", a.parseIntent(new Intent(), 0, priced("斤")));       // no tag
    }

    @Test
    public void keypadInputAndControlsChoice() {
        GoodsListActivity a = open();
        // A one-slot array lets the lambda hand back the submitted text, because a captured local
        // cannot be reassigned.
        String[] got = {null};
        // The callback returns Unit.INSTANCE because the dialog takes a Kotlin function.
        DialogUtils.INSTANCE.keyboardDialog(a, "12", s -> {
            got[0] = s;
            return Unit.INSTANCE;
        });
        Dialog keypad = dialog();
        View shown = keypad.findViewById(R.id.tvNumber);
        assertEquals("12", text(keypad.getWindow().getDecorView(), R.id.tvNumber));
        // Trace: "5" replaces the preset "12", the second "." is ignored, and "2" gives "5.2".
        OrderCardTest.keys(keypad, "5", ".", ".", "2");                       // the first key replaces the preset
        assertEquals("5.2", ((android.widget.TextView) shown).getText().toString());
        // Delete drops the last character, leaving "5.". The following "." is then ignored and "0"
        // gives "5.0".
        click(keypad.findViewById(R.id.tvDelete));
        OrderCardTest.keys(keypad, ".", "0");                                 // one "." only
        tap(keypad.findViewById(R.id.tvSend));
        assertEquals("5.0", got[0]);
        // Sending both reports the value and closes the keypad.
        assertFalse(keypad.isShowing());

        List<String> chosen = new ArrayList<>();
        int[] buttons = {R.id.tvCut, R.id.tvPrint, R.id.tvQuest, R.id.tvDismiss};
        // A fresh controls dialog is opened for each button, because every tap closes the dialog
        // it came from.
        for (int b : buttons) {
            DialogUtils.INSTANCE.controlsDialog(a, "4斤", s -> {
                chosen.add(s);
                return Unit.INSTANCE;
            });
            // The dialog title prefixes the weight it was given.
            assertEquals("当前称重数：4斤", text(dialog().getWindow().getDecorView(), R.id.tvAmount));
            tap(dialog().findViewById(b));
            assertFalse(dialog().isShowing());
        }
        assertEquals(List.of("1", "2", "3"), chosen);   // 缺货, 打印, 任务标记; 取消 reports nothing
    }
}
