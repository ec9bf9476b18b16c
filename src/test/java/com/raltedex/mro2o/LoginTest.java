/*
 * Checks that the orders tab, the profile row, a product's booking and collect actions and the
 * chat icon send a guest to the login screen. It also checks that login there refuses a wrong
 * password or SMS code and accepts the right one. Each test builds the main screen, fills the
 * login screen's fields and presses its buttons, then checks the toast shown and whether
 * O2OUtils.isLogin reports a login.
 */
package com.raltedex.mro2o;

import android.view.View;

import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.utils.O2OUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends UserTest
{
    @Test
    public void theOrdersTabAsksForLoginWhichRefusesAWrongPasswordAndTakesARightOne()
    {
        MainActivity main = mainScreen();
        tab(main, 2);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.ed_login_mobile, "13800000000");
        // Without this click the form takes an SMS code, as the next test uses it. The click moves
        // to the password field typed into below.
        click(login, R.id.tv_login_type);
        type(login, R.id.ed_login_pwd, "654321");
        click(login, R.id.btn_login);
        toast("密码错误");
        // A refused password must leave the app logged out, and the same screen stays open for the
        // right password.
        assertFalse(O2OUtils.isLogin(main));

        type(login, R.id.ed_login_pwd, "123456");
        click(login, R.id.btn_login);
        // The reply comes asynchronously and the login screen finishes itself on success, so the
        // test waits for isFinishing before reading the login state.
        waitFor(() -> login.isFinishing());
        assertTrue(O2OUtils.isLogin(main));
    }

    @Test
    public void theProfileRowAsksForLoginWhichTakesTheSmsCodeAndRefusesAWrongOne()
    {
        MainActivity main = mainScreen();
        tab(main, 3);
        click(main, R.id.lay_to_edit_personal);
        LoginActivity login = next(main, LoginActivity.class);
        // Seven digits are too few for a phone number, so no code is sent and the format toast
        // shows instead.
        type(login, R.id.ed_login_mobile, "1380000");
        click(login, R.id.btn_send_code);
        toast("请输入正确的手机号");
        type(login, R.id.ed_login_mobile, "13900000009");
        click(login, R.id.btn_send_code);
        toast("验证码已发送");
        String sent = smsCode("13900000009");
        // Types a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(login, R.id.ed_login_code, sent.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        toast("验证码错误");
        type(login, R.id.ed_login_code, sent);
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());
        assertTrue(O2OUtils.isLogin(main));
        // A new user: named by the number, no unread messages once the status is in.
        resume(main);
        assertEquals("用户0009", text(main, R.id.tv_user_name));
        // The status is taken as loaded once no fragment is tagged with MainActivity's class name;
        // only then is the unread-message dot checked.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName()) == null);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.v_new_msg).getVisibility());
    }

    @Test
    public void aProductsBookingAndCollectingAndTheChatIconAskForLoginToo()
    {
        MainActivity main = mainScreen();
        tap(list(main, R.id.gv_list), 0);
        ProductDetailActivity product = next(main, ProductDetailActivity.class);
        // The booking buttons show before the product has loaded, and do nothing until it has.
        waitFor(() -> text(product, R.id.tv_product_name).equals("精油全身按摩"));
        // No one is logged in here, so each of these three taps must lead to the login screen.
        click(product, R.id.btn_to_store);
        next(product, LoginActivity.class);
        shadowOf(product).clickMenuItem(R.id.action_collection);
        next(product, LoginActivity.class);
        tab(main, 3);
        click(main, R.id.iv_right);
        next(main, LoginActivity.class);
    }
}
