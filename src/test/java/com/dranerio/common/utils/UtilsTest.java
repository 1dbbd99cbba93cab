/*
 * Exercises the common utilities under Robolectric. ZKMmkvUtils stores values, parcelables and
 * lists and keeps login state; ZKParamsInterceptor rewrites form posts into JSON inside a real
 * OkHttp chain; the Kotlin extension functions are called from Java through their generated Kt
 * classes, with Java lambdas that return Unit.INSTANCE. The got list collects whatever callbacks
 * deliver so the asserts can check count and order, and JUnit gives each test a fresh one.
 */
package com.dranerio.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.dranerio.Ui;
import com.dranerio.common.R;
import com.dranerio.common.base.viewmodel.ZKDoNothingViewModel;
import com.dranerio.common.bean.WeightSettingBean;
import com.dranerio.common.ext.ActivityKt;
import com.dranerio.common.ext.BrvKt;
import com.dranerio.common.ext.LifecycleOwnerKtKt;
import com.dranerio.common.ext.ResourceKtKt;
import com.dranerio.common.http.ZKResponse;
import com.dranerio.common.http.interceptor.ZKParamsInterceptor;
import com.dranerio.common.widget.brv.ZKBrv;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** ZKMmkvUtils, ZKParamsInterceptor and the extension calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    /**
     * A singleton, so every test in the class writes to the same store.
     */
    private final ZKMmkvUtils mmkv = ZKMmkvUtils.INSTANCE;
    private final List<Object> got = new ArrayList<>();

    @Test
    public void mmkvStoresEachTypeAndLists() {
        mmkv.put("s", "箱");
        mmkv.put("i", 3);
        mmkv.put("d", 1.5);
        mmkv.put("f", 2.5f);
        mmkv.put("b", true);
        assertEquals("箱", mmkv.getString("s"));
        assertEquals(3, mmkv.getInt("i", 0));
        assertEquals(1.5, mmkv.getDouble("d", 0.0), 0);
        assertEquals(2.5f, mmkv.getFloat("f", 9f), 0);
        // A key that was never written gives back the default passed in, here 9f.
        assertEquals(9f, mmkv.getFloat("none", 9f), 0);
        assertTrue(mmkv.getBoolean("b"));
        WeightSettingBean unit = new WeightSettingBean();
        unit.setCommonWeightUnit("公斤");
        unit.setCommonDecimalUnit(1);
        // The bean goes in as an object and comes back through getParcelable with its class, so
        // both fields must survive the round trip.
        mmkv.put("unit", unit);
        assertEquals("公斤", mmkv.getParcelable("unit", WeightSettingBean.class).getCommonWeightUnit());
        assertEquals(1, mmkv.getParcelable("unit", WeightSettingBean.class).getCommonDecimalUnit());
        mmkv.putList("list", Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), mmkv.getList("list", new TypeToken<ArrayList<String>>() { }.getType()));
        // A missing list key yields an empty list, not null.
        assertEquals(Collections.emptyList(), mmkv.getList("missing", new TypeToken<ArrayList<String>>() { }.getType()));
    }

    @Test
    public void mmkvLoginAndLogout() {
        // Arguments are token, account and password, in that order.
        mmkv.loginSuccess("t1", "zhang", "pw");
        // Logging out clears the token but keeps the password and the account, as the asserts
        // below show.
        mmkv.exitLogin();
        assertEquals("", mmkv.getString("token"));
        assertEquals("pw", mmkv.getString("password"));
        assertEquals("zhang", mmkv.getAccount());
        // With user_account blank, getAccount falls back to the phone value and also writes it
        // into user_account, which the last assert checks.
        mmkv.put("user_account", "");
        mmkv.put("phone", "13800000000");
        assertEquals("13800000000", mmkv.getAccount());
        assertEquals("13800000000", mmkv.getString("user_account"));
    }

    @Test
    public void paramsInterceptorTurnsFormPostIntoJsonAndKeepsMultipart() throws Exception {
        Request[] seen = {null};
        // The second interceptor answers every call itself with an empty JSON 200, so no server is
        // needed and seen[0] holds the request after ZKParamsInterceptor has run.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ZKParamsInterceptor()).addInterceptor(chain -> {
            seen[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
        }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/sorting/edit")
                .post(new FormBody.Builder().add("num", "2").add("id", "7").add("remark", "红富士 5斤/箱").build()).build()).execute().close();
        Buffer body = new Buffer();
        seen[0].body().writeTo(body);
        // The form fields come out as one JSON object with keys in alphabetical order (id, num,
        // remark) rather than insertion order, values stay strings, and the slash in the remark is
        // not escaped.
        assertEquals("{\"id\":\"7\",\"num\":\"2\",\"remark\":\"红富士 5斤/箱\"}", body.readUtf8());
        assertEquals("application/json; charset=utf-8", seen[0].body().contentType().toString());
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png",
                RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/png"))).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/upload").post(upload).build()).execute().close();
        // A multipart body passes through untouched: the very same object reaches the next
        // interceptor.
        assertSame(upload, seen[0].body());
    }

    @Test
    public void activityAndFragmentExtensions() {
        AppCompatActivity activity = Ui.activity();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // getActivityVM from the fragment returns the activity-scoped instance, while getVM on the
        // fragment makes a separate fragment-scoped one.
        assertSame(ActivityKt.getVM(activity, ZKDoNothingViewModel.class), ActivityKt.getActivityVM(fragment, ZKDoNothingViewModel.class));
        assertNotSame(ActivityKt.getVM(activity, ZKDoNothingViewModel.class), ActivityKt.getVM(fragment, ZKDoNothingViewModel.class));
        assertEquals(activity.getString(R.string.app_name), ResourceKtKt.string(fragment, R.string.app_name));
        // dimenPx returns the dimension as whole pixels.
        assertEquals(6, ResourceKtKt.dimenPx(activity, R.dimen.dotSize));
        // The Pair becomes an int extra on the result intent, and the activity finishes with
        // RESULT_OK.
        ActivityKt.finishWithResult(activity, new Pair<>("id", 5));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleClickAndViewHelpers() {
        View view = new View(Ui.activity());
        // The window is 1000 ms and the second click follows at once, so only the first reaches
        // the callback.
        ZKExtUtilsKt.singleClick(view, 1000, v -> { got.add(v); return Unit.INSTANCE; });
        view.performClick();
        view.performClick();
        assertEquals(1, got.size());
        // gone makes isVisible false; setVisible(true) makes it true again.
        ZKExtUtilsKt.gone(view);
        assertFalse(ZKExtUtilsKt.isVisible(view));
        ZKExtUtilsKt.setVisible(view, true);
        assertTrue(ZKExtUtilsKt.isVisible(view));
    }

    @Test
    public void launchRequestDeliversDataOrError() throws Exception {
        AppCompatActivity activity = Ui.activity();
        // A response with code 200 reaches onSuccess with its data; the one with 500 below reaches
        // onFailed with its message as errorMsg.
        LifecycleOwnerKtKt.launchRequest(activity, FlowKt.flowOf(new ZKResponse<>(200, "ok", "已分拣")), false, Lifecycle.State.RESUMED, cb -> {
            cb.onSuccess(data -> { got.add(data); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        LifecycleOwnerKtKt.launchRequest(activity, FlowKt.flowOf(new ZKResponse<>(500, "库存不足", "")), false, Lifecycle.State.RESUMED, cb -> {
            cb.onFailed(e -> { got.add(e.getErrorMsg()); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        // Delivery is asynchronous and the two requests may finish in either order, so the test
        // waits for both and checks membership, not order.
        Ui.await(() -> got.size() == 2);
        assertTrue(got.containsAll(Arrays.asList("已分拣", "库存不足")));
    }

    @Test
    public void brvRefreshFailureEndsLoading() throws Exception {
        AppCompatActivity activity = Ui.activity();
        ZKBrv brv = new ZKBrv(activity);
        activity.setContentView(brv);
        // The request throws at once, so the refresh fails, and the callbacks must record loading
        // on, then the failure, then loading off.
        BrvKt.<String>doOnRefresh(brv, c -> { throw new IllegalStateException("断网"); }, cb -> {
            cb.onLoading(on -> { got.add(on); return Unit.INSTANCE; });
            cb.onFailed(e -> { got.add("failed"); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        // showLoading starts the refresh, which runs the request registered above.
        brv.showLoading(null, true);
        Ui.await(() -> got.contains("failed"));
        assertEquals(Arrays.asList(true, "failed", false), got);
    }

    @Test
    public void bindModelsLiveDataSetsModels() {
        AppCompatActivity activity = Ui.activity();
        RecyclerView rv = new RecyclerView(activity);
        // bindModelsLiveData observes through the view's lifecycle owner, so the owner is set
        // before binding.
        ViewTreeLifecycleOwner.set(rv, activity);
        BindingAdapter adapter = new BindingAdapter();
        rv.setAdapter(adapter);
        MutableLiveData<List<String>> data = new MutableLiveData<>();
        BrvKt.bindModelsLiveData(adapter, data);
        // setValue on the main thread notifies an active observer at once, so the models are in
        // place before the assert.
        data.setValue(Arrays.asList("苹果", "梨"));
        assertEquals(Arrays.asList("苹果", "梨"), adapter.getModels());
    }
}
