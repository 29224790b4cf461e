/*
 * Robolectric tests that drive the app's insurance and top-up screens by tapping, typing and
 * feeding photos, then assert the toast, alert, list rows or next screen that each input leads to.
 * Each test builds a signed-in user with a bike through homeWithBike and sets up policies with
 * orderPolicy and paid. It then walks the screens with the shared helpers and reads results back
 * from the backend's stored policies and users. The before and after methods bracket every test
 * with startInsuranceTest and endInsuranceTest. The counter uploads.done and BikeApp's static
 * lists let a test wait for work the app finishes in the background.
 */
package com.renbenix.smart.bike;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.frame.ActivityFrame;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.ui.activity.ActivityHome;
import com.renbenix.smart.bike.ui.activity.ActivitySmartAuthentication;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBikeBuyInsurance;
import com.renbenix.smart.bike.ui.activity.ActivitySmartBindBike;
import com.renbenix.smart.bike.ui.activity.ActivityStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.renbenix.smart.bike.BikeJobsTest.field;
import static com.renbenix.smart.bike.InsuranceJobsTest.BACK;
import static com.renbenix.smart.bike.InsuranceJobsTest.DAY;
import static com.renbenix.smart.bike.InsuranceJobsTest.DAY_MS;
import static com.renbenix.smart.bike.InsuranceJobsTest.FRONT;
import static com.renbenix.smart.bike.InsuranceJobsTest.alert;
import static com.renbenix.smart.bike.InsuranceJobsTest.confirmAlert;
import static com.renbenix.smart.bike.InsuranceJobsTest.endInsuranceTest;
import static com.renbenix.smart.bike.InsuranceJobsTest.galleryPick;
import static com.renbenix.smart.bike.InsuranceJobsTest.galleryPhoto;
import static com.renbenix.smart.bike.InsuranceJobsTest.homeWithBike;
import static com.renbenix.smart.bike.InsuranceJobsTest.idPhoto;
import static com.renbenix.smart.bike.InsuranceJobsTest.orderPolicy;
import static com.renbenix.smart.bike.InsuranceJobsTest.paid;
import static com.renbenix.smart.bike.InsuranceJobsTest.pickDate;
import static com.renbenix.smart.bike.InsuranceJobsTest.policy;
import static com.renbenix.smart.bike.InsuranceJobsTest.policyRequest;
import static com.renbenix.smart.bike.InsuranceJobsTest.productPage;
import static com.renbenix.smart.bike.InsuranceJobsTest.realNameDone;
import static com.renbenix.smart.bike.InsuranceJobsTest.row;
import static com.renbenix.smart.bike.InsuranceJobsTest.rows;
import static com.renbenix.smart.bike.InsuranceJobsTest.screen;
import static com.renbenix.smart.bike.InsuranceJobsTest.send;
import static com.renbenix.smart.bike.InsuranceJobsTest.shows;
import static com.renbenix.smart.bike.InsuranceJobsTest.startInsuranceTest;
import static com.renbenix.smart.bike.InsuranceJobsTest.tabMine;
import static com.renbenix.smart.bike.InsuranceJobsTest.tap;
import static com.renbenix.smart.bike.InsuranceJobsTest.uploads;
import static com.renbenix.smart.bike.InsuranceJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the insurance and top-up steps rest on: tiers for a price, renewal window, status text, input checks. */
public class InsuranceRulesTest extends AppHarness {

    /**
     * Runs before every test, paired with endInsuranceTest in the method after it.
     */
    @Before
    public void freshPurchase() {
        startInsuranceTest();
    }

    @After
    public void stopListening() {
        endInsuranceTest();
    }

    /** From the status tab to the vehicle screen of {@code product}, the real name being known. */
    static Activity vehicleScreen(ActivityHome home, String phone, String product) {
        // Marks the real name as known first, so the authentication screen's next button can be
        // tapped with nothing typed; realNameChecks shows that an empty screen stops at the name
        // instead.
        realNameDone(phone);
        Activity page = productPage(home, product);
        tap(page, R.id.btn_web_buy_insurance);
        Activity auth = screen(page);
        tap(auth, R.id.tv_confirm_authentication_next);
        Activity vehicle = screen(auth);
        // The vehicle screen is handed back only once its GPS serial field has been filled, so
        // callers never type into a screen that is still loading.
        waitFor(() -> text(vehicle, R.id.et_bike_insurance_gps_sn).length() > 0);
        return vehicle;
    }

