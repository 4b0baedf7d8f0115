/*
 * Supplies an endless image carousel to a ViewPager: getCount reports Integer.MAX_VALUE and every
 * page index is folded back into the banner list with the modulo operator. Each page is a new
 * stretched ImageView, loaded from the banner's image address, or given one of three built-in
 * slider drawables when the list is null or empty or that banner's image is blank. destroyItem
 * removes the view that instantiateItem added, and isViewFromObject works because the page key is
 * that same view.
 */
package io.dcloud.general.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.dcloud.general.R;
import io.dcloud.general.bean.BannersBean;
import io.dcloud.general.utils.ImageLoaders;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HomeVpAdapter extends PagerAdapter {

    private Activity ctx;
    private int[] homepicIds = {R.drawable.img_home_slider_1, R.drawable.img_home_slider_2, R.drawable.img_home_slider_3};
    private List<BannersBean.BannersDataBean> homevpData;

    public HomeVpAdapter(Activity ctx, List<BannersBean.BannersDataBean> homevpData) {
        this.ctx = ctx;
        this.homevpData = homevpData;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageView view = new ImageView(ctx);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            // With 4 banners, page 9 shows banner 9 % 4 = 1; if that banner's image is blank it
            // gets drawable 9 % 3 = 0 instead.
            if (null != homevpData && homevpData.size() > 0 && StringUtils.isNotBlank(homevpData.get(position % homevpData.size()).getImg())) {
                ImageLoaders.displayImage2(view, homevpData.get(position % homevpData.size()).getImg());
            } else {
                view.setBackgroundResource(homepicIds[position % homepicIds.length]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is added and returned even after a caught exception, so the pager always
        // receives a page for this position.
        container.addView(view);
        return view;
    }
}
