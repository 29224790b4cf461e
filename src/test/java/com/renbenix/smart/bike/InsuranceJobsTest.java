package com.renbenix.smart.bike;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fast.frame.ActivityFrame;
import com.fast.frame.event.EventCenter;
import com.fast.frame.interrface.OnLoadListener;
import com.google.zxing.BarcodeFormat;
import com.renbenix.smart.bike.bean.CreateInsuranceSuccessBean;
import com.renbenix.smart.bike.bean.MemmberBean;
import com.renbenix.smart.bike.common.ActivityBindFragment;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.request.OpenInsuranceRequest;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindBike;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindScan;
import com.renbenix.smart.bike.ui.activity.ActivitySmartMineInsurance;
import com.renbenix.smart.bike.ui.activity.ActivityStart;
import com.renbenix.smart.bike.ui.fragment.FragmentBuyInsuranceList;
import com.renbenix.smart.bike.ui.fragment.FragmentMineInsuranceList;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wy.smart.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Insurance, payment and the phone top-up, through the app's screens as they are joined,
 * against the backend stand-in. Payment ends unpaid here: Alipay's SDK answers "not paid" and
 * WeChat's app is absent, so a pay step ends with the screen's own not-paid message.
 */
public class InsuranceJobsTest extends AppHarness {

    static final String DAY = "yyyy-MM-dd";
    static final long DAY_MS = 24 * 60 * 60 * 1000L;

    /** Counts the picture uploads the app's object store reports done. */
    public static class Uploads {
        volatile int done;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(EventCenter event) {
            if ("UPLOAD_OSS_SUCCESS".equals(event.type)) done++;
        }
    }

    static final Uploads uploads = new Uploads();

    @Before
    public void freshPurchase() {
        startInsuranceTest();
    }

    @After
    public void stopListening() {
        endInsuranceTest();
    }

    /** A new process: no purchase under way; uploads are counted. */
    static void startInsuranceTest() {
        BikeApp.insuranceRequest = new OpenInsuranceRequest();
        EventBus.getDefault().register(uploads);
    }

    static void endInsuranceTest() {
        EventBus.getDefault().unregister(uploads);
    }

    // ------------------------------------------------------------------ the user's steps

    /** Signs in a new user and binds a bike (GPS code "I" + phone) on the bind screen; returns home. */
    static ActivityHome homeWithBike(String phone) {
        return homeWithBike(phone, "凤凰", "X1");
    }

    static ActivityHome homeWithBike(String phone, String brand, String model) {
        Activity bind = signIn(phone);
        assertEquals(ActivitySmartBindBike.class, bind.getClass());
        type(bind, R.id.et_smart_bind_bike_gps_sn, gpsCode(phone));
        type(bind, R.id.et_smart_bind_bike_name, "车" + phone.substring(7));
        type(bind, R.id.tv_select_bike_brand, brand);
        type(bind, R.id.tv_select_bike_type, model);
        tap(bind, R.id.tv_confirm_bind_bike_action);
        ActivityHome home = (ActivityHome) screen(bind);
        waitFor(() -> BikeApp.gMineBoundBike.size() == 1 && BikeApp.gMineBoundBike.get(0).gpsCode.equals(gpsCode(phone)));
        return home;
    }

    /** Tab "我的" -> my policies -> the policy row "电动车盗抢险"; returns its detail screen. */
    static Activity policyDetail(ActivityHome home) {
        tabMine(home);
        tap(home, R.id.ll_activity_mine_insurance);
        Activity mine = screen(home);
        row(mine, "电动车盗抢险");
        return screen(mine);
    }

    static String gpsCode(String phone) {
        return "I" + phone;
    }

    static void tabMine(ActivityHome home) {
        ((ViewGroup) home.findViewById(R.id.home_bottom_tab_bar)).getChildAt(2).performClick();
        waitFor(() -> true);
    }

    /** From the status tab: the product list, then the product page of {@code product}. */
    static Activity productPage(ActivityHome home, String product) {
        tap(home, R.id.tv_tab_bike_insurance_buy);
        Activity list = screen(home);
        row(list, product);
        Activity page = screen(list);
        waitFor(() -> true);
        return page;
    }