    /**
     * Reads the toast right after one tap, so it suits checks the screen makes at once;
     * topUpChecks uses waitForToast where the answer comes after a request.
     */
    static void checks(Activity screen, int button, String toast) {
        tap(screen, button);
        assertEquals(toast, toast());
    }

    static Activity detail(ActivityHome home, int id) {
        RouterHelper.startMineInsureInfo(id, home); // as a tap on the policy's row in my policies
        Activity detail = screen(home);
        // The detail is ready once its info text starts with the GPS device label; before that,
        // reading its button or badge could see the layout's defaults.
        waitFor(() -> text(detail, R.id.tv_insurance_detail_info).startsWith("GPS设备号"));
        return detail;
    }

    /** Scrolls a list down to its row {@code position}, as the user does. */
    static void scrollTo(Activity screen, int list, int position) {
        ((android.support.v7.widget.RecyclerView) screen.findViewById(list)).scrollToPosition(position);
        // pass(100) runs after the scroll so that callers can read the rows brought into view.
        pass(100);
    }

    /**
     * A button that is INVISIBLE or GONE both count as "(none)", so tests can compare the result
     * with one string.
     */
    static String button(Activity detail) {
        View button = detail.findViewById(R.id.tv_smart_resume_bike_confirm);
        return button.getVisibility() == View.VISIBLE ? ((TextView) button).getText().toString() : "(none)";
    }

    /**
     * Maps the badge's drawable resource to a word; any other image gives "?", which fails the
     * comparison instead of passing as a known state.
     */
    static String badge(Activity detail) {
        ImageView badge = detail.findViewById(R.id.iv_insurance_detail_status);
        if (badge.getVisibility() != View.VISIBLE) return "(none)";
        // Robolectric's shadow of the drawable records which resource it was loaded from, so no
        // pixel comparison is needed.
        int res = shadowOf(badge.getDrawable()).getCreatedFromResId();
        return res == R.drawable.ic_out_of_date ? "expired" : res == R.drawable.ic_smart_protect ? "protected" : "?";
    }

    // Tiers for a bike price (product with forehead != 0): the vehicle step keeps quota <= price,
    // the tier step quota <= price + 1000; no choice, and giving up, on the tier step.
    @Test
    public void tiersForPrice() throws IOException {
        String phone = "13740000101";
        ActivityHome home = homeWithBike(phone);
        Activity vehicle = vehicleScreen(home, phone, "骑行人身意外险");
        InsuranceJobsTest.fillVehicle(vehicle, "1000");
        // At price 1000 no tier fits, so the vehicle step itself refuses with a toast and no tier
        // screen opens.
        checks(vehicle, R.id.btn_buy_bike_insurance, "没有适合该车辆价格的保险资费");

        // The price is retyped on the same vehicle screen: 2500 gives one tier at 50.0 yuan, and
        // 3000 further down gives two rows, one of them at 80.0.
        type(vehicle, R.id.et_bike_buy_price, "2500");
        tap(vehicle, R.id.btn_buy_bike_insurance);
        Activity tiers = screen(vehicle);
        waitFor(() -> shows(tiers, "资费:50.0元"));
        assertEquals(1, rows(tiers, R.id.recyclerView_insurance_price_lists));
        // Paying with no row chosen is refused.
        checks(tiers, R.id.btn_pay_bike_insurance, "请选择保险资费");
        ((ActivityFrame) tiers).onBackPressed();
        // Going back asks first. Confirming finishes only the tier screen and leaves the vehicle
        // screen open, so the next price can be typed there.
        assertEquals("您确认要放弃支付吗？", alert());
        confirmAlert();
        assertTrue(tiers.isFinishing());
        assertFalse(vehicle.isFinishing());

        type(vehicle, R.id.et_bike_buy_price, "3000");
        tap(vehicle, R.id.btn_buy_bike_insurance);
        Activity more = screen(vehicle);
        waitFor(() -> shows(more, "资费:80.0元"));
        assertEquals(2, rows(more, R.id.recyclerView_insurance_price_lists));
    }

