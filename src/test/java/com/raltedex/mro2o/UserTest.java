package com.raltedex.mro2o;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.seallibrary.model.OrderInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Ways to log in, to act on lists, dialogs, popups and results, and to ask the API stand-in what no screen shows. */
@Config(shadows = UserTest.PathImageView.class)
public abstract class UserTest extends AppTest
{
    /** Robolectric decodes no file through a descriptor: an ImageView shows a picked photo from its path instead. */
    @Implements(ImageView.class)
    public static class PathImageView extends ShadowView
    {
        @RealObject
        ImageView mReal;

        @Implementation
        public void setImageURI(Uri uri)
        {
            mReal.setImageDrawable(uri == null ? null : Drawable.createFromPath(uri.getPath()));
        }
    }

    /** The list, once it has rows. */
    @SuppressWarnings("unchecked")
    protected static <T extends AdapterView<?>> T list(Activity activity, int id)
    {
        final AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return (T) list;
    }

    /** Confirms the remark dialog just shown, with the given text. */
    protected static void confirm(String text)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.ed_remark)).setText(text);
        click(dialog.findViewById(R.id.confirm_btn));
    }

    /** Brings the activity to the front again. */
    protected static void resume(Activity activity)
    {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the photo popup with the given view, and takes a photo with the camera or picks one from the gallery. */
    protected static void photo(Activity activity, View opener, boolean camera) throws Exception
    {
        click(opener);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(camera ? R.id.photograph : R.id.photo_album));
        File file = camera ? new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg") : new File(activity.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Intent picked = camera ? null : new Intent().setData(Uri.fromFile(file));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the order in the list of orders, once it is there. */
    protected static int at(final AdapterView<?> orders, final int id)
    {
        final int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; i < orders.getAdapter().getCount(); i++)
            {
                if (((OrderInfo) orders.getAdapter().getItem(i)).id == id)
                {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        return at[0];
    }

    /** A new unpaid order to the door, by the API stand-in, a day further off each time; returns its id. */
    protected static int unpaidOrder() throws Exception
    {
        return data(post("order.create", "goodsId", "1", "isToStore", "1", "userName", "张小姐", "userMobile", "13800000000",
                "address", "上海市徐汇区漕溪北路88号", "appointment", LocalDate.now().plusDays(++sDays) + " 10:00")).get("id").getAsInt();
    }

    private static int sDays = 7;

    protected static JsonObject data(String reply)
    {
        return new Gson().fromJson(reply, JsonObject.class).getAsJsonObject("data");
    }

    /** Calls the API stand-in as the logged-in user; returns its reply. */
    protected static String post(String method, String... keysAndValues) throws Exception
    {
        StringBuilder form = new StringBuilder("token=" + Api.getParamsToken());
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            form.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.baseUrl() + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream())
        {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream())
        {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
