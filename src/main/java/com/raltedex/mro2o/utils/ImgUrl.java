/*
 * Builds image addresses that carry an x-oss-process resize query, sized from screen metrics or
 * from dimension resources. init must run first with an Activity to record the screen size. Until
 * then the screen fields stay 0, and any request that defaults to the screen width or height loses
 * that side.
 */
package com.raltedex.mro2o.utils;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.mro2o.MrApp;

public class ImgUrl
{
    protected static int sScreenWidth = 0;
    protected static int sScreenHeight = 0;
    protected static float sDensity = 0f;

    public static void init(Activity context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
        sDensity = dm.density;
    }

    public static int getScreenWidth()
    {
        return sScreenWidth;
    }

    public static int getScreenHeight()
    {
        return sScreenHeight;
    }

    /**
     * A side of -1 means the screen size, and any side not above 0 is left out of the query. With
     * a 1080-pixel screen, formatUrl(-1, 200, url) yields
     * url?x-oss-process=image/resize,,w_1080,h_200,m_fill; two non-positive sides return the
     * address unchanged.
     */
    public static Uri formatUrl(int w, int h, String url)
    {
        if (w == -1)
        {
            w = sScreenWidth;
        }
        if(h==-1)
        {
        	h = sScreenHeight;
        }
        try
        {
            if (w > 0 && h > 0)
            {
                return Uri.parse(url + String.format("?x-oss-process=image/resize,,w_%d,h_%d,m_fill", w, h));
            } 
            else if(w>0)
            {
                return Uri.parse(url + String.format("?x-oss-process=image/resize,,w_%d,m_fill",w));
            }
            else if(h>0)
            {
                return Uri.parse(url + String.format("?x-oss-process=image/resize,,h_%d,m_fill", h));
            }
                
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            LogUtils.e("ImgUrl", ex.getMessage());
        }
        return Uri.parse(url);
    }

    /**
     * 资源文件中配置宽高
     */
    public static Uri scaleUrl(int wDimenId, int hDimenId, String url)
    {
        // getDimension returns pixels as a float and the cast truncates it, so 150.7 becomes 150.
        int w = (int) MrApp.getContext().getResources().getDimension(wDimenId);
        int h = (int) MrApp.getContext().getResources().getDimension(hDimenId);
        return formatUrl(w, h, url);
    }
    
    /**
     * 根据资源文件中的高度配置，宽度默认
     */
    public static Uri heightUrl(int hDimenId, String url)
    {
        int h = (int) MrApp.getContext().getResources().getDimension(hDimenId);
        return formatUrl(-1, h, url);
    }
    
    public static Uri widthUrl(int wDimenId, String url)
    {
        int w = (int) MrApp.getContext().getResources().getDimension(wDimenId);
        return formatUrl(w, -1, url);
    }
    
    public static Uri squareUrl(int dimenId, String url)
    {
        int side = (int) MrApp.getContext().getResources().getDimension(dimenId);
        return formatUrl(side, side, url);
    }
    
    public static Uri square4Url(String url)
    {
    	// A quarter of the screen width is used for both sides, e.g. 270 for a 1080-pixel screen.
    	int side = sScreenWidth/4;
    	return formatUrl(side, side, url);
    }
}