    /** Photographs one side of the ID card on the real-name screen; the OCR stand-in reads {@code fields}. */
    static void idPhoto(Activity auth, int side, String fields) throws IOException {
        int before = uploads.done;
        tap(auth, side);
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        File photo = new File(camera.getStringExtra("outputFilePath")); // where the camera takes it
        write(photo, "jpeg");
        write(new File(photo.getPath() + ".txt"), fields);
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtras(camera));
        if (fields.contains("=")) waitFor(() -> uploads.done > before || toast().contains("不合法"));
        drainStarted();
    }

    static final String FRONT = "name=张三\nidNumber=110101199001011234\naddress=北京市东城区1号";
    static final String BACK = "signDate=20200101\nexpiryDate=20400101";

    /** Picks a picture from the gallery for a photo slot (vehicle and edit screens). */
    static void galleryPhoto(Activity screen, int slot) throws IOException {
        int before = uploads.done;
        galleryPick(screen, slot);
        waitFor(() -> uploads.done > before);
        drainStarted();
    }

    /** As galleryPhoto, without waiting for the upload. */
    static void galleryPick(Activity screen, int slot) throws IOException {
        File picture = File.createTempFile("bike", ".jpg");
        write(picture, "jpeg");
        tap(screen, slot);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Activity take = screen(screen);
        Intent pick = shadowOf(take).getNextStartedActivityForResult().intent;
        shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Opens the date picker of {@code field} and confirms the date it offers (today). */
    static void pickDate(Activity screen, int field) {
        tap(screen, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        findButton(picker.getWindow().getDecorView()).performClick();
        waitFor(() -> true);
    }

    /** The vehicle screen filled in as the user does: dates, price and the two required photos. */
    static void fillVehicle(Activity vehicle, String price) throws IOException {
        pickDate(vehicle, R.id.tv_bike_insurance_bike_produce_time);
        pickDate(vehicle, R.id.tv_bike_insurance_bike_buy_time);
        type(vehicle, R.id.et_bike_buy_price, price);
        galleryPhoto(vehicle, R.id.iv_bike_insurance_certificate);
        galleryPhoto(vehicle, R.id.iv_bike_insurance_bike_pic_all);
    }

    /** WeChat's answer to a pay request, as the WeChat app hands it to the app's WXPayEntryActivity. */
    static Activity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=stub-app";
        int sdkVersion = 0x27000D00;
        String wechat = "com.tencent.mm";
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wechat))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        Activity entry = open(answer);
        waitFor(() -> true);
        return entry;
    }

    // ------------------------------------------------------------------ set-up through the app's Api

    /** Set-up: the real-name step already made for this user (AddInsuranceOrder, statusNext 0). */
    static void realNameDone(String phone) {
        OpenInsuranceRequest r = policyRequest(phone, "1");
        r.authNext();
        send(r);
    }

    /** Set-up: an unpaid policy of {@code product} for the user's bike (AddInsuranceOrder, statusNext 1). */
    static int orderPolicy(String phone, String product) {
        OpenInsuranceRequest r = policyRequest(phone, product);
        r.createOrder();
        return send(r);
    }

    static OpenInsuranceRequest policyRequest(String phone, String product) {
        String oss = backend.baseUrl() + "/oss/";
        OpenInsuranceRequest r = new OpenInsuranceRequest();
        r.insuranceId = product;
        r.realName = "李四";
        r.idcardNumber = "110101199001015678";
        r.adderss = "北京市东城区2号";
        r.phone = phone;
        r.idcardFront = oss + "front.jpg";
        r.idcardBack = oss + "back.jpg";
        r.bikeBrand = "凤凰";
        r.productModel = "X1";
        r.frameCode = "F100";
        r.engineCode = "E100";
        r.gpsCode = gpsCode(phone);
        r.produceTime = "2024-01-02";
        r.purchaseTime = "2024-02-03";
        r.bikePrice = "3000";
        r.certificateImg = oss + "certificate.jpg";
        r.bikePhoto = oss + "bike.jpg";
        r.bikeInvoice = oss + "invoice.jpg";
        r.insurancePrice = "149.0";
        r.insurancePeriod = "12";
        r.insuranceQuota = "3000";
        return r;
    }

    static int send(OpenInsuranceRequest r) {
        final int[] id = {0};
        Api.get().saveInsuranceOrder(r, new OnLoadListener<CreateInsuranceSuccessBean>() {
            @Override
            public void onSuccess(CreateInsuranceSuccessBean answer) {
                id[0] = answer.data.id;
            }
        });
        waitFor(() -> id[0] != 0);
        return id[0];
    }

    /** The stand-in's policy {@code id}, as billing keeps it. */
    static Map<String, Object> policy(String phone, int id) {
        for (Map<String, Object> p : backend.policies(phone)) {
            if (p.get("id").equals(id)) return p;
        }
        throw new AssertionError("no policy " + id);
    }

    /** The billing stand-in set to paid by the test: cover from a year before its end to its end. */
    static void paid(String phone, int id, long endFromNow) {
        synchronized (backend) {
            Map<String, Object> p = policy(phone, id);
            long end = System.currentTimeMillis() + endFromNow;
            p.put("payStatus", 2);
            p.put("startTime", end - 365 * DAY_MS);
            p.put("endTime", end);
        }
    }

    // ------------------------------------------------------------------ reading and driving screens

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Waits for the screen the app starts next (not a permission request) and opens it. */
    static Activity screen(Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        }, 100);
        drainStarted();
        return open(started[0]);
    }

    /** A tap as a user makes it, a while after the last one, so the app's double-tap guard lets it through. */
    static void tap(Activity screen, int id) {
        drainStarted();
        click(screen, id);
    }

    /** Taps the list row that shows {@code text}. */
    static void row(Activity screen, String text) {
        waitFor(() -> find(screen.getWindow().getDecorView(), text) != null);
        View view = find(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        drainStarted();
        view.performClick();
        waitFor(() -> true);
    }

    static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Button findButton(View root) {
        if (root instanceof Button) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The message of the app's confirm dialog now showing, or null. */
    static String alert() {
        AlertDialog dialog = showingAlert();
        if (dialog == null) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static AlertDialog showingAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    static void confirmAlert() {
        drainStarted();
        showingAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Opens the screen {@code from} started last and closes it before any answer reaches it; returns its page. */
    static Fragment closedBeforeAnswer(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        drainStarted();
        synchronized (backend) { // the stand-in answers only once the screen is closed
            ActivityController<ActivityBindFragment> screen = Robolectric.buildActivity(ActivityBindFragment.class, started).setup();
            Fragment page = screen.get().getSupportFragmentManager().getFragments().get(0);
            screen.pause().stop().destroy();
            return page;
        }
    }

    /** Rows the list's adapter holds (all of them, not only those laid out). */
    static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ the jobs

    // Status tab -> products -> product page -> real name (OCR, upload) -> vehicle -> tier -> Alipay, unpaid;
    // a tier the catalogue forbids is in neither the product's table nor the tier grid; a tier tapped in the table shows its price.
    @Test
    public void buyInsuranceOnline() throws IOException {
        String phone = "13740000001";
        ActivityHome home = homeWithBike(phone);
        tap(home, R.id.tv_tab_bike_insurance_buy);
        Activity list = screen(home);
        waitFor(() -> shows(list, "50.0元起"));
        assertTrue(shows(list, "99.0元起"));
        row(list, "电动车盗抢险");
        Activity page = screen(list);
        waitFor(() -> true);
        assertEquals("注：该保险需要在线支付", text(page, R.id.tv_web_pay_insurance_online));
        WebView summary = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_web_insurance_info)).getChildAt(0)).getChildAt(0);
        assertEquals(backend.baseUrl().replace("/tracker", "/stub/page/product-1"), shadowOf(summary).getLastLoadedUrl());
        assertTrue(shows(page, "资费(元)"));
        assertTrue(shows(page, "保额：3000元 (12个月)"));
        assertEquals(3, rows(page, R.id.recyclerView_insurance_type_lists)); // header, 2000 and 3000; 5000 is forbidden
        row(page, "保额：3000元 (12个月)");
        assertEquals("149.0元", text(page, R.id.btn_web_pay_insurance_money));
        row(page, "资费(元)");
        assertEquals("149.0元", text(page, R.id.btn_web_pay_insurance_money));

        tap(page, R.id.btn_web_buy_insurance);
        Activity auth = screen(page);
        assertEquals(phone, text(auth, R.id.et_smart_authentication_mobile));
        idPhoto(auth, R.id.iv_smart_authentication_front, FRONT);
        assertEquals("张三", text(auth, R.id.et_smart_authentication_user));
        assertEquals("北京市东城区1号", text(auth, R.id.et_smart_authentication_address));
        idPhoto(auth, R.id.iv_smart_authentication_back, BACK);
        tap(auth, R.id.tv_confirm_authentication_next);

        Activity vehicle = screen(auth);
        waitFor(() -> text(vehicle, R.id.et_bike_insurance_gps_sn).equals(gpsCode(phone)));
        assertEquals("凤凰", text(vehicle, R.id.tv_select_bike_brand));
        type(vehicle, R.id.et_bike_insurance_frame_sn, "f-1");
        type(vehicle, R.id.et_bike_insurance_engine_sn, "e-1");
        fillVehicle(vehicle, "3000");
        tap(vehicle, R.id.btn_buy_bike_insurance);

        Activity pay = screen(vehicle);
        waitFor(() -> shows(pay, "资费:99.0元"));
        assertEquals(2, rows(pay, R.id.recyclerView_insurance_price_lists)); // no 0元 row, no forbidden 199元 tier
        assertFalse(shows(pay, "资费:0.0元"));
        row(pay, "资费:149.0元");
        assertEquals("149.0元", text(pay, R.id.tv_pay_insurance_money));
        tap(pay, R.id.btn_pay_bike_insurance);
        waitForToast("支付失败");

        List<Map<String, Object>> policies = backend.policies(phone);
        assertEquals(1, policies.size());
        assertEquals(1, policies.get(0).get("payStatus"));
        assertEquals(149.0, policies.get(0).get("insurancePrice"));
        assertEquals("张三", policies.get(0).get("realName"));
        assertEquals(gpsCode(phone), policies.get(0).get("gpsCode"));
        assertEquals("F-1", policies.get(0).get("frameCode"));
        assertEquals("E-1", policies.get(0).get("engineCode"));
    }

    // Offline product: a known real name comes prefilled; the tier step ends in the no-payment dialog, then my policies.
    @Test
    public void buyInsuranceOffline() throws IOException {
        String phone = "13740000002";
        ActivityHome home = homeWithBike(phone);
        realNameDone(phone);
        Activity page = productPage(home, "骑行人身意外险");
        assertEquals("注：该保险不需要在线支付", text(page, R.id.tv_web_pay_insurance_online));
        tap(page, R.id.btn_web_buy_insurance);
        Activity auth = screen(page);
        assertEquals("李四", text(auth, R.id.et_smart_authentication_user));
        tap(auth, R.id.tv_confirm_authentication_next);
        Activity vehicle = screen(auth);
        waitFor(() -> text(vehicle, R.id.et_bike_insurance_gps_sn).equals(gpsCode(phone)));
        fillVehicle(vehicle, "3000");
        tap(vehicle, R.id.btn_buy_bike_insurance);

        Activity tiers = screen(vehicle);
        row(tiers, "资费:80.0元");
        tap(tiers, R.id.btn_pay_bike_insurance);
        waitFor(() -> alert() != null);
        assertEquals("您的投保信息已提交，该保险无需在线支付，请等待审核。", alert());
        confirmAlert();
        Activity mine = screen(tiers);
        waitFor(() -> shows(mine, "已投保"));
        assertEquals(0, backend.policies(phone).get(0).get("onlinePayment"));
    }

    // A member record (findMembersList) passed as a Parcelable keeps its user id.
    @Test
    public void memberKeepsItsUserIdThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        MemmberBean.DataBean.objectFromData("{\"userId\":42,\"userImgBehand\":\"b.jpg\"}").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(42, MemmberBean.DataBean.CREATOR.createFromParcel(parcel).userId);
    }

    // Entries to the products: tab "我的", my policies and the product page's back all open the product list.
    @Test
    public void productListEntries() {
        ActivityHome home = homeWithBike("13740000003");
        tabMine(home);
        tap(home, R.id.ll_mine_buy_insurance);
        Activity list = screen(home);
        row(list, "电动车盗抢险");
        Activity page = screen(list);
        waitFor(() -> true);
        ((ActivityFrame) page).onBackPressed();
        waitFor(() -> true);
        Activity listAgain = screen(page);
        waitFor(() -> shows(listAgain, "99.0元起"));

        tap(home, R.id.ll_activity_mine_insurance);
        Activity mine = screen(home);
        waitFor(() -> shows(mine, "您还未购买保险~"));
        tap(mine, R.id.btn_buy_insurance);
        Activity again = screen(mine);
        waitFor(() -> shows(again, "50.0元起"));
    }

    // Tab "我的" -> my policies (status, under review) -> the policy's detail with "继续支付".
    @Test
    public void myPolicies() {
        String phone = "13740000004";
        ActivityHome home = homeWithBike(phone);
        orderPolicy(phone, "1");
        tabMine(home);
        tap(home, R.id.ll_activity_mine_insurance);
        Activity mine = screen(home);
        waitFor(() -> shows(mine, "电动车盗抢险"));
        assertTrue(shows(mine, "未支付"));
        assertTrue(shows(mine, "购买日期：审核中..."));
        row(mine, "电动车盗抢险");
        Activity detail = screen(mine);
        waitFor(() -> text(detail, R.id.tv_smart_resume_bike_confirm).equals("继续支付"));
        assertEquals("由示例财产保险公司承保", text(detail, R.id.tv_insurance_detail_number));
        assertTrue(text(detail, R.id.tv_insurance_detail_info).contains("保额：3000元"));
        assertTrue(text(detail, R.id.tv_insurance_detail_info).contains("保险开始时间：审核中"));
    }

    // The policy tabs screen shows its three tabs; the first tab's renew button is not ready.
    @Test
    public void policyTabs() {
        ActivitySmartMineInsurance tabs = open(ActivitySmartMineInsurance.class);
        waitFor(() -> true);
        assertTrue(shows(tabs, "保单信息"));
        assertTrue(shows(tabs, "投保人信息"));
        assertTrue(shows(tabs, "保险车辆信息"));
        tap(tabs, R.id.tv_tab_insurance_resume);
        assertEquals("功能待完善", toast());
    }

    // Detail "继续支付" -> pay screen; Alipay answers unpaid, WeChat's answer comes back unpaid too.
    @Test
    public void payUnpaidPolicy() {
        String phone = "13740000005";
        ActivityHome home = homeWithBike(phone);
        int id = orderPolicy(phone, "1");
        Activity detail = policyDetail(home);
        waitFor(() -> text(detail, R.id.tv_smart_resume_bike_confirm).equals("继续支付"));
        tap(detail, R.id.tv_smart_resume_bike_confirm);
        Activity pay = screen(detail);
        waitFor(() -> true);
        assertEquals("149.0", text(pay, R.id.tv_pay_insure_real_money));

        tap(pay, R.id.btn_pay_bike_insurance);
        waitForToast("支付失败");

        click(pay, R.id.ll_pay_type_wechat);
        tap(pay, R.id.btn_pay_bike_insurance);
        waitForToast("支付订单已创建");
        Activity entry = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", toast());
        assertTrue(entry.isFinishing());
        assertFalse(pay.isFinishing());
        assertEquals(1, policy(phone, id).get("payStatus"));
    }

    // Tier step: a pay-order request that failed is made again on the next press; WeChat fetches its own order.
    @Test
    public void payOrderAgain() throws InterruptedException {
        String phone = "13740000010";
        ActivityHome home = homeWithBike(phone);
        Activity page = productPage(home, "电动车盗抢险");
        BikeApp.insuranceRequest = policyRequest(phone, "1");
        BikeApp.insuranceRequest.createOrder();
        RouterHelper.startBuyInsurance((ActivityFrame) page, false);
        Activity pay = screen(page);
        row(pay, "资费:149.0元");
        synchronized (backend) { // the order is made, and answered, only after the tap
            tap(pay, R.id.btn_pay_bike_insurance);
        }
        while (backend.policies(phone).isEmpty()) Thread.sleep(10);
        int id = (Integer) backend.policies(phone).get(0).get("id");
        paid(phone, id, 300 * DAY_MS);
        waitForToast("订单已支付");
        policy(phone, id).put("payStatus", 1);
        tap(pay, R.id.btn_pay_bike_insurance);
        waitForToast("支付失败");

        click(pay, R.id.ll_pay_type_wechat);
        tap(pay, R.id.btn_pay_bike_insurance);
        waitForToast("支付订单已创建");
        assertEquals(1, backend.policies(phone).size());
    }

    // The product list and my policies, closed before their first answers come, take them without a crash.
    @Test
    public void listsClosedBeforeTheirAnswers() {
        String phone = "13740000011";
        ActivityHome home = homeWithBike(phone);
        orderPolicy(phone, "1");
        RouterHelper.startBuyInsureList(home);
        FragmentBuyInsuranceList products = (FragmentBuyInsuranceList) closedBeforeAnswer(home);
        waitFor(() -> products.mAdapter.getItemCount() > 0);
        RouterHelper.startMineInsureList(home);
        FragmentMineInsuranceList policies = (FragmentMineInsuranceList) closedBeforeAnswer(home);
        waitFor(() -> policies.mAdapter.getItemCount() > 0);
    }

    // A paid policy in its renewal period: "续保" -> real name and vehicle prefilled -> InsuranceRenewal -> pay.
    @Test
    public void renewPolicy() {
        String phone = "13740000006";
        ActivityHome home = homeWithBike(phone);
        int id = orderPolicy(phone, "1");
        paid(phone, id, 10 * DAY_MS);
        Activity detail = policyDetail(home);
        waitFor(() -> text(detail, R.id.tv_insurance_detail_info).startsWith("GPS设备号"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_smart_resume_bike_confirm).getVisibility());
        assertEquals("续保", text(detail, R.id.tv_smart_resume_bike_confirm));
        tap(detail, R.id.tv_smart_resume_bike_confirm);
        Activity auth = screen(detail);
        assertEquals("李四", text(auth, R.id.et_smart_authentication_user));
        assertEquals("110101199001015678", text(auth, R.id.et_smart_authentication_idcard_num));
        tap(auth, R.id.tv_confirm_authentication_next);
        Activity vehicle = screen(auth);
        assertEquals("F100", text(vehicle, R.id.et_bike_insurance_frame_sn));
        assertEquals("2024-01-02", text(vehicle, R.id.tv_bike_insurance_bike_produce_time));
        assertEquals("3000", text(vehicle, R.id.et_bike_buy_price));
        tap(vehicle, R.id.btn_buy_bike_insurance);
        Activity pay = screen(vehicle);
        assertEquals("续保订单创建成功", toast());
        waitFor(() -> true);
        assertEquals("149.0", text(pay, R.id.tv_pay_insure_real_money));
        tap(pay, R.id.btn_pay_bike_insurance);
        waitForToast("支付失败");

        List<Map<String, Object>> policies = backend.policies(phone);
        assertEquals(2, policies.size());
        assertEquals(1, policies.get(0).get("payStatus"));
        assertEquals("F100", policies.get(0).get("frameCode"));
    }

    // Edit a policy (opened as RouterHelper.startUpdateInsurance opens it): updateBikeInsurance, dialog, my policies reload.
    @Test
    public void editPolicy() {
        String phone = "13740000007";
        ActivityHome home = homeWithBike(phone);
        int id = orderPolicy(phone, "1");
        tabMine(home);
        tap(home, R.id.ll_activity_mine_insurance);
        Activity mine = screen(home);
        row(mine, "电动车盗抢险");
        Activity detail = screen(mine);
        waitFor(() -> text(detail, R.id.tv_smart_resume_bike_confirm).equals("继续支付"));
        RouterHelper.startUpdateInsurance(id, (ActivityFrame) detail);
        Activity edit = screen(detail);
        waitFor(() -> text(edit, R.id.tv_select_bike_type).equals("X1"));
        assertEquals("E100", text(edit, R.id.et_bike_insurance_engine_sn));
        type(edit, R.id.et_bike_insurance_frame_sn, "F200");
        type(edit, R.id.tv_select_bike_brand, "雅迪");
        tap(edit, R.id.btn_buy_bike_insurance);
        waitFor(() -> alert() != null);
        assertEquals("资料修改成功", toast());
        assertEquals("资料修改成功，请返回我的保单查看。", alert());
        assertEquals("F200", policy(phone, id).get("frameCode"));
        assertEquals("雅迪", policy(phone, id).get("bikeBrand"));

        paid(phone, id, 300 * DAY_MS); // a change on the server that only a reload shows
        confirmAlert();
        assertTrue(edit.isFinishing());
        waitFor(() -> shows(mine, "已支付"));
    }

    // App start sets the price; a shop's code opens top-up; the GPS code is scanned; Alipay, then WeChat, unpaid.
    @Test
    public void topUpPhoneBill() {
        ActivityStart start = open(ActivityStart.class);
        screen(start); // sign-in, once the start page has answered and the countdown ended
        assertEquals(199.0, BikeApp.DEVICE_BUY_MONEY, 0);
        String phone = "13740000008";
        ActivityHome home = homeWithBike(phone);
        RouterHelper.startRechargeDevice("{\"id\":7,\"name\":\"示例车行\"}", home); // as the scan of a shop's code does
        Activity topUp = screen(home);
        assertEquals("示例车行", text(topUp, R.id.et_recharge_shop_name));
        assertEquals("199.0元", text(topUp, R.id.btn_recharge_money));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(topUp, R.id.iv_recharge_scan_gps_sn);
        Activity scan = screen(topUp);
        assertEquals(ActivitySmartBindScan.class, scan.getClass());
        showToCamera(scan, BarcodeFormat.QR_CODE, "G33000001");
        waitFor(() -> text(topUp, R.id.et_recharge_gps_code).equals("G33000001"));
        assertTrue(scan.isFinishing());

        type(topUp, R.id.et_recharge_tel_mobile, "13940000001");
        tap(topUp, R.id.btn_recharge_tel);
        waitForToast("支付失败");

        click(topUp, R.id.ll_recharge_pay_type_wechat);
        tap(topUp, R.id.btn_recharge_tel);
        waitForToast("支付订单已创建");
        assertFalse(topUp.isFinishing());
        start.finish();
    }

    // The shop pays: the pay-for-me order, its dialog, then home.
    @Test
    public void topUpPaidByShop() {
        ActivityHome home = homeWithBike("13740000009");
        RouterHelper.startRechargeDevice("{\"id\":7,\"name\":\"示例车行\"}", home);
        Activity topUp = screen(home);
        type(topUp, R.id.et_recharge_gps_code, "g33000002");
        type(topUp, R.id.et_recharge_tel_mobile, "13940000002");
        click(topUp, R.id.ll_pay_recharge_type_other);
        tap(topUp, R.id.btn_recharge_tel);
        waitFor(() -> alert() != null);
        assertEquals("代付订单新增成功，请等待商家处理。", alert());
        confirmAlert();
        assertEquals(ActivityHome.class, screen(topUp).getClass());
        assertTrue(topUp.isFinishing());
    }
}
