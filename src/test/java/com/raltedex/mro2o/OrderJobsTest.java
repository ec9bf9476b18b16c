/*
 * Drives a logged-in user's order flows against sServer: booking again from a done order, paying
 * by WeChat or Alipay and cancelling, copying an order number, refunds, evaluations and
 * complaints. The helpers orderScreen, orders and detail walk from the main screen to the order
 * screen, to the orders tab's list and to one order's detail; OrderListJobsTest reuses the last
 * two. Most tests end by reading the order back with post on order.detail or rate.order.lists, and
 * check that the screen saved the fields it was given.
 */
package com.raltedex.mro2o;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.activity.AddressCommonActivity;
import com.raltedex.mro2o.activity.ComplainActivity;
import com.raltedex.mro2o.activity.CouponActivity;
import com.raltedex.mro2o.activity.CreateOrderActivity;
import com.raltedex.mro2o.activity.CreateOrderForFriendActivity;
import com.raltedex.mro2o.activity.EvaluateActivity;
import com.raltedex.mro2o.activity.HomeWebActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.OrderDetailActivity;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.activity.RefundConfirmActivity;
import com.raltedex.mro2o.activity.SelectTimeActivity;
import com.raltedex.mro2o.activity.ShowShopAddressActivity;
import com.raltedex.mro2o.activity.StaffEvaluateActivity;
import com.raltedex.mro2o.activity.StaffListActivity;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.raltedex.seallibrary.model.ShopInfo;
import com.raltedex.youxi.buyer.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobsTest extends UserTest
{
    /** From the orders tab: a done order booked again, to the door, with the first technician, at the first free hour tomorrow. */
    static CreateOrderActivity orderScreen(MainActivity main)
    {
        ListView orders = orders(main);
        // Order 3 is the done order, and its left button opens its product to book it again.
        click(row(orders, at(orders, 3)).findViewById(R.id.btn_left));
        final ProductDetailActivity product = next(main, ProductDetailActivity.class);
        // The door button is used only once the product's name is filled, so the page has its
        // data.
        waitFor(() -> text(product, R.id.tv_product_name).length() > 0);
        click(product, R.id.btn_to_door);
        StaffListActivity staff = next(product, StaffListActivity.class);
        // Position 0 is the first technician in the list.
        tap(list(staff, R.id.gv_list), 0);
        StaffEvaluateActivity evaluate = next(staff, StaffEvaluateActivity.class);
        // Booking waits for the technician to load.
        waitFor(() -> text(evaluate, R.id.tv_staff_name).length() > 0);
        click(evaluate, R.id.next_time);
        SelectTimeActivity time = next(evaluate, SelectTimeActivity.class);
        final RecyclerView hours = (RecyclerView) time.findViewById(R.id.gv_lsit_time_appointment);
        waitFor(() -> hours.getAdapter() != null);
        // Position 1 of the day list is tomorrow.
        click(holder((RecyclerView) time.findViewById(R.id.gv_list_day_appointment), 1));
        // Hours are clicked from the first onward until one of them queues an activity, because a
        // taken hour starts nothing. peekNextStartedActivity leaves the intent in the queue, so
        // next can still read it below.
        for (int i = 0; shadowOf(time).peekNextStartedActivity() == null; i++)
        {
            click(holder(hours, i));
        }
        return next(time, CreateOrderActivity.class);
    }

    /**
     * The list is looked up only after the switch to tab 2, which shows the orders.
     */
    static ListView orders(MainActivity main)
    {
        tab(main, 2);
        return list(main, R.id.gv_list);
    }

    /**
     * id is an order id, which at turns into a row. The wait on the user name makes sure the
     * detail's data has arrived before callers read it.
     */
    static OrderDetailActivity detail(MainActivity main, int id)
    {
        ListView orders = orders(main);
        tap(orders, at(orders, id));
        final OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_user_name).length() > 0);
        return detail;
    }

    @Test
    public void anOrderTakesItsContactRemarkAddressAndCouponAndStaysUnpaidWhenWeChatIsCancelled()
    {
        final CreateOrderActivity order = orderScreen(loggedIn());
        // The coupon hint changes to 有优惠券可用 once the coupon query has answered. The coupon row is
        // used only after that.
        waitFor(() -> "有优惠券可用".equals(String.valueOf(((TextView) order.findViewById(R.id.tv_discount_coupon)).getHint())));

        click(order, R.id.rlty_contact_way);
        CreateOrderForFriendActivity friend = next(order, CreateOrderForFriendActivity.class);
        // A save with empty fields must be refused with a toast. The second save, with a name and
        // a phone, is the one handed back to the order.
        shadowOf(friend).clickMenuItem(R.id.action_save);
        toast("联系人不能为空");
        type(friend, R.id.ed_name, "李雷");
        type(friend, R.id.ed_phone, "13900001111");
        shadowOf(friend).clickMenuItem(R.id.action_save);
        result(order, friend);

        click(order, R.id.rlty_remark);
        confirm("先打电话");
        // The remark is set twice. Only the second remark, 请带精油, is expected on the detail, so a
        // new remark must replace the old one.
        click(order, R.id.rlty_remark);
        confirm("请带精油");

        click(order, R.id.rlty_address);
        AddressCommonActivity addresses = next(order, AddressCommonActivity.class);
        // Position 1 of the saved addresses holds the address that the detail is checked against
        // below.
        tap(list(addresses, R.id.lv_address_list), 1);
        result(order, addresses);

        // The steps are pick, cancel, pick. With a coupon the total is ¥148.00 and without one it
        // is ¥168.0, so the cancel in the middle must restore the full price and the last pick
        // must take the 20 off again.
        for (boolean cancel : new boolean[]{false, true, false})
        {
            click(order, R.id.rlty_discount_coupon);
            CouponActivity coupons = next(order, CouponActivity.class);
            if (cancel)
            {
                click(coupons, R.id.tv_right_coupon);
            } else
            {
                tap(list(coupons, R.id.gv_list), 0);
            }
            result(order, coupons);
            waitFor(() -> text(order, R.id.tv_order_total).equals(cancel ? "¥168.0" : "¥148.00"));
        }

        // Creating the order goes to WeChat pay. After its cancel toast, the app opens the new
        // order's detail.
        click(order, R.id.btn_create_order);
        next(order, WXPayEntryActivity.class);
        toast("支付已取消");
        OrderDetailActivity detail = next(order, OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_user_name).equals("李雷"));
        assertEquals("上海市徐汇区漕溪北路88号", text(detail, R.id.tv_address));
        assertEquals("备注:请带精油", text(detail, R.id.tv_order_remark));
        assertEquals("¥148.00", text(detail, R.id.tv_order_price));
        // The right button still reads 去支付, so the order stayed unpaid.
        assertEquals("去支付", text(detail, R.id.btn_right));
    }

    @Test
    public void anOrderPaidFromTheListStaysUnpaidWhenAlipayIsCancelled() throws Exception
    {
        MainActivity main = loggedIn();
        // unpaidOrder returns the id of the order it made, which at then uses to find that order's
        // row.
        int id = unpaidOrder();
        ListView orders = orders(main);
        click(row(orders, at(orders, id)).findViewById(R.id.btn_right));
        final OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        // The pay-way list can be tapped only once it is shown.
        waitFor(() -> detail.findViewById(R.id.viw_pay_way).isShown());
        // Position 1 is the Alipay entry, per the test's name.
        tap((AdapterView<?>) detail.findViewById(R.id.viw_pay_way).findViewById(R.id.list), 1);
        click(detail, R.id.btn_right);
        toast("支付失败");
        // After the failed payment, the server must still hold the order at status 100.
        assertEquals(100, data(post("order.detail", "id", "" + id)).get("status").getAsInt());
    }

    @Test
    public void anOrderInTheStoreHasItsNumberCarCodeAndMap()
    {
        OrderDetailActivity detail = detail(loggedIn(), 2);
        click(detail, R.id.iv_copy_order_number);
        toast("订单号已复制");
        // The clipboard's first item holds the bare number, and the label on screen must be 订单号:
        // followed by that number.
        String sn = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("订单号:" + sn, text(detail, R.id.tv_order_number));
        click(detail, R.id.btn_left);
        // The left button tries to open another app. None is installed, so the toast shows.
        toast("未安装该应用");
        click(detail, R.id.btn_store_code);
        // The store code page is sServer's map base plus page/code/ plus the order number.
        assertEquals(sServer.mapBase() + "page/code/" + sn, next(detail, HomeWebActivity.class).getIntent().getStringExtra("url"));
        click(detail, R.id.iv_address_flag);
        ShopInfo shop = next(detail, ShowShopAddressActivity.class).getIntent().getParcelableExtra("shopInfo");
        // The map screen gets the shop through the shopInfo extra, and its mapPoint must arrive as
        // the server holds it.
        assertEquals("31.2350,121.4800", shop.mapPoint);
    }

    @Test
    public void aRefundIsRequestedWithAReasonAndItsProgressShown() throws Exception
    {
        MainActivity main = loggedIn();
        OrderDetailActivity detail = detail(main, 1);
        click(detail, R.id.btn_right);
        RefundConfirmActivity refund = next(detail, RefundConfirmActivity.class);
        // Reason position 2 is 不想要了, and the server must store it as refundReason.
        tap(list(refund, R.id.lv_list), 2);
        click(refund, R.id.btn_commit);
        toast("退款申请已成功受理");
        assertEquals("不想要了", data(post("order.detail", "id", "1")).get("refundReason").getAsString());

        // The detail come back to shows the refund, and no longer offers it.
        waitFor(() -> text(detail, R.id.btn_left).equals("退款进度"));
        assertFalse(detail.findViewById(R.id.btn_right).isShown());
        click(detail, R.id.btn_left);
        // The progress page follows the same pattern as the store code: the map base, then
        // page/refund/, then the order id.
        assertEquals(sServer.mapBase() + "page/refund/1", next(detail, HomeWebActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void anEvaluationTakesStarsTextAndAPhotoFromTheCamera() throws Exception
    {
        MainActivity main = loggedIn();
        OrderDetailActivity detail = detail(main, 3);
        click(detail, R.id.btn_right);
        EvaluateActivity evaluate = next(detail, EvaluateActivity.class);
        type(evaluate, R.id.ed_evaluate_content, "好");
        click(evaluate, R.id.btn_evaluate_submit);
        // The first submit, made before any star is tapped, is refused with a toast.
        toast("请输入您的意见!!");
        click(evaluate, R.id.iv_professional_star3);
        // The true flag takes the photo from the camera, per the test's name. It goes in through
        // the first cell of the image grid.
        photo(evaluate, holder((RecyclerView) evaluate.findViewById(R.id.rv_evaluate_images), 0), true);
        type(evaluate, R.id.ed_evaluate_content, "手法很专业");
        click(evaluate, R.id.btn_evaluate_submit);
        toast("评价成功！！");
        JsonObject rate = null;
        // Scans the rates listed for type 2, id 1, status 0 and page 1, and keeps the one whose
        // content is the text typed above.
        for (JsonElement e : data(post("rate.order.lists", "type", "2", "id", "1", "status", "0", "page", "1")).getAsJsonArray("rateList"))
        {
            if (e.getAsJsonObject().get("content").getAsString().equals("手法很专业"))
            {
                rate = e.getAsJsonObject();
            }
        }
        assertEquals(3, rate.get("professional").getAsInt());
        // Professional gets the 3 stars tapped. Environment, which was left untouched, reads 5.
        assertEquals(5, rate.get("environment").getAsInt());
        assertEquals(1, rate.getAsJsonArray("images").size());
        // The detail and the list no longer offer an evaluation: deleting takes its place.
        waitFor(() -> text(detail, R.id.btn_right).equals("删除订单"));
        ListView orders = list(main, R.id.gv_list);
        // The list row of order 3 must also switch its right button to deleting.
        waitFor(() -> text(row(orders, at(orders, 3)), R.id.btn_right).equals("删除订单"));
    }

    @Test
    public void aComplaintTakesAReasonAndAPhotoFromTheGallery() throws Exception
    {
        OrderDetailActivity detail = detail(loggedIn(), 4);
        click(detail, R.id.tv_complain);
        ComplainActivity complain = next(detail, ComplainActivity.class);
        click(complain, R.id.btn_evaluate_submit);
        toast("请选择投诉理由");
        click(complain, R.id.chx_reason_other);
        // With no reason picked, and then with only "other" checked and no text, the submit gets
        // two different refusals.
        click(complain, R.id.btn_evaluate_submit);
        toast("请输入投诉理由");
        // The preset reason at position 1 is 服务态度差, as the server must then store it.
        tap(list(complain, R.id.reason_list), 1);
        photo(complain, holder((RecyclerView) complain.findViewById(R.id.rv_evaluate_images), 0), false);
        click(complain, R.id.btn_evaluate_submit);
        toast("提交成功");
        JsonObject order = data(post("order.detail", "id", "4"));
        assertEquals("服务态度差", order.get("complaint").getAsString());
        // The gallery photo is stored on the order as a path starting with image/.
        assertTrue(order.get("complaintImages").getAsString().startsWith("image/"));
        // Back on the detail, still open, a done order that was complained of offers no complaint.
        result(detail, complain);
        waitFor(() -> !detail.findViewById(R.id.tv_complain).isShown());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void withNoPresetReasonsAComplaintTakesATypedOne() throws Exception
    {
        MainActivity main = loggedIn();
        // The app's configuration offers no preset reasons.
        ConfigInfo config = PreferenceUtils.getObject(main, ConfigInfo.class);
        config.complaint = new ArrayList<>();
        // The changed configuration is saved before the detail opens, so the complaint screen
        // reads the empty list.
        PreferenceUtils.setObject(main, config);
        OrderDetailActivity detail = detail(main, 5);
        click(detail, R.id.tv_complain);
        ComplainActivity complain = next(detail, ComplainActivity.class);
        click(complain, R.id.chx_reason_other);
        type(complain, R.id.ed_evaluate_content, "技师没有带工具");
        click(complain, R.id.btn_evaluate_submit);
        toast("提交成功");
        assertEquals("技师没有带工具", data(post("order.detail", "id", "5")).get("complaint").getAsString());
    }
}
