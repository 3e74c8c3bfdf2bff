/*
 * Feeds the slide ViewPager from activity.slideItems: each page's view is the PhotoPage image
 * itself, added to the pager when created and removed by position when destroyed.
 */
package cn.alvovia.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

final class PhotoPagerAdapter extends PagerAdapter
{
  final TravelContentActivity activity;

  private PhotoPagerAdapter(TravelContentActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; it only delegates to the private constructor.
   */
  PhotoPagerAdapter(TravelContentActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  public final int getCount()
  {
    // Reads slideItems on each call, so the page count is always the current list size.
    return this.activity.slideItems.size();
  }

  @Override
  public final int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }

  @Override
  public final Object instantiateItem(View container, int position)
  {
    // The image itself is added and returned, so isViewFromObject matches it by identity.
    ImageView image = ((PhotoPage)this.activity.slideItems.get(position)).getImage();
    ((ViewPager)container).addView(image);
    return image;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public final void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView(((PhotoPage)this.activity.slideItems.get(position)).getImage());
  }
}