    // The detail's button and badge by payment and time: pay on, renew inside the renewal period
    // (30 days) only, expired or protected badge, no renewal for a product without it.
    @Test
    public void renewalWindowAndBadge() {
        String phone = "13740000102";
        ActivityHome home = homeWithBike(phone);
        // The second argument picks the order's kind. In these tests "1" orders get pay-on and
        // renew buttons, and "2" orders get neither.
        int unpaid = orderPolicy(phone, "1");
        int unpaidOffline = orderPolicy(phone, "2");
        int endsSoon = orderPolicy(phone, "1");
        // The offsets put the end 10 days ahead (inside the 30-day renewal period), 60 days ahead
        // (outside it) and 10 days past.
        paid(phone, endsSoon, 10 * DAY_MS);
        int endsLater = orderPolicy(phone, "1");
        paid(phone, endsLater, 60 * DAY_MS);
        int ended = orderPolicy(phone, "1");
        paid(phone, ended, -10 * DAY_MS);
        int noRenewal = orderPolicy(phone, "2");
        paid(phone, noRenewal, 10 * DAY_MS);

        // An unpaid "1" order offers to keep paying and shows no badge; an unpaid "2" order has no
        // button.
        Activity d = detail(home, unpaid);
        assertEquals("继续支付", button(d));
        assertEquals("(none)", badge(d));
        assertEquals("(none)", button(detail(home, unpaidOffline)));
        // With 10 days left, renewal is offered and the badge still shows protection.
        d = detail(home, endsSoon);
        assertEquals("续保", button(d));
        assertEquals("protected", badge(d));
        // With 60 days left, there is no button, but the badge still shows protection.
        d = detail(home, endsLater);
        assertEquals("(none)", button(d));
        assertEquals("protected", badge(d));
        // Ended 10 days ago: renewal is offered and the badge shows expiry.
        d = detail(home, ended);
        assertEquals("续保", button(d));
        assertEquals("expired", badge(d));
        // A paid "2" order with 10 days left still has no renewal button.
        assertEquals("(none)", button(detail(home, noRenewal)));
    }

    // My policies' status text: unpaid online, offline (taken as insured), paid with its dates; under review without dates.
    @Test
    public void policyStatusText() {
        String phone = "13740000103";
        ActivityHome home = homeWithBike(phone);
        orderPolicy(phone, "1");
        orderPolicy(phone, "2");
        int bought = orderPolicy(phone, "1");
        paid(phone, bought, 100 * DAY_MS);
        // The end time is read back from the stored policy, so the expected date strings follow
        // whatever the backend set.
        long end = (Long) policy(phone, bought).get("endTime");
        SimpleDateFormat day = new SimpleDateFormat(DAY);

        tabMine(home);
        tap(home, R.id.ll_activity_mine_insurance);
        Activity mine = screen(home);
        waitFor(() -> shows(mine, "已支付")); // newest first
        assertTrue(shows(mine, "到期日期：" + day.format(new Date(end))));
        // The purchase date shown must be exactly 365 days before the end; with a 100-day policy
        // paid now, that is 265 days ago.
        assertTrue(shows(mine, "购买日期：" + day.format(new Date(end - 365 * DAY_MS))));
        // The offline order shows as insured, with its end date still under review.
        assertTrue(shows(mine, "已投保"));
        assertTrue(shows(mine, "到期日期：审核中..."));
        // Position 2 is the oldest order, the unpaid one, which is seen only after scrolling.
        scrollTo(mine, R.id.recycler_view_buy_insurance_list, 2);
        assertTrue(shows(mine, "未支付"));
    }

