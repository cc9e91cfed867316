/*
 * Pages full-screen through the image URLs given in the imgs extra. A PageIndicator bound to the
 * dots layout and the position text follows each page change.
 */
package com.fenrania.chongwu.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.baseframe.widget.PageIndicator;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.BannerAdapter;
import com.fenrania.chongwu.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class XinDeViewPagerActivity extends BaseActivity {

  private ViewPager viewPager;
  private LinearLayout dotsLayout;
  private TextView positionText;
  private BannerAdapter adapter;
  private List<String> imageUrls = new ArrayList<>();

  @Override
  protected void initView() {
    setContentView(R.layout.activity_xinde_viewpager);
    viewPager = (ViewPager) findViewById(R.id.vp_view);
    dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
    positionText = (TextView) findViewById(R.id.tv_position);
  }

  @Override
  protected void initData() {
    // The imgs extra must be present, because addAll throws on a null list.
    imageUrls.addAll(getIntent().getStringArrayListExtra("imgs"));
    // The counter starts on the first page. For example, 4 images show "1/4".
    positionText.setText("1/" + imageUrls.size());
    adapter = new BannerAdapter(this, imageUrls);
    viewPager.setAdapter(adapter);
    // The indicator gets the image count and the normal and selected dot images, so it can mark
    // the current page.
    viewPager.setOnPageChangeListener(new PageIndicator(this, dotsLayout, positionText, imageUrls.size(),
        R.mipmap.dot_normal, R.mipmap.dot_selected));
  }

  @Override
  protected void initListener() {

  }
}
