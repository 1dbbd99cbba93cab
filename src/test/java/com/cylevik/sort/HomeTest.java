/*
 * Checks the home screen against the loopback backend: the server data it shows, how the chosen
 * menu and the stored pattern decide the tile grid, what each tile starts, the version dialog and
 * the serial scale log. home logs in and waits for the screen's server data. The tile helpers
 * scroll, click and read the started intent off Robolectric's queue, so every tap consumes exactly
 * one started activity. Other test classes reuse home, text, grid and open.
 */
package com.cylevik.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.activity.bean.MainBean;
import com.cylevik.sort.activity.setting.PatternActivity;
import com.dranerio.common.utils.ZKMmkvUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home screen (MainActivity) against the backend replacement: its server data, menu to grid, tiles, version check, serial scale. */
public class HomeTest extends AppTest {
    /**
     * Endpoint that, posted with an empty body, returns the stored print setting as the JSON text
     * true or false.
     */
    static final String PRINT_INFO = "/sorting/sortingConfig/sortingConfigIsPrintInfo";
    /** Tiles (screen:weighType) of the pattern grids: "pattern" unset or "0", and "1". */
    static final List<String> GRID1 = List.of("GoodsListActivity:2", "SortedActivity:2", "OrderSortActivity",
            "GoodsSearchActivity", "SupplierSortActivity", "ShipmentActivity");
    /**
     * Eight tiles: the six GRID1 screens with weighType 0 instead of 2 and two screens swapped,
     * then GoodsListActivity and SortedActivity again with weighType 1.
     */
    static final List<String> GRID2 = List.of("GoodsListActivity:0", "SortedActivity:0", "OrderSortActivity",
            "SupplierSortActivity", "GoodsSearchActivity", "ShipmentActivity", "GoodsListActivity:1", "SortedActivity:1");

