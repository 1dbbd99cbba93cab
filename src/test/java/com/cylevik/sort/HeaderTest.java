/*
 * Drives the shared screen header from a shipment screen opened through the home grid, then the
 * login-type screen, then the logout the app performs when a request is refused. Each step clicks
 * a view and then calls next, which takes the started activity off Robolectric's queue, so the
 * order of the next calls must match the order of the clicks. Stored values such as receiptDate,
 * LoginType and token are read back from ZKMmkvUtils.
 */
package com.cylevik.sort;

import static com.cylevik.sort.HomeTest.home;
import static com.cylevik.sort.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.DatePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.cylevik.sort.activity.bean.ShipmentItemBean;
import com.cylevik.sort.activity.login.LoginActivity;
import com.cylevik.sort.activity.login.LoginTypeActivity;
import com.cylevik.sort.activity.setting.SettingActivity;
import com.cylevik.sort.activity.shipment.ShipmentActivity;
import com.cylevik.sort.viewmodel.SortModel;
import com.drake.brv.utils.RecyclerUtilsKt;
import com.dranerio.common.utils.ZKMmkvUtils;
import com.dranerio.common.widget.brv.ZKBrv;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The header of BaseLandscapeActivity, the login-type screen, and logout on HTTP 401. */
public class HeaderTest extends AppTest {

    /**
     * Reads the order codes of the models the list currently holds. If models is null because
     * nothing has loaded yet, the result is an empty list, which is what the wait below polls on.
     */
    static List<String> orderCodes(ZKBrv list) {
        List<String> out = new ArrayList<>();
        List<?> models = RecyclerUtilsKt.getModels(list.getRv());
        if (models != null) for (Object m : models) out.add(((ShipmentItemBean) m).getOrderCode());
        return out;
    }

    @Test
    public void headerPicksDateOpensScreensAndLogsOut() {
        String today = LocalDate.now().toString(), tomorrow = LocalDate.now().plusDays(1).toString();
        ZKMmkvUtils.INSTANCE.put("receiptDate", today);
        MainActivity main = home("admin");
        // Tile 5 of the default grid is ShipmentActivity, as HomeTest's GRID1 lists it for admin's
        // first menu when no pattern is stored.
        ShipmentActivity ship = launch(ShipmentActivity.class, HomeTest.open(HomeTest.grid(main), 5));
        assertEquals(today + "送货时间", text(ship, R.id.tvDate));
        ZKBrv list = ship.findViewById(R.id.recyclerView);
        waitFor(() -> !orderCodes(list).isEmpty());

        click(ship.findViewById(R.id.tvDate));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months start at 0, so getMonthValue is lowered by one: a date in March (3) is
        // passed as 2.
        LocalDate day = LocalDate.now().plusDays(1);
        ((DatePicker) shadowOf(picker).getView()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(tomorrow + "订单", text(ship, R.id.tvDate));
        // Confirming the picker both relabels the header with a different suffix and stores the
        // new date under receiptDate.
        assertEquals(tomorrow, ZKMmkvUtils.INSTANCE.getString("receiptDate"));

        click(ship.findViewById(R.id.layoutMain));
        next(MainActivity.class);
        click(ship.findViewById(R.id.tvSetting));
        next(SettingActivity.class);
        click(ship.findViewById(R.id.tvLoginType));
        next(LoginTypeActivity.class);
        // Logout asks for confirmation first. Confirming finishes the screen, empties the token
        // and starts LoginActivity.
        click(ship.findViewById(R.id.outLogin));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains("确定退出登录?"));
        click(confirm.findViewById(R.id.btn_dialog_confirm));
        assertTrue(ship.isFinishing());
        assertEquals("", ZKMmkvUtils.INSTANCE.getString("token"));
        next(LoginActivity.class);
    }

    @Test
    public void loginTypeStoresTheTypeAndOpensHome() {
        LoginTypeActivity type = launch(LoginTypeActivity.class);
        // Each type tile stores its number as a string under LoginType and starts MainActivity.
        // next consumes that intent before the second tile is tried.
        click(type.findViewById(R.id.tvType1));
        assertEquals("1", ZKMmkvUtils.INSTANCE.getString("LoginType"));
        next(MainActivity.class);
        click(type.findViewById(R.id.tvType2));
        assertEquals("2", ZKMmkvUtils.INSTANCE.getString("LoginType"));
        next(MainActivity.class);
        click(type.findViewById(R.id.btnBack));
        assertTrue(type.isFinishing());
    }

    /** The rule: only code 401 logs out (toast, then the "退出" event); any request refused with 401 does it. */
    @Test
    public void http401LogsOutThroughExitEvent() {
        MainActivity main = home("admin");
        SwitchCompat print = main.findViewById(R.id.tvSwitch);
        // The switch turns checked only once the print setting has come back from the server,
        // which shows that requests with the current token succeed.
        waitFor(print::isChecked);
        ((SortModel) main.getViewModel()).dealTokenInvalid(500, "服务器错误");
        // dealTokenInvalid is called directly with 500 to show that a non-401 code keeps home
        // open.
        assertFalse(main.isFinishing());

        // A token the server never issued makes the switch's next request come back with 401.
        ZKMmkvUtils.INSTANCE.put("token", "unknown-to-the-server");
        click(print);
        waitForToast("登录已失效");
        assertTrue(main.isFinishing());
        assertEquals("", ZKMmkvUtils.INSTANCE.getString("token"));
        next(LoginActivity.class);
    }
}