    // The real-name screen's checks in order, and ID photos the OCR can't read.
    @Test
    public void realNameChecks() throws IOException {
        ActivityHome home = homeWithBike("13740000104");
        Activity page = productPage(home, "电动车盗抢险");
        tap(page, R.id.btn_web_buy_insurance);
        Activity auth = screen(page);
        int next = R.id.tv_confirm_authentication_next;
        // Each field is filled only after its toast is seen, so the sequence of toasts pins down
        // the order the screen checks in.
        checks(auth, next, "请输入真实姓名");
        type(auth, R.id.et_smart_authentication_user, "王五");
        checks(auth, next, "请输入身份证号码");
        // A 14-digit number fails the length check; the 18-character number ending in X passes it.
        type(auth, R.id.et_smart_authentication_idcard_num, "11010119900101");
        checks(auth, next, "身份证号码位数不正确");
        type(auth, R.id.et_smart_authentication_idcard_num, "11010119900101123X");
        checks(auth, next, "请输入联系地址");
        type(auth, R.id.et_smart_authentication_address, "北京市西城区3号");
        checks(auth, next, "请拍摄身份证正面照片");
        // A front photo the OCR rejects gives its own toast and leaves the front unset, so the
        // same check fires again.
        idPhoto(auth, R.id.iv_smart_authentication_front, "name=王五\nidNumber=11010119900101123X");
        assertEquals("身份证正面照片不合法，请重新拍摄。", toast());
        checks(auth, next, "请拍摄身份证正面照片");
        idPhoto(auth, R.id.iv_smart_authentication_front, FRONT);
        checks(auth, next, "请拍摄身份证背面照片");
        idPhoto(auth, R.id.iv_smart_authentication_back, "signDate=20200101");
        assertEquals("身份证背面照片不合法，请重新拍摄。", toast());
        checks(auth, next, "请拍摄身份证背面照片");
        idPhoto(auth, R.id.iv_smart_authentication_back, BACK);
        tap(auth, next);
        // With every field and both sides accepted, next leads to the vehicle purchase screen.
        assertEquals(ActivitySmartBikeBuyInsurance.class, screen(auth).getClass());
    }

    // ID photos: a back taken before the front's answer is in leaves each picture on its own side
    @Test
    public void idPhotosKeepTheirSides() throws IOException {
        String phone = "13740000110";
        Activity page = productPage(homeWithBike(phone), "电动车盗抢险");
        tap(page, R.id.btn_web_buy_insurance);
        Activity auth = screen(page);
        // Snapshot of the finished-upload counter; the wait below needs exactly two more.
        int before = uploads.done;
        // Runs before the first tap.
        pass(100);
        snap(auth, R.id.iv_smart_authentication_front, FRONT);
        shadowOf(Looper.getMainLooper()).runOneTask(); // ButterKnife's double-tap guard lets taps through again
        snap(auth, R.id.iv_smart_authentication_back, BACK);
        // Both sides must have finished uploading before next is tapped.
        waitFor(() -> uploads.done == before + 2);
        tap(auth, R.id.tv_confirm_authentication_next);
        assertEquals(ActivitySmartBikeBuyInsurance.class, screen(auth).getClass());
        // The backend's users are read through the field helper. For the user with this phone,
        // each stored address must hold the text written for that side. If no user matches, the
        // loop asserts nothing.
        for (Object user : ((Map<?, ?>) field(backend, "users")).values()) {
            if (phone.equals(field(user, "phone"))) {
                assertEquals(FRONT, picture((String) field(user, "idcardFront")));
                assertEquals(BACK, picture((String) field(user, "idcardBack")));
            }
        }
    }