    /** Logs in (token, account, password stored as LoginActivity does), opens home and waits for its server data. */
    static MainActivity home(String account) {
        // loginSuccess stores the token together with the account and password, so the launch
        // below starts already logged in.
        ZKMmkvUtils.INSTANCE.loginSuccess(Backend.login(account, "123456"), account, "123456");
        MainActivity main = launch(MainActivity.class);
        // The four conditions stand for separate server answers: the warehouse name, the menu
        // list, the grid and the company configuration. waitFor gives up after 20 seconds.
        waitFor(() -> text(main, R.id.tv_all_lib).length() > 0 && !main.getMList().isEmpty()
                && grid(main).getAdapter().getItemCount() > 0
                && !ZKMmkvUtils.INSTANCE.getString("sortingConfigCompanyConfiguration").isEmpty());
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.mainRecycler);
    }

    static void frames() {
        // Advances the main looper by 100 ms so posted layout passes run and newly shown rows get
        // view holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the tile at pos and returns the intent of the screen it started. */
    static Intent open(RecyclerView list, int pos) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled to it and given a frame before the click.
        list.scrollToPosition(pos);
        frames();
        click(list.findViewHolderForAdapterPosition(pos).itemView);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the tile at pos and names the screen it started, as "Screen[:weighType]". */
    static String tap(RecyclerView list, int pos) {
        Intent next = open(list, pos);
        // Some screens receive weighType and others weightType. The first one present is used, and
        // if neither is present no suffix is added.
        Bundle x = next.getExtras() == null ? new Bundle() : next.getExtras();
        Object w = x.containsKey("weighType") ? x.get("weighType") : x.get("weightType");
        // The greedy pattern cuts everything up to the last dot, so
        // ".activity.product.GoodsListActivity" with weighType 2 becomes "GoodsListActivity:2".
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (w == null ? "" : ":" + w);
    }

    static List<String> tiles(MainActivity main) {
        List<String> out = new ArrayList<>();
        // The grid must hold exactly the management list's entries before each tile is tapped in
        // adapter order.
        assertEquals(main.getManagementList().size(), grid(main).getAdapter().getItemCount());
        for (int i = 0; i < grid(main).getAdapter().getItemCount(); i++) out.add(tap(grid(main), i));
        return out;
    }

    @Test
    public void homeShowsServerDataAndPrintSwitchRoundTrips() {
        // The decimal unit is set on the server before home loads, so finding 3 in the stored
        // configuration shows that home fetched it afresh.
        Backend.post("/sorting/sortingBuyer/supplierCommonDecimalUnitEdit", Backend.login("admin", "123456"), "{\"commonDecimalUnit\":3}");
        ZKMmkvUtils.INSTANCE.put("receiptDate", "2030-01-02");
        MainActivity main = home("admin");
        assertEquals("欢迎 admin 使用分拣系统 1028", text(main, R.id.tvTitle));
        assertEquals("2030-01-02订单", text(main, R.id.tvDate));
        assertEquals("东区分拣中心", text(main, R.id.tv_all_lib));
        assertEquals("一号仓", text(main, R.id.tv_all_state));
        assertTrue(main.findViewById(R.id.ll_select_state).isShown());
        assertEquals("按单品分拣", main.getManagementList().get(0).getName());
        JsonObject conf = JsonParser.parseString(ZKMmkvUtils.INSTANCE.getString("sortingConfigCompanyConfiguration")).getAsJsonObject();
        assertEquals("斤", conf.get("commonWeightUnit").getAsString());
        assertEquals(3, conf.get("commonDecimalUnit").getAsInt());
        // No dialog shows here, unlike newerServerVersionStartsForcedUpdate, where the server
        // lists version 1029.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SwitchCompat print = main.findViewById(R.id.tvSwitch);
        waitFor(print::isChecked);
        // The token is read before clicking so the polls below query the same account the switch
        // writes for.
        String token = ZKMmkvUtils.INSTANCE.getString("token");
        click(print);
        // Each click is confirmed on the server side by polling until the stored setting flips,
        // first to false and then back to true.
        waitFor(() -> Backend.post(PRINT_INFO, token, "{}").equals("false"));
        click(print);
        waitFor(() -> Backend.post(PRINT_INFO, token, "{}").equals("true"));
    }

    @Test
    public void selectStateDialogSwitchesMenuAndWarehousePopupChooses() {
        MainActivity main = home("admin");
        click(main.findViewById(R.id.ll_select_state));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView menus = dialog.findViewById(R.id.recyclerView);
        frames();
        // Row 1 of the menu dialog is the 中台仓库 menu, and its radio is picked before confirming.
        click(menus.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rbSelect));
        click(dialog.findViewById(R.id.btn_dialog_confirm));
        assertEquals("中台仓库", text(main, R.id.tvSelectName));
        assertTrue(main.findViewById(R.id.ll_top).isShown());
        // That menu gets a three-tile grid and shows the warehouse bar (ll_top).
        assertEquals(3, grid(main).getAdapter().getItemCount());

        click(main.findViewById(R.id.ll_allstate));
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = popup.getListView();
        assertEquals(List.of("一号仓", "二号仓"), List.of(rows.getAdapter().getItem(0), rows.getAdapter().getItem(1)));
        // performItemClick on row 1 picks the second warehouse and closes the popup.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("二号仓", text(main, R.id.tv_all_state));
        assertFalse(popup.isShowing());
        // the 中台仓库 tiles pass isPermanent and the chosen warehouse on
        assertEquals("GoodsListActivity:2", tap(grid(main), 0));
        // The tap above already consumed tile 0's intent, so open here reads tile 2's. WarehouseID
        // arrives as a long, and 2 belongs to the warehouse just chosen.
        Bundle order = open(grid(main), 2).getExtras();
        assertEquals(true, order.get("isPermanent"));
        assertEquals(false, order.get("isSpecialSupply"));
        assertEquals(2L, order.get("WarehouseID"));
    }

    /** The rule: href 2000 and 3000 have their own grids, any other href follows the stored pattern. */
    @Test
    public void menuHrefAndPatternChooseTheGrid() {
        MainActivity main = home("admin");
        // selectMenu takes the menu's position in the list, not its href.
        main.selectMenu(2); // 出货, href 3000
        assertFalse(main.findViewById(R.id.ll_top).isShown());
        assertEquals(3, grid(main).getAdapter().getItemCount());
        for (MainBean b : main.getManagementList()) assertTrue(b.isPermanent() && b.isSpecialSupply());
        main.selectMenu(1); // 中台仓库, href 2000
        assertTrue(main.findViewById(R.id.ll_top).isShown());
        for (MainBean b : main.getManagementList()) assertTrue(b.isPermanent() && !b.isSpecialSupply());
        // The pattern is read when a menu is selected, so it is stored before selectMenu(0)
        // redraws the grid: "1" gives GRID2's eight tiles and "0" gives GRID1's six.
        ZKMmkvUtils.INSTANCE.put("pattern", "1");
        main.selectMenu(0); // 普通仓库, href 1000
        assertFalse(main.findViewById(R.id.ll_top).isShown());
        assertEquals(8, grid(main).getAdapter().getItemCount());
        assertEquals("计重按单品分拣", main.getManagementList().get(0).getName());
        ZKMmkvUtils.INSTANCE.put("pattern", "0");
        main.selectMenu(0);
        assertEquals(6, grid(main).getAdapter().getItemCount());
    }

    /** guest has no menu: the grid follows the pattern, the pattern screen redraws it, each tile opens its screen. */
    @Test
    public void patternRedrawsGridAndEachTileOpensItsScreen() {
        MainActivity main = home("guest");
        assertFalse(main.findViewById(R.id.ll_select_state).isShown());
        assertFalse(main.findViewById(R.id.ll_top).isShown());
        // tiles taps every tile in order, and for guest the result must match GRID1 exactly,
        // weighType included.
        assertEquals(GRID1, tiles(main));

        click(main.findViewById(R.id.tvYs));
        PatternActivity pattern = next(PatternActivity.class);
        // radio2 stores pattern "1", and home, still alive under PatternActivity, redraws to GRID2
        // without being reopened.
        click(pattern.findViewById(R.id.radio2));
        assertEquals("1", ZKMmkvUtils.INSTANCE.getString("pattern"));
        assertEquals(GRID2, tiles(main));
        click(pattern.findViewById(R.id.radio1));
        assertEquals(6, grid(main).getAdapter().getItemCount());
    }

    /** A home screen destroyed (e.g. after logout) no longer handles the pattern event; the new one does. */
    @Test
    public void destroyedHomeStopsHandlingEvents() {
        ZKMmkvUtils.INSTANCE.loginSuccess(Backend.login("guest", "123456"), "guest", "123456");
        // This first home is built by hand so its controller can drive pause, stop and destroy.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup().visible();
        waitFor(() -> grid(first.get()).getAdapter().getItemCount() == 6);
        first.pause().stop().destroy();
        MainActivity main = home("guest");
        ZKMmkvUtils.INSTANCE.put("pattern", "1");
        // The event is posted directly after storing pattern "1", which is what makes a live home
        // rebuild its grid. frames lets the delivery run.
        LiveEventBus.get("改变").post("改变");
        frames();
        // The new home grows to eight tiles while the destroyed one keeps six, so its handler no
        // longer ran.
        assertEquals(8, main.getManagementList().size());
        assertEquals(6, first.get().getManagementList().size());
    }

    @Test
    public void newerServerVersionStartsForcedUpdate() throws Exception {
        // A fresh server is started so this version record stays out of other tests.
        Backend.start().add("versions", "{\"id\":9,\"projectCode\":\"spwfjapp\",\"verNumber\":1029,\"verAlias\":\"1029\","
                + "\"description\":\"新版本\",\"upgradeMode\":1,\"url\":\"http://127.0.0.1/spwfjapp-1029.apk\",\"isDeleted\":false}");
        home("admin");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        // The message joins the record's description and url with a newline, and the dialog cannot
        // be cancelled.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("新版本\nhttp://127.0.0.1/spwfjapp-1029.apk"));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void abcTestLogsTheSerialScaleBytes() throws Exception {
        File root = Files.createTempDirectory("serial").toFile();
        new File(root, "dev").mkdirs();
        // The fake device tree holds root/dev/ttyS4 with three bytes, which the log below prints
        // as decimals: 0x30 is 48, 0x2E is 46 and 0x35 is 53.
        Files.write(new File(root, "dev/ttyS4").toPath(), new byte[]{0x30, 0x2E, 0x35});
        // The property points the serial code at the temp tree. The finally block clears it so
        // later tests open no fake device.
        System.setProperty("easySerial.root", root.getPath());
        try {
            MainActivity main = home("admin");
            main.abcTest();
            waitFor(() -> ShadowLog.getLogsForTag("abcTest").stream().anyMatch(l -> l.msg.equals("[48,46,53]")));
            // The first abcTest log line carries the port settings, including a 4800 baud rate.
            assertTrue(ShadowLog.getLogsForTag("abcTest").get(0).msg.contains("\"baudRate\":\"B4800\""));
        } finally {
            System.clearProperty("easySerial.root");
        }
    }
}
