package com.raltedex.mro2o;

import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.mro2o.activity.MainActivity;
import com.raltedex.mro2o.utils.O2OUtils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest
{
    @Test
    public void theOrdersTabAsksForLoginWhichRefusesAWrongPasswordAndTakesARightOne()
    {
        MainActivity main = mainScreen();
        ((android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.ed_login_mobile, "13800000000");
        click(login, R.id.tv_login_type);
        type(login, R.id.ed_login_pwd, "654321");
        click(login, R.id.btn_login);
        toast("密码错误");
        assertFalse(O2OUtils.isLogin(main));

        type(login, R.id.ed_login_pwd, "123456");
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());
        assertTrue(O2OUtils.isLogin(main));
    }
}