    /** Photographs one side of the ID card (a picture of its text); the OCR's answer waits until the test lets the app run. */
    static void snap(Activity auth, int side, String fields) throws IOException {
        // The tap starts the camera for a result; its intent names the file the photo must be
        // written to.
        auth.findViewById(side).performClick();
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        File photo = new File(camera.getStringExtra("outputFilePath"));
        write(photo, fields);
        write(new File(photo.getPath() + ".txt"), fields);
        // Returns RESULT_OK with the camera intent's own extras, so the app reads back the same
        // outputFilePath it asked for.
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtras(camera));
    }

    /** The picture kept at this address of the object store. */
    static String picture(String address) throws IOException {
        // Fetches the whole body and decodes it as UTF-8. The try-with-resources closes the stream
        // even when reading fails.
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // The vehicle screen's checks in order.
    @Test
    public void vehicleChecks() throws IOException {
        String phone = "13740000105";
        Activity vehicle = vehicleScreen(homeWithBike(phone), phone, "电动车盗抢险");
        int next = R.id.btn_buy_bike_insurance;
        checks(vehicle, next, "请选择出厂日期");
        pickDate(vehicle, R.id.tv_bike_insurance_bike_produce_time);
        checks(vehicle, next, "请选择购买日期");
        pickDate(vehicle, R.id.tv_bike_insurance_bike_buy_time);
        checks(vehicle, next, "请输入车辆价格");
        // "00" is not empty but counts as zero, so the check moves past the missing price to the
        // price-above-zero rule.
        type(vehicle, R.id.et_bike_buy_price, "00");
        checks(vehicle, next, "车辆价格应大于0");
        type(vehicle, R.id.et_bike_buy_price, "3000");
        checks(vehicle, next, "请拍摄合格证照片");
        // Snapshot of the upload counter so the wait below sees the certificate's upload finish.
        int before = uploads.done;
        synchronized (backend) { // the certificate's upload ends only after the next slot is tapped
            galleryPick(vehicle, R.id.iv_bike_insurance_certificate);
            tap(vehicle, R.id.iv_bike_insurance_bike_pic_all);
            // Closes the dialog that the whole-bike slot opened, so that photo stays unset for the
            // check after the upload.
            ShadowDialog.getLatestDialog().dismiss();
        }
        waitFor(() -> uploads.done > before);
        checks(vehicle, next, "请拍摄整车照片");
        galleryPhoto(vehicle, R.id.iv_bike_insurance_bike_pic_all);
        tap(vehicle, next);
        // All checks passed, so the tier screen with its pay button opens.
        assertTrue(shows(screen(vehicle), "立即支付"));
    }

    // The product page: a clause link opens the clause; no bike yet; a product already bought for the bike.
    @Test
    public void productPageChecks() {
        String phone = "13740000106";
        ActivityHome home = homeWithBike(phone);
        int bought = orderPolicy(phone, "1");
        paid(phone, bought, 100 * DAY_MS);
        Activity page = productPage(home, "电动车盗抢险");
        // The duplicate-purchase alert is asserted only after BikeApp's list holds one entry whose
        // element 1 is this bike's GPS code.
        waitFor(() -> BikeApp.gpsInsuranceMapInfo.size() == 1
                && InsuranceJobsTest.gpsCode(phone).equals(BikeApp.gpsInsuranceMapInfo.get(0).get(1)));
        TextView clauses = page.findViewById(R.id.tv_buy_insurance_clauses);
        ((Spanned) clauses.getText()).getSpans(0, clauses.length(), ClickableSpan.class)[0].onClick(clauses);
        assertTrue(shows(screen(page), "盗抢险条款"));
        // The product bought above for this bike cannot be bought again.
        tap(page, R.id.btn_web_buy_insurance);
        assertEquals("很抱歉，您已经购买过此保险，暂不可重复购买。", alert());
        confirmAlert();

        // A product not yet bought for the bike goes on to the authentication screen.
        Activity other = productPage(home, "骑行人身意外险");
        tap(other, R.id.btn_web_buy_insurance);
        assertEquals(ActivitySmartAuthentication.class, screen(other).getClass());

        // a user who skipped binding and starts the app again
        assertEquals(ActivitySmartBindBike.class, signIn("13740000107").getClass());
        ActivityStart start = open(ActivityStart.class);
        ActivityHome bare = (ActivityHome) screen(start); // after the start page's answer and its countdown
        // The restarted app must show no bound bike before the product page is opened.
        waitFor(() -> BikeApp.gMineBoundBike.isEmpty());
        Activity none = productPage(bare, "电动车盗抢险");
        checks(none, R.id.btn_web_buy_insurance, "请您先添加车辆");
    }

    // The edit screen's checks in order (a bike without a model; a policy without photos).
    @Test
    public void editChecks() throws IOException {
        String phone = "13740000108";
        // Empty model values give a bike without a model, so the edit screen's first check is the
        // model.
        ActivityHome home = homeWithBike(phone, "", "");
        com.renbenix.smart.bike.request.OpenInsuranceRequest bare = policyRequest(phone, "1");
        bare.createOrder();
        // The order is built, then its three photo fields are cleared before sending, so the edit
        // screen starts with none of them.
        bare.certificateImg = null;
        bare.bikePhoto = null;
        bare.bikeInvoice = null;
        int id = send(bare);
        Activity info = detail(home, id);
        RouterHelper.startUpdateInsurance(id, (ActivityFrame) info);
        Activity edit = screen(info);
        // The edit screen is ready once its bike field has text. The clears that follow show that
        // the frame, engine and price fields are filled from the policy.
        waitFor(() -> text(edit, R.id.tv_select_mine_bike).length() > 0);
        int save = R.id.btn_buy_bike_insurance;
        checks(edit, save, "请选择车辆型号");
        type(edit, R.id.tv_select_bike_type, "X2");
        type(edit, R.id.et_bike_insurance_frame_sn, "");
        checks(edit, save, "请输入车架号码");
        type(edit, R.id.et_bike_insurance_frame_sn, "F300");
        type(edit, R.id.et_bike_insurance_engine_sn, "");
        checks(edit, save, "请输入发动机号码");
        type(edit, R.id.et_bike_insurance_engine_sn, "E300");
        type(edit, R.id.et_bike_buy_price, "");
        checks(edit, save, "请输入车辆价格");
        type(edit, R.id.et_bike_buy_price, "0");
        checks(edit, save, "车辆价格应大于0");
        type(edit, R.id.et_bike_buy_price, "2800");
        checks(edit, save, "请拍摄合格证照片");
        galleryPhoto(edit, R.id.iv_bike_insurance_certificate);
        checks(edit, save, "请拍摄整车照片");
        galleryPhoto(edit, R.id.iv_bike_insurance_bike_pic_all);
        checks(edit, save, "请拍摄购车发票照片");
        galleryPhoto(edit, R.id.iv_bike_insurance_invoice);
        tap(edit, save);
        // The alert marks the end of the save; the stored policy is checked only after it.
        waitFor(() -> alert() != null);
        assertEquals("X2", policy(phone, id).get("productModel"));
        // The price is stored as the integer 2800, not as the typed text.
        assertEquals(2800, policy(phone, id).get("bikePrice"));
        assertTrue(((String) policy(phone, id).get("bikeInvoice")).contains("invoice_"));
    }

    // The top-up screen's checks: a code that is not a shop's, then device code and phone.
    @Test
    public void topUpChecks() {
        ActivityHome home = homeWithBike("13740000109");
        // A plain device code is not a shop's code, so a toast is shown and no top-up screen
        // follows.
        RouterHelper.startRechargeDevice("GPS12345", home);
        screen(home);
        assertEquals("请扫描正确的商家二维码", toast());
        // JSON with an id but no name is refused the same way; the next code, with both id and
        // name, opens the top-up screen.
        RouterHelper.startRechargeDevice("{\"id\":7}", home);
        screen(home);
        assertEquals("请扫描正确的商家二维码", toast());

        RouterHelper.startRechargeDevice("{\"id\":7,\"name\":\"示例车行\"}", home);
        Activity topUp = screen(home);
        int go = R.id.btn_recharge_tel;
        checks(topUp, go, "请输入GPS设备编码");
        type(topUp, R.id.et_recharge_gps_code, "G33000003");
        checks(topUp, go, "请输入充值手机号码");
        // Ten digits fail the length check. The eleven-character value that follows passes it but
        // contains the letter o, and its format error arrives after a request, hence waitForToast.
        type(topUp, R.id.et_recharge_tel_mobile, "1394000000");
        checks(topUp, go, "手机号码位数不正确");
        type(topUp, R.id.et_recharge_tel_mobile, "1394000000o");
        tap(topUp, go);
        waitForToast("手机号码格式不正确");
        // Clears the recorded toasts so the second wait has to see a new one rather than the
        // first.
        ShadowToast.reset();
        tap(topUp, go); // the same again: the order is asked for again, not paid as none
        waitForToast("手机号码格式不正确");
    }
}
